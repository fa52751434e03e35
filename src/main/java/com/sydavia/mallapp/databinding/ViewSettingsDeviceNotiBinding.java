/*
 * Binds the view_settings_device_noti layout. inflate builds the view tree detached, adds it to
 * the parent only when asked, and then passes it to bind. bind finds the button and the text view
 * by id and keeps them with the root in final fields. bind casts the root to ConstraintLayout, so
 * the layout's root view must be one. getRoot returns that same root.
 */
package com.sydavia.mallapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydavia.mallapp.R;

public final class ViewSettingsDeviceNotiBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnDeviceNotiOn;

  @NonNull
  public final TextView tvDeviceNotiDesc;

  public ViewSettingsDeviceNotiBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDeviceNotiOn, @NonNull TextView tvDeviceNotiDesc) {
    this.rootView = rootView;
    this.btnDeviceNotiOn = btnDeviceNotiOn;
    this.tvDeviceNotiDesc = tvDeviceNotiDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingsDeviceNotiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingsDeviceNotiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater apply the parent's layout params.
    // When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.view_settings_device_noti, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingsDeviceNotiBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btnDeviceNotiOn;
      Button btnDeviceNotiOn = ViewBindings.findChildViewById(rootView, id);
      if (btnDeviceNotiOn == null) {
        break missingId;
      }

      id = R.id.tvDeviceNotiDesc;
      TextView tvDeviceNotiDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNotiDesc == null) {
        break missingId;
      }

      return new ViewSettingsDeviceNotiBinding((ConstraintLayout) rootView, btnDeviceNotiOn,
          tvDeviceNotiDesc);
    }
    // id still holds the resource id of the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the view_settings_toggle_item layout, which holds a checkbox with title and description
 * text views. inflate builds the tree detached, adds it to the parent only when asked, and passes
 * it to bind. bind finds the three children by id in a fixed order and stores them with the root
 * in final fields. The root is cast to ConstraintLayout, so a different root type fails with a
 * ClassCastException.
 */
package com.sydavia.mallapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydavia.mallapp.R;

public final class ViewSettingsToggleItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox scOnOff;

  @NonNull
  public final TextView tvSettingItemDesc;

  @NonNull
  public final TextView tvSettingItemTitle;

  public ViewSettingsToggleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox scOnOff, @NonNull TextView tvSettingItemDesc,
      @NonNull TextView tvSettingItemTitle) {
    this.rootView = rootView;
    this.scOnOff = scOnOff;
    this.tvSettingItemDesc = tvSettingItemDesc;
    this.tvSettingItemTitle = tvSettingItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingsToggleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingsToggleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater apply the parent's layout params. A
    // true attachToParent needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.view_settings_toggle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingsToggleItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.scOnOff;
      AppCompatCheckBox scOnOff = ViewBindings.findChildViewById(rootView, id);
      if (scOnOff == null) {
        break missingId;
      }

      id = R.id.tvSettingItemDesc;
      TextView tvSettingItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingItemDesc == null) {
        break missingId;
      }

      id = R.id.tvSettingItemTitle;
      TextView tvSettingItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingItemTitle == null) {
        break missingId;
      }

      return new ViewSettingsToggleItemBinding((ConstraintLayout) rootView, scOnOff,
          tvSettingItemDesc, tvSettingItemTitle);
    }
    // If several children are missing, only the first in lookup order is reported: checkbox, then
    // description, then title. Each failed check leaves the block at once.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

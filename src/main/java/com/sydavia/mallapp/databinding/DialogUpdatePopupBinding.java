/*
 * Gives typed access to the four child views of the dialog_update_popup layout: two buttons, an
 * image and a title text. The inflate overloads create the layout and pass its root to bind. bind
 * looks up each child by id and only then calls the constructor; any absent child ends it with a
 * NullPointerException naming that id.
 */
package com.sydavia.mallapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydavia.mallapp.R;

public final class DialogUpdatePopupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btUpdate;

  @NonNull
  public final Button btUpdatePopupClose;

  @NonNull
  public final ImageView ivUpdatePopup;

  @NonNull
  public final TextView tvUpdatePopupTitle;

  /**
   * Takes the root and the four children in the same order bind looks them up; no argument is
   * checked here.
   */
  public DialogUpdatePopupBinding(@NonNull ConstraintLayout rootView, @NonNull Button btUpdate,
      @NonNull Button btUpdatePopupClose, @NonNull ImageView ivUpdatePopup,
      @NonNull TextView tvUpdatePopupTitle) {
    this.rootView = rootView;
    this.btUpdate = btUpdate;
    this.btUpdatePopupClose = btUpdatePopupClose;
    this.ivUpdatePopup = ivUpdatePopup;
    this.tvUpdatePopupTitle = tvUpdatePopupTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdatePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdatePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that its own root, not the parent, comes back for
    // binding. With attachToParent true the caller must supply a non-null parent.
    View root = inflater.inflate(R.layout.dialog_update_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, or the cast in the final return throws.
   */
  @NonNull
  public static DialogUpdatePopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btUpdate;
      Button btUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btUpdate == null) {
        break missingId;
      }

      id = R.id.btUpdatePopupClose;
      Button btUpdatePopupClose = ViewBindings.findChildViewById(rootView, id);
      if (btUpdatePopupClose == null) {
        break missingId;
      }

      // Example: a layout with both buttons but no ivUpdatePopup passes two checks, breaks here
      // with id set to R.id.ivUpdatePopup, and the exception names that resource.
      id = R.id.ivUpdatePopup;
      ImageView ivUpdatePopup = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdatePopup == null) {
        break missingId;
      }

      id = R.id.tvUpdatePopupTitle;
      TextView tvUpdatePopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatePopupTitle == null) {
        break missingId;
      }

      return new DialogUpdatePopupBinding((ConstraintLayout) rootView, btUpdate, btUpdatePopupClose,
          ivUpdatePopup, tvUpdatePopupTitle);
    }
    // id still holds the value set just before the failed lookup, so the message names the first
    // missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or binds the view_settings_arrow_button_item layout, exposing an ImageView and three
 * TextViews along with the root. The root ConstraintLayout is published twice, as rootView and as
 * clSettingsArrowView, and both hold the same object. bind casts the root first, then looks up the
 * four children in a fixed order and throws for the first one it cannot find.
 */
package com.sydavia.mallapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydavia.mallapp.R;

public final class ViewSettingsArrowButtonItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same instance as rootView: bind fills it from the cast root rather than from a child lookup,
   * so changes through either field affect one view.
   */
  @NonNull
  public final ConstraintLayout clSettingsArrowView;

  @NonNull
  public final ImageView ivSettingsArrowView;

  @NonNull
  public final TextView tvSettingsArrowViewDesc;

  @NonNull
  public final TextView tvSettingsArrowViewSubTitle;

  @NonNull
  public final TextView tvSettingsArrowViewTitle;

  public ViewSettingsArrowButtonItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSettingsArrowView, @NonNull ImageView ivSettingsArrowView,
      @NonNull TextView tvSettingsArrowViewDesc, @NonNull TextView tvSettingsArrowViewSubTitle,
      @NonNull TextView tvSettingsArrowViewTitle) {
    this.rootView = rootView;
    this.clSettingsArrowView = clSettingsArrowView;
    this.ivSettingsArrowView = ivSettingsArrowView;
    this.tvSettingsArrowViewDesc = tvSettingsArrowViewDesc;
    this.tvSettingsArrowViewSubTitle = tvSettingsArrowViewSubTitle;
    this.tvSettingsArrowViewTitle = tvSettingsArrowViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingsArrowButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingsArrowButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root itself, which bind needs to cast
    // and search.
    View root = inflater.inflate(R.layout.view_settings_arrow_button_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingsArrowButtonItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Casting before any lookup means a root that is not a ConstraintLayout throws
      // ClassCastException at once, before the missing-id check can run.
      ConstraintLayout clSettingsArrowView = (ConstraintLayout) rootView;

      // The image is checked first. If it is absent, the message names R.id.ivSettingsArrowView
      // even when the text views are also missing.
      id = R.id.ivSettingsArrowView;
      ImageView ivSettingsArrowView = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingsArrowView == null) {
        break missingId;
      }

      id = R.id.tvSettingsArrowViewDesc;
      TextView tvSettingsArrowViewDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsArrowViewDesc == null) {
        break missingId;
      }

      id = R.id.tvSettingsArrowViewSubTitle;
      TextView tvSettingsArrowViewSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsArrowViewSubTitle == null) {
        break missingId;
      }

      id = R.id.tvSettingsArrowViewTitle;
      TextView tvSettingsArrowViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsArrowViewTitle == null) {
        break missingId;
      }

      // The root is passed twice: cast again for rootView, and as the already cast
      // clSettingsArrowView.
      return new ViewSettingsArrowButtonItemBinding((ConstraintLayout) rootView, clSettingsArrowView,
          ivSettingsArrowView, tvSettingsArrowViewDesc, tvSettingsArrowViewSubTitle,
          tvSettingsArrowViewTitle);
    }
    // Reports only one id per failure, so a layout missing two children needs two runs to surface
    // both.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or binds the view_settings_device_info_item layout and keeps typed references to its
 * root ConstraintLayout and five TextViews. The root is stored twice, in rootView and
 * clSettingsDeviceInfo. Both inflate overloads pass their view through bind, which checks five
 * child ids in order. It builds the binding only when all resolve, and otherwise throws for the
 * first missing one.
 */
package com.sydavia.mallapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydavia.mallapp.R;

public final class ViewSettingsDeviceInfoItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout clSettingsDeviceInfo;

  @NonNull
  public final TextView tvSettingsDeviceInfoViewDeviceInfo;

  @NonNull
  public final TextView tvSettingsDeviceInfoViewDeviceTitle;

  @NonNull
  public final TextView tvSettingsDeviceInfoViewOsInfo;

  @NonNull
  public final TextView tvSettingsDeviceInfoViewOsTitle;

  @NonNull
  public final TextView tvSettingsDeviceInfoViewTitle;

  /**
   * Does no validation; only instances made through bind are known to hold views found under one
   * root.
   */
  public ViewSettingsDeviceInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSettingsDeviceInfo,
      @NonNull TextView tvSettingsDeviceInfoViewDeviceInfo,
      @NonNull TextView tvSettingsDeviceInfoViewDeviceTitle,
      @NonNull TextView tvSettingsDeviceInfoViewOsInfo,
      @NonNull TextView tvSettingsDeviceInfoViewOsTitle,
      @NonNull TextView tvSettingsDeviceInfoViewTitle) {
    this.rootView = rootView;
    this.clSettingsDeviceInfo = clSettingsDeviceInfo;
    this.tvSettingsDeviceInfoViewDeviceInfo = tvSettingsDeviceInfoViewDeviceInfo;
    this.tvSettingsDeviceInfoViewDeviceTitle = tvSettingsDeviceInfoViewDeviceTitle;
    this.tvSettingsDeviceInfoViewOsInfo = tvSettingsDeviceInfoViewOsInfo;
    this.tvSettingsDeviceInfoViewOsTitle = tvSettingsDeviceInfoViewOsTitle;
    this.tvSettingsDeviceInfoViewTitle = tvSettingsDeviceInfoViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingsDeviceInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingsDeviceInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root itself, which bind needs to cast
    // and search.
    View root = inflater.inflate(R.layout.view_settings_device_info_item, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this throws before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingsDeviceInfoItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Throws ClassCastException if the root is not a ConstraintLayout; this happens outside the
      // missing-id path.
      ConstraintLayout clSettingsDeviceInfo = (ConstraintLayout) rootView;

      // Example: if this first text view is absent, the block is left at once with id equal to
      // R.id.tvSettingsDeviceInfoViewDeviceInfo and no further lookups run.
      id = R.id.tvSettingsDeviceInfoViewDeviceInfo;
      TextView tvSettingsDeviceInfoViewDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsDeviceInfoViewDeviceInfo == null) {
        break missingId;
      }

      id = R.id.tvSettingsDeviceInfoViewDeviceTitle;
      TextView tvSettingsDeviceInfoViewDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsDeviceInfoViewDeviceTitle == null) {
        break missingId;
      }

      id = R.id.tvSettingsDeviceInfoViewOsInfo;
      TextView tvSettingsDeviceInfoViewOsInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsDeviceInfoViewOsInfo == null) {
        break missingId;
      }

      id = R.id.tvSettingsDeviceInfoViewOsTitle;
      TextView tvSettingsDeviceInfoViewOsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsDeviceInfoViewOsTitle == null) {
        break missingId;
      }

      // A failure here means the four lookups above succeeded, so the message names only
      // R.id.tvSettingsDeviceInfoViewTitle.
      id = R.id.tvSettingsDeviceInfoViewTitle;
      TextView tvSettingsDeviceInfoViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsDeviceInfoViewTitle == null) {
        break missingId;
      }

      // Five TextView arguments share a type, so their order must follow the constructor's
      // parameters exactly; a swap compiles and binds the wrong view to a field.
      return new ViewSettingsDeviceInfoItemBinding((ConstraintLayout) rootView,
          clSettingsDeviceInfo, tvSettingsDeviceInfoViewDeviceInfo,
          tvSettingsDeviceInfoViewDeviceTitle, tvSettingsDeviceInfoViewOsInfo,
          tvSettingsDeviceInfoViewOsTitle, tvSettingsDeviceInfoViewTitle);
    }
    // Turns the id into its resource name so the thrown message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or binds the view_settings_cache_item layout, exposing six TextViews and the root
 * ConstraintLayout, which appears as both rootView and clSettingsCacheView. Both inflate overloads
 * build the view unattached and hand it to bind, so any instance made that way has passed the same
 * checks. bind walks six child ids in a fixed order and throws a NullPointerException naming the
 * first that has no matching view.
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

public final class ViewSettingsCacheItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Alias of rootView; bind assigns it from the root itself, so it is never a separate child view.
   */
  @NonNull
  public final ConstraintLayout clSettingsCacheView;

  @NonNull
  public final TextView tvSettingsCacheViewClear;

  @NonNull
  public final TextView tvSettingsCacheViewCurrentVersion;

  @NonNull
  public final TextView tvSettingsCacheViewDesc;

  @NonNull
  public final TextView tvSettingsCacheViewSubTitle;

  @NonNull
  public final TextView tvSettingsCacheViewTitle;

  @NonNull
  public final TextView tvSettingsCacheViewUpdate;

  public ViewSettingsCacheItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSettingsCacheView, @NonNull TextView tvSettingsCacheViewClear,
      @NonNull TextView tvSettingsCacheViewCurrentVersion,
      @NonNull TextView tvSettingsCacheViewDesc, @NonNull TextView tvSettingsCacheViewSubTitle,
      @NonNull TextView tvSettingsCacheViewTitle, @NonNull TextView tvSettingsCacheViewUpdate) {
    this.rootView = rootView;
    this.clSettingsCacheView = clSettingsCacheView;
    this.tvSettingsCacheViewClear = tvSettingsCacheViewClear;
    this.tvSettingsCacheViewCurrentVersion = tvSettingsCacheViewCurrentVersion;
    this.tvSettingsCacheViewDesc = tvSettingsCacheViewDesc;
    this.tvSettingsCacheViewSubTitle = tvSettingsCacheViewSubTitle;
    this.tvSettingsCacheViewTitle = tvSettingsCacheViewTitle;
    this.tvSettingsCacheViewUpdate = tvSettingsCacheViewUpdate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingsCacheItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingsCacheItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, which may be null, only supplies layout params. With a null parent the inflater
    // has no parent to build them from, so the root's layout_ attributes go unused.
    View root = inflater.inflate(R.layout.view_settings_cache_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingsCacheItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      ConstraintLayout clSettingsCacheView = (ConstraintLayout) rootView;

      // Each step sets id before its lookup, so a break leaves id naming the view that lookup
      // failed to find.
      id = R.id.tvSettingsCacheViewClear;
      TextView tvSettingsCacheViewClear = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsCacheViewClear == null) {
        break missingId;
      }

      id = R.id.tvSettingsCacheViewCurrentVersion;
      TextView tvSettingsCacheViewCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsCacheViewCurrentVersion == null) {
        break missingId;
      }

      id = R.id.tvSettingsCacheViewDesc;
      TextView tvSettingsCacheViewDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsCacheViewDesc == null) {
        break missingId;
      }

      id = R.id.tvSettingsCacheViewSubTitle;
      TextView tvSettingsCacheViewSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsCacheViewSubTitle == null) {
        break missingId;
      }

      id = R.id.tvSettingsCacheViewTitle;
      TextView tvSettingsCacheViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsCacheViewTitle == null) {
        break missingId;
      }

      // Last of six lookups: reaching it means the five text views above were all found. If it
      // fails, the message names R.id.tvSettingsCacheViewUpdate.
      id = R.id.tvSettingsCacheViewUpdate;
      TextView tvSettingsCacheViewUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsCacheViewUpdate == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order, since six of the arguments
      // share the TextView type and a swap would compile without error.
      return new ViewSettingsCacheItemBinding((ConstraintLayout) rootView, clSettingsCacheView,
          tvSettingsCacheViewClear, tvSettingsCacheViewCurrentVersion, tvSettingsCacheViewDesc,
          tvSettingsCacheViewSubTitle, tvSettingsCacheViewTitle, tvSettingsCacheViewUpdate);
    }
    // Resolves the numeric id to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

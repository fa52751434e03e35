/*
 * Binds the loading layout's root and its two image views to typed fields. Inflation goes through
 * inflate, and the resulting root goes to bind. bind finds both children by id and throws if
 * either is absent.
 */
package com.sydavia.mallapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydavia.mallapp.R;

/**
 * Typed view references for R.layout.fragment_loading: the chosen image and the rotating ring
 * around it.
 */
public final class FragmentLoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView civLoading;

  @NonNull
  public final ImageView ivLoadingProgressBar;

  public FragmentLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView civLoading,
      @NonNull ImageView ivLoadingProgressBar) {
    this.rootView = rootView;
    this.civLoading = civLoading;
    this.ivLoadingProgressBar = ivLoadingProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root; attachToParent then
    // adds it to parent by hand.
    View root = inflater.inflate(R.layout.fragment_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadingBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it names the view that was not found; if
    // only ivLoadingProgressBar is missing, the exception text names that id.
    missingId: {
      id = R.id.civLoading;
      ImageView civLoading = ViewBindings.findChildViewById(rootView, id);
      if (civLoading == null) {
        break missingId;
      }

      id = R.id.ivLoadingProgressBar;
      ImageView ivLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingProgressBar == null) {
        break missingId;
      }

      // The root view has to be a ConstraintLayout; otherwise this cast throws.
      return new FragmentLoadingBinding((ConstraintLayout) rootView, civLoading,
          ivLoadingProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or binds the toast_custom layout, exposing its root ConstraintLayout and a single
 * TextView. The two-argument inflate delegates with no parent and no attachment. The
 * three-argument inflate inflates unattached, optionally adds the root to the parent, then calls
 * bind, which throws a NullPointerException naming R.id.tvToastDesc if that child is absent.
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

public final class ToastCustomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvToastDesc;

  public ToastCustomBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvToastDesc) {
    this.rootView = rootView;
    this.tvToastDesc = tvToastDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toast_custom, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent; the inflate call above never attaches, so this is the
      // one place the root joins the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastCustomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.tvToastDesc;
      TextView tvToastDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvToastDesc == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of any other view type throws
      // ClassCastException here.
      return new ToastCustomBinding((ConstraintLayout) rootView, tvToastDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

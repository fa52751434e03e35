/*
 * Binds the camera screen layout's root and its three required child views to typed fields. Either
 * inflate overload inflates the layout and passes the new root to bind. bind looks up each child
 * by id and builds the binding, and a missing child ends the lookup with an exception that names
 * its id.
 */
package com.sydavia.mallapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydavia.mallapp.R;

/**
 * Typed view references for R.layout.fragment_camera: the shutter, gallery and barcode buttons.
 */
public final class FragmentCameraBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btCameraBarcode;

  @NonNull
  public final Button btCameraGallery;

  @NonNull
  public final ImageView ivCameraTake;

  public FragmentCameraBinding(@NonNull ConstraintLayout rootView, @NonNull Button btCameraBarcode,
      @NonNull Button btCameraGallery, @NonNull ImageView ivCameraTake) {
    this.rootView = rootView;
    this.btCameraBarcode = btCameraBarcode;
    this.btCameraGallery = btCameraGallery;
    this.ivCameraTake = ivCameraTake;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to build LayoutParams from, and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets LayoutParams from it. Attaching is done by hand
    // below, so bind receives the inflated root rather than the parent, which inflate returns when
    // attachToRoot is true.
    View root = inflater.inflate(R.layout.fragment_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a lookup returns null and breaks out of
    // this block, id still names the missing view; a layout without the gallery button reaches the
    // throw with id equal to R.id.btCameraGallery.
    missingId: {
      id = R.id.btCameraBarcode;
      Button btCameraBarcode = ViewBindings.findChildViewById(rootView, id);
      if (btCameraBarcode == null) {
        break missingId;
      }

      id = R.id.btCameraGallery;
      Button btCameraGallery = ViewBindings.findChildViewById(rootView, id);
      if (btCameraGallery == null) {
        break missingId;
      }

      id = R.id.ivCameraTake;
      ImageView ivCameraTake = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraTake == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new FragmentCameraBinding((ConstraintLayout) rootView, btCameraBarcode,
          btCameraGallery, ivCameraTake);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

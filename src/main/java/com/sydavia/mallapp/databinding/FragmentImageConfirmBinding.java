/*
 * Binds the image confirm layout's LinearLayout root, its retake and search buttons and its image
 * view to typed fields. The inflate overloads create the view tree and hand its root to bind. bind
 * resolves every child by id or throws naming the first id it cannot find.
 */
package com.sydavia.mallapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydavia.mallapp.R;

/**
 * Typed view references for R.layout.fragment_image_confirm: the chosen image with retake and
 * search buttons.
 */
public final class FragmentImageConfirmBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btConfirmRetake;

  @NonNull
  public final Button btConfirmSearch;

  @NonNull
  public final ImageView ivConfirmImage;

  public FragmentImageConfirmBinding(@NonNull LinearLayout rootView, @NonNull Button
      btConfirmRetake, @NonNull Button btConfirmSearch, @NonNull ImageView ivConfirmImage) {
    this.rootView = rootView;
    this.btConfirmRetake = btConfirmRetake;
    this.btConfirmSearch = btConfirmSearch;
    this.ivConfirmImage = ivConfirmImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and its layout_ attributes are not turned
    // into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root; when attaching is asked
    // for, the root is added to parent afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_image_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null; id then holds that view's id. For a
    // layout lacking only the image view, id ends as R.id.ivConfirmImage and the message carries
    // its resource name.
    missingId: {
      id = R.id.btConfirmRetake;
      Button btConfirmRetake = ViewBindings.findChildViewById(rootView, id);
      if (btConfirmRetake == null) {
        break missingId;
      }

      id = R.id.btConfirmSearch;
      Button btConfirmSearch = ViewBindings.findChildViewById(rootView, id);
      if (btConfirmSearch == null) {
        break missingId;
      }

      id = R.id.ivConfirmImage;
      ImageView ivConfirmImage = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirmImage == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new FragmentImageConfirmBinding((LinearLayout) rootView, btConfirmRetake,
          btConfirmSearch, ivConfirmImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

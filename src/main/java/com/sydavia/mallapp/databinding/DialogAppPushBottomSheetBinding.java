/*
 * Holds typed references to the app push bottom sheet: a benefit button, an image, description,
 * letter and title text views, a drag bar view, and the ConstraintLayout root. inflate builds the
 * layout detached, attaches it to parent only when attachToParent is true, and passes the root to
 * bind. bind resolves the six children by id and returns the binding only if all of them are
 * found.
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

public final class DialogAppPushBottomSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btAppPushBenefit;

  @NonNull
  public final ImageView ivAppPush;

  @NonNull
  public final TextView tvAppPushDesc;

  @NonNull
  public final TextView tvAppPushLetter;

  @NonNull
  public final TextView tvAppPushTitle;

  @NonNull
  public final View viewPermissionDragBar;

  public DialogAppPushBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btAppPushBenefit, @NonNull ImageView ivAppPush,
      @NonNull TextView tvAppPushDesc, @NonNull TextView tvAppPushLetter,
      @NonNull TextView tvAppPushTitle, @NonNull View viewPermissionDragBar) {
    this.rootView = rootView;
    this.btAppPushBenefit = btAppPushBenefit;
    this.ivAppPush = ivAppPush;
    this.tvAppPushDesc = tvAppPushDesc;
    this.tvAppPushLetter = tvAppPushLetter;
    this.tvAppPushTitle = tvAppPushTitle;
    this.viewPermissionDragBar = viewPermissionDragBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppPushBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and the caller must
    // attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppPushBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the returned view is the sheet's root, not
    // parent.
    View root = inflater.inflate(R.layout.dialog_app_push_bottom_sheet, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppPushBottomSheetBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btAppPushBenefit;
      Button btAppPushBenefit = ViewBindings.findChildViewById(rootView, id);
      if (btAppPushBenefit == null) {
        break missingId;
      }

      id = R.id.ivAppPush;
      ImageView ivAppPush = ViewBindings.findChildViewById(rootView, id);
      if (ivAppPush == null) {
        break missingId;
      }

      id = R.id.tvAppPushDesc;
      TextView tvAppPushDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAppPushDesc == null) {
        break missingId;
      }

      id = R.id.tvAppPushLetter;
      TextView tvAppPushLetter = ViewBindings.findChildViewById(rootView, id);
      if (tvAppPushLetter == null) {
        break missingId;
      }

      id = R.id.tvAppPushTitle;
      TextView tvAppPushTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAppPushTitle == null) {
        break missingId;
      }

      id = R.id.viewPermissionDragBar;
      // The drag bar is typed as plain View, so its lookup accepts whatever view class carries
      // this id.
      View viewPermissionDragBar = ViewBindings.findChildViewById(rootView, id);
      if (viewPermissionDragBar == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast makes a non-ConstraintLayout root
      // fail with ClassCastException.
      return new DialogAppPushBottomSheetBinding((ConstraintLayout) rootView, btAppPushBenefit,
          ivAppPush, tvAppPushDesc, tvAppPushLetter, tvAppPushTitle, viewPermissionDragBar);
    }
    // id still holds the value assigned just before the failing lookup, so the message names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

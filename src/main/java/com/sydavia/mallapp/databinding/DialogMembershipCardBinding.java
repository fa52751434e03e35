/*
 * Holds typed references to the membership card dialog: a staff confirm button, an inner
 * ConstraintLayout around the barcode, the barcode image and number text, the confirm, description
 * and title texts, a plain view2, and the ConstraintLayout root. inflate builds the layout
 * detached, attaches it on request and binds its root. bind can also wrap a view already inflated
 * elsewhere. bind looks up the eight children in declaration order, and it returns a binding only
 * when it has found all of them.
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

public final class DialogMembershipCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btMembershipCouponStaffConfirm;

  @NonNull
  public final ConstraintLayout clMembershipBarcode;

  @NonNull
  public final ImageView ivMembershipBarcode;

  @NonNull
  public final TextView tvMembershipBarcodeNumber;

  @NonNull
  public final TextView tvMembershipConfirm;

  @NonNull
  public final TextView tvMembershipDesc;

  @NonNull
  public final TextView tvMembershipTitle;

  @NonNull
  public final View view2;

  public DialogMembershipCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btMembershipCouponStaffConfirm,
      @NonNull ConstraintLayout clMembershipBarcode, @NonNull ImageView ivMembershipBarcode,
      @NonNull TextView tvMembershipBarcodeNumber, @NonNull TextView tvMembershipConfirm,
      @NonNull TextView tvMembershipDesc, @NonNull TextView tvMembershipTitle,
      @NonNull View view2) {
    this.rootView = rootView;
    this.btMembershipCouponStaffConfirm = btMembershipCouponStaffConfirm;
    this.clMembershipBarcode = clMembershipBarcode;
    this.ivMembershipBarcode = ivMembershipBarcode;
    this.tvMembershipBarcodeNumber = tvMembershipBarcodeNumber;
    this.tvMembershipConfirm = tvMembershipConfirm;
    this.tvMembershipDesc = tvMembershipDesc;
    this.tvMembershipTitle = tvMembershipTitle;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMembershipCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless, detached inflation; the caller adds getRoot to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMembershipCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so root is always the dialog's own top view and can be
    // passed to bind.
    View root = inflater.inflate(R.layout.dialog_membership_card, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMembershipCardBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btMembershipCouponStaffConfirm;
      Button btMembershipCouponStaffConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btMembershipCouponStaffConfirm == null) {
        break missingId;
      }

      id = R.id.clMembershipBarcode;
      // The inner barcode container is found like any other child; only rootView is taken directly
      // from the argument.
      ConstraintLayout clMembershipBarcode = ViewBindings.findChildViewById(rootView, id);
      if (clMembershipBarcode == null) {
        break missingId;
      }

      id = R.id.ivMembershipBarcode;
      ImageView ivMembershipBarcode = ViewBindings.findChildViewById(rootView, id);
      if (ivMembershipBarcode == null) {
        break missingId;
      }

      id = R.id.tvMembershipBarcodeNumber;
      TextView tvMembershipBarcodeNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMembershipBarcodeNumber == null) {
        break missingId;
      }

      id = R.id.tvMembershipConfirm;
      TextView tvMembershipConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvMembershipConfirm == null) {
        break missingId;
      }

      id = R.id.tvMembershipDesc;
      TextView tvMembershipDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMembershipDesc == null) {
        break missingId;
      }

      id = R.id.tvMembershipTitle;
      TextView tvMembershipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMembershipTitle == null) {
        break missingId;
      }

      id = R.id.view2;
      // view2 is typed as plain View, so any view class with this id satisfies the lookup.
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the root cast throws
      // ClassCastException if the layout's top view is not a ConstraintLayout.
      return new DialogMembershipCardBinding((ConstraintLayout) rootView,
          btMembershipCouponStaffConfirm, clMembershipBarcode, ivMembershipBarcode,
          tvMembershipBarcodeNumber, tvMembershipConfirm, tvMembershipDesc, tvMembershipTitle,
          view2);
    }
    // getResourceName turns the int id from the failed step into a package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

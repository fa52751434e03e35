/*
 * Gives typed access to the views of the dialog_permission_bottom_sheet layout, so callers need no
 * lookups of their own. Either inflate overload builds the layout and passes its new root to bind.
 * bind looks up eighteen child views by id in a fixed order and hands them, with the root, to the
 * constructor, which stores them in final fields. bind returns a binding only after all eighteen
 * lookups succeed; the first id that is not found stops the work with an exception naming that id.
 */
package com.sydavia.mallapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydavia.mallapp.R;

public final class DialogPermissionBottomSheetBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, and the object getRoot returns. bind fills it by
   * casting the view it receives, so that view must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btPermissionConfirm;

  @NonNull
  public final ImageView ivPermissionCamera;

  @NonNull
  public final ImageView ivPermissionDevice;

  @NonNull
  public final ImageView ivPermissionNotice;

  @NonNull
  public final ImageView ivPermissionStorage;

  @NonNull
  public final ScrollView svContainer;

  @NonNull
  public final TextView tvPermissionCameraDesc;

  @NonNull
  public final TextView tvPermissionCameraTitle;

  @NonNull
  public final TextView tvPermissionDesc;

  @NonNull
  public final TextView tvPermissionDeviceDesc;

  @NonNull
  public final TextView tvPermissionDeviceTitle;

  @NonNull
  public final TextView tvPermissionNoticeDesc;

  @NonNull
  public final TextView tvPermissionNoticeTitle;

  @NonNull
  public final TextView tvPermissionStorageDesc;

  @NonNull
  public final TextView tvPermissionStorageTitle;

  @NonNull
  public final TextView tvPermissionTitle;

  @NonNull
  public final TextView tvPermissionTitle2;

  /**
   * Declared as a plain View, so only base View members are reachable through this field.
   */
  @NonNull
  public final View viewPermissionDragBar;

  public DialogPermissionBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btPermissionConfirm, @NonNull ImageView ivPermissionCamera,
      @NonNull ImageView ivPermissionDevice, @NonNull ImageView ivPermissionNotice,
      @NonNull ImageView ivPermissionStorage, @NonNull ScrollView svContainer,
      @NonNull TextView tvPermissionCameraDesc, @NonNull TextView tvPermissionCameraTitle,
      @NonNull TextView tvPermissionDesc, @NonNull TextView tvPermissionDeviceDesc,
      @NonNull TextView tvPermissionDeviceTitle, @NonNull TextView tvPermissionNoticeDesc,
      @NonNull TextView tvPermissionNoticeTitle, @NonNull TextView tvPermissionStorageDesc,
      @NonNull TextView tvPermissionStorageTitle, @NonNull TextView tvPermissionTitle,
      @NonNull TextView tvPermissionTitle2, @NonNull View viewPermissionDragBar) {
    this.rootView = rootView;
    this.btPermissionConfirm = btPermissionConfirm;
    this.ivPermissionCamera = ivPermissionCamera;
    this.ivPermissionDevice = ivPermissionDevice;
    this.ivPermissionNotice = ivPermissionNotice;
    this.ivPermissionStorage = ivPermissionStorage;
    this.svContainer = svContainer;
    this.tvPermissionCameraDesc = tvPermissionCameraDesc;
    this.tvPermissionCameraTitle = tvPermissionCameraTitle;
    this.tvPermissionDesc = tvPermissionDesc;
    this.tvPermissionDeviceDesc = tvPermissionDeviceDesc;
    this.tvPermissionDeviceTitle = tvPermissionDeviceTitle;
    this.tvPermissionNoticeDesc = tvPermissionNoticeDesc;
    this.tvPermissionNoticeTitle = tvPermissionNoticeTitle;
    this.tvPermissionStorageDesc = tvPermissionStorageDesc;
    this.tvPermissionStorageTitle = tvPermissionStorageTitle;
    this.tvPermissionTitle = tvPermissionTitle;
    this.tvPermissionTitle2 = tvPermissionTitle2;
    this.viewPermissionDragBar = viewPermissionDragBar;
  }

  /**
   * Returns the same object held in rootView; callers use it wherever the layout's top-level view
   * is needed.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container and nothing is attached. The caller must place getRoot() somewhere itself.
   */
  @NonNull
  public static DialogPermissionBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true LayoutInflater would return the parent
    // instead of the layout's own root, and bind needs that root. The parent, when given, only
    // supplies layout parameters; attaching happens in the next step.
    View root = inflater.inflate(R.layout.dialog_permission_bottom_sheet, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an existing view tree, which need not have been inflated by this class. Each lookup uses
   * ViewBindings.findChildViewById, which searches the views beneath rootView.
   */
  @NonNull
  public static DialogPermissionBottomSheetBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched. It is reassigned before every lookup, so after a
    // break it identifies exactly the view that was not found.
    int id;
    // Labelled block: each failed lookup breaks to the error path below, and only the return at
    // its end leaves the method normally. The label and the later local String can share the name
    // missingId because Java keeps labels in a separate namespace.
    missingId: {
      id = R.id.btPermissionConfirm;
      Button btPermissionConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btPermissionConfirm == null) {
        break missingId;
      }

      id = R.id.ivPermissionCamera;
      ImageView ivPermissionCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionCamera == null) {
        break missingId;
      }

      // Example: if the layout lacks ivPermissionDevice, the first two lookups succeed and this
      // one returns null. The break leaves id at R.id.ivPermissionDevice, and the exception
      // message then carries that resource's full name.
      id = R.id.ivPermissionDevice;
      ImageView ivPermissionDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionDevice == null) {
        break missingId;
      }

      id = R.id.ivPermissionNotice;
      ImageView ivPermissionNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionNotice == null) {
        break missingId;
      }

      id = R.id.ivPermissionStorage;
      ImageView ivPermissionStorage = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionStorage == null) {
        break missingId;
      }

      // The search covers the whole tree under the root. The views looked up after svContainer are
      // therefore found whether or not they sit inside it.
      id = R.id.svContainer;
      ScrollView svContainer = ViewBindings.findChildViewById(rootView, id);
      if (svContainer == null) {
        break missingId;
      }

      id = R.id.tvPermissionCameraDesc;
      TextView tvPermissionCameraDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionCameraDesc == null) {
        break missingId;
      }

      id = R.id.tvPermissionCameraTitle;
      TextView tvPermissionCameraTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionCameraTitle == null) {
        break missingId;
      }

      id = R.id.tvPermissionDesc;
      TextView tvPermissionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDesc == null) {
        break missingId;
      }

      id = R.id.tvPermissionDeviceDesc;
      TextView tvPermissionDeviceDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDeviceDesc == null) {
        break missingId;
      }

      id = R.id.tvPermissionDeviceTitle;
      TextView tvPermissionDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDeviceTitle == null) {
        break missingId;
      }

      id = R.id.tvPermissionNoticeDesc;
      TextView tvPermissionNoticeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionNoticeDesc == null) {
        break missingId;
      }

      id = R.id.tvPermissionNoticeTitle;
      TextView tvPermissionNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionNoticeTitle == null) {
        break missingId;
      }

      id = R.id.tvPermissionStorageDesc;
      TextView tvPermissionStorageDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionStorageDesc == null) {
        break missingId;
      }

      id = R.id.tvPermissionStorageTitle;
      TextView tvPermissionStorageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionStorageTitle == null) {
        break missingId;
      }

      id = R.id.tvPermissionTitle;
      TextView tvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTitle == null) {
        break missingId;
      }

      id = R.id.tvPermissionTitle2;
      TextView tvPermissionTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTitle2 == null) {
        break missingId;
      }

      // Last of the eighteen lookups; getting past this check means every required view exists.
      id = R.id.viewPermissionDragBar;
      View viewPermissionDragBar = ViewBindings.findChildViewById(rootView, id);
      if (viewPermissionDragBar == null) {
        break missingId;
      }

      // The cast is checked only at runtime. A root of a different type fails here with
      // ClassCastException instead of the missing-view error.
      return new DialogPermissionBottomSheetBinding((ConstraintLayout) rootView, btPermissionConfirm,
          ivPermissionCamera, ivPermissionDevice, ivPermissionNotice, ivPermissionStorage,
          svContainer, tvPermissionCameraDesc, tvPermissionCameraTitle, tvPermissionDesc,
          tvPermissionDeviceDesc, tvPermissionDeviceTitle, tvPermissionNoticeDesc,
          tvPermissionNoticeTitle, tvPermissionStorageDesc, tvPermissionStorageTitle,
          tvPermissionTitle, tvPermissionTitle2, viewPermissionDragBar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so code that handles this case must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the image announcement popup: its two buttons, image, title, an inner
 * LinearLayout and the LinearLayout root. inflate builds the layout detached, attaches it to
 * parent only on request, and passes the root to bind. bind resolves each child by id in a fixed
 * order and stops at the first absent one with a NullPointerException. The llAnnouncement field is
 * the root itself, so it and rootView always refer to the same view.
 */
package com.sydavia.mallapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydavia.mallapp.R;

public final class DialogAnnouncementImagePopupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btAnnouncementEnd;

  @NonNull
  public final Button btAnnouncementUpdate;

  @NonNull
  public final ImageView ivAnnouncement;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llAnnouncement;

  @NonNull
  public final TextView tvAnnouncementTitle;

  public DialogAnnouncementImagePopupBinding(@NonNull LinearLayout rootView,
      @NonNull Button btAnnouncementEnd, @NonNull Button btAnnouncementUpdate,
      @NonNull ImageView ivAnnouncement, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout llAnnouncement, @NonNull TextView tvAnnouncementTitle) {
    this.rootView = rootView;
    this.btAnnouncementEnd = btAnnouncementEnd;
    this.btAnnouncementUpdate = btAnnouncementUpdate;
    this.ivAnnouncement = ivAnnouncement;
    this.linearLayout = linearLayout;
    this.llAnnouncement = llAnnouncement;
    this.tvAnnouncementTitle = tvAnnouncementTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAnnouncementImagePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller attaches getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAnnouncementImagePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps inflate returning the popup's own root; attaching is done separately so the
    // same root reaches bind in both cases.
    View root = inflater.inflate(R.layout.dialog_announcement_image_popup, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAnnouncementImagePopupBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btAnnouncementEnd;
      Button btAnnouncementEnd = ViewBindings.findChildViewById(rootView, id);
      if (btAnnouncementEnd == null) {
        break missingId;
      }

      id = R.id.btAnnouncementUpdate;
      Button btAnnouncementUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btAnnouncementUpdate == null) {
        break missingId;
      }

      id = R.id.ivAnnouncement;
      ImageView ivAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (ivAnnouncement == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // llAnnouncement is not looked up: it is the root view cast to LinearLayout, so a root of
      // another type throws ClassCastException here, before the title lookup runs.
      LinearLayout llAnnouncement = (LinearLayout) rootView;

      id = R.id.tvAnnouncementTitle;
      TextView tvAnnouncementTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementTitle == null) {
        break missingId;
      }

      // Only reached once every lookup above has returned non-null, so each constructor argument
      // is non-null.
      return new DialogAnnouncementImagePopupBinding((LinearLayout) rootView, btAnnouncementEnd,
          btAnnouncementUpdate, ivAnnouncement, linearLayout, llAnnouncement, tvAnnouncementTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

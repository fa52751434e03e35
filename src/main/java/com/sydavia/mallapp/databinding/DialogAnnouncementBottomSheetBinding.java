/*
 * Holds typed references to the announcement bottom sheet's image and its two text views, along
 * with the ConstraintLayout root. Both inflate overloads inflate the layout detached, attach it to
 * parent only when asked, then pass the root to bind. bind finds each child by id and builds the
 * binding only when all three exist; otherwise it throws a NullPointerException.
 */
package com.sydavia.mallapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydavia.mallapp.R;

public final class DialogAnnouncementBottomSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAnnouncement;

  @NonNull
  public final TextView tvAnnouncementClose;

  @NonNull
  public final TextView tvAnnouncementNotShowing;

  public DialogAnnouncementBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAnnouncement, @NonNull TextView tvAnnouncementClose,
      @NonNull TextView tvAnnouncementNotShowing) {
    this.rootView = rootView;
    this.ivAnnouncement = ivAnnouncement;
    this.tvAnnouncementClose = tvAnnouncementClose;
    this.tvAnnouncementNotShowing = tvAnnouncementNotShowing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAnnouncementBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot to a view tree
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAnnouncementBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false keeps inflate returning the sheet's own root rather than parent,
    // so the same view reaches bind whether or not it is attached afterwards.
    View root = inflater.inflate(R.layout.dialog_announcement_bottom_sheet, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAnnouncementBottomSheetBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ivAnnouncement;
      ImageView ivAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (ivAnnouncement == null) {
        break missingId;
      }

      id = R.id.tvAnnouncementClose;
      TextView tvAnnouncementClose = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementClose == null) {
        break missingId;
      }

      id = R.id.tvAnnouncementNotShowing;
      TextView tvAnnouncementNotShowing = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementNotShowing == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a ConstraintLayout; any other root
      // type throws ClassCastException.
      return new DialogAnnouncementBottomSheetBinding((ConstraintLayout) rootView, ivAnnouncement,
          tvAnnouncementClose, tvAnnouncementNotShowing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

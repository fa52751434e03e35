/*
 * Holds typed references to the text announcement popup: three buttons, two divider views,
 * description and title text views, and the ConstraintLayout root. Callers get it from inflate,
 * which inflates the layout detached, attaches it to parent if asked and binds the root. They can
 * also call bind directly with a view already inflated from a matching layout. bind checks the
 * seven ids in declaration order, so when several are missing the exception names only the first;
 * for example, it names btPopupClose if both that view and btPopupUpdate are absent.
 */
package com.sydavia.mallapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydavia.mallapp.R;

public final class DialogAnnouncementTextPopupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btAnnouncementTextPopupToday;

  @NonNull
  public final Button btPopupClose;

  @NonNull
  public final Button btPopupUpdate;

  @NonNull
  public final View divider2Popup;

  @NonNull
  public final View dividerPopup;

  @NonNull
  public final TextView tvPopupDialogDesc;

  @NonNull
  public final TextView tvPopupDialogTitle;

  public DialogAnnouncementTextPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btAnnouncementTextPopupToday, @NonNull Button btPopupClose,
      @NonNull Button btPopupUpdate, @NonNull View divider2Popup, @NonNull View dividerPopup,
      @NonNull TextView tvPopupDialogDesc, @NonNull TextView tvPopupDialogTitle) {
    this.rootView = rootView;
    this.btAnnouncementTextPopupToday = btAnnouncementTextPopupToday;
    this.btPopupClose = btPopupClose;
    this.btPopupUpdate = btPopupUpdate;
    this.divider2Popup = divider2Popup;
    this.dividerPopup = dividerPopup;
    this.tvPopupDialogDesc = tvPopupDialogDesc;
    this.tvPopupDialogTitle = tvPopupDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAnnouncementTextPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller must attach getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAnnouncementTextPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the popup's own root, which bind needs, instead of
    // parent.
    View root = inflater.inflate(R.layout.dialog_announcement_text_popup, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAnnouncementTextPopupBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btAnnouncementTextPopupToday;
      Button btAnnouncementTextPopupToday = ViewBindings.findChildViewById(rootView, id);
      if (btAnnouncementTextPopupToday == null) {
        break missingId;
      }

      id = R.id.btPopupClose;
      Button btPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (btPopupClose == null) {
        break missingId;
      }

      id = R.id.btPopupUpdate;
      Button btPopupUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btPopupUpdate == null) {
        break missingId;
      }

      // The dividers are bound as plain View, so any view type carrying these ids is accepted.
      id = R.id.divider2Popup;
      View divider2Popup = ViewBindings.findChildViewById(rootView, id);
      if (divider2Popup == null) {
        break missingId;
      }

      id = R.id.dividerPopup;
      View dividerPopup = ViewBindings.findChildViewById(rootView, id);
      if (dividerPopup == null) {
        break missingId;
      }

      id = R.id.tvPopupDialogDesc;
      TextView tvPopupDialogDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupDialogDesc == null) {
        break missingId;
      }

      // The title is checked last, so a layout missing only this view still performs all six
      // earlier lookups before failing.
      id = R.id.tvPopupDialogTitle;
      TextView tvPopupDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupDialogTitle == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout, otherwise it throws
      // ClassCastException.
      return new DialogAnnouncementTextPopupBinding((ConstraintLayout) rootView,
          btAnnouncementTextPopupToday, btPopupClose, btPopupUpdate, divider2Popup, dividerPopup,
          tvPopupDialogDesc, tvPopupDialogTitle);
    }
    // Turns the numeric id stored before the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

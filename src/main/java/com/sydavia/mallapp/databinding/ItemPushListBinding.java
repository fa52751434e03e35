/*
 * Gives typed access to the views of one item_push_list layout. The root ConstraintLayout is
 * exposed twice: as rootView and as clPushItemContainer. The inflate overloads build the layout
 * unattached and pass its root to bind. bind takes the container straight from the root, then
 * looks up seven children by id in a fixed order. Only when all seven are found does it call the
 * constructor; the first absent one produces a NullPointerException naming its id.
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

public final class ItemPushListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind fills it with the root itself. Changes
   * made through either field affect the one view.
   */
  @NonNull
  public final ConstraintLayout clPushItemContainer;

  @NonNull
  public final ConstraintLayout clPushListItemVarietyEvent;

  @NonNull
  public final ImageView ivPushListItemArrowView;

  @NonNull
  public final ImageView ivPushListItemNotice;

  @NonNull
  public final TextView tvPushListContent;

  @NonNull
  public final TextView tvPushListItemDate;

  @NonNull
  public final TextView tvPushListItemTitle;

  @NonNull
  public final TextView tvPushListItemVarietyEvent;

  /**
   * Receives the root twice, once as rootView and once as clPushItemContainer. It stores the eight
   * references unchecked, so callers other than bind must keep that pairing themselves.
   */
  public ItemPushListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPushItemContainer,
      @NonNull ConstraintLayout clPushListItemVarietyEvent,
      @NonNull ImageView ivPushListItemArrowView, @NonNull ImageView ivPushListItemNotice,
      @NonNull TextView tvPushListContent, @NonNull TextView tvPushListItemDate,
      @NonNull TextView tvPushListItemTitle, @NonNull TextView tvPushListItemVarietyEvent) {
    this.rootView = rootView;
    this.clPushItemContainer = clPushItemContainer;
    this.clPushListItemVarietyEvent = clPushListItemVarietyEvent;
    this.ivPushListItemArrowView = ivPushListItemArrowView;
    this.ivPushListItemNotice = ivPushListItemNotice;
    this.tvPushListContent = tvPushListContent;
    this.tvPushListItemDate = tvPushListItemDate;
    this.tvPushListItemTitle = tvPushListItemTitle;
    this.tvPushListItemVarietyEvent = tvPushListItemVarietyEvent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPushListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPushListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the item's own root comes back; when attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.item_push_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPushListBinding bind(@NonNull View rootView) {
    // Set before each lookup; the container needs no id lookup, so id is first assigned for
    // clPushListItemVarietyEvent.
    int id;
    missingId: {
      // Not searched for: the root is cast directly. A root that is not a ConstraintLayout fails
      // here with ClassCastException, before any lookup runs.
      ConstraintLayout clPushItemContainer = (ConstraintLayout) rootView;

      // A ConstraintLayout nested under the root, found by searching the tree beneath it; the root
      // itself is never a match for this search.
      id = R.id.clPushListItemVarietyEvent;
      ConstraintLayout clPushListItemVarietyEvent = ViewBindings.findChildViewById(rootView, id);
      if (clPushListItemVarietyEvent == null) {
        break missingId;
      }

      id = R.id.ivPushListItemArrowView;
      ImageView ivPushListItemArrowView = ViewBindings.findChildViewById(rootView, id);
      if (ivPushListItemArrowView == null) {
        break missingId;
      }

      id = R.id.ivPushListItemNotice;
      ImageView ivPushListItemNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivPushListItemNotice == null) {
        break missingId;
      }

      id = R.id.tvPushListContent;
      TextView tvPushListContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPushListContent == null) {
        break missingId;
      }

      id = R.id.tvPushListItemDate;
      TextView tvPushListItemDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPushListItemDate == null) {
        break missingId;
      }

      id = R.id.tvPushListItemTitle;
      TextView tvPushListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPushListItemTitle == null) {
        break missingId;
      }

      // Seventh and last lookup; passing this check means all eight child fields can be filled.
      id = R.id.tvPushListItemVarietyEvent;
      TextView tvPushListItemVarietyEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvPushListItemVarietyEvent == null) {
        break missingId;
      }

      // clPushItemContainer and the cast rootView are the same object here, so the constructor
      // gets the root in two parameter positions.
      return new ItemPushListBinding((ConstraintLayout) rootView, clPushItemContainer,
          clPushListItemVarietyEvent, ivPushListItemArrowView, ivPushListItemNotice,
          tvPushListContent, tvPushListItemDate, tvPushListItemTitle, tvPushListItemVarietyEvent);
    }
    // Example: if tvPushListItemDate is absent, the four lookups before it succeed, id stays at
    // R.id.tvPushListItemDate, and the exception message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

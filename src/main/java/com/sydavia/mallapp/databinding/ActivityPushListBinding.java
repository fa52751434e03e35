/*
 * View binding for the push list layout: the root ConstraintLayout plus seven required children,
 * including a TabLayout, a RecyclerView, a LinearLayout, three TextViews and an ImageButton. The
 * inflate overloads first inflate without attaching, add the root to the parent only when
 * requested, and then call bind. bind looks up each child by id in field order and throws for the
 * first id that is missing.
 */
package com.sydavia.mallapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.sydavia.mallapp.R;

public final class ActivityPushListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibPushListBack;

  @NonNull
  public final LinearLayout llTurnOffTextViewContainer;

  @NonNull
  public final RecyclerView rvPushList;

  @NonNull
  public final TabLayout tlPushList;

  @NonNull
  public final TextView tvPushListDesc;

  @NonNull
  public final TextView tvPushListTurnOffTitle;

  @NonNull
  public final TextView tvPushNotExist;

  /**
   * Stores the views bind found as they are; nothing here checks for null.
   */
  public ActivityPushListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibPushListBack, @NonNull LinearLayout llTurnOffTextViewContainer,
      @NonNull RecyclerView rvPushList, @NonNull TabLayout tlPushList,
      @NonNull TextView tvPushListDesc, @NonNull TextView tvPushListTurnOffTitle,
      @NonNull TextView tvPushNotExist) {
    this.rootView = rootView;
    this.ibPushListBack = ibPushListBack;
    this.llTurnOffTextViewContainer = llTurnOffTextViewContainer;
    this.rvPushList = rvPushList;
    this.tlPushList = tlPushList;
    this.tvPushListDesc = tvPushListDesc;
    this.tvPushListTurnOffTitle = tvPushListTurnOffTitle;
    this.tvPushNotExist = tvPushNotExist;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams
    // and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so it can build LayoutParams; the explicit
    // addView below then attaches the root once.
    View root = inflater.inflate(R.layout.activity_push_list, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushListBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it holds the id that was not found.
    int id;
    // Any missing child leaves this block early and skips the constructor.
    missingId: {
      id = R.id.ibPushListBack;
      ImageButton ibPushListBack = ViewBindings.findChildViewById(rootView, id);
      if (ibPushListBack == null) {
        break missingId;
      }

      id = R.id.llTurnOffTextViewContainer;
      LinearLayout llTurnOffTextViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTurnOffTextViewContainer == null) {
        break missingId;
      }

      id = R.id.rvPushList;
      RecyclerView rvPushList = ViewBindings.findChildViewById(rootView, id);
      if (rvPushList == null) {
        break missingId;
      }

      id = R.id.tlPushList;
      TabLayout tlPushList = ViewBindings.findChildViewById(rootView, id);
      if (tlPushList == null) {
        break missingId;
      }

      id = R.id.tvPushListDesc;
      TextView tvPushListDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPushListDesc == null) {
        break missingId;
      }

      id = R.id.tvPushListTurnOffTitle;
      TextView tvPushListTurnOffTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPushListTurnOffTitle == null) {
        break missingId;
      }

      id = R.id.tvPushNotExist;
      TextView tvPushNotExist = ViewBindings.findChildViewById(rootView, id);
      if (tvPushNotExist == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root must be a ConstraintLayout for the
      // cast to work.
      return new ActivityPushListBinding((ConstraintLayout) rootView, ibPushListBack,
          llTurnOffTextViewContainer, rvPushList, tlPushList, tvPushListDesc,
          tvPushListTurnOffTitle, tvPushNotExist);
    }
    // Resource name for the message, e.g. com.sydavia.mallapp:id/rvPushList if the RecyclerView is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Removing or renaming any of these ids in the layout makes bind throw here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for the push item detail layout, keeping typed references to its root
 * ConstraintLayout and seven required child views. The inflate overloads inflate the layout,
 * attach it to the parent only when asked, and pass the root to bind. bind finds each child by id
 * in a fixed order and builds the binding only when all seven exist; otherwise it throws, naming
 * the first id it could not find.
 */
package com.sydavia.mallapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydavia.mallapp.R;

public final class ActivityPushItemDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btPushDetailsEvent;

  @NonNull
  public final ImageButton ibPushDetailsBack;

  @NonNull
  public final ImageView ivPushDetailsImage;

  @NonNull
  public final TextView tvPushDetailsContent;

  @NonNull
  public final TextView tvPushDetailsDate;

  @NonNull
  public final TextView tvPushDetailsTitle;

  @NonNull
  public final WebView webView;

  /**
   * bind calls this once every view has been found; the constructor stores the references without
   * checking them.
   */
  public ActivityPushItemDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btPushDetailsEvent, @NonNull ImageButton ibPushDetailsBack,
      @NonNull ImageView ivPushDetailsImage, @NonNull TextView tvPushDetailsContent,
      @NonNull TextView tvPushDetailsDate, @NonNull TextView tvPushDetailsTitle,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.btPushDetailsEvent = btPushDetailsEvent;
    this.ibPushDetailsBack = ibPushDetailsBack;
    this.ivPushDetailsImage = ivPushDetailsImage;
    this.tvPushDetailsContent = tvPushDetailsContent;
    this.tvPushDetailsDate = tvPushDetailsDate;
    this.tvPushDetailsTitle = tvPushDetailsTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent build the root's LayoutParams.
    // addView then runs only when asked, so the root is never added twice.
    View root = inflater.inflate(R.layout.activity_push_item_detail, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushItemDetailBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names the missing view.
    int id;
    // Labeled block: the first missing view breaks out to the exception below, and no binding is
    // built.
    missingId: {
      id = R.id.btPushDetailsEvent;
      Button btPushDetailsEvent = ViewBindings.findChildViewById(rootView, id);
      if (btPushDetailsEvent == null) {
        break missingId;
      }

      id = R.id.ibPushDetailsBack;
      ImageButton ibPushDetailsBack = ViewBindings.findChildViewById(rootView, id);
      if (ibPushDetailsBack == null) {
        break missingId;
      }

      id = R.id.ivPushDetailsImage;
      ImageView ivPushDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPushDetailsImage == null) {
        break missingId;
      }

      id = R.id.tvPushDetailsContent;
      TextView tvPushDetailsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPushDetailsContent == null) {
        break missingId;
      }

      id = R.id.tvPushDetailsDate;
      TextView tvPushDetailsDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPushDetailsDate == null) {
        break missingId;
      }

      id = R.id.tvPushDetailsTitle;
      TextView tvPushDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPushDetailsTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ActivityPushItemDetailBinding((ConstraintLayout) rootView, btPushDetailsEvent,
          ibPushDetailsBack, ivPushDetailsImage, tvPushDetailsContent, tvPushDetailsDate,
          tvPushDetailsTitle, webView);
    }
    // Turns the id into its resource name, e.g. com.sydavia.mallapp:id/webView when the WebView is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout edit that drops or renames any of these ids therefore fails at bind time with a
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

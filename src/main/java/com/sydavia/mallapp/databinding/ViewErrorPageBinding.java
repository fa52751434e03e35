/*
 * Inflates or binds the view_error_page layout, holding its root ConstraintLayout, a Button, an
 * ImageView and two TextViews. Callers either inflate, which builds the hierarchy and passes it to
 * bind, or call bind directly on an already inflated view. bind checks the four children in
 * declaration order and stops at the first absent one, so later children are not searched once one
 * is missing.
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

public final class ViewErrorPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btErrorPageToMain;

  @NonNull
  public final ImageView ivErrorPage;

  @NonNull
  public final TextView tvErrorPageDesc;

  @NonNull
  public final TextView tvErrorPageTitle;

  public ViewErrorPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btErrorPageToMain, @NonNull ImageView ivErrorPage,
      @NonNull TextView tvErrorPageDesc, @NonNull TextView tvErrorPageTitle) {
    this.rootView = rootView;
    this.btErrorPageToMain = btErrorPageToMain;
    this.ivErrorPage = ivErrorPage;
    this.tvErrorPageDesc = tvErrorPageDesc;
    this.tvErrorPageTitle = tvErrorPageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewErrorPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewErrorPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachment is requested, so the returned view is
    // the layout root and not the parent.
    View root = inflater.inflate(R.layout.view_error_page, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewErrorPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btErrorPageToMain;
      Button btErrorPageToMain = ViewBindings.findChildViewById(rootView, id);
      if (btErrorPageToMain == null) {
        break missingId;
      }

      id = R.id.ivErrorPage;
      ImageView ivErrorPage = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorPage == null) {
        break missingId;
      }

      id = R.id.tvErrorPageDesc;
      TextView tvErrorPageDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorPageDesc == null) {
        break missingId;
      }

      // findChildViewById is generic, so a child with this id that is not a TextView fails the
      // assignment cast with ClassCastException rather than returning null.
      id = R.id.tvErrorPageTitle;
      TextView tvErrorPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorPageTitle == null) {
        break missingId;
      }

      return new ViewErrorPageBinding((ConstraintLayout) rootView, btErrorPageToMain, ivErrorPage,
          tvErrorPageDesc, tvErrorPageTitle);
    }
    // Only reached through a break, so id is the last one assigned, which is the first child not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

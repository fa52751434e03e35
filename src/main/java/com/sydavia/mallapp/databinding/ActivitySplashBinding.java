/*
 * Holds typed references to the splash layout's root and four child views, with no data-binding
 * state. inflate builds the layout and hands the root to bind, which looks up each child by id in
 * a fixed order. It then either returns a complete binding or throws, naming the first id it could
 * not find.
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

import com.google.android.exoplayer2.ui.PlayerView;
import com.sydavia.mallapp.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDefaultSplash;

  @NonNull
  public final ImageView ivSplash;

  @NonNull
  public final TextView tvTest;

  @NonNull
  public final PlayerView vvSplash;

  public ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDefaultSplash, @NonNull ImageView ivSplash, @NonNull TextView tvTest,
      @NonNull PlayerView vvSplash) {
    this.rootView = rootView;
    this.ivDefaultSplash = ivDefaultSplash;
    this.ivSplash = ivSplash;
    this.tvTest = tvTest;
    this.vvSplash = vvSplash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so parent only supplies layout parameters; attaching
    // happens below, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the id that failed.
    missingId: {
      id = R.id.ivDefaultSplash;
      // findChildViewById searches the children of rootView for the id and returns null when it is
      // absent.
      ImageView ivDefaultSplash = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultSplash == null) {
        break missingId;
      }

      id = R.id.ivSplash;
      ImageView ivSplash = ViewBindings.findChildViewById(rootView, id);
      if (ivSplash == null) {
        break missingId;
      }

      id = R.id.tvTest;
      TextView tvTest = ViewBindings.findChildViewById(rootView, id);
      if (tvTest == null) {
        break missingId;
      }

      id = R.id.vvSplash;
      PlayerView vvSplash = ViewBindings.findChildViewById(rootView, id);
      if (vvSplash == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivitySplashBinding((ConstraintLayout) rootView, ivDefaultSplash, ivSplash,
          tvTest, vvSplash);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

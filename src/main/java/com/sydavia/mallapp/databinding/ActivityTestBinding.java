/*
 * Holds typed references to a LinearLayout root and thirteen buttons from R.layout.activity_test.
 * Construction is all-or-nothing. inflate creates the view tree and passes it to bind, which
 * resolves every button by id and builds the binding only when all of them exist. Otherwise it
 * throws a NullPointerException carrying the resource name of the first id it could not find. The
 * fields, the constructor parameters and the lookups all use the same lexical name order, in which
 * 10 to 13 sort before 2.
 */
package com.sydavia.mallapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydavia.mallapp.R;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btTest1;

  /**
   * Declared right after btTest1 because the members are ordered by name as strings, not by
   * number.
   */
  @NonNull
  public final Button btTest10;

  @NonNull
  public final Button btTest11;

  @NonNull
  public final Button btTest12;

  @NonNull
  public final Button btTest13;

  @NonNull
  public final Button btTest2;

  @NonNull
  public final Button btTest3;

  @NonNull
  public final Button btTest4;

  @NonNull
  public final Button btTest5;

  @NonNull
  public final Button btTest6;

  @NonNull
  public final Button btTest7;

  @NonNull
  public final Button btTest8;

  @NonNull
  public final Button btTest9;

  /**
   * The parameter order is lexical (1, 10, 11, 12, 13, 2 through 9), so a caller building this
   * directly must follow that order rather than numeric order.
   */
  public ActivityTestBinding(@NonNull LinearLayout rootView, @NonNull Button btTest1,
      @NonNull Button btTest10, @NonNull Button btTest11, @NonNull Button btTest12,
      @NonNull Button btTest13, @NonNull Button btTest2, @NonNull Button btTest3,
      @NonNull Button btTest4, @NonNull Button btTest5, @NonNull Button btTest6,
      @NonNull Button btTest7, @NonNull Button btTest8, @NonNull Button btTest9) {
    this.rootView = rootView;
    this.btTest1 = btTest1;
    this.btTest10 = btTest10;
    this.btTest11 = btTest11;
    this.btTest12 = btTest12;
    this.btTest13 = btTest13;
    this.btTest2 = btTest2;
    this.btTest3 = btTest3;
    this.btTest4 = btTest4;
    this.btTest5 = btTest5;
    this.btTest6 = btTest6;
    this.btTest7 = btTest7;
    this.btTest8 = btTest8;
    this.btTest9 = btTest9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent, so the root gets no parent layout
    // parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only lends layout parameters; the explicit
    // addView below does the attaching, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the id that was missing, so
    // the code after the block can report exactly that view.
    missingId: {
      // Lookups run in lexical order; if, say, both btTest10 and btTest2 were missing, the message
      // would name btTest10 because it is checked first.
      id = R.id.btTest1;
      Button btTest1 = ViewBindings.findChildViewById(rootView, id);
      if (btTest1 == null) {
        break missingId;
      }

      id = R.id.btTest10;
      Button btTest10 = ViewBindings.findChildViewById(rootView, id);
      if (btTest10 == null) {
        break missingId;
      }

      id = R.id.btTest11;
      Button btTest11 = ViewBindings.findChildViewById(rootView, id);
      if (btTest11 == null) {
        break missingId;
      }

      id = R.id.btTest12;
      Button btTest12 = ViewBindings.findChildViewById(rootView, id);
      if (btTest12 == null) {
        break missingId;
      }

      id = R.id.btTest13;
      Button btTest13 = ViewBindings.findChildViewById(rootView, id);
      if (btTest13 == null) {
        break missingId;
      }

      id = R.id.btTest2;
      Button btTest2 = ViewBindings.findChildViewById(rootView, id);
      if (btTest2 == null) {
        break missingId;
      }

      id = R.id.btTest3;
      Button btTest3 = ViewBindings.findChildViewById(rootView, id);
      if (btTest3 == null) {
        break missingId;
      }

      id = R.id.btTest4;
      Button btTest4 = ViewBindings.findChildViewById(rootView, id);
      if (btTest4 == null) {
        break missingId;
      }

      id = R.id.btTest5;
      Button btTest5 = ViewBindings.findChildViewById(rootView, id);
      if (btTest5 == null) {
        break missingId;
      }

      id = R.id.btTest6;
      Button btTest6 = ViewBindings.findChildViewById(rootView, id);
      if (btTest6 == null) {
        break missingId;
      }

      id = R.id.btTest7;
      Button btTest7 = ViewBindings.findChildViewById(rootView, id);
      if (btTest7 == null) {
        break missingId;
      }

      id = R.id.btTest8;
      Button btTest8 = ViewBindings.findChildViewById(rootView, id);
      if (btTest8 == null) {
        break missingId;
      }

      id = R.id.btTest9;
      Button btTest9 = ViewBindings.findChildViewById(rootView, id);
      if (btTest9 == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast requires the layout root to be
      // a LinearLayout.
      return new ActivityTestBinding((LinearLayout) rootView, btTest1, btTest10, btTest11, btTest12,
          btTest13, btTest2, btTest3, btTest4, btTest5, btTest6, btTest7, btTest8, btTest9);
    }
    // Converts the failing id into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

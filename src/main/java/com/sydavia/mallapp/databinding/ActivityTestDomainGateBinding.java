/*
 * Holds typed references to the activity_test_domain_gate layout's ConstraintLayout root, six
 * buttons and one EditText. inflate creates the tree and delegates to bind, which resolves each
 * child by id in declaration order. bind returns a binding only when all seven are found;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package com.sydavia.mallapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydavia.mallapp.R;

public final class ActivityTestDomainGateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btDev;

  @NonNull
  public final Button btDev2;

  @NonNull
  public final Button btPoc;

  @NonNull
  public final Button btPre;

  @NonNull
  public final Button btReal;

  @NonNull
  public final Button btTest;

  @NonNull
  public final EditText etTest;

  /**
   * The argument order matches the order in which bind looks the views up, and so the order of the
   * fields.
   */
  public ActivityTestDomainGateBinding(@NonNull ConstraintLayout rootView, @NonNull Button btDev,
      @NonNull Button btDev2, @NonNull Button btPoc, @NonNull Button btPre, @NonNull Button btReal,
      @NonNull Button btTest, @NonNull EditText etTest) {
    this.rootView = rootView;
    this.btDev = btDev;
    this.btDev2 = btDev2;
    this.btPoc = btPoc;
    this.btPre = btPre;
    this.btReal = btReal;
    this.btTest = btTest;
    this.etTest = etTest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestDomainGateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestDomainGateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps attaching under this method's control; the parent still supplies
    // layout parameters, and with attachToParent true a null parent would fail at addView.
    View root = inflater.inflate(R.layout.activity_test_domain_gate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestDomainGateBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block, leaving id set to the id that was not
    // found.
    missingId: {
      id = R.id.btDev;
      Button btDev = ViewBindings.findChildViewById(rootView, id);
      if (btDev == null) {
        break missingId;
      }

      id = R.id.btDev2;
      Button btDev2 = ViewBindings.findChildViewById(rootView, id);
      if (btDev2 == null) {
        break missingId;
      }

      id = R.id.btPoc;
      Button btPoc = ViewBindings.findChildViewById(rootView, id);
      if (btPoc == null) {
        break missingId;
      }

      id = R.id.btPre;
      Button btPre = ViewBindings.findChildViewById(rootView, id);
      if (btPre == null) {
        break missingId;
      }

      id = R.id.btReal;
      Button btReal = ViewBindings.findChildViewById(rootView, id);
      if (btReal == null) {
        break missingId;
      }

      id = R.id.btTest;
      Button btTest = ViewBindings.findChildViewById(rootView, id);
      if (btTest == null) {
        break missingId;
      }

      // The one EditText is checked last, so it is reported only when all six buttons were found.
      id = R.id.etTest;
      EditText etTest = ViewBindings.findChildViewById(rootView, id);
      if (etTest == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout.
      return new ActivityTestDomainGateBinding((ConstraintLayout) rootView, btDev, btDev2, btPoc,
          btPre, btReal, btTest, etTest);
    }
    // getResourceName gives the full name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

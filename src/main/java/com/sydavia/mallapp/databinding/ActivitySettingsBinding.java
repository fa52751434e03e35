/*
 * Declares the settings-screen binding as an abstract base that keeps seven views as final fields
 * and offers static factories for R.layout.activity_settings. The non-deprecated inflate and bind
 * overloads pass DataBindingUtil.getDefaultComponent() to their deprecated counterparts, which do
 * the work through ViewDataBinding.
 */
package com.sydavia.mallapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sydavia.mallapp.R;
import com.sydavia.mallapp.ui.view.SettingsArrowButtonItemView;

public abstract class ActivitySettingsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ibPushListBack;

  @NonNull
  public final SettingsArrowButtonItemView pushSetting;

  @NonNull
  public final Toolbar tbSettings;

  @NonNull
  public final TextView tvSettingsTitle;

  @NonNull
  public final View viewSettings1;

  @NonNull
  public final View viewSettings3;

  @NonNull
  public final View viewSettings4;

  /**
   * Only stores the views it receives; a subclass constructor supplies them from its bindings
   * array, and _localFieldCount goes to ViewDataBinding unchanged.
   */
  public ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ibPushListBack, SettingsArrowButtonItemView pushSetting, Toolbar tbSettings,
      TextView tvSettingsTitle, View viewSettings1, View viewSettings3, View viewSettings4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ibPushListBack = ibPushListBack;
    this.pushSetting = pushSetting;
    this.tbSettings = tbSettings;
    this.tvSettingsTitle = tvSettingsTitle;
    this.viewSettings1 = viewSettings1;
    this.viewSettings3 = viewSettings3;
    this.viewSettings4 = viewSettings4;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null it supplies layout parameters for the inflated view, and attachToRoot
    // decides whether the view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false returns a detached root with no parent layout parameters.
    return ViewDataBinding.<ActivitySettingsBinding>inflateInternal(inflater, R.layout.activity_settings, null, false, component);
  }

  public static ActivitySettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with the layout id, so the view should be the root of an
    // activity_settings layout; the cast assumes the returned binding is of this type.
    return (ActivitySettingsBinding)bind(component, view, R.layout.activity_settings);
  }
}

/*
 * Abstract data binding class for the push settings layout, exposing its toolbar, back button, two
 * toggle rows, device notice view and three dividers. Every inflate and bind overload ends in
 * ViewDataBinding for R.layout.activity_push_settings, using DataBindingUtil's default component
 * unless one is given. The concrete instance comes from the data binding mapper, which
 * DataBinderMapperImpl answers with ActivityPushSettingsBindingImpl when the root is tagged
 * layout/activity_push_settings_0.
 */
package com.sydavia.mallapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sydavia.mallapp.R;
import com.sydavia.mallapp.ui.view.SettingsDeviceNotiView;
import com.sydavia.mallapp.ui.view.SettingsToggleItemView;

public abstract class ActivityPushSettingsBinding extends ViewDataBinding {
  @NonNull
  public final SettingsToggleItemView adNightNoticeSetting;

  @NonNull
  public final SettingsToggleItemView alarmSetting;

  @NonNull
  public final View alarmSettingBottomViewDivider;

  @NonNull
  public final View alarmSettingTopViewDivider;

  @NonNull
  public final SettingsDeviceNotiView deviceNotiSetting;

  @NonNull
  public final ImageButton ibPushSettingsBack;

  @NonNull
  public final View nightNoticeSettingViewDivider;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The concrete subclass passes in the views it found; the component, root and local field count
   * go to ViewDataBinding unchanged.
   */
  public ActivityPushSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SettingsToggleItemView adNightNoticeSetting, SettingsToggleItemView alarmSetting,
      View alarmSettingBottomViewDivider, View alarmSettingTopViewDivider,
      SettingsDeviceNotiView deviceNotiSetting, ImageButton ibPushSettingsBack,
      View nightNoticeSettingViewDivider, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adNightNoticeSetting = adNightNoticeSetting;
    this.alarmSetting = alarmSetting;
    this.alarmSettingBottomViewDivider = alarmSettingBottomViewDivider;
    this.alarmSettingTopViewDivider = alarmSettingTopViewDivider;
    this.deviceNotiSetting = deviceNotiSetting;
    this.ibPushSettingsBack = ibPushSettingsBack;
    this.nightNoticeSettingViewDivider = nightNoticeSettingViewDivider;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityPushSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component supply DataBindingUtil's default and delegate to the
    // deprecated overloads that take one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPushSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, attaching the root only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivityPushSettingsBinding>inflateInternal(inflater, R.layout.activity_push_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPushSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPushSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, with no parent and no attaching.
    return ViewDataBinding.<ActivityPushSettingsBinding>inflateInternal(inflater, R.layout.activity_push_settings, null, false, component);
  }

  public static ActivityPushSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPushSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // A root whose tag is null, or is not layout/activity_push_settings_0, makes
    // DataBinderMapperImpl throw instead of returning a binding.
    return (ActivityPushSettingsBinding)bind(component, view, R.layout.activity_push_settings);
  }
}

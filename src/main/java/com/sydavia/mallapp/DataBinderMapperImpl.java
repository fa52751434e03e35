/*
 * Maps the two data binding layouts, activity_settings and activity_push_settings, to their
 * binding classes. getDataBinder checks the layout id, then requires the root's tag to be that
 * layout's "_0" tag before it builds the binding. getLayoutId does the reverse lookup, from tag to
 * layout id.
 */
package com.sydavia.mallapp;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sydavia.mallapp.databinding.ActivityPushSettingsBindingImpl;
import com.sydavia.mallapp.databinding.ActivitySettingsBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    // Any other layout returns null before the tag is checked.
    if (layoutId != R.layout.activity_settings && layoutId != R.layout.activity_push_settings) {
      return null;
    }
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    if (layoutId == R.layout.activity_settings && "layout/activity_settings_0".equals(tag)) {
      return new ActivitySettingsBindingImpl(component, view);
    }
    if (layoutId == R.layout.activity_push_settings && "layout/activity_push_settings_0".equals(tag)) {
      return new ActivityPushSettingsBindingImpl(component, view);
    }
    // Reached when a known layout's root carries another tag, e.g. activity_settings tagged
    // layout/activity_push_settings_0.
    throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/activity_settings_0".equals(tag)) {
      return R.layout.activity_settings;
    }
    if ("layout/activity_push_settings_0".equals(tag)) {
      return R.layout.activity_push_settings;
    }
    // 0 means the tag names neither layout.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return localId == BR._all ? "_all" : null;
  }
}

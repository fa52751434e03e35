/*
 * Binds the push-settings layout. A static table maps six layout ids to slots of a nine-entry view
 * array that mapBindings fills. The constructor hands those views to the superclass and resets the
 * tags on the bound views. The single dirty bit 0x1 is set by invalidateAll, read by
 * hasPendingBindings and consumed by executeBindings, which loads string resources and pushes them
 * into the two toggle items. No variables or observable fields are tracked, so after the first
 * pass only another invalidateAll marks the binding dirty again.
 */
package com.sydavia.mallapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sydavia.mallapp.R;
import com.sydavia.mallapp.ui.view.SettingsDeviceNotiView;
import com.sydavia.mallapp.ui.view.SettingsToggleItemView;

public class ActivityPushSettingsBindingImpl extends ActivityPushSettingsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 2 are left out of this map: index 0 is the root ConstraintLayout and indices
        // 1 and 2 are the two toggle items cast below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.ibPushSettingsBack, 4);
        sViewsWithIds.put(R.id.deviceNotiSetting, 5);
        sViewsWithIds.put(R.id.alarmSettingTopViewDivider, 6);
        sViewsWithIds.put(R.id.alarmSettingBottomViewDivider, 7);
        sViewsWithIds.put(R.id.nightNoticeSettingViewDivider, 8);
    }
    @NonNull
    public final ConstraintLayout mboundView0;

    public ActivityPushSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the length of the bindings array, one more than the highest index, 8, used in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ActivityPushSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 matches onFieldChange, which never reacts to a field change.
        super(bindingComponent, root, 0
            , (SettingsToggleItemView) bindings[2]
            , (SettingsToggleItemView) bindings[1]
            , (View) bindings[7]
            , (View) bindings[6]
            , (SettingsDeviceNotiView) bindings[5]
            , (ImageButton) bindings[4]
            , (View) bindings[8]
            , (Toolbar) bindings[3]
            );
        // Resets the tags on the views that carry binding expressions once the bindings array has
        // been filled.
        this.adNightNoticeSetting.setTag(null);
        this.alarmSetting.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so the strings are applied on the first
        // pass without any caller asking.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is assigned rather than OR-ed in; 0x1 is the only bit executeBindings
                // tests, so the result is the same.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing and returns true for every variableId.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the snapshot and clearing the flag under the lock means an invalidateAll that
            // lands during the string loading below sets the bit again and is picked up by the
            // next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                String adNightNoticeDesc = null;
                String adNightNoticeTitle = null;
                String alarmAllTitle = null;
                String alarmDesc = null;
                String alarmTitle = null;

                adNightNoticeDesc = adNightNoticeSetting.getResources().getString(R.string.settings_ad_night_notice_description);
                adNightNoticeTitle = adNightNoticeSetting.getResources().getString(R.string.settings_ad_night_notice_title);
                // Both alarmAllTitle and alarmTitle read settings_alarm_title, so the all-settings
                // label and the item title show the same text.
                alarmAllTitle = alarmSetting.getResources().getString(R.string.settings_alarm_title);
                alarmDesc = alarmSetting.getResources().getString(R.string.settings_alarm_description);
                alarmTitle = alarmSetting.getResources().getString(R.string.settings_alarm_title);

                this.adNightNoticeSetting.setSettingItemDesc(adNightNoticeDesc);
                this.adNightNoticeSetting.setSettingItemTitle(adNightNoticeTitle);
                this.alarmSetting.setAllSettingsToggleItemView(alarmAllTitle);
                this.alarmSetting.setSettingItemDesc(alarmDesc);
                this.alarmSetting.setSettingItemTitle(alarmTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}

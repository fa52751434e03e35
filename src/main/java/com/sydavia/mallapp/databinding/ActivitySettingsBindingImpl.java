/*
 * Binds the settings layout. A static table places six layout ids into an eight-slot view array
 * that mapBindings fills. The constructor hands the array entries to the abstract base in its
 * parameter order and resets the tags of the root and the push-setting item. A single dirty bit,
 * 0x1, links invalidateAll, hasPendingBindings and executeBindings; the last reads three strings
 * and writes them into the push-setting item. No variables or observable fields exist, so nothing
 * but invalidateAll sets the bit again.
 */
package com.sydavia.mallapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sydavia.mallapp.R;
import com.sydavia.mallapp.ui.view.SettingsArrowButtonItemView;

public class ActivitySettingsBindingImpl extends ActivitySettingsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Index 0 is the root and index 1 is pushSetting; both are absent here because they are
        // cast straight from the array below.
        sViewsWithIds.put(R.id.tbSettings, 2);
        sViewsWithIds.put(R.id.tvSettingsTitle, 3);
        sViewsWithIds.put(R.id.ibPushListBack, 4);
        sViewsWithIds.put(R.id.viewSettings1, 5);
        sViewsWithIds.put(R.id.viewSettings3, 6);
        sViewsWithIds.put(R.id.viewSettings4, 7);
    }
    @NonNull
    public final ConstraintLayout mboundView0;

    public ActivitySettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the array length, covering indices 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ActivitySettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not index order: index 4 goes
        // first as ibPushListBack and index 1 second as pushSetting.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (SettingsArrowButtonItemView) bindings[1]
            , (Toolbar) bindings[2]
            , (TextView) bindings[3]
            , (View) bindings[5]
            , (View) bindings[6]
            , (View) bindings[7]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pushSetting.setTag(null);
        setRootTag(root);
        // Sets bit 0x1 so the first pass writes the strings even if no caller requests it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed in, which gives the same result because
                // executeBindings checks only 0x1.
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
     * Accepts no variables: any id returns true and nothing is stored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered (localFieldCount is 0).
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The lock makes the read-and-clear atomic, so an invalidateAll during the resource
            // reads below sets the bit for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                String notiTitle = null;
                String notiSubTitle = null;
                String notiDesc = null;

                // All three strings are read through pushSetting's own Resources, so they follow
                // that view's context configuration.
                notiTitle = pushSetting.getResources().getString(R.string.settings_noti_title);
                notiSubTitle = pushSetting.getResources().getString(R.string.settings_noti_sub_title);
                notiDesc = pushSetting.getResources().getString(R.string.settings_noti_desc);

                this.pushSetting.setSettingItemTitle(notiTitle);
                this.pushSetting.setSettingItemSubTitle(notiSubTitle);
                this.pushSetting.setSettingItemDesc(notiDesc);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}

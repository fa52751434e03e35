package com.sydavia.mallapp.ui.pushlist;

import com.sydavia.mallapp.model.PushDetails;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OnPushClickListener {

    /**
     * Every argument may be null, so implementations must handle absent ids, title and detail
     * text.
     */
    public abstract void onRestClick(@Nullable
    String aid, @Nullable
    String pid, @Nullable
    String title, @Nullable
    String detail);

    /**
     * Unlike the text fields, pushDetails is declared never null for event clicks.
     */
    public abstract void onEventClick(@Nullable
    String aid, @Nullable
    String pid, @Nullable
    String title, @Nullable
    String detail, @NotNull
    PushDetails pushDetails);
}

package com.sydavia.mallapp.ui.pushlist;

import com.sydavia.mallapp.model.PushDetails;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OnPushClickListener {

    /**
     * Every argument may be null, so implementations must handle an absent tag, mode, label code
     * or link.
     */
    void onRestClick(@Nullable String msgTag, @Nullable String mode, @Nullable String labelCode, @Nullable String link);

    /**
     * Unlike the text fields, pushDetails is declared never null for event clicks.
     */
    void onEventClick(@Nullable String msgTag, @Nullable String mode, @Nullable String labelCode, @Nullable String link,
            @NotNull PushDetails pushDetails);
}

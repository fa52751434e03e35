/*
 * Selects the variant AnnouncementTextPopupDialog shows: network error, forced update or optional
 * update.
 */
package com.sydavia.mallapp.ui.dialog;

public enum PopupCategory {
    NETWORK,
    FORCE_UPDATE,
    SELECT_UPDATE
}

/*
 * Single-method callback with no arguments or result, called on click.
 */
package com.sydavia.mallapp.ui.dialog;

public interface AppPushBottomSheetDialogListener {
    void onClick();
}

/*
 * Single-method callback with no arguments or result, called on confirm.
 */
package com.sydavia.mallapp.ui.dialog;

public interface PermissionBottomSheetDialogConfirmListener {
    void onConfirm();
}

/*
 * Dialog button listener that only dismisses the dialog, whichever button was pressed.
 */
package com.sydavia.mallapp.ui.main

import android.content.DialogInterface

class MainWebViewListenerDismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }
}

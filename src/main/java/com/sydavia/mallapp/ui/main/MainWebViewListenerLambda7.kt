package com.sydavia.mallapp.ui.main

import android.content.DialogInterface

/**
 * Only dismisses the dialog; the pressed button index is ignored.
 */
class MainWebViewListenerLambda7 : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }
}

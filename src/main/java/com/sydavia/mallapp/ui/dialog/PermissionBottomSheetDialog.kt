/*
 * Shows the permission notice as a bottom sheet that closes only through its confirm button, then
 * tells the listener.
 */
package com.sydavia.mallapp.ui.dialog

import android.content.Context
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sydavia.mallapp.R
import com.sydavia.mallapp.databinding.DialogPermissionBottomSheetBinding

/** 첫 실행 시 앱 접근 권한 안내 */
class PermissionBottomSheetDialog(
    context: Context,
    private val listener: PermissionBottomSheetDialogConfirmListener
) : BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogPermissionBottomSheetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Back presses and outside taps are ignored, so the confirm button is the user's only way
        // out of the sheet.
        setCancelable(false)
        binding.btPermissionConfirm.setOnClickListener {
            dismiss()
            listener.onConfirm()
        }
    }
}

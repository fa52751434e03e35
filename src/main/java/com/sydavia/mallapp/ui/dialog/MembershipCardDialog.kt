/*
 * Shows a Code 128 barcode and its number for a membership card or coupon id. The title comes from
 * name when one is given, otherwise from the type. For coupons, a staff confirm button marks the
 * coupon as used inside the dialog.
 */
package com.sydavia.mallapp.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.sydavia.mallapp.R
import com.sydavia.mallapp.databinding.DialogMembershipCardBinding

/** 멤버십 카드, 쿠폰 바코드 (type: "membership", "coupon1", "coupon2") */
class MembershipCardDialog(
    context: Context,
    themeResId: Int,
    private val id: String,
    private val type: String,
    private val name: String? = null
) : Dialog(context, themeResId) {

    /**
     * Set in onCreate, so reading it before the dialog is first shown throws.
     */
    lateinit var binding: DialogMembershipCardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogMembershipCardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.tvMembershipTitle.text = name ?: context.getString(
            if (type == "membership") R.string.membership_title else R.string.membership_coupon
        )
        binding.tvMembershipBarcodeNumber.text = id
        // Encodes id itself as the barcode content at 600 by 160 pixels, so the printed number and
        // the bars carry the same value.
        binding.ivMembershipBarcode.setImageBitmap(
            BarcodeEncoder().encodeBitmap(id, BarcodeFormat.CODE_128, 600, 160)
        )
        // 쿠폰은 직원 확인 후 사용 완료로 표시
        binding.btMembershipCouponStaffConfirm.visibility = if (type == "membership") View.GONE else View.VISIBLE
        // Disabling the button makes the confirmation a single tap; the used state lives only in
        // this dialog's views.
        binding.btMembershipCouponStaffConfirm.setOnClickListener {
            binding.tvMembershipConfirm.visibility = View.VISIBLE
            it.isEnabled = false
        }
    }
}

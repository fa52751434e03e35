/*
 * A settings row with setters for its title, subtitle and description text, any of which may be
 * null. Tapping the arrow icon opens PushSettingsActivity. Tapping the row itself resets the host
 * SettingsActivity's mTouchCount to 0.
 */
package com.sydavia.mallapp.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.sydavia.mallapp.databinding.ViewSettingsArrowButtonItemBinding
import com.sydavia.mallapp.ui.setting.PushSettingsActivity
import com.sydavia.mallapp.ui.setting.SettingsActivity

class SettingsArrowButtonItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding =
        ViewSettingsArrowButtonItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setSettingItemTitle(title: String?) {
        binding.tvSettingsArrowViewTitle.text = title
    }

    fun setSettingItemSubTitle(subTitle: String?) {
        binding.tvSettingsArrowViewSubTitle.text = subTitle
    }

    fun setSettingItemDesc(desc: String?) {
        binding.tvSettingsArrowViewDesc.text = desc
    }

    init {
        binding.apply {
            ivSettingsArrowView.setOnClickListener {
                context.startActivity(PushSettingsActivity.buildIntent(context))
            }
            // Casts the view's context to SettingsActivity, so this row may only be hosted
            // directly by that activity; any other context throws ClassCastException on tap.
            clSettingsArrowView.setOnClickListener {
                (context as SettingsActivity).mTouchCount = 0
            }
        }
    }
}

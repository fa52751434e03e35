/*
 * Settings screen that inflates its layout lazily, applies insets to it and closes on onBack. It
 * also holds an in-memory touch counter that callers raise with addCount, read with getTouchCount
 * and clear with resetCount.
 */
package com.sydavia.mallapp.ui.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.sydavia.mallapp.BaseActivity
import com.sydavia.mallapp.databinding.ActivitySettingsBinding
import com.sydavia.mallapp.utils.Utils

class SettingsActivity : BaseActivity() {
    /**
     * Not saved anywhere; each new instance starts at zero.
     */
    var mTouchCount = 0

    val binding: ActivitySettingsBinding by lazy {
        ActivitySettingsBinding.inflate(layoutInflater)
    }

    fun addCount() {
        mTouchCount += 1
    }

    fun getTouchCount(): Int {
        return mTouchCount
    }

    fun resetCount() {
        mTouchCount = 0;
    }

    fun onBack(v: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.applyInsetsToView(binding.root)
        setContentView(binding.root)
    }

    companion object {
        fun buildIntent(context: Context): Intent {
            val intent = Intent(context, SettingsActivity::class.java)
            return intent
        }
    }
}

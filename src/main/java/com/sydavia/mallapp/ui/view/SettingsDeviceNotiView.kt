/*
 * Inflates its binding straight into this ConstraintLayout and makes btnDeviceNotiOn open the
 * system notification settings page of this app.
 */
package com.sydavia.mallapp.ui.view

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.sydavia.mallapp.databinding.ViewSettingsDeviceNotiBinding

class SettingsDeviceNotiView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding =
        ViewSettingsDeviceNotiBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // 기기 알림 설정 화면으로 이동
        binding.btnDeviceNotiOn.setOnClickListener {
            // The package extra picks which app's notification page Settings opens; the intent is
            // started from the view's own context.
            context.startActivity(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            )
        }
    }
}

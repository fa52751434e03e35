/*
 * A settings row that shows the device model and Android release. Each tap on the row bumps a tap
 * counter kept on the hosting SettingsActivity. On the tenth tap it asks BelnoVexManager for
 * device info, then shows a dialog with the returned identity and the device index from
 * GCMConstants. The counter is reset only after that dialog is shown, so the host must be a
 * SettingsActivity that owns mTouchCount.
 */
package com.sydavia.mallapp.ui.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.belnovex.android.ssts.BelnoVexManager
import com.belnovex.android.ssts.GCMConstants
import com.belnovex.android.ssts.NetworkUtility
import com.belnovex.android.ssts.dataset.DeviceInfo
import com.sydavia.mallapp.R
import com.sydavia.mallapp.databinding.ViewSettingsDeviceInfoItemBinding
import com.sydavia.mallapp.ui.setting.SettingsActivity
import org.json.JSONObject

class SettingsDeviceInfoItemView @JvmOverloads constructor(
	context : Context,
	attrs : AttributeSet? = null,
	defStyleAttr : Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
	private val binding = ViewSettingsDeviceInfoItemBinding.inflate(LayoutInflater.from(context), this, true)
	
	init {
		binding.tvSettingsDeviceInfoViewDeviceInfo.text = Build.MODEL.toString()
		binding.tvSettingsDeviceInfoViewOsInfo.text = "Android " + Build.VERSION.RELEASE
		
		// The context is cast to SettingsActivity unchecked, so placing this view in any other
		// host throws ClassCastException on the first tap.
		binding.clSettingsDeviceInfo.setOnClickListener {
			// 기기 정보 영역을 10번 누르면 식별자/토큰 dialog 표시
			val activity = context as SettingsActivity
			activity.addCount()
			// The check is equality, so the request fires only when the count is exactly 10;
			// onError does nothing, so after a failed request the count stays at 10 or above.
			if (activity.mTouchCount == 10) {
				BelnoVexManager.getInstance(context).getDeviceInfo(object : NetworkUtility.ObjectListener {
					override fun onError(code: String?, message: String?) {}
					override fun onComplete(code: String?, msg: String?, jResult: JSONObject?) {
						// A null result or a missing key both give an empty identity rather than
						// failing.
						val strUUID = jResult?.optString(DeviceInfo.IDENTITY) ?: ""
						
						val mDialogMessage =
							"식별자 : " + strUUID + " \n 토큰 idx : " + GCMConstants.getDeviceIDX(context)
						

						val dlg = AlertDialog.Builder(context).run {
							// The dialog cannot be dismissed by back or outside taps, only by the
							// confirm button.
							setCancelable(false)
							setMessage(mDialogMessage)
							setPositiveButton(context.getString(R.string.alert_confirm)) { dialog, _ -> dialog.dismiss() }
							create()
						}
						dlg.show()
						activity.mTouchCount = 0
					}
				})
			}
		}
	}
}

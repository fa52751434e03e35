/*
 * Shows two push toggles, general and night advertising, and keeps them in step with
 * BelnoVexManager. Each onResume checks the device notification permission. When it is allowed,
 * initView loads the server flags into the toggles. When it is not, the deviceNotiSetting view is
 * shown and both toggles are made inactive. Each toggle change sends one BelnoVexManager request.
 * On "200" the new state is applied, copied to Braze attributes, Amplitude and ApiManager, and
 * announced in a toast. Any other result sets the toggle back. The shared mIsSwitchLock, with
 * setSettingClickable, keeps both switches unclickable while a request is pending.
 */
package com.sydavia.mallapp.ui.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.app.NotificationManagerCompat

import com.braze.Braze
import com.belnovex.android.ssts.BelnoVexManager
import com.belnovex.android.ssts.NetworkUtility
import com.belnovex.android.ssts.dataset.DeviceInfo
import com.sydavia.mallapp.BaseActivity
import com.sydavia.mallapp.Constant
import com.sydavia.mallapp.PreferenceHelper
import com.sydavia.mallapp.R
import com.sydavia.mallapp.api.ApiManager
import com.sydavia.mallapp.databinding.ActivityPushSettingsBinding
import com.sydavia.mallapp.utils.AmplitudeManager
import com.sydavia.mallapp.utils.Utils

import org.json.JSONObject

/**
 * Screen that mirrors the BelnoVex general and night-advertising push flags into two toggles and
 * reports changes to Braze, Amplitude and ApiManager.
 */
class PushSettingsActivity : BaseActivity() {
    /**
     * True while a BelnoVex request from either toggle is in flight; change events arriving
     * meanwhile are dropped, so only one request runs at a time.
     */
    var mIsSwitchLock = false
    /**
     * onCreate reads binding.root before setContentView, so inflation happens there and every
     * later access reuses that instance.
     */
    val binding: ActivityPushSettingsBinding by lazy {
        ActivityPushSettingsBinding.inflate(layoutInflater)
    }

    /**
     * Called once from onCreate. Both handlers share mIsSwitchLock, so a change on either toggle
     * is ignored while a request from the other is pending.
     */
    private fun initListener() {
        binding.alarmSetting.setCheckedChangeListener { isChecked ->
            if (mIsSwitchLock) return@setCheckedChangeListener
            // The lock is taken before the request, and every branch of the listener below
            // releases it.
            mIsSwitchLock = true
            setSettingClickable(!mIsSwitchLock)

            val listener = object : NetworkUtility.ObjectListener {
                override fun onComplete(code: String?, message: String?, payload: JSONObject?) {
                    // Only the exact string "200" counts as success; a null code fails the equals
                    // and takes the revert branch.
                    if ("200".equals(code)) {
                        binding.alarmSetting.setOnOff(isChecked)
                        sendBrazePushInfo("goodwearmall_mobile_agree", isChecked)

                        if (isChecked) {
                            // Turning the general toggle on restores the locally stored "night"
                            // preference rather than a server value; with nothing stored the
                            // default false leaves the night toggle off and sends false to Braze.
                            val isNightMode = PreferenceHelper.getInstance(this@PushSettingsActivity).getBoolean("night", false)
                            binding.adNightNoticeSetting.setOnOff(isNightMode)
                            sendBrazePushInfo("goodwearmall_mobile_night_agree", isNightMode)
                        } else {
                            // Turning the general toggle off forces the night toggle off, both on
                            // screen and in its Braze attribute.
                            binding.adNightNoticeSetting.setOnOff(isChecked)
                            sendBrazePushInfo("goodwearmall_mobile_night_agree", false)
                        }
                        AmplitudeManager.trackAmplitude(
                            isChecked,
                            arrayOf(Constant.Amplitude.MarketingType.BENEFIT_EVENT.value)
                        )

                        // Passes false as the third argument, where the night handler passes true.
                        ApiManager.getInstance().updateAppPushAgree(this@PushSettingsActivity, isChecked, false)
                        // Toast 표시
                        val format = getString(
                            R.string.toast_changed_push_status_desc,
                            Utils.currentDate,
                            getString(R.string.str_all),
                            getString(if (isChecked) R.string.str_received_agreement else R.string.str_received_rejection)
                        )
                        Utils.showPushStatusToast(this@PushSettingsActivity, format)

                        // The unlock must come before the next call, because
                        // setSettingClickable(true) makes both switches clickable and the night
                        // switch then has to be disabled again if the general toggle is now off.
                        mIsSwitchLock = false
                        setSettingClickable(!mIsSwitchLock)
                        setSettingClickableFromPushEnable(isChecked)
                    }
                    else {
                        // A non-200 completion only reverts and unlocks; the night switch stays
                        // clickable as setSettingClickable(true) leaves it.
                        binding.alarmSetting.setOnOff(!isChecked)
                        mIsSwitchLock = false
                        setSettingClickable(!mIsSwitchLock)
                    }
                }

                override fun onError(code: String?, message: String?) {
                    // "201" means the push server already holds the requested state; any other
                    // error sets the switch back to the state the server still holds.
                    if ("201" != code) binding.alarmSetting.setOnOff(!isChecked)
                    mIsSwitchLock = false
                    setSettingClickable(!mIsSwitchLock)
                    // Uses the switch's current state after any revert, so the night switch
                    // follows whatever the general switch now shows.
                    setSettingClickableFromPushEnable(binding.alarmSetting.isOn)
                }
            }
            // The result arrives only through the listener's onComplete or onError.
            BelnoVexManager.getInstance(this).setPushEnable(isChecked, listener)
        }

        binding.adNightNoticeSetting.setCheckedChangeListener { isChecked ->
            if (!binding.alarmSetting.isOn) return@setCheckedChangeListener

            if (mIsSwitchLock) return@setCheckedChangeListener
            mIsSwitchLock = true
            setSettingClickable(!mIsSwitchLock)

            val listener = object : NetworkUtility.ObjectListener {
                override fun onComplete(code: String?, message: String?, payload: JSONObject?) {
                    if ("200".equals(code)) {
                        binding.adNightNoticeSetting.setOnOff(isChecked)
                        AmplitudeManager.trackAmplitude(
                            isChecked,
                            arrayOf(Constant.Amplitude.MarketingType.NIGHT.value)
                        )

                        // Only the night attribute is sent to Braze; the general attribute is
                        // untouched.
                        sendBrazePushInfo("goodwearmall_mobile_night_agree", isChecked)
                        ApiManager.getInstance().updateAppPushAgree(this@PushSettingsActivity, isChecked, true)
                        // Toast 표시
                        val format = getString(
                            R.string.toast_changed_push_status_desc,
                            Utils.currentDate,
                            getString(R.string.str_all),
                            getString(if (isChecked) R.string.str_received_agreement else R.string.str_received_rejection)
                        )
                        Utils.showPushStatusToast(this@PushSettingsActivity, format)

                        mIsSwitchLock = false
                        setSettingClickable(!mIsSwitchLock)
                    } else {
                        binding.adNightNoticeSetting.setOnOff(!isChecked)
                        mIsSwitchLock = false
                        setSettingClickable(!mIsSwitchLock)
                    }
                }

                // Same "201" rule as the general handler, but the night switch's clickability is
                // not re-derived from the general switch.
                override fun onError(resultCode: String?, message: String?) {
                    if ("201" != resultCode) binding.adNightNoticeSetting.setOnOff(!isChecked)
                    mIsSwitchLock = false
                    setSettingClickable(!mIsSwitchLock)
                }

            }
            BelnoVexManager.getInstance(this).setAdvertisePushEnable(isChecked, listener)
        }
    }

    /**
     * Runs on every onResume that finds notifications allowed, so the toggles are reloaded from
     * the server each time the screen returns.
     */
    private fun initView() {
        val listener = object : NetworkUtility.ObjectListener {
            override fun onComplete(code: String?, message: String?, payload: JSONObject?) {
                if ("200".equals(code)) {
                    payload?.let {
                        // Only "A" counts as on; any other value, including the empty string
                        // optString returns for a missing field, counts as off.
                        val isNotiOn = it.optString(DeviceInfo.ACTIVITY) == "A"
                        val isadNotiOn = it.optString(DeviceInfo.AD_ACTIVITY) == "A"

                        binding.alarmSetting.setOnOff(isNotiOn)
                        binding.adNightNoticeSetting.setOnOff(isadNotiOn)
                        // The night toggle is forced off whenever the general flag is off.
                        // Example: ACTIVITY not "A" and AD_ACTIVITY "A" still leaves night off.
                        if (!isNotiOn) binding.adNightNoticeSetting.setOnOff(isNotiOn)

                        // 알림 동의 토글 끄면 야간 알림 토글 비활성화
                        setSettingClickableFromPushEnable(isNotiOn)

                        // Reads isOn from the switches, so Braze gets the states after the forcing
                        // above.
                        sendBrazePushInfo("goodwearmall_mobile_agree", binding.alarmSetting.isOn)
                        sendBrazePushInfo("goodwearmall_mobile_night_agree", binding.adNightNoticeSetting.isOn)
                    }
                }
            }

            // Errors leave the toggles as they were.
            override fun onError(code: String?, message: String?) {

            }
        }

        BelnoVexManager.getInstance(this).getDeviceInfo(listener)
    }

    /**
     * Used instead of initView when device notifications are disabled; no server request is made.
     */
    fun initInActivityView() {
        binding.alarmSetting.setInActivity()
        binding.adNightNoticeSetting.setInActivity()
    }

    fun onBack(v: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading binding.root here triggers the lazy inflation.
        Utils.applyInsetsToView(binding.root)
        setContentView(binding.root)
        // Only listeners are set here; the toggle states are loaded in onResume, which runs after
        // onCreate.
        initListener()
    }

    override fun onResume() {
        super.onResume()
        // 기기 알림 권한
        val isAllowed = NotificationManagerCompat.from(this).areNotificationsEnabled()
        if (isAllowed) {
            // 알림 허용 했을 경우 실제 A/IA 값 표기
            binding.deviceNotiSetting.visibility = View.GONE
            initView()
        } else {
            // 허용 거부 했을경우 토글 IA 하도록
            binding.deviceNotiSetting.visibility = View.VISIBLE
            initInActivityView()
        }
    }

    fun sendBrazePushInfo(key: String, isOn: Boolean) {
        // If there is no current Braze user, the attribute is silently skipped.
        val braseUser = Braze.getInstance(this).currentUser
        braseUser?.setCustomAttribute(key, isOn)
    }

    /**
     * Always sets both switches to the same clickability.
     */
    fun setSettingClickable(isClickable: Boolean) {
        if (isClickable) {
            binding.alarmSetting.setSwitchClickable(true)
            binding.adNightNoticeSetting.setSwitchClickable(true)
        } else {
            binding.alarmSetting.setSwitchClickable(false)
            binding.adNightNoticeSetting.setSwitchClickable(false)
        }
    }

    /**
     * Affects only the night switch; the general switch keeps its current clickability.
     */
    fun setSettingClickableFromPushEnable(isClickable: Boolean) {
        if (isClickable) {
            binding.adNightNoticeSetting.setSwitchClickable(true)
        } else {
            binding.adNightNoticeSetting.setSwitchClickable(false)
        }
    }

    companion object {
        fun buildIntent(context: Context): Intent {
            val intent = Intent(context, PushSettingsActivity::class.java)
            return intent
        }
    }
}

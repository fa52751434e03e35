/*
 * Shows the device's received push messages in a tabbed list, filtered by category and by a
 * retention period in days read from preferences for each category. Each load starts at
 * getPushList, which fetches all pushes, drops old and off-category entries and passes the rest to
 * setData. setData asks for device info and device tags before setAdapter draws the list or a
 * notice. tabStatus is the shared state: tab clicks set it, onResume reloads from it, and the late
 * tag callback compares against it to drop stale answers.
 */
package com.sydavia.mallapp.ui.pushlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.DividerItemDecoration
import com.belnovex.android.ssts.BelnoVexManager
import com.belnovex.android.ssts.NetworkUtility
import com.belnovex.android.ssts.dataset.DeviceInfo
import com.belnovex.android.ssts.dataset.PushList
import com.google.android.material.tabs.TabLayout
import com.sydavia.mallapp.BaseActivity
import com.sydavia.mallapp.PreferenceHelper
import com.sydavia.mallapp.R
import com.sydavia.mallapp.databinding.ActivityPushListBinding
import com.sydavia.mallapp.model.Push
import com.sydavia.mallapp.model.PushDetails
import com.sydavia.mallapp.ui.dialog.MembershipCardDialog
import com.sydavia.mallapp.utils.Utils
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class PushListActivity : BaseActivity() {

    val viewModel: PushListViewModel by viewModels()
    /**
     * Inflated on first access, which happens in onCreate before setContentView.
     */
    val binding by lazy { ActivityPushListBinding.inflate(layoutInflater) }
    /**
     * Null until a non-empty list is shown; setAdapter replaces it with a new instance on every
     * such call.
     */
    var mAdapter: PushAdapter? = null
    /**
     * Index of the selected tab, 0 to 3. It starts at 0, so the first onResume loads the category
     * for tab 0.
     */
    var tabStatus = 0

    companion object {
        /**
         * Carries no extras; results come back to the caller only through setResult in the click
         * handlers.
         */
        fun buildIntent(context: Context) = Intent(context, PushListActivity::class.java)
    }

    private fun checkPush(tag: String, mode: String, code: String) {
        // Only skipped when both tag and mode are empty; the check result and errors are ignored.
        if (tag.isEmpty() && mode.isEmpty()) {
            return
        }
        // The call's outcome does not affect navigation; the click handlers go on right after
        // starting it.
        val belnoVex = BelnoVexManager.getInstance(this)
        belnoVex.checkPush(tag, mode, code, object : NetworkUtility.ObjectListener {
            override fun onComplete(status: String, message: String, json: JSONObject?) {
            }

            override fun onError(status: String, message: String) {
            }
        })
    }

    /**
     * No data is loaded here; the first list comes from onResume, which runs after onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.applyInsetsToView(binding.root)
        setContentView(binding.root)
        binding.rvPushList.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        initListener()
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity starts. An OK result with isEventLink true has its link copied into this
     * screen's own result, and the screen finishes, so the link passes up to whoever opened the
     * list. Any other result leaves the list open.
     */
    val pushItemDetailLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                if (result.data?.getBooleanExtra("isEventLink", false) == true) {
                    val pushItemLink = result.data?.getStringExtra("pushItemDetailLink")

                    val intent = Intent()
                    intent.putExtra("isEventLink", true)
                    intent.putExtra("pushItemDetailLink", pushItemLink)

                    setResult(RESULT_OK, intent)

                    finish()
                }
            }
        }

    private fun initListener() {
        // Finishes without setting a result, so the caller sees no link.
        binding.ibPushListBack.setOnClickListener {
            finish()
        }

        // Each branch sets tabStatus before loading, so the stale-response check in setData
        // matches the new tab. Reselecting the current tab does nothing, and positions beyond 3
        // are ignored.
        binding.tlPushList.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    0 -> {
                        tabStatus = 0
                        changePushListStatus("전체")
                    }

                    1 -> {
                        tabStatus = 1
                        changePushListStatus("AW5ViIyuu8")
                    }

                    2 -> {
                        tabStatus = 2
                        changePushListStatus("tPeEvmHhbx")
                    }

                    3 -> {
                        tabStatus = 3
                        changePushListStatus("UfxzgsVsIC")
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * 푸시 알림 팝업을 켜기 위한 TextView와 푸시 리스트의 가시성 상태 변경
     */
    fun changePushListStatus(category: String) {
        // Both notices are hidden before the request so the previous tab's notice does not linger
        // while the new load is in flight; the list's visibility is left as it was.
        binding.tvPushNotExist.visibility = View.GONE
        binding.llTurnOffTextViewContainer.visibility = View.GONE
        getPushList(category)
    }

    /**
     * 메시지 날짜에 보관 일수를 더한 날이 오늘보다 이전이면 true
     */
    fun checkExpireDate(msgDateStr: String?, dchk: Long): Boolean {
        var result = false
        val now = System.currentTimeMillis()
        val currentDate = Date(now)

        val dateFormat = SimpleDateFormat("yyyyMMdd")
        val msgTime = dateFormat.parse(msgDateStr).time
        // dchk days are converted to milliseconds in Long arithmetic.
        val keepUntil = Date(msgTime + dchk * 1000L * 60L * 60L * 24L)

        val cdate = dateFormat.parse(dateFormat.format(currentDate))
        val edate = dateFormat.parse(dateFormat.format(keepUntil))

        if (cdate == edate) {
            result = false
        } else if (cdate.after(edate)) {
            result = true
        }

        return result
    }

    fun getPushList(category: String) {
        // Default retention shown and used when no preference matches.
        var dateValue = "15"

        val pref = PreferenceHelper.getInstance(this@PushListActivity)

        // The retention days for each category are read as a string; a category not listed here
        // keeps "15".
        when (category) {
            "UfxzgsVsIC" -> dateValue = pref.getString("APP_KEEP_DELIVERY", "15")

            "전체" -> dateValue = pref.getString("APP_KEEP_ALL", "15")

            "tPeEvmHhbx" -> dateValue = pref.getString("APP_KEEP_STOCK", "15")

            "AW5ViIyuu8" -> dateValue = pref.getString("APP_KEEP_BENEFIT", "15")
        }

        // The header shows the number of days that applies to the current category.
        binding.tvPushListDesc.text = String.format(
            getString(R.string.push_list_desc_format),
            dateValue
        )

        val belnoVex = BelnoVexManager.getInstance(this)
        // The request returns pushes for every category; the tab filter is applied here, on the
        // device.
        belnoVex.getPushList(object : NetworkUtility.ObjectListener {
            override fun onComplete(status: String, message: String, json: JSONObject?) {
                if ("200" == status) {
                    try {
                        // A 200 response with no body leaves the screen unchanged.
                        if (json == null) return
                        val total = json.getInt("total")
                        // Passing null means setAdapter later shows the empty notice if
                        // notifications are on.
                        if (total <= 0) {
                            setData(null, category)
                        } else {
                            val arrayList = json.getJSONArray(PushList.PUSHLIST)

                            var list: MutableList<Push> = java.util.ArrayList<Push>()

                            for (i in 0..<arrayList.length()) {
                                val info = arrayList.getJSONObject(i)
                                var isExpired = false
                                //날자 확인 하여 데이타에서 뺀다.
                                val date = info.optString("date").takeIf { it.length >= 8 }?.substring(0, 8) ?: continue
                                val dateF: String = Utils.convertDate(date)
                                val lcode = info.optString("lcode")
                                // The "전체" tab accepts every lcode; the other tabs need an exact
                                // match.
                                if ((category == lcode) || "전체" == category) {
                                    try {
                                        // toLong throws on a stored value that is not a number;
                                        // the catch then checks again with the default of 15 days.
                                        isExpired = checkExpireDate(date, dateValue.toLong())
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        if (checkExpireDate(date, 15)) continue
                                    }


                                    if (isExpired) continue

                                    list.add(
                                        Push(
                                            info.optString("msgTag"),
                                            dateF,
                                            info.optString("title"),
                                            info.optString("content"),
                                            info.optString("opened"),
                                            info.optString("mode"),
                                            info.optString("image_yn"),
                                            info.optString("imgUrl"),
                                            lcode,
                                            info.optString("link"),
                                            info.optString("coupon1"),
                                            info.optString("coupon2")
                                        )
                                    )
                                }
                            }

                            // The cap is applied after filtering, so at most the first 50
                            // surviving entries are shown. subList returns a view of the filtered
                            // list.
                            if (50 <= list.size) {
                                list = list.subList(
                                    0,
                                    50
                                )
                            }
                            setData(list, category)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onError(status: String, message: String) {
            }
        })
    }

    fun setData(list: MutableList<Push>?, category: String) {
        // When notifications are off at the system level, only the notice is shown and the list is
        // never built, even if messages exist.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            binding.llTurnOffTextViewContainer.visibility = View.VISIBLE
        } else {
            //pushEnable 수신 여부 A:수신
            val belnoVex = BelnoVexManager.getInstance(this)
            // Device info and then device tags are requested one after the other; both error
            // callbacks are empty, so a failure at either step leaves the screen as it was.
            belnoVex.getDeviceInfo(object : NetworkUtility.ObjectListener {
                override fun onComplete(status: String, message: String, json: JSONObject?) {
                    if ("200" == status && json != null) {
                        val activity = json.optString(DeviceInfo.ACTIVITY)

                        // Receiving counts as enabled only when the activity field is exactly "A".
                        val pushEnable = ("A" == activity)

                        val deviceInfo = BelnoVexManager.getInstance(this@PushListActivity)
                        deviceInfo.getDeviceTag(object : NetworkUtility.ObjectListener {
                            override fun onComplete(
                                status: String,
                                message: String,
                                json: JSONObject?
                            ) {
                                // 그사이 다른 탭을 골랐으면 이 카테고리의 늦은 응답은 버림
                                if (category != Utils.convertIntToStringAboutTab(tabStatus)) return
                                if ("200" == status) {
                                    if (json != null) {
                                        var tagList: JSONArray? = null
                                        // A response without tagList falls back to an empty array.
                                        try {
                                            tagList = json.getJSONArray("tagList")
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            tagList = JSONArray()
                                        }

                                        // serviceName fills the turn-off title; it is empty for
                                        // "전체" and null for any category not listed.
                                        val serviceName = when (category) {
                                            "전체" -> ""

                                            "UfxzgsVsIC" -> "배송"

                                            "tPeEvmHhbx" -> "재입고"

                                            "AW5ViIyuu8" -> "혜택/이벤트"

                                            else -> null
                                        }

                                        for (i in 0..<tagList!!.length()) {
                                            val item = tagList.getJSONObject(i)
                                            val tag = item.getString("tag")

                                            if (serviceName != tag && serviceName == "") {
                                                break
                                            }
                                        }

                                        // With receiving disabled, the notice names the service
                                        // and hides both the list and the empty text; the filtered
                                        // list is not used.
                                        if (pushEnable == false) {
                                            binding.llTurnOffTextViewContainer.visibility =
                                                View.VISIBLE
                                            binding.tvPushListTurnOffTitle.text = getString(
                                                R.string.push_list_push_off, serviceName
                                            )
                                            binding.tvPushNotExist.visibility = View.GONE
                                            binding.rvPushList.visibility = View.GONE
                                        } else {
                                            setAdapter(list)
                                        }
                                    }
                                }
                            }

                            override fun onError(status: String, message: String) {
                            }
                        })
                    }
                }

                override fun onError(status: String, message: String) {
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on the first start and each time the screen comes back, for example from the detail
        // screen, so retention values and the items' opened state are read again.
        getPushList(Utils.convertIntToStringAboutTab(tabStatus))
    }

    fun setAdapter(list: MutableList<Push>?) {
        /* ============ Set Adapter ================================= */
        if (list == null || list.isEmpty()) {
            binding.tvPushNotExist.visibility = View.VISIBLE
            binding.rvPushList.visibility = View.GONE
        } else {
            binding.llTurnOffTextViewContainer.visibility = View.GONE
            binding.tvPushNotExist.visibility = View.GONE
            binding.rvPushList.visibility = View.VISIBLE

            // A new adapter and listener are built on every load instead of updating the old
            // adapter.
            mAdapter = PushAdapter()
            mAdapter!!.setOnPushClickListener(object : OnPushClickListener {
                override fun onEventClick(
                    msgTag: String?,
                    mode: String?,
                    labelCode: String?,
                    link: String?,
                    pushDetail: PushDetails
                ) {
                    // Without msgTag or mode, the click is ignored entirely and nothing is
                    // reported.
                    if (msgTag == null || mode == null) {
                        return
                    }
                    // The open is reported before navigation, with an empty string when labelCode
                    // is null.
                    checkPush(msgTag, mode, labelCode ?: "")

                    // Only these three category codes lead anywhere; a click with any other
                    // labelCode does nothing after the check call.
                    val segCheck = labelCode?.let {
                        when (it) {
                            "UfxzgsVsIC",
                            "AW5ViIyuu8",
                            "tPeEvmHhbx" -> true
                            else -> false
                        }
                    } ?: false

                    if (segCheck) {
                        // coupon1 takes precedence over coupon2; the detail screen opens only when
                        // both are empty.
                        if (!pushDetail.coupon1.isNullOrEmpty()) {
                            MembershipCardDialog(
                                this@PushListActivity,
                                R.style.DialogTheme,
                                id = pushDetail.coupon1,
                                type = "coupon1"
                            ).show()
                        } else if (!pushDetail.coupon2.isNullOrEmpty()) {
                            MembershipCardDialog(
                                this@PushListActivity,
                                R.style.DialogTheme,
                                id = pushDetail.coupon2,
                                type = "coupon2"
                            ).show()
                        } else {
                            // Launched through pushItemDetailLauncher so an event link chosen on
                            // the detail screen flows back through this screen's result.
                            pushItemDetailLauncher.launch(
                                PushItemDetailActivity.buildIntent(
                                    this@PushListActivity,
                                    msgTag,
                                    mode
                                )
                            )
                        }
                    }
                }

                // Unlike onEventClick, there is no category check here. With an empty link, the
                // open is reported and the screen stays.
                override fun onRestClick(msgTag: String?, mode: String?, labelCode: String?, link: String?) {
                    if (msgTag == null || mode == null) {
                        return
                    }
                    checkPush(msgTag, mode, labelCode ?: "")

                    if (!link.isNullOrEmpty()) {
                        val intent = Intent()
                        // These keys differ from those on the event-link path, so the caller can
                        // tell the two results apart.
                        intent.putExtra("isRestLink", true)
                        intent.putExtra("pushItemLink", link)

                        setResult(RESULT_OK, intent)

                        finish()
                    }
                }
            })
            mAdapter!!.setData(list)
            binding.rvPushList.adapter = mAdapter
        }
    }
}

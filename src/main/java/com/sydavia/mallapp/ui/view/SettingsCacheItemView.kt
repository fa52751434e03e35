/*
 * A settings row that clears the cache, shows the local and store versions, and links to the
 * store. The version request is made as soon as the view is constructed. If the request fails, the
 * update button is hidden. If the result code is "200", the view fills in the version text and
 * shows the update button when Utils.compareVersion returns true. Clearing the cache asks for
 * confirmation before calling Utils.clearCache and showing a toast. A cancelled dialog only
 * dismisses itself.
 */
package com.sydavia.mallapp.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import com.sydavia.mallapp.BuildConfig
import com.sydavia.mallapp.R
import com.sydavia.mallapp.api.ApiManager
import com.sydavia.mallapp.databinding.ViewSettingsCacheItemBinding
import com.sydavia.mallapp.model.CheckAppVersionResponse
import com.sydavia.mallapp.ui.setting.SettingsActivity
import com.sydavia.mallapp.utils.Utils
import java.io.File
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SettingsCacheItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding =
        ViewSettingsCacheItemBinding.inflate(LayoutInflater.from(context), this, true)


    init {

        binding.apply {

            // Same precondition as the arrow row: the host context must be SettingsActivity, or
            // the cast throws.
            clSettingsCacheView.setOnClickListener {
                (context as SettingsActivity).mTouchCount = 0
            }

            tvSettingsCacheViewClear.setOnClickListener {
                // The ContextThemeWrapper applies AlertDialogTheme to the dialog without changing
                // the view's own context.
                val builder = AlertDialog.Builder(ContextThemeWrapper(context, R.style.AlertDialogTheme))
                builder.setMessage(R.string.alert_clear_cache)
                builder.setPositiveButton(context.getString(R.string.alert_confirm)) { dialog, which ->
                    Utils.clearCache(context)
                    Toast.makeText(
                        context,
                        context.getString(R.string.toast_clear_cache),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                builder.setNegativeButton(context.getString(R.string.alert_cancel)) { dialog, which ->
                    dialog.dismiss()
                }
                builder.create().show()
            }

            tvSettingsCacheViewUpdate.setOnClickListener {
                Utils.moveToStore(context)
            }

            // Issued during init, so every new instance triggers its own request, and the callback
            // later writes into this instance's binding.
            ApiManager.getInstance().checkAppVersion(context, object : Callback<CheckAppVersionResponse> {
                override fun onFailure(call: Call<CheckAppVersionResponse>, t: Throwable) {
                    t.printStackTrace()
                    binding.tvSettingsCacheViewUpdate.visibility = View.GONE
                }

                override fun onResponse(
                    call: Call<CheckAppVersionResponse>,
                    response: Response<CheckAppVersionResponse>
                ) {
                    val versionResponse = response.body()
                    // A null body also returns here, because null != "200". In that case, as with
                    // any other code, the version text and button visibility stay as the layout
                    // left them.
                    if (versionResponse?.RESULT_CD != "200") {
                        return
                    }
                    try {
                        val version = BuildConfig.VERSION_NAME

                        // The store version is the part after the "/" in appVer
                        binding.tvSettingsCacheViewCurrentVersion.text = context.getString(R.string.settings_version, version, versionResponse!!.RESULT_DATA.appVer.split("/")[1])

                        // If appVer has no "/", split yields one element and [1] throws
                        // IndexOutOfBoundsException, which the catch below absorbs. Because the
                        // text line throws first, nothing is changed. For "1.2.0/1.3.0", the store
                        // version compared is "1.3.0".
                        if (Utils.compareVersion(version, versionResponse!!.RESULT_DATA.appVer.split("/")[1])) {
                            binding.tvSettingsCacheViewUpdate.visibility = View.VISIBLE
                        } else {
                            binding.tvSettingsCacheViewUpdate.visibility = View.GONE
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            })
        }


    }

    /**
     * Walks a directory recursively, defaulting to context.cacheDir when given null. It deletes
     * every plain file and recurses into subdirectories, leaving the directories themselves in
     * place.
     */
    private fun clearCache(file: File?) {
        var file = file

        if (file == null) {
            file = context.cacheDir
        }

        if (file == null) {
            return
        }

        // listFiles returns null for an unreadable path or a non-directory; iterating it then
        // throws, and the catch below absorbs that.
        val fileArray = file.listFiles()
        try {
            for (tempF in fileArray) {
                if (tempF.isDirectory) {
                    clearCache(tempF)
                } else {
                    tempF.delete()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        Toast.makeText(
            context,
            context.getString(R.string.toast_clear_cache),
            Toast.LENGTH_SHORT
        ).show()

    }
}

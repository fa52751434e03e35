/*
 * A hand-driven debug screen in which each button opens one screen or dialog of the app, or starts
 * an update-popup request, so that each can be checked on its own. onCreate handles setup in a
 * fixed order. It applies insets to the binding root, sets that root as the content view, and then
 * wires the click listeners. The binding is lazy, so the layout is inflated on its first use in
 * onCreate and not before. Dialogs are built fresh on every click, and each is given a listener
 * from Utils before show().
 */
package com.sydavia.mallapp.ui.test

import android.os.Bundle
import com.sydavia.mallapp.BaseActivity
import com.sydavia.mallapp.R
import com.sydavia.mallapp.api.ApiManager
import com.sydavia.mallapp.databinding.ActivityTestBinding
import com.sydavia.mallapp.ui.dialog.AnnouncementBottomSheetDialog
import com.sydavia.mallapp.ui.dialog.AnnouncementImagePopupDialog
import com.sydavia.mallapp.ui.dialog.AnnouncementTextPopupDialog
import com.sydavia.mallapp.ui.dialog.PopupCategory
import com.sydavia.mallapp.ui.pushlist.PushListActivity
import com.sydavia.mallapp.ui.setting.PushSettingsActivity
import com.sydavia.mallapp.ui.setting.SettingsActivity
import com.sydavia.mallapp.utils.Utils

class TestActivity : BaseActivity() {
    /**
     * Inflated on first access, which is the insets call in onCreate; later accesses reuse the
     * same views.
     */
    val binding by lazy { ActivityTestBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.applyInsetsToView(binding.rootView)
        setContentView(binding.rootView)
        initListener()
    }

    fun initListener() {
        binding.apply {
            btTest2.setOnClickListener {
                val intent = PushListActivity.buildIntent(this@TestActivity)
                startActivity(intent)
            }

            btTest3.setOnClickListener {
                val intent = SettingsActivity.buildIntent(this@TestActivity)
                startActivity(intent)
            }

            btTest4.setOnClickListener {
                val dialog = AnnouncementBottomSheetDialog(this@TestActivity)
                dialog.show()
            }


            btTest5.setOnClickListener {
                val intent = PushSettingsActivity.buildIntent(this@TestActivity)
                startActivity(intent)
            }

            btTest6.setOnClickListener {

            }

            btTest7.setOnClickListener {

            }

            btTest8.setOnClickListener {
                // Builds the image popup with the DialogTheme style, a remote image address, the
                // text "TEST" and a true flag, then attaches the image-specific listener from
                // Utils.
                val dialog = AnnouncementImagePopupDialog(this@TestActivity, R.style.DialogTheme, "https://img.hankyung.com/photo/202110/20211006102230_615cfa5653798_1.jpg", "TEST", true)
                dialog.setListener(Utils.getImagePopupListener(this@TestActivity))
                dialog.show()
            }

            btTest9.setOnClickListener {
                // Same text popup as the btTest13 handler except for its category, FORCE_UPDATE
                // here versus SELECT_UPDATE there, so the two buttons compare both update variants
                // side by side.
                val dialog = AnnouncementTextPopupDialog(this@TestActivity, PopupCategory.FORCE_UPDATE, "Title", "content")
                dialog.setListener(Utils.getPopupListener(this@TestActivity))
                dialog.show()
            }

            btTest11.setOnClickListener {
                // Delegates fetching and presenting of update popup info to the ApiManager
                // singleton, passing this activity and false.
                ApiManager.getInstance().getUpdatePopupInfo(this@TestActivity, false)
            }

            btTest13.setOnClickListener {
                val dialog = AnnouncementTextPopupDialog(this@TestActivity, PopupCategory.SELECT_UPDATE, "Title", "content")
                dialog.setListener(Utils.getPopupListener(this@TestActivity))
                dialog.show()
            }
        }
    }

}

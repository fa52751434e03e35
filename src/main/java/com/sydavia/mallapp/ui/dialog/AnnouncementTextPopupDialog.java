/*
 * Shows a text popup whose title, text, buttons and back behaviour all follow a PopupCategory, and
 * reports button taps through a listener. A null title or content falls back to strings chosen by
 * category. NETWORK gets the network connection texts, and both update categories get the update
 * texts.
 */
package com.sydavia.mallapp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.sydavia.mallapp.R;
import com.sydavia.mallapp.databinding.DialogAnnouncementTextPopupBinding;

public class AnnouncementTextPopupDialog extends Dialog {
    private final PopupCategory category;
    private final String title;
    private final String content;
    private PopupDialogListener listener;

    public AnnouncementTextPopupDialog(Context context, PopupCategory category) {
        // Passing null title and content makes onCreate use the default strings for the category.
        this(context, category, null, null);
    }

    public AnnouncementTextPopupDialog(Context context, PopupCategory category, String title, String content) {
        super(context, R.style.DialogTheme);
        this.category = category;
        this.title = title;
        this.content = content;
    }

    public PopupDialogListener getListener() {
        return listener;
    }

    public void setListener(PopupDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogAnnouncementTextPopupBinding binding = DialogAnnouncementTextPopupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // 선택 업데이트만 뒤로가기로 닫을 수 있음
        setCancelable(category == PopupCategory.SELECT_UPDATE);

        // Traced per category: NETWORK ends with only a confirm button, which calls
        // onFinishAffinity. FORCE_UPDATE shows update and end, and end also calls
        // onFinishAffinity. SELECT_UPDATE shows update and close, and close only dismisses.
        boolean isNetwork = category == PopupCategory.NETWORK;
        binding.tvPopupDialogTitle.setText(title != null ? title : getContext().getString(isNetwork ? R.string.popup_network_connection_title : R.string.popup_update_title));
        binding.tvPopupDialogDesc.setText(content != null ? content : getContext().getString(isNetwork ? R.string.popup_network_connection_desc : R.string.popup_update_desc));
        // The today button is hidden for every category.
        binding.btAnnouncementTextPopupToday.setVisibility(View.GONE);
        if (isNetwork) {
            binding.btPopupUpdate.setVisibility(View.GONE);
            binding.divider2Popup.setVisibility(View.GONE);
            binding.btPopupClose.setText(R.string.popup_confirm);
        } else {
            binding.btPopupClose.setText(category == PopupCategory.FORCE_UPDATE ? R.string.popup_end : R.string.popup_close);
        }

        // The update button is hidden for NETWORK, so this handler runs only for the two update
        // categories. The listener must be set before any tap, because it is called directly.
        binding.btPopupUpdate.setOnClickListener(v -> {
            dismiss();
            listener.onUpdate();
        });
        // 네트워크 오류, 강제 업데이트는 앱 종료
        binding.btPopupClose.setOnClickListener(v -> {
            dismiss();
            if (category != PopupCategory.SELECT_UPDATE) {
                listener.onFinishAffinity();
            }
        });
    }

    public static abstract class PopupDialogListener {
        public abstract void onUpdate();

        public abstract void onFinishAffinity();
    }
}

/*
 * Shows an announcement image loaded from a URL, with a title and two buttons, and reports the
 * user's choice through a listener. A forced popup cannot be cancelled with back or outside taps,
 * and its second button, labelled end, calls onFinishAffinity. Otherwise that button is labelled
 * close and just dismisses.
 */
package com.sydavia.mallapp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.sydavia.mallapp.R;
import com.sydavia.mallapp.databinding.DialogAnnouncementImagePopupBinding;

public class AnnouncementImagePopupDialog extends Dialog {
    private final String imgUrl;
    private final String title;
    private final boolean isForce;
    private PopupDialogListener listener;

    public AnnouncementImagePopupDialog(Context context, int themeResId, String imgUrl, String title, boolean isForce) {
        super(context, themeResId);
        this.imgUrl = imgUrl;
        this.title = title;
        this.isForce = isForce;
    }

    /**
     * Must be set before the user taps a button, since both click handlers call the listener
     * directly.
     */
    public void setListener(PopupDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogAnnouncementImagePopupBinding binding = DialogAnnouncementImagePopupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(!isForce);

        // Glide ties the load to the dialog's context and fills the image view when the download
        // finishes.
        Glide.with(getContext()).load(imgUrl).into(binding.ivAnnouncement);
        binding.tvAnnouncementTitle.setText(title);
        binding.btAnnouncementEnd.setText(isForce ? R.string.popup_end : R.string.popup_close);

        // Dismissing comes first, so the popup is already closing when the listener runs, whatever
        // the listener does next.
        binding.btAnnouncementUpdate.setOnClickListener(v -> {
            dismiss();
            listener.onUpdate();
        });
        // 강제 업데이트면 앱 종료, 아니면 닫기
        binding.btAnnouncementEnd.setOnClickListener(v -> {
            dismiss();
            if (isForce) {
                listener.onFinishAffinity();
            }
        });
    }

    public static abstract class PopupDialogListener {
        public abstract void onUpdate();

        public abstract void onFinishAffinity();
    }
}

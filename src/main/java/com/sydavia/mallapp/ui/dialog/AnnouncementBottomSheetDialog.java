/*
 * Shows the announcement layout in a bottom sheet using the app's bottom sheet theme. The view is
 * inflated in onCreate, so it exists only once the dialog is first shown.
 */
package com.sydavia.mallapp.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sydavia.mallapp.R;
import com.sydavia.mallapp.databinding.DialogAnnouncementBottomSheetBinding;

public class AnnouncementBottomSheetDialog extends BottomSheetDialog {

    public AnnouncementBottomSheetDialog(Context context) {
        super(context, R.style.AppBottomSheetDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogAnnouncementBottomSheetBinding binding = DialogAnnouncementBottomSheetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.tvAnnouncementClose.setOnClickListener(v -> dismiss());
        // Like the close button, this one only dismisses the sheet.
        binding.tvAnnouncementNotShowing.setOnClickListener(v -> dismiss());
    }
}

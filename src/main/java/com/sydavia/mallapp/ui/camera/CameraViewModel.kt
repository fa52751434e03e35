package com.sydavia.mallapp.ui.camera

import android.net.Uri
import com.sydavia.mallapp.BaseViewModel

/**
 * Shared by the camera activity's fragments: the image chosen on the camera screen is read by the
 * confirm screen.
 */
class CameraViewModel : BaseViewModel() {
    var fiveSecondAlertFlag = false
    /**
     * Null until the camera screen sets it; ImageConfirmFragment requires it to be non-null.
     */
    var imageUri: Uri? = null
}

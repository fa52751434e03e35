/*
 * Supplies the two argument-free navigation actions that leave the camera screen, one to image
 * confirmation and one to the barcode scanner, each wrapping a generated action id.
 */
package com.sydavia.mallapp.ui.camera

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.sydavia.mallapp.R

class CameraFragmentDirections private constructor() {
  companion object {
    @CheckResult
    public fun actionCameraFragmentToImageConfirmFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_cameraFragment_to_imageConfirmFragment)

    @CheckResult
    public fun actionCameraFragmentToBarcodeScannerFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_cameraFragment_to_barcodeScannerFragment)
  }
}

/*
 * Supplies the single argument-free navigation action from the barcode scanner screen to the
 * camera screen, built from a generated action id.
 */
package com.sydavia.mallapp.ui.camera

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.sydavia.mallapp.R

class BarcodeScanFragmentDirections private constructor() {
  companion object {
    @CheckResult
    public fun actionBarcodeScannerFragmentToCameraFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_barcodeScannerFragment_to_cameraFragment)
  }
}

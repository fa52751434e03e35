/*
 * Supplies the one argument-free navigation action from image confirmation to the loading screen;
 * the private constructor leaves only the companion function to call.
 */
package com.sydavia.mallapp.ui.camera

import androidx.annotation.CheckResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.sydavia.mallapp.R

class ImageConfirmFragmentDirections private constructor() {
  companion object {
    @CheckResult
    public fun actionImageConfirmFragmentToLoadingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_imageConfirmFragment_to_loadingFragment)
  }
}

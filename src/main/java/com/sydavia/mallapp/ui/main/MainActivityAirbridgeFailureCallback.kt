/*
 * Forwards every Airbridge failure error unchanged to MainActivity's static onAirbridgeFailure
 * handler.
 */
package com.sydavia.mallapp.ui.main

import co.ab180.airbridge.common.OnFailure

class MainActivityAirbridgeFailureCallback : OnFailure {
    override fun invoke(error: Throwable) {
        MainActivity.onAirbridgeFailure(error)
    }
}

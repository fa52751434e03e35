/*
 * Forwards every Airbridge success result unchanged to MainActivity's static onAirbridgeSuccess
 * handler.
 */
package com.sydavia.mallapp.ui.main

import co.ab180.airbridge.common.OnSuccess

class MainActivityAirbridgeSuccessCallback : OnSuccess<Unit> {
    override fun invoke(result: Unit) {
        MainActivity.onAirbridgeSuccess(result)
    }
}

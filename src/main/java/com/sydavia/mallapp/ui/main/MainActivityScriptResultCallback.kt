/*
 * Casts a script result to String? and returns MainActivity.handleStringResult of it.
 */
package com.sydavia.mallapp.ui.main

class MainActivityScriptResultCallback : Function1<Any?, Any?> {
    override fun invoke(result: Any?): Any? {
        return MainActivity.handleStringResult(result as String?)
    }
}

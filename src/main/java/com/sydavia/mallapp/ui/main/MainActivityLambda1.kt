package com.sydavia.mallapp.ui.main

/**
 * Casts the argument to String?; any non-string argument throws ClassCastException.
 */
class MainActivityLambda1 : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return MainActivity.handleStringResult(p1 as String?)
    }
}

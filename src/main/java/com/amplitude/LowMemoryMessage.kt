/*
 * Supplies the fixed log text for clearing cache and stopping replay.
 */
package com.amplitude

object LowMemoryMessage : Function0<String> {


    override fun invoke(): String {
        return "In low memory state, clearing cache and stopping session replay"
    }

}

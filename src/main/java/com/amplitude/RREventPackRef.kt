package com.amplitude

/**
 * Adapts the compressor's pack to a plain function over events.
 */
class RREventPackRef(val compressor: EventCompressor) : Function1<RREvent, String> {

    override fun invoke(p1: RREvent): String {
       return this.compressor.pack(p1)
    }

}

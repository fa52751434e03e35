/*
 * Groups nested constants; each MarketingType case carries its lowercase string value.
 */
package com.sydavia.mallapp

object Constant {
    object Amplitude {
        // 앰플리튜드 push_type 값
        enum class MarketingType(val value: String) {
            BENEFIT_EVENT("benefit_event"),
            NIGHT("night")
        }
    }
}

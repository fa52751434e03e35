package com.amplitude

internal object ComposeDetector : () -> Boolean {
    /**
     * Reports whether Compose is on the classpath. Any failure to load the class means false.
     */
    override fun invoke(): Boolean = try {
        Class.forName("androidx.compose.ui.platform.AndroidComposeView")
        true
    } catch (throwable: Throwable) {
        // It's okay if the class is not present
        false
    }
}

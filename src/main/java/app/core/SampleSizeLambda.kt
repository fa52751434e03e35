/*
 * Builds a debug message comparing the source bitmap's decoded bounds with the destination bounds
 * for sample size calculation.
 */
package app.core

import android.graphics.BitmapFactory

internal class SampleSizeLambda(
    private val options: BitmapFactory.Options,
    private val destWidth: Int,
    private val destHeight: Int
) : Function0<String> {
    override fun invoke() =
        "Calculating sample size for source image bounds: (width ${options.outWidth} height ${options.outHeight}) and destination image bounds: (width $destWidth height $destHeight)"
}

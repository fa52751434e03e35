/*
 * Holds a tracking link's short URL and its QR code URL as Android Uri values.
 */
package co.ab180.airbridge.common

import android.net.Uri

data class AirbridgeTrackingLink(
    val shortURL: Uri,
    val qrcodeURL: Uri,
)

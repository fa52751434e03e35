/*
 * Holds one process-wide secret pair and signs request bodies with HMAC-SHA256 over their UTF-8
 * bytes.
 */
package co.ab180.airbridge.internal.signature

import android.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

internal object SignatureSigner {
    private var secret: Pair<String, String>? = null

    @JvmStatic
    fun setSecret(secretId: String, secretKey: String) {
        // Replaces any earlier pair.
        secret = secretId to secretKey
    }

    /**
     * "secretId:base64(HMAC-SHA256(body))", or null while no secret is set.
     */
    fun sign(body: String): String? = secret?.let { (secretId, secretKey) ->
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secretKey.toByteArray(), "HmacSHA256")) }
        // NO_WRAP keeps the Base64 on one line, so it can be used as an HTTP header value.
        secretId + ":" + Base64.encodeToString(mac.doFinal(body.toByteArray()), Base64.NO_WRAP)
    }
}

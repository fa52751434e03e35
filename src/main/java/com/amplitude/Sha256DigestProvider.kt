package com.amplitude

import java.security.MessageDigest

/**
 * Supplies a SHA-256 MessageDigest, e.g. as the initializer of a lazy value.
 */
internal class Sha256DigestProvider : () -> MessageDigest {

    /**
     * Creates and returns a new instance of MessageDigest using the SHA-256 algorithm.
     *
     * @return MessageDigest instance for SHA-256 hashing.
     */
    override fun invoke(): MessageDigest = MessageDigest.getInstance("SHA-256")

    companion object {
        // Shared provider; each invoke still returns a new MessageDigest, since instances are not
        // thread-safe.
        val instance = Sha256DigestProvider()
    }
}

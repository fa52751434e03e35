/*
 * Contract for producing a Base64 string from a ViewCache, logging through the given logger.
 */
package com.amplitude;

public interface BitmapRendering {
    String getBase64(ViewCache viewCache, SessionReplayLogger logger);
}

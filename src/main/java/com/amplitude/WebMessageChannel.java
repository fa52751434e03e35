/*
 * Holds two WebMessagePortCompat ports and a callback; neither constructor sets them, so all start
 * null.
 */
package com.amplitude;

import androidx.webkit.WebMessagePortCompat;

public final class WebMessageChannel {
    public WebMessagePortCompat port1;
    public WebMessagePortCompat port2;
    public t4 callback;

    public WebMessageChannel() {
    }

    public WebMessageChannel(int i) {
    }
}

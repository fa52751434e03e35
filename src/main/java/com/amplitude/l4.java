package com.amplitude;

import androidx.webkit.WebMessagePortCompat;

public final class l4 {
    public WebMessagePortCompat a;
    public WebMessagePortCompat b;
    public t4 c;

    public l4() {
    }

    public l4(int i) {
    }
}

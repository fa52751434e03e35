package com.amplitude;

public final class B3 {
    public int a;
    public String b;
    public int c;

    @Override
    public final String toString() {
        // The c field is left out of this text.
        return "SimpleUrlResponse(code=" + this.a + ", body=" + this.b + ")";
    }

    // The int argument is a bit mask of defaulted parameters.
    public B3(String str, int i) {
        // Bit 0 set means no code was supplied, so the code becomes -1; otherwise it defaults to
        // 200.
        this.a = (i & 1) != 0 ? -1 : 200;
        // Bit 1 set means no body was supplied, so the passed string is ignored and the body stays
        // null.
        this.b = (i & 2) != 0 ? null : str;
        this.c = 0;
    }
}

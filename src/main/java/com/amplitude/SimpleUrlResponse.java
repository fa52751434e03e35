package com.amplitude;

public final class SimpleUrlResponse {
    public int code;
    public String body;
    public int attempts;

    @Override
    public final String toString() {
        // The c field is left out of this text.
        return "SimpleUrlResponse(code=" + this.code + ", body=" + this.body + ")";
    }

    // The int argument is a bit mask of defaulted parameters.
    public SimpleUrlResponse(String str, int i) {
        // Bit 0 set means no code was supplied, so the code becomes -1; otherwise it defaults to
        // 200.
        this.code = (i & 1) != 0 ? -1 : 200;
        // Bit 1 set means no body was supplied, so the passed string is ignored and the body stays
        // null.
        this.body = (i & 2) != 0 ? null : str;
        this.attempts = 0;
    }

    public SimpleUrlResponse() {
        this(null, 3);
    }
}

package com.amplitude;

public final class SimpleUrlResponse {
    public int code;
    public String body;
    public int bytesSent;

    @Override
    public final String toString() {
        // bytesSent is left out of this text.
        return "SimpleUrlResponse(code=" + this.code + ", body=" + this.body + ")";
    }

    // The int argument is a bit mask of defaulted parameters.
    public SimpleUrlResponse(String body, int defaults) {
        // Bit 0 set means no code was supplied, so the code becomes -1; otherwise it defaults to
        // 200.
        this.code = (defaults & 1) != 0 ? -1 : 200;
        // Bit 1 set means no body was supplied, so the passed string is ignored and the body stays
        // null.
        this.body = (defaults & 2) != 0 ? null : body;
        this.bytesSent = 0;
    }

    public SimpleUrlResponse() {
        // Mask 3 sets both bits, so the result has code -1 and a null body.
        this(null, 3);
    }
}

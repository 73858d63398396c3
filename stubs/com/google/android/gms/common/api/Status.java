// Stands in for Play services' Status: the code (c) and message (d) an API call ended with.
package com.google.android.gms.common.api;

public final class Status {
    /** Success. */
    public static final Status f = new Status(0);

    public final int c;
    public final String d;

    public Status(int code) {
        this(code, null);
    }

    public Status(int code, String message) {
        this.c = code;
        this.d = message;
    }

    /** Whether the call succeeded. */
    public boolean G() {
        return c <= 0;
    }
}

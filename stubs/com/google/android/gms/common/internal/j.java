package com.google.android.gms.common.internal;

/**
 * Stand-in for the ads SDK's precondition helper, which no registry serves.
 */
public final class j {
    public static <T> T a(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}

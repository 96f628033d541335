package com.google.android.gms.common.internal;

/** Stand-in for the play-services precondition check. */
public final class c_2 {
    public static void a(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }
}

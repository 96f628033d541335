/*
 * Abstract base for comparing byte arrays: subclasses supply the bytes through a(), equals
 * compares them element by element, and the hash code is computed once from the constructor's
 * array, which must be exactly 25 bytes long.
 */
package com.google.android.gms.common;

import com.google.android.gms.common.internal.Preconditions;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

abstract class g {
    private int a;

    abstract byte[] a();

    protected g(byte[] hash) {
        Preconditions.checkArgument(hash.length == 25, "cert hash data has incorrect length");
        this.a = Arrays.hashCode(hash);
    }

    protected static byte[] a(String in) {
        try {
            // ISO-8859-1 maps each char up to U+00FF to one byte, so a 25-char string yields 25
            // bytes.
            return in.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException ex) {
            // Java platforms must support ISO-8859-1, so this branch is not expected to run.
            throw new AssertionError(ex);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof g)) {
            return false;
        }
        return Arrays.equals(a(), ((g) o).a());
    }

    @Override
    public int hashCode() {
        return this.a;
    }
}

package com.google.a;

/** Stand-in for the QR scanner's decode result: a() is the decoded text. */
public class m {
    private final String text;

    public m(String text) {
        this.text = text;
    }

    public String a() {
        return text;
    }
}

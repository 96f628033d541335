package com.a.a;

/** Stand-in for the crash-reporting library's reporting kit. */
public class h {
}

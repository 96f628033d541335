package com.jirbo.adcolony;

/** Stand-in for the ad SDK's native ad listener: a(..) when it finishes, b(..) when it starts. */
public interface ei {
    void a(boolean expanded, ek ad);

    void b(boolean expanded, ek ad);
}

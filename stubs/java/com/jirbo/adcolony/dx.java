package com.jirbo.adcolony;

/** Stand-in for the ad SDK's ad listener: a(ad) when it starts, b(ad) when it ends. */
public interface dx {
    void a(dv ad);

    void b(dv ad);
}

package com.jirbo.adcolony;

/** Stand-in for the ad SDK's availability listener: a(available, zone). */
public interface dw {
    void a(boolean isAvailable, String zoneId);
}

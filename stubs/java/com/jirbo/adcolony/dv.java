package com.jirbo.adcolony;

/** Stand-in for the ad SDK's ad. */
public class dv {
}

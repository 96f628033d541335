package com.jirbo.adcolony;

import android.util.Log;

/** Stand-in for the ad SDK's video ad (an ad service, not rebuilt): showing it is logged. */
public class eu extends dv {
    public void f() {
        Log.i("AdSdk", "video ad shown for creative " + dq.f());
    }
}

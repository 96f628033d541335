package com.jirbo.adcolony;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Stand-in for the ad SDK's native ad view (an ad service, not rebuilt): a plain view for a zone,
 * of the given width at 16:9, ready when its zone is active.
 */
public class ek extends FrameLayout {
    private final String zoneId;
    private final int width;
    private ei listener;

    public ek(Activity activity, String zoneId, int width) {
        super(activity);
        this.zoneId = zoneId;
        this.width = width;
        setBackgroundColor(Color.DKGRAY);
    }

    /** Sets the listener. */
    public ek a(ei listener) {
        this.listener = listener;
        return this;
    }

    /** Ready when the zone is active. */
    public boolean b() {
        return "active".equals(dq.c(zoneId));
    }

    /** Destroys the ad. */
    public void c() {
        Log.d("AdSdk", "native ad destroyed in " + zoneId);
        listener = null;
    }

    public int getNativeAdWidth() {
        return width;
    }

    public int getNativeAdHeight() {
        return width * 9 / 16;
    }

    public String getTitle() {
        return "Creative " + dq.f();
    }

    public String getAdvertiserName() {
        return "Advertiser of " + dq.f();
    }

    public ImageView getAdvertiserImage() {
        ImageView image = new ImageView(getContext());
        image.setBackgroundColor(Color.GRAY);
        image.setMinimumWidth(width / 8);
        image.setMinimumHeight(width / 8);
        return image;
    }
}

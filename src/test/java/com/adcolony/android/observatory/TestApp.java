package com.adcolony.android.observatory;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.adcolony.android.observatory.external.R;
import com.jirbo.adcolony.dq;
import com.sun.net.httpserver.HttpServer;

import feedserver.FeedServer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Shared steps of the tests: a clean start, the feed server, the launcher activity. */
final class TestApp {

    /** Statics live on between tests in one sandbox: stop old timers and start clean. */
    static void reset() throws Exception {
        if (AdvertiserActivity.appContext instanceof AdvertiserActivity) {
            AdvertiserActivity old = (AdvertiserActivity) AdvertiserActivity.appContext;
            if (old.searchFragment.timeoutTimer != null) old.searchFragment.timeoutTimer.cancel();
            if (old.creativeListFragment.refreshTimer != null) old.creativeListFragment.refreshTimer.cancel();
        }
        AdvertiserActivity.adId = null;
        AdvertiserActivity.fromDemo = false;
        AdvertiserActivity.creativeHistory = new ArrayList();
        CreativeFragment.loading = false;
        CreativeListFragment.configuring = false;
        for (Field field : dq.class.getDeclaredFields()) {
            field.setAccessible(true);
            Object value = field.get(null);
            if (value instanceof Map) ((Map) value).clear();
            else if (value instanceof Collection) ((Collection) value).clear();
            else if (!field.getType().isPrimitive()) field.set(null, null);
        }
    }

    static HttpServer startFeedServer() throws Exception {
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.if_json_url)).getPort();
        return FeedServer.start(new File("stubs/feed"), port);
    }

    static ActivityController<AdvertiserActivity> launch(Intent intent) {
        return Robolectric.buildActivity(AdvertiserActivity.class, intent).setup();
    }

    /** Runs the main looper until the feed cache has reported its result. */
    static void waitForCache() throws InterruptedException {
        waitUntil(() -> AdvertiserActivity.cacheFinished);
    }

    /** Runs the main looper until background work has made the condition true, 10 s at most. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

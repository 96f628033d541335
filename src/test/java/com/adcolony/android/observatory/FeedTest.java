/*
 * Tests the feed cache that AdvertiserActivity fills at launch from a local HTTP server, and the
 * RabbitActivity feed built from those cached files. Each test starts the server, launches and
 * waits for caching, and @After stops the server. Cache state is judged by the files in the app's
 * files dir, each named by JsonCache.cacheFileName of its URL, and by the "etagkey" entry in the
 * "cacheprefs" preferences. relaunchKeepsMarker adds an extra file and relaunches, to show when a
 * launch clears nothing. openFeed waits on the feed's loader future, then idles so the UI work it
 * posts has run before any views are inspected.
 */
package com.adcolony.android.observatory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adcolony.android.observatory.external.R;
import com.jirbo.adcolony.ek;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The feed cache, against the feed server stand-in, and the social feed it fills. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    /**
     * Base URL of the local server; the image and article URLs the feed refers to all start with
     * it.
     */
    static final String SERVER = "http://127.0.0.1:8089/";
    HttpServer server;
    AdvertiserActivity advertiser;

    @Before
    public void launchWithServer() throws Exception {
        TestApp.reset();
        server = TestApp.startFeedServer();
        advertiser = TestApp.launch(new Intent(Intent.ACTION_MAIN)).get();
        TestApp.waitForCache();
    }

    @After
    public void stopServer() {
        // Zero delay: the server stops at once instead of waiting for open exchanges.
        server.stop(0);
    }

    File relaunchKeepsMarker() throws Exception {
        // An extra file the app never writes; if a relaunch cleared the files dir, the later
        // exists() check would fail.
        File marker = new File(advertiser.getFilesDir(), "marker");
        assertTrue(marker.createNewFile());
        // Cleared so the assertion below proves this relaunch set the static flag again.
        AdvertiserActivity.cacheFinished = false;
        TestApp.launch(new Intent(Intent.ACTION_MAIN));
        TestApp.waitForCache();
        assertTrue(AdvertiserActivity.cacheFinished);
        assertTrue(marker.exists());
        return marker;
    }

    @Test
    public void launchCachesTheFeedOnceForAnEtag() throws Exception {
        // A first launch against a live server stores an etag and exactly five files: the feed
        // JSON and the four images it names.
        assertNotNull(advertiser.getSharedPreferences("cacheprefs", 0).getString("etagkey", null));
        String[] files = advertiser.fileList();
        Arrays.sort(files);
        String[] expected = {JsonCache.cacheFileName(advertiser.getString(R.string.if_json_url)),
                JsonCache.cacheFileName(SERVER + "icon_ann.png"), JsonCache.cacheFileName(SERVER + "icon_ben.png"),
                JsonCache.cacheFileName(SERVER + "picture_beach.png"), JsonCache.cacheFileName(SERVER + "thumb_article.png")};
        Arrays.sort(expected);
        assertEquals(Arrays.asList(expected), Arrays.asList(files));
        // A second launch with the same etag leaves the marker, so the feed is not fetched and
        // rewritten again.
        relaunchKeepsMarker();
    }

    @Test
    public void serverDownWipesNothing() throws Exception {
        // With the server down and an etag of "old" stored, the relaunch still finishes and keeps
        // everything: five cached files plus the marker make six.
        server.stop(0);
        advertiser.getSharedPreferences("cacheprefs", 0).edit().putString("etagkey", "old").commit();
        assertEquals(6, relaunchKeepsMarker().getParentFile().list().length);
    }

    @Test
    public void failedFeedFetchIsRetriedAndFeedOpensEmpty() throws Exception {
        server.stop(0);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        // Replacement server on the same address: HEAD answers 200 with a new ETag, and every
        // other method answers 500 with no body (-1).
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("ETag", "\"new\"");
            exchange.sendResponseHeaders(exchange.getRequestMethod().equals("HEAD") ? 200 : 500, -1);
            exchange.close();
        });
        server.start();
        AdvertiserActivity.cacheFinished = false;
        TestApp.launch(new Intent(Intent.ACTION_MAIN));
        TestApp.waitForCache();
        // When the body fetch fails, nothing is cached and no etag is saved, so a later launch
        // will fetch again.
        assertEquals(0, advertiser.fileList().length);
        assertNull(advertiser.getSharedPreferences("cacheprefs", 0).getString("etagkey", null));
        RabbitActivity feed = openFeed();
        // The feed still opens with no posts, and its spinner is GONE rather than left spinning.
        assertEquals(0, feed.feedContainer.getChildCount());
        assertEquals(View.GONE, feed.progressBar.getVisibility());
    }

    RabbitActivity openFeed() throws Exception {
        RabbitActivity feed = Robolectric.buildActivity(RabbitActivity.class).setup().get();
        // The 10 s limit turns a stuck loader into a TimeoutException instead of a hung test.
        feed.feedLoader.get(10, TimeUnit.SECONDS);
        TestApp.idle();
        return feed;
    }

    /**
     * Depth-first walk. Each TextView's text is appended with a '|' after it, so checks can match
     * whole texts. images is a one-element array so every recursive call bumps the same counter.
     */
    static void collect(View view, StringBuilder texts, int[] images) {
        if (view instanceof TextView) texts.append(((TextView) view).getText()).append('|');
        // Counts only views whose class is exactly ImageView, which excludes subclasses such as
        // ImageButton, and only when they hold a bitmap that is actually loaded.
        if (view.getClass() == ImageView.class && ((ImageView) view).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap() != null) images[0]++;
        // The instanceof test ends the loop at once for leaf views, before any cast is tried.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts, images);
        }
    }

    @Test
    public void feedShowsPostsWithCachedImagesAndReadyAd() throws Exception {
        RabbitActivity feed = openFeed();
        // Three rows: the two posts with the ad row between them, at child index 1, as the last
        // assertion shows.
        assertEquals(3, feed.feedContainer.getChildCount());
        StringBuilder texts = new StringBuilder();
        int[] images = {0};
        collect(feed.feedContainer, texts, images);
        for (String text : new String[] {"Ann Lee", "A day at the beach", "2h", "Ben Ode", "Ten tips for the weekend",
                "By Cara Moss", "Plans for two quiet days.", "Sponsored"}) {
            assertTrue(text, texts.toString().contains(text + "|"));
        }
        // Four bitmaps, matching the four cached image files.
        assertEquals(4, images[0]);
        assertSame(feed.rowLayouts.get(0), feed.adViews.get(0).getParent());
        assertSame(feed.feedContainer.getChildAt(1), feed.rowParents.get(0));
    }

    @Test
    public void adWithoutReadyZoneLeavesNoRow() throws Exception {
        // A second reset after the cached launch; in that state the feed builds no ad row, leaving
        // only the two posts, and refresh reports there are no ads.
        TestApp.reset();
        RabbitActivity feed = openFeed();
        assertEquals(2, feed.feedContainer.getChildCount());
        shadowOf(feed).clickMenuItem(R.id.action_refresh);
        assertEquals("There are no Instant-Feed ads to refresh.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Consumes the next started activity, so consecutive calls check consecutive clicks.
     */
    static void assertOpens(RabbitActivity feed, String url) {
        Intent intent = shadowOf(feed).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }

    @Test
    public void postsOpenTheirLinks() throws Exception {
        RabbitActivity feed = openFeed();
        LinearLayout picture = (LinearLayout) feed.feedContainer.getChildAt(0);
        // The picture at child 1 and each of the five action views at child 2 all open the picture
        // URL in WebViewActivity under the "url" extra.
        picture.getChildAt(1).performClick();
        assertOpens(feed, SERVER + "picture_beach.png");
        LinearLayout actions = (LinearLayout) picture.getChildAt(2);
        for (int i = 0; i < 5; i++) {
            actions.getChildAt(i).performClick();
            assertOpens(feed, SERVER + "picture_beach.png");
        }
        ((LinearLayout) feed.feedContainer.getChildAt(2)).getChildAt(1).performClick();
        // Peeked rather than taken, so assertOpens can still consume it, and the same intent then
        // starts the page below.
        Intent article = shadowOf(feed).peekNextStartedActivity();
        assertOpens(feed, SERVER + "article.html");

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, article).setup().get();
        assertEquals(SERVER + "article.html", shadowOf(page.webView).getLastLoadedUrl());
        // Back on the page finishes it.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void refreshRebuildsAdRowsOnlyWithNetwork() throws Exception {
        RabbitActivity feed = openFeed();
        // Refresh swaps in a new ad view instance and places it inside child 0 of the row's
        // parent.
        ek old = feed.adViews.get(0);
        shadowOf(feed).clickMenuItem(R.id.action_refresh);
        assertEquals("Instant-Feed ads have been refreshed.", ShadowToast.getTextOfLatestToast());
        ek shown = feed.adViews.get(0);
        assertNotSame(old, shown);
        assertSame(feed.rowParents.get(0).getChildAt(0), shown.getParent());

        // A null active network makes refresh refuse with a toast and keep the current ad view.
        shadowOf((ConnectivityManager) feed.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(feed).clickMenuItem(R.id.action_refresh);
        assertEquals("An internet connection is required to refresh.", ShadowToast.getTextOfLatestToast());
        assertSame(shown, feed.adViews.get(0));
    }
}

/*
 * Tests the recent-plays history and the creative list fragment opened from the options menu. It
 * covers how plays land in the static AdvertiserActivity.creativeHistory and return after a
 * relaunch, name search over creativeBuffer, tapping rows to load and then play, the long-press
 * share menu, and the instant feed screen. play() walks the full creative-screen path: type, Get
 * Ad, idle until loaded, then Play. showList opens the list from the menu and idles so the
 * fragment transaction has committed before its ListView is read. Rows are built with
 * getView(position, null, list), so each check gets a freshly bound view.
 */
package com.adcolony.android.observatory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.adcolony.android.observatory.external.R;
import com.jirbo.adcolony.dq;

import java.util.ArrayList;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Recent plays: the history, the creative list, sharing and the instant feed. */
@RunWith(RobolectricTestRunner.class)
public class ListTest {
    AdvertiserActivity activity;

    @Before
    public void launch() throws Exception {
        TestApp.reset();
        activity = TestApp.launch(new Intent(Intent.ACTION_MAIN)).get();
        TestApp.waitForCache();
    }

    /**
     * The idle between the clicks is what makes Play available; without it the play would not
     * happen as a completed load.
     */
    void play(String id) {
        CreativeFragment screen = activity.searchFragment;
        screen.idEditText.setText(id);
        screen.getAdButton.performClick();
        TestApp.idle();
        screen.playButton.performClick();
    }

    /**
     * Returns the list of the fragment now on screen, read after the idle because the fragment
     * isn't attached before that.
     */
    ListView showList() {
        shadowOf(activity).clickMenuItem(R.id.action_creative_list);
        TestApp.idle();
        return activity.creativeListFragment.creativeListView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void playsFillTheHistoryWhichComesBack() throws Exception {
        // For i from 0 to 10 this plays ad1000000 through ad1000009 and then ad10000010: eleven
        // distinct ids. Replaying ad1000005 moves it to the front without duplicating it. With a
        // cap of 10, ad1000000 is dropped and the order is 5, 10000010, 9, 8, 7, 6, 4, 3, 2, 1,
        // which the three index checks confirm.
        for (int i = 0; i <= 10; i++) play("ad100000" + i);
        play("ad1000005");
        ArrayList history = AdvertiserActivity.creativeHistory;
        assertEquals(10, history.size());
        assertEquals("ad1000005", ((CreativeInfo) history.get(0)).getId());
        assertEquals("ad10000010", ((CreativeInfo) history.get(1)).getId());
        assertEquals("ad1000001", ((CreativeInfo) history.get(9)).getId());

        ListView list = showList();
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("ad1000005", text(row, R.id.creative_name));
        // The date column equals formatDate(now) and has two-digit fields separated by slashes.
        assertEquals(CreativeListFragment.formatDate(new Date()), text(row, R.id.date));
        assertTrue(text(row, R.id.date).matches("\\d\\d/\\d\\d/\\d\\d"));

        // Replacing the static list with an empty one makes restoration visible. waitUntil polls
        // until the relaunch has refilled it, and the size and order match what was saved.
        AdvertiserActivity.creativeHistory = new ArrayList();
        TestApp.launch(new Intent(Intent.ACTION_MAIN));
        TestApp.waitUntil(() -> !AdvertiserActivity.creativeHistory.isEmpty());
        assertEquals(history.size(), AdvertiserActivity.creativeHistory.size());
        assertEquals("ad1000005", ((CreativeInfo) AdvertiserActivity.creativeHistory.get(0)).getId());
    }

    @Test
    public void listSearchesByNameAndGoesBack() throws Exception {
        // History gets one entry, "Summer Sale", while the buffer holds the two names that search
        // runs over.
        activity.addToHistory(new CreativeInfo("ad2000001", "Summer Sale", new Date()));
        AdvertiserActivity.creativeBuffer.clear();
        AdvertiserActivity.creativeBuffer.add(new CreativeInfo("ad3000001", "Blue Car Promo", new Date()));
        AdvertiserActivity.creativeBuffer.add(new CreativeInfo("ad3000002", "Red Boat", new Date()));
        ListView list = showList();
        CreativeListFragment screen = activity.creativeListFragment;
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.creative_frag) == screen);
        assertEquals(activity.getString(R.string.recent_plays), screen.statusBar.getText().toString());
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(screen.searchInput.isEnabled());

        // "CAR" finds "Blue Car Promo" and not "Red Boat", so the name search ignores case; the
        // status bar switches to search_results and the clear button appears.
        screen.searchInput.setText("CAR");
        TestApp.waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(activity.getString(R.string.search_results), screen.statusBar.getText().toString());
        assertEquals(View.VISIBLE, screen.clearSearchButton.getVisibility());
        assertEquals("Blue Car Promo", ((CreativeInfo) list.getAdapter().getItem(0)).getName());

        // Clearing the search brings back the recent-plays title and the history entry.
        screen.clearSearchButton.performClick();
        assertEquals(activity.getString(R.string.recent_plays), screen.statusBar.getText().toString());
        assertEquals("Summer Sale", ((CreativeInfo) list.getAdapter().getItem(0)).getName());

        // Back swaps the creative screen back into the creative_frag container.
        screen.backButton.performClick();
        TestApp.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.creative_frag) instanceof CreativeFragment);
    }

    @Test
    public void tappingRowsConfiguresThenPlays() {
        activity.addToHistory(new CreativeInfo("ad2000001", "First", new Date()));
        activity.addToHistory(new CreativeInfo("ad2000002", "Second", new Date()));
        ListView list = showList();
        View row = list.getAdapter().getView(1, null, list);
        // History is newest first, so row 1 is "First" (ad2000001). Tapping it shows that row's
        // spinner and sets dq.f() to its id.
        list.performItemClick(row, 1, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.progress).getVisibility());
        assertEquals("ad2000001", dq.f());
        // A second tap while a load is running only shows the please_be_patient toast.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(activity.getString(R.string.please_be_patient), ShadowToast.getTextOfLatestToast());

        TestApp.idle();
        assertEquals(activity.getString(R.string.ad_loaded), ShadowToast.getTextOfLatestToast());
        View play = list.getAdapter().getView(1, null, list).findViewById(R.id.play_ad);
        assertEquals(View.VISIBLE, play.getVisibility());
        // After the load, the row's play button moves ad2000001 to the front of the history and
        // opens RabbitActivity.
        play.performClick();
        assertEquals("ad2000001", ((CreativeInfo) AdvertiserActivity.creativeHistory.get(0)).getId());
        assertEquals(RabbitActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Long-presses the first laid-out child, not a getView row, because the menu is attached to
     * the real row. Then it picks a menu entry by index: 0 copies the link, 1 opens SMS, 2 opens
     * email and 3 copies the bare id.
     */
    static AlertDialog share(ListView list, int item) {
        list.getChildAt(0).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(item);
        TestApp.idle();
        return menu;
    }

    @Test
    public void longPressSharesTheCreative() {
        activity.addToHistory(new CreativeInfo("ad2000001", "Summer Sale", new Date()));
        ListView list = showList();
        // Shared link is the sharead_url resource followed by the id; store is the play_url
        // resource.
        String link = activity.getString(R.string.sharead_url) + "ad2000001";
        String store = activity.getString(R.string.play_url);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Summer Sale", shadowOf(share(list, 0)).getTitle());
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText());
        share(list, 3);
        assertEquals("ad2000001", clipboard.getPrimaryClip().getItemAt(0).getText());

        share(list, 1);
        // The started intent is a chooser that carries the real SMS or email intent in
        // EXTRA_INTENT.
        Intent sms = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("sms:", sms.getDataString());
        String body = sms.getStringExtra("sms_body");
        // No "{" left in the body means every placeholder in the message template was filled.
        assertTrue(body.contains(link) && body.contains(store) && !body.contains("{"));

        share(list, 2);
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertTrue(email.hasExtra(Intent.EXTRA_SUBJECT));
        body = email.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.contains("Summer Sale") && body.contains(link) && body.contains(store) && !body.contains("{"));
    }

    @Test
    public void configureTimeoutShowsError() {
        activity.addToHistory(new CreativeInfo("ad2000001", "First", new Date()));
        ListView list = showList();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Runs the wait task at once, with the list's own click listener and the same id, to
        // simulate loading timing out.
        new PlayWaitTask(new ConfigureRunnable((CreativeItemClickListener) list.getOnItemClickListener(), "ad2000001")).run();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("check your internet connection"));
    }

    @Test
    public void instantFeedTakesEveryTouch() {
        shadowOf(activity).clickMenuItem(R.id.action_instant_feed);
        TestApp.idle();
        View feed = activity.instantFeedFragment.getView();
        // True from dispatchTouchEvent means the feed screen consumed a plain down event at (5,5).
        assertTrue(feed.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
    }
}

/*
 * Robolectric tests that drive the creative-id screen of AdvertiserActivity through its id field
 * and buttons, then check which controls are shown, the toasts and dialogs, the stored preference
 * and the value dq.f() returns. launch() builds a fresh activity for each test and waits for its
 * launch-time cache work before it takes the fragment. getAd types an id and clicks Get Ad.
 * TestApp.idle() then runs the queued main-looper work that finishes a load. Timeouts are not
 * waited for: a LoadTimeoutTask built on the button's own click listener is run directly.
 */
package com.adcolony.android.observatory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.adcolony.android.observatory.external.R;
import com.jirbo.adcolony.dq;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The creative-id screen, from the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class CreativeScreenTest {
    /**
     * Kept so tests can pause, stop and recreate the same activity, not only read it.
     */
    ActivityController<AdvertiserActivity> controller;
    AdvertiserActivity activity;
    CreativeFragment screen;

    @Before
    public void launch() throws Exception {
        // Runs before the launch so the new activity starts from the reset state and not from an
        // earlier test's leftovers.
        TestApp.reset();
        controller = TestApp.launch(new Intent(Intent.ACTION_MAIN));
        activity = controller.get();
        // Blocks until the cache work started by the launch finishes, so later idles and
        // assertions don't overlap it.
        TestApp.waitForCache();
        screen = activity.searchFragment;
    }

    /**
     * The text is set before the click because the stored id and dq.f() both end up holding the
     * text that was in the field at click time.
     */
    void getAd(String text) {
        screen.idEditText.setText(text);
        screen.getAdButton.performClick();
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
     */
    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    @Test
    public void getAdLoadsTheCreativeAndShowsPlay() {
        getAd("ad1234567");
        // Right after the click the screen is in its loading state: field locked, spinner and
        // disabled button in place of Get Ad, and Play still hidden.
        assertFalse(screen.idEditText.isEnabled());
        assertTrue(shown(screen.progressBar) && shown(screen.disabledButton) && !shown(screen.getAdButton));
        assertEquals("Loading...", ShadowToast.getTextOfLatestToast());
        // Reads with the same resource-named file and key as the app, so this proves the id was
        // persisted, which storedIdReturnsWhenRecreated relies on.
        String stored = activity.getSharedPreferences(activity.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
                .getString(activity.getString(R.string.stored_id_key), null);
        assertEquals("ad1234567", stored);
        assertEquals("ad1234567", dq.f());
        assertFalse(shown(screen.playButton));

        // Play and the ad_loaded toast only appear once the queued load completion runs here.
        TestApp.idle();
        assertTrue(shown(screen.playButton));
        assertEquals(activity.getString(R.string.ad_loaded), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doneActionGetsTheAdOnlyWithText() {
        // With an empty field, Done does nothing: dq.f() stays null and no toast is shown.
        screen.idEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertNull(dq.f());
        assertEquals(0, ShadowToast.shownToastCount());

        screen.idEditText.setText("ad7654321");
        screen.idEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("ad7654321", dq.f());
    }

    @Test
    public void invalidIdShowsErrorUntilOk() {
        // "ad12" is rejected with the enter_valid_id dialog, while "ad1234567" is accepted in the
        // other tests.
        getAd("ad12");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.enter_valid_id), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dismissal queued by the OK click run before isShowing is checked.
        TestApp.idle();
        assertFalse(dialog.isShowing());
        // After OK the bad text is left in the field for editing, and dq.f() is still null.
        assertEquals("ad12", screen.idEditText.getText().toString());
        assertNull(dq.f());
    }

    @Test
    public void timeoutReturnsControlsToIdleWithDialog() {
        getAd("ad1234567");
        // Simulates the timeout firing mid-load by running the task at once with the same listener
        // and id that the click used.
        new LoadTimeoutTask((GetAdClickListener) shadowOf(screen.getAdButton).getOnClickListener(), "ad1234567").run();
        assertTrue(screen.idEditText.isEnabled());
        assertTrue(shown(screen.getAdButton) && shown(screen.clearButton));
        assertFalse(shown(screen.progressBar) || shown(screen.disabledButton));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.config_timeout), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void noTimeoutDialogAfterStop() {
        getAd("ad1234567");
        // Stopping first means the later timeout must not show a dialog, so no dialog is left
        // behind for a screen that is not visible.
        controller.pause().stop();
        new LoadTimeoutTask((GetAdClickListener) shadowOf(screen.getAdButton).getOnClickListener(), "ad1234567").run();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void typingOffersGetAdAndClearEmptiesTheField() {
        // Any text offers Get Ad and Clear in place of the disabled button; Clear empties the
        // field and swaps them back.
        screen.idEditText.setText("ad1");
        assertTrue(shown(screen.getAdButton) && shown(screen.clearButton));
        assertFalse(shown(screen.disabledButton));
        screen.clearButton.performClick();
        assertEquals("", screen.idEditText.getText().toString());
        assertFalse(shown(screen.getAdButton) || shown(screen.clearButton));
        assertTrue(shown(screen.disabledButton));
    }

    @Test
    public void editsHidePlayAndKeepGetAdHiddenWhileLoading() {
        getAd("ad1234567");
        // An edit during a load keeps Get Ad hidden. After the original id is restored and the
        // load completes, Play shows. Any later edit hides Play and offers Get Ad again.
        screen.idEditText.append("8");
        assertFalse(shown(screen.getAdButton));
        assertTrue(shown(screen.disabledButton));
        screen.idEditText.setText("ad1234567");
        TestApp.idle();
        assertTrue(shown(screen.playButton));
        screen.idEditText.append("8");
        assertFalse(shown(screen.playButton));
        assertTrue(shown(screen.getAdButton));
    }

    @Test
    public void storedIdReturnsWhenRecreated() {
        getAd("ad1234567");
        TestApp.idle();
        controller.recreate();
        TestApp.idle();
        // The new instance is read through controller.get(), because screen still points at the
        // fragment of the destroyed activity.
        assertEquals("ad1234567", controller.get().searchFragment.idEditText.getText().toString());
    }

    @Test
    public void playOpensTheFeedWhenTheNativeAdIsReady() {
        getAd("ad1234567");
        // With the load completed, Play opens RabbitActivity. Without the idle (next test),
        // nothing is started and the AdSdk log shows a video ad instead.
        TestApp.idle();
        screen.playButton.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RabbitActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void playShowsTheVideoAdWhenTheNativeAdIsNotReady() {
        getAd("ad1234567");
        screen.playButton.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowLog.getLogsForTag("AdSdk").stream().anyMatch(log -> log.msg.startsWith("video ad shown")));
    }
}

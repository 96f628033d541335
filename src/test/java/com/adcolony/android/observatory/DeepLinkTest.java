package com.adcolony.android.observatory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;

import com.adcolony.android.observatory.external.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jirbo.adcolony.dq;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Deep links, QR scanning, back-to-demo and the quit dialog. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Before
    public void reset() throws Exception {
        TestApp.reset();
    }

    static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    /**
     * Reads through searchFragment, so it shows what the user sees, not what was stored.
     */
    static String field(AdvertiserActivity activity) {
        return activity.searchFragment.idEditText.getText().toString();
    }

    @Test
    public void deepLinkAtStartGetsTheAdOnce() {
        // A link at launch fills the field and sets dq.f() to its id once queued work has run.
        ActivityController<AdvertiserActivity> controller = TestApp.launch(link("adcobs:///ads/ad1234567"));
        TestApp.idle();
        assertEquals("ad1234567", field(controller.get()));
        assertEquals("ad1234567", dq.f());
        // A user edit followed by pause and resume survives, so the launch link is applied once
        // and not again on each resume.
        controller.get().searchFragment.idEditText.setText("ad2222222");
        controller.pause().resume();
        assertEquals("ad2222222", field(controller.get()));
        assertEquals(View.INVISIBLE, controller.get().searchFragment.backToDemoButton.getVisibility());
    }

    @Test
    public void deepLinkWhileRunningThenPlainLaunch() {
        ActivityController<AdvertiserActivity> controller = TestApp.launch(new Intent(Intent.ACTION_MAIN));
        // Delivered between pause and resume, the way Android hands a new intent to a running
        // activity.
        controller.pause().newIntent(link("adcobs:///ads/ad7654321")).resume();
        TestApp.idle();
        assertEquals("ad7654321", field(controller.get()));
        assertEquals("ad7654321", dq.f());

        // A pending static id plus a plain MAIN intent leaves the field as it was and clears adId
        // to null, so a plain launch never applies a leftover id.
        AdvertiserActivity.adId = "ad1111111";
        controller.pause().newIntent(new Intent(Intent.ACTION_MAIN)).resume();
        assertEquals("ad7654321", field(controller.get()));
        assertNull(AdvertiserActivity.adId);
    }

    @Test
    public void demoLinkShowsBackToDemoWhichFinishes() {
        // The /demo/ path alone shows Back to Demo, and clicking it finishes the activity.
        AdvertiserActivity activity = TestApp.launch(link("adcobs:///demo/ads/ad1234567")).get();
        View back = activity.searchFragment.backToDemoButton;
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(activity.isFinishing());

        // A plain link with FROMDEMO true also shows the button, so either signal is enough.
        Intent fromDemo = link("adcobs:///ads/ad1234567").putExtra("FROMDEMO", true);
        assertEquals(View.VISIBLE, TestApp.launch(fromDemo).get().searchFragment.backToDemoButton.getVisibility());
    }

    @Test
    public void qrCodeOpensItsCreative() throws Exception {
        // The camera feature has to be reported, or the QR button stays GONE, as
        // backAsksBeforeQuitting shows.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        AdvertiserActivity activity = TestApp.launch(new Intent(Intent.ACTION_MAIN)).get();
        activity.searchFragment.qrButton.performClick();
        Intent readerIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(QRReaderFragmentActivity.class.getName(), readerIntent.getComponent().getClassName());
        assertTrue(readerIntent.hasExtra("FROMDEMO"));

        QRReaderFragmentActivity reader = Robolectric.buildActivity(QRReaderFragmentActivity.class, readerIntent).setup().get();
        View scanner = reader.getSupportFragmentManager().findFragmentById(R.id.qr_reader).getView();
        // The scanner keeps its camera in a private field named "camera"; reflection is the only
        // way to reach it and feed it frames.
        Field cameraField = scanner.getClass().getDeclaredField("camera");
        cameraField.setAccessible(true);
        Camera camera = (Camera) cameraField.get(scanner);

        shadowOf(camera).invokePreviewCallback(frame(null));
        assertNull(shadowOf(reader).getNextStartedActivity());
        shadowOf(camera).invokePreviewCallback(frame("ad7654321"));
        Intent opened = shadowOf(reader).getNextStartedActivity();
        assertEquals("adcobs:///ads/ad7654321", opened.getDataString());

        // Completes the round trip: the link the reader emits, launched into a new
        // AdvertiserActivity, fills its id field.
        assertEquals("ad7654321", field(TestApp.launch(opened).get()));

        reader.findViewById(R.id.close_cam).performClick();
        assertTrue(reader.isFinishing());
    }

    @Test
    public void qrLinkIsUsedAsItIs() throws Exception {
        // With FROMDEMO false, a scanned text that is already a full demo link is started
        // unchanged, not wrapped again.
        Intent readerIntent = new Intent().putExtra("FROMDEMO", false);
        QRReaderFragment fragment = (QRReaderFragment) Robolectric.buildActivity(QRReaderFragmentActivity.class, readerIntent)
                .setup().get().getSupportFragmentManager().findFragmentById(R.id.qr_reader);
        // Handing a Result straight to the fragment skips camera frames and decoding.
        fragment.a(new Result("adcobs:///demo/ads/ad7654321", null, null, BarcodeFormat.QR_CODE));
        assertEquals("adcobs:///demo/ads/ad7654321", shadowOf(fragment.getActivity()).getNextStartedActivity().getDataString());
    }

    /** A 640x480 NV21 preview frame showing the text as a QR code, or nothing. */
    static byte[] frame(String text) throws Exception {
        // NV21 holds width*height luma bytes followed by half as many interleaved chroma bytes:
        // 640*480 = 307200, plus 153600, gives 460800.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        // 255 makes every luma byte white, so with no text the frame is blank.
        Arrays.fill(frame, (byte) 255);
        if (text != null) {
            // QRCodeWriter scales the module grid, plus its quiet-zone margin, up to the requested
            // 400x400, which fits inside the 640x480 frame.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
            for (int y = 0; y < 400; y++) {
                for (int x = 0; x < 400; x++) {
                    // Only the luma plane is written, row-major at y*640+x; for example, a dark
                    // module at x=10, y=2 sets byte 1290 to black.
                    if (code.get(x, y)) frame[y * 640 + x] = 0;
                }
            }
        }
        return frame;
    }

    @Test
    public void backAsksBeforeQuitting() {
        AdvertiserActivity activity = TestApp.launch(new Intent(Intent.ACTION_MAIN)).get();
        // No camera feature was set in this test, so the QR button is GONE.
        assertEquals(View.GONE, activity.searchFragment.qrButton.getVisibility());
        // Back asks "Are you sure?". The negative button dismisses without finishing; a second
        // back followed by the positive button finishes.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestApp.idle();
        assertFalse(dialog.isShowing() || activity.isFinishing());

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Launches whichever activity the manifest's launcher intent names, with the local feed server
 * running, and prints the visible view tree to standard output. It then checks that the launcher
 * is AdvertiserActivity showing the creative-id screen with its placeholder hint. print writes one
 * line per visible view, indented by depth, with its class, resource id name, text and hint, and
 * the drawable resource it came from.
 */
package com.adcolony.android.observatory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.adcolony.android.observatory.external.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way Android does, from the manifest's launcher intent, with the feed server
 * stand-in running, and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsCreativeIdScreen() throws Exception {
        TestApp.reset();
        Context app = RuntimeEnvironment.getApplication();
        // Resolved through the package manager so the test follows whatever the manifest marks as
        // launcher instead of naming a class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        HttpServer server = TestApp.startFeedServer();
        // The finally stops the server even when an assertion fails, so its port is free for the
        // next test.
        try {
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            TestApp.waitForCache();
            System.out.println("Screen of " + launcher.getSimpleName() + ":");
            print(activity.getWindow().getDecorView(), "  ");

            // The cast also asserts that the launcher is AdvertiserActivity.
            assertTrue(((AdvertiserActivity) activity).getSupportFragmentManager().findFragmentById(R.id.creative_frag) instanceof CreativeFragment);
            EditText idField = activity.findViewById(R.id.ad_id_text);
            assertEquals(app.getString(R.string.creative_id_placeholder), idField.getHint().toString());
        } finally {
            server.stop(0);
        }
    }

    static void print(View view, String indent) {
        // A hidden view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) line += " #" + view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // For example: "  EditText #ad_id_text "" hint "<placeholder>"".
            line += " \"" + text.getText() + "\"" + (text.getHint() != null ? " hint \"" + text.getHint() + "\"" : "");
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            // Only positive ids are looked up, so drawables not created from a resource print no
            // image name.
            int image = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            if (image > 0) line += " image " + view.getResources().getResourceEntryName(image);
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level adds two spaces of indent.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}

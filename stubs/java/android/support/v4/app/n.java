package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the support library's fragment-hosting activity (its obfuscated name). It hands on
 * to the platform's own Activity and FragmentManager.
 */
public class n extends Activity {

    /** The fragment manager. */
    public p f() {
        return new p(getFragmentManager());
    }
}

package android.support.v4.app;

import android.app.FragmentManager;

/**
 * Stand-in for the support library's fragment manager: hands on to the platform's.
 */
public class p {
    private final FragmentManager manager;

    p(FragmentManager manager) {
        this.manager = manager;
    }

    /** Begins a transaction. */
    public q a() {
        return new q(manager.beginTransaction());
    }
}

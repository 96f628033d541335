package android.support.v4.app;

import android.app.FragmentTransaction;

/**
 * Stand-in for the support library's fragment transaction: hands on to the platform's.
 */
public class q {
    private final FragmentTransaction transaction;

    q(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Sets the enter and exit animations (property animators). */
    public q a(int enter, int exit) {
        transaction.setCustomAnimations(enter, exit);
        return this;
    }

    /** Replaces the fragment in a container. */
    public q a(int containerId, k fragment) {
        transaction.replace(containerId, fragment);
        return this;
    }

    /** Commits. */
    public int a() {
        return transaction.commit();
    }
}

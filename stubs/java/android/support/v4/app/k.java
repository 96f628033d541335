package android.support.v4.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's fragment (its obfuscated name). It hands on to the
 * platform's own Fragment: the platform's callbacks reach the obfuscated methods.
 */
public class k extends Fragment {

    /** Creates the fragment's view. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** The host activity. */
    public final Activity b() {
        return getActivity();
    }

    /** A string resource. */
    public final String a(int resId) {
        return getString(resId);
    }

    public void a(Intent intent) {
        startActivity(intent);
    }

    /** Registers a context menu on the view. */
    public void a(View view) {
        registerForContextMenu(view);
    }

    /** Handles a context-menu item. */
    public boolean b(MenuItem item) {
        return false;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return b(item);
    }

    /** Resume. */
    public void i() {
    }

    /** Pause. */
    public void j() {
    }

    /** Stop. */
    public void m() {
    }

    @Override
    public void onResume() {
        super.onResume();
        i();
    }

    @Override
    public void onPause() {
        super.onPause();
        j();
    }

    @Override
    public void onStop() {
        super.onStop();
        m();
    }
}

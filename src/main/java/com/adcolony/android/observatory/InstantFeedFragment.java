/*
 * Inflates the instant feed layout and attaches a listener to its root that consumes every touch,
 * so taps neither act on the page nor reach views below it.
 */
package com.adcolony.android.observatory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.adcolony.android.observatory.external.R;

public class InstantFeedFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_instant_feed, container, false);
        rootView.setOnTouchListener(new ConsumeTouchListener(this));
        return rootView;
    }
}

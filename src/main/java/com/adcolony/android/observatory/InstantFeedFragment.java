package com.adcolony.android.observatory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.adcolony.android.observatory.external.R;

public class InstantFeedFragment extends android.support.v4.app.k {
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_instant_feed, container, false);
        // The root view consumes every touch so taps do not reach views under the fragment.
        rootView.setOnTouchListener(new ConsumeTouchListener(this));
        return rootView;
    }
}

/*
 * Swallows every touch on the view it is set on by always returning true, so touches never pass to
 * views behind it.
 */
package com.adcolony.android.observatory;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
	final InstantFeedFragment fragment;
	
	ConsumeTouchListener(InstantFeedFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}	
}

/*
 * View click handler that finishes the Activity reached through the holder's activity field, not
 * the holder itself.
 */
package com.adcolony.android.observatory;

import android.view.View;

class FinishClickListener implements View.OnClickListener
{
	final QRReaderFragmentActivity activity;

	FinishClickListener(QRReaderFragmentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.activity.finish();
	}
}

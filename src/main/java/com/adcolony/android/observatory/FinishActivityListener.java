/*
 * Dialog button handler that finishes the stored AdvertiserActivity for any button pressed, since
 * which is ignored.
 */
package com.adcolony.android.observatory;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener
{
	final AdvertiserActivity activity;
	
	FinishActivityListener(AdvertiserActivity activity)
	{
		this.activity = activity;		
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
		
	}

}

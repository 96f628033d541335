/*
 * Dialog button handler that dismisses the dialog whichever button was pressed, since which is
 * ignored.
 */
package com.adcolony.android.observatory;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener
{
	final AdvertiserActivity activity;
	
	DismissClickListener(AdvertiserActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		
	}

}

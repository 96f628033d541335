/*
 * Hosts the QR scanner screen in fixed landscape, keeps the soft keyboard hidden, and closes the
 * activity when the close-camera button is tapped.
 */
package com.adcolony.android.observatory;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.adcolony.android.observatory.external.R;

public class QRReaderFragmentActivity extends FragmentActivity {
	Activity activity = this;
	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.activity_qrreader_fragment);
		// Looked up after setContentView, since the button only exists once the layout is
		// inflated.
		ImageButton closeCam = (ImageButton) activity.findViewById(R.id.close_cam);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		closeCam.setOnClickListener(new FinishClickListener(this));
	}

}

/*
 * Shows the activity's indeterminate progress indicator while a page loads in the WebView, turning
 * it on when a page starts and off when it finishes.
 */
package com.adcolony.android.observatory;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProgressWebViewClient extends WebViewClient
{
	final WebViewActivity activity;

	ProgressWebViewClient(WebViewActivity webViewActivity)
	{
		this.activity = webViewActivity;
	}

	public void onPageFinished(WebView view, String url)
	{
		activity.setProgressBarIndeterminateVisibility(false);
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		activity.setProgressBarIndeterminateVisibility(true);
	}
}

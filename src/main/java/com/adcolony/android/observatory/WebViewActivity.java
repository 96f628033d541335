/*
 * Shows the page from the required "url" extra in a full-screen WebView with JavaScript enabled,
 * using ProgressWebViewClient as its client. Back closes the activity with the enter and leave
 * animations.
 */
package com.adcolony.android.observatory;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.adcolony.android.observatory.external.R;
import com.jirbo.adcolony.dq;

public class WebViewActivity extends Activity {
    WebView webView;
    float density;
    String url = "";
    
    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish() so this close uses the custom animations instead of the
        // default transition.
        overridePendingTransition(R.anim.enter, R.anim.leave);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be requested before setContentView, because Android rejects window features once
        // content has been added.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS); 

        // Set orientation
        if (dq.c() == false)
            setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );		

        // Keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
    
        // Create full screen webView
        density = getResources().getDisplayMetrics().density;
        webView = new WebView(this);
        webView.setWebViewClient(new ProgressWebViewClient( this ));
        
        // Enable js
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        
        // Get intent extra which contains url
        url = (String) getIntent().getExtras().get("url");
        
        // The WebView itself is the whole content view, so it fills the window.
        setContentView(webView);

        // Load url
        webView.loadUrl(url);        

    }
    
    @Override
    public void onPause(){
        super.onPause();
        dq.d();
    }
    
    @Override
    public void onResume(){
        super.onResume();
        dq.a( this );
    }
}

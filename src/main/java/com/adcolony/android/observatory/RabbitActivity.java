/*
 * Shows a scrolling social feed with ad views placed in it, and lets the user rebuild every ad
 * view from the options menu. Rows are tracked in five parallel lists that refreshAds reads at the
 * same index. rowLayouts holds each row's current container, rowParents its parent, rowContents
 * the non-ad content, adViews the ad view, and adIds the zone id used to rebuild it. onCreate
 * starts RabbitFeedLoader, which onDestroy cancels, and sizes the scroll view from the screen's
 * shorter side.
 */
package com.adcolony.android.observatory;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import com.adcolony.android.observatory.external.R;
import com.jirbo.adcolony.dq;
import com.jirbo.adcolony.dv;
import com.jirbo.adcolony.dw;
import com.jirbo.adcolony.dx;
import com.jirbo.adcolony.ei;
import com.jirbo.adcolony.ek;

import java.util.ArrayList;

public class RabbitActivity extends Activity  implements dw, dx, ei {
    /**
     * Static so refreshAds can use the values measured in onCreate. appContext is cast back to
     * Activity when new ad views are built.
     */
    static float density;
    static Context appContext;
    static int screenWidth, screenHeight;

    Activity activity;
    LinearLayout mainLayout;
    LinearLayout feedContainer;
    ProgressBar progressBar;
    ScrollView scrollView;
    RabbitFeedLoader feedLoader;

    ArrayList<LinearLayout> rowLayouts = new ArrayList<LinearLayout>();
    ArrayList<LinearLayout> rowParents = new ArrayList<LinearLayout>();
    ArrayList<View> rowContents = new ArrayList<View>();
    ArrayList<ek> adViews = new ArrayList<ek>();
    ArrayList<String> adIds = new ArrayList<String>();

    boolean initialized = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = this;
        activity = this;

        setTitle("My Social Feed");
        setContentView(R.layout.main);

        // Set orientation
        if (dq.c() == false)
            setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );

        feedLoader = new RabbitFeedLoader(this);
        feedLoader.execute();

        mainLayout = (LinearLayout) findViewById(R.id.main_layout);

        // Create and configure the container layout for the social feed
        feedContainer = new LinearLayout(this);

        progressBar = (ProgressBar)findViewById(R.id.progress_bar);

        scrollView = (ScrollView)findViewById(R.id.scroll_view);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setHorizontalScrollBarEnabled(false);

        feedContainer.setOrientation(LinearLayout.VERTICAL);

		
		// Determine the correct size to use for the row container layouts
        density = getResources().getDisplayMetrics().density;
        Display d = getWindowManager().getDefaultDisplay(); 
        screenWidth = d.getWidth();
        screenHeight = d.getHeight(); 
        // Swaps so that screenWidth is always the shorter side: a 1280x720 landscape display gives
        // screenWidth 720 and screenHeight 1280.
        if (screenWidth > screenHeight) {
            screenWidth = d.getHeight();
            screenHeight = d.getWidth();
        }

        ViewGroup.LayoutParams params = scrollView.getLayoutParams();
        if (dq.c() == false) {
            // After the swap, screenWidth is never larger than screenHeight, so this always picks
            // screenWidth.
            params.width = (screenWidth > screenHeight) ? screenHeight : screenWidth;
        } else {
            // Otherwise the feed is 450 dp wide. At density 2.0 that is 900 pixels, also stored in
            // screenWidth for sizing ads.
            screenWidth = (int) (450 * density);
            params.width = screenWidth;
        }
        scrollView.setLayoutParams(params);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_activity_actions_rabbit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the execute() call in onCreate, cancelling the feed loader when the activity
        // is destroyed.
        feedLoader.cancel(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Every menu item lands here. With no ad views yet there is nothing to rebuild, so only a
        // toast is shown.
        if (adViews.size() == 0)   {
            Toast.makeText(this, "There are no Instant-Feed ads to refresh.", Toast.LENGTH_SHORT).show();
        } else {
            refreshAds();
        }

        return true;
    }

    void  refreshAds() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // Without a connected network nothing changes, and the old rows and ads stay in place.
        if (networkInfo != null && networkInfo.isConnected()) {

            ArrayList<ek> newAds = new ArrayList<ek>();
            ArrayList<LinearLayout> newRows = new ArrayList<LinearLayout>();

            for (int i = 0; i < rowLayouts.size(); i++)
            {
                // Create a new container layout for and add ad and rabbit views
                final LinearLayout rowLayout = new LinearLayout(appContext);
                rowLayout.setGravity(Gravity.CENTER);
                rowLayout.setOrientation( LinearLayout.VERTICAL );

                // Create a new ad and add it to the row layout
                ek adView = new ek( (Activity)appContext, adIds.get(i), screenWidth - (int)(20 * density)).a( this  );
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( adView.getNativeAdWidth(), adView.getNativeAdHeight() );
                params.setMargins(0, 0, 0, (int)(10*density));

                // The content view must leave its old row before the addView below, because an
                // Android view can have only one parent.
                rowLayouts.get(i).removeView(rowContents.get(i));

                rowLayout.addView(rowContents.get(i));
                rowLayout.addView(adView, params);

                rowParents.get(i).removeView(rowLayouts.get(i));
                adViews.get(i).c();
                // The new row is inserted at index 0 of the parent, not at the old row's former
                // index.
                rowParents.get(i).addView(rowLayout, 0);

                newRows.add(rowLayout);
                newAds.add(adView);
            }

            // The lists are swapped only after the loop, so every index i above still read the old
            // row and ad. rowParents, rowContents and adIds stay unchanged.
            rowLayouts.clear();
            rowLayouts = newRows;

            adViews.clear();
            adViews = newAds;

            Toast.makeText(this, "Instant-Feed ads have been refreshed.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "An internet connection is required to refresh.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        dq.d();
    }

    @Override
    public void onResume(){
        super.onResume();
        dq.a( (Activity) this );
    }

    @Override
    public void a( dv ad ){
    }

    @Override
    public void b( dv ad ){
    }

    @Override
    public void a( boolean expanded, ek ad ){
        System.out.println("TESTING nativeAdFinished w/ expanded = " + expanded);
    }

    @Override
    public void a( boolean isAvailable, String zoneId ){
    }

    @Override
    public void b( boolean expanded, ek ad ){
        System.out.println("TESTING nativeAdStarted w/ expanded = " + expanded);
    }
}

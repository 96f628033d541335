/*
 * Hosts three fragments that are swapped in and out of one container. It turns incoming VIEW
 * intents into a pending ad id, and keeps a recent-plays history of at most ten creatives, both in
 * memory and in shared preferences. onCreate builds the fragments, starts the cache and history
 * tasks, then parses the launch intent; onResume shows the search fragment whenever an ad id is
 * pending. Much of the state is static (adId, fromDemo, creativeHistory, appContext), so the list
 * adapter and refresh runnable read it directly without holding the activity.
 */
package com.adcolony.android.observatory;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import com.adcolony.android.observatory.external.R;
import com.jirbo.adcolony.dq;
import com.jirbo.adcolony.ek;
import com.jirbo.adcolony.eu;

import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This Activity provides the search interface and houses other Fragments used
 * during the Advertiser Demo. This activity listens for a Intent with an URI
 * to load Creative Data by id.
 *
 */

public class AdvertiserActivity extends FragmentActivity
        implements BooleanCallback {

    /**
     * Created once in onCreate and reused; showFragment swaps these same instances in and out of
     * one container.
     */
    CreativeListFragment creativeListFragment;
    Fragment instantFeedFragment;
    CreativeFragment searchFragment;

    /**
     * Pending ad id from the last VIEW intent. onResume shows the search fragment while it is
     * non-null, and handleIntent clears it for non-VIEW launches.
     */
    static String adId = null;
    static boolean ready = false;

    static ArrayList creativeBuffer = new ArrayList();
    /**
     * Recent plays, newest first, at most ten. addToHistory replaces the list object rather than
     * changing it in place.
     */
    static ArrayList creativeHistory = new ArrayList();
    static boolean isCreated, cacheFinished;

    /**
     * Set by handleIntent when the intent carries a true FROMDEMO extra or its URI contains
     * "demo".
     */
    static boolean fromDemo = false;

    /**
     * Set to the activity in onCreate so static callers can reach a Context without holding a
     * reference.
     */
    public static Context appContext;


    /**
     * True only when dq.c for the first zone id string returns "active" and dq.f() is non-null and
     * equals creativeId. The list adapter uses this to decide which row shows a play button.
     */
    public static boolean isPlayingAd(String creativeId) {
        boolean adIsExpanded;
        adIsExpanded = dq.c("ADCOLONY_ZONE_ID_1").equals("active");
        boolean isCurrCreative = (dq.f() != null && dq.f().equals(creativeId));

        return (adIsExpanded && isCurrCreative);
    }

    public static Context getAppContext() {
        return appContext;
    }
    
    public void handleIntent(Intent intent) {
        Log.d("ADCObservatory", "Handling intent");
        // Only VIEW intents that carry data are parsed. Anything else, such as a launcher start,
        // clears both the demo flag and the pending ad id.
        if (intent != null && intent.getAction() != null && (intent.getAction().equals("android.intent.action.VIEW")) && (intent.getData() != null)) {
            Log.d("ADCObservatory", "with data " + intent.getData());
            Log.d("ADCObservatory", "with action " + intent.getAction());
            Log.d("ADCObservatory", "action view action " + Intent.ACTION_VIEW);
            Log.d("ADCObservatory", ".equals() " + intent.getAction().equals(Intent.ACTION_VIEW));
            Log.d("ADCObservatory", "== " + (intent.getAction() == Intent.ACTION_VIEW));

            Uri uri = intent.getData();

            Pattern p = Pattern.compile("demo");
            Log.d("ADCObservatory", "Pattern Compiled");


            Matcher fromDemoMatcher = p.matcher(uri.toString());

            // && binds tighter than ||, so this reads as (extras present and FROMDEMO true) or a
            // "demo" substring anywhere in the URI.
            if(intent.getExtras() != null && intent.getExtras().getBoolean("FROMDEMO") || fromDemoMatcher.find()) {
                fromDemo = true;
                Log.d("ADCObservatory", "Received intent from demo app");
            } else {
                fromDemo = false;
            }

            Pattern pattern = Pattern.compile("(ad[\\w\\d]{7,})");
            Matcher matcher = pattern.matcher(uri.toString());

            // No match leaves adId at its previous value.
            if (matcher.find()) {
                adId = matcher.group(0);
                Log.d("ADCObservatory", "Received intent with ad id: " + adId);
            }
        } else {
            Log.d("ADCObservatory", "Returning via the launch icon (or other Intent shenanigans)");
            fromDemo = false;
            adId = null;
        }
    }

    /**
     * Adds a creative to the local recent plays history. Adds to FIFO queue
     * while keeping up with the 10 most recent creatives.
     */

    public void addToHistory(CreativeInfo creative) {
        Log.d("ADCObservatory", "Updating Creative History");
        // Builds a fresh list: the new creative first, then older entries not equal to it, until
        // ten are held. Example: [A, B, C] plus B gives [B, A, C].
        ArrayList newList = new ArrayList();
        newList.add(creative);

        for (CreativeInfo newCreative : (ArrayList<CreativeInfo>) creativeHistory) {
            if (!newCreative.equals(creative) && newList.size() < 10) {
                newList.add(newCreative);
                Log.d("ADCObservatory", "Creative added");
                Log.d("ADCObservatory", newCreative.toString());
            } else {
                Log.d("ADCObservatory", "Creative removed");
                Log.d("ADCObservatory", newCreative.toString());
            }

        }
        creativeHistory = newList;

        // The refresh and the history task run after the swap so both see the new list.
        creativeListFragment.refreshList();
        CreativeHistoryTask historyTask = new CreativeHistoryTask(this);
        historyTask.execute("save");
    }

    /**
     * Sets the flag when the client has finished loading the cache data.
     */
    @Override
    public void onResult(Boolean result) {
        // Set before showLoadedAd and refreshList so both run with the cache already marked
        // finished.
        cacheFinished = true;
        Log.d("ADCObservatory", "recieved cacherFinishedListener boolean: " + result);
        searchFragment.showLoadedAd();
        creativeListFragment.refreshList();
    }

    public void saveHistory(ArrayList history) {

        // Slots are keys with the suffixes _0 to _9. The date is stored as epoch milliseconds in
        // string form, which loadHistory parses back with Long.parseLong.
        SharedPreferences settings = this.getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        int i = 0;
        for (; i < 10 && i < history.size(); i++) {
            editor.putString(getString(R.string.creative_history_id_key) + "_" + i, ((CreativeInfo) history.get(i)).getId());
            editor.putString(getString(R.string.creative_history_name_key) + "_" + i, ((CreativeInfo) history.get(i)).getName());
            editor.putString(getString(R.string.creative_history_date_key) + "_" + i, "" + ((CreativeInfo) history.get(i)).getDate().getTime());
        }
        editor.commit();
    }

    void showFragment(Fragment fragment) {
        // Replaces whatever is in the creative_frag container, animating with the slide-down pair.
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_down_from_top, R.anim.slide_down_from_mid).replace(R.id.creative_frag, fragment).commit();
    }

    public void showSearchFragment() {
        showFragment(searchFragment);
        // sets text focus
        if (searchFragment.idEditText != null) {
            searchFragment.idEditText.requestFocus();
        }
    }

    /**
     * Loads the recent plays history from the Shared Preferences.
     */
    public ArrayList loadHistory() {
        long time = System.currentTimeMillis();
        // A new local list that shadows the static creativeHistory, so this method never changes
        // the static list itself.
        ArrayList creativeHistory = new ArrayList();
        SharedPreferences settings = this.getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);

        for (int i = 0; i < 10; i++) {
            String name = settings.getString(getString(R.string.creative_history_name_key) + "_" + i, null);
            String id = settings.getString(getString(R.string.creative_history_id_key) + "_" + i, null);
            String date = settings.getString(getString(R.string.creative_history_date_key) + "_" + i, null);

            // A slot missing its name or id is skipped, so gaps in the stored slots simply shorten
            // the list.
            if (name != null && id != null) {
                CreativeInfo new_creative = new CreativeInfo(id, name, new Date(Long.parseLong(date)));
                creativeHistory.add(new_creative);
            }

        }
        return creativeHistory;
    }

    public void openRabbitFeed() {
        Intent rabbit = new Intent(this, RabbitActivity.class);
        this.startActivity(rabbit);
    }

    public void showFeedAd() {
        // Built for the second zone id string with 100 as its third argument. c() runs on rabbitAd
        // after either branch.
        ek rabbitAd = new ek(this, "ADCOLONY_ZONE_ID_2", 100);
        

        eu inter;
        if (rabbitAd.b()){
            openRabbitFeed();
        } else {
            inter = new eu();
            inter.f();
        } 
        rabbitAd.c();
    }

    public String getVersionName() {
        // Returned unchanged if the package manager cannot find this package.
        String version = "UNREPORTEDVERSION";
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    @Override
    public void onBackPressed() {

        // Back never leaves directly. It asks for confirmation first, and the Yes button's
        // FinishActivityListener is given this activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure?")
            .setTitle("Quit")
            .setCancelable(true)
            .setPositiveButton("Yes",
                    new FinishActivityListener(this))
            .setNegativeButton("No",
                    new DismissClickListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("ADCObservatory", "On Create started");
        dq.a(this, "version:1.0,store:google", "ADCOLONY_APP_ID", "ADCOLONY_ZONE_ID_1", "ADCOLONY_ZONE_ID_2");
        String testingString = "";

        testingString += "External ";
        // Initialise the bundled third-party library
        a.a.a.a.b_2.a(this, new com.a.a.h());
        testingString += ("Release");

        Log.i("ADCObservatory", "Version " + getVersionName() + " " + testingString);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.activity_advertiser);
        getWindow().setBackgroundDrawableResource(R.drawable.space_bg_2);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        appContext = this;

        isCreated = true;
        // Reset on every create. onResult sets it again when this activity, passed to JsonCache as
        // its BooleanCallback, is called back.
        cacheFinished = false;
        new JsonCache(this, this, getString(R.string.if_json_url));
        creativeListFragment = new CreativeListFragment();
        instantFeedFragment = new InstantFeedFragment();
        searchFragment = new CreativeFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.creative_frag, searchFragment).commit();
        new CreativeHistoryTask(this).execute("load");

        // Parsed last, so a launch carrying an ad id leaves adId set for onResume, which then
        // shows the search fragment.
        handleIntent(getIntent());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_activity_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the three known items and defers anything else to the superclass.
        if (item.getItemId() == R.id.action_creative_list) {
            showFragment(creativeListFragment);
        } else if (item.getItemId() == R.id.action_instant_feed) {
            showFragment(instantFeedFragment);
        } else if (item.getItemId() == R.id.action_creative_id) {
            showSearchFragment();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.d("ADCObservatory", "On new Intent");
        // getIntent() is not updated here, so only the static fields set by handleIntent carry the
        // new request. onResume always follows this call.
        handleIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both lifecycle calls to dq are made only when dq.b() is true.
        if (dq.b()) {
            dq.d();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dq.b()) {
            dq.a(this);
        }
        // A pending ad id, whether from the launch intent or onNewIntent, brings the search
        // fragment forward.
        if (AdvertiserActivity.adId != null) {

            showSearchFragment();
        }
        
        if (!AdvertiserActivity.ready) {
        	
        }
    }
}

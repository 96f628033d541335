/*
 * Creative list screen that shows history or search results and lets a tapped creative be set up
 * and shared. The list starts on historyAdapter; row taps go to CreativeItemClickListener, which
 * uses the static configuring flag and posts ConfigureRunnable, and availability events reach a()
 * and run as AdLoadedRunnable unless paused is set. Long-pressing a row opens a context menu whose
 * items copy the id or a deeplink, or send the deeplink by SMS or email.
 */
package com.adcolony.android.observatory;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.adcolony.android.observatory.external.R;
import com.jirbo.adcolony.dw;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

public class CreativeListFragment extends Fragment implements dw {

  ImageButton backButton;
  ImageButton clearSearchButton;
  CreativeListAdapter searchAdapter;
  CreativeListAdapter historyAdapter;
  ListView creativeListView;
  /**
   * Owned by ConfigureRunnable, which cancels any previous timer and schedules a PlayWaitTask on a
   * new one.
   */
  Timer refreshTimer;
  EditText searchInput;
  ProgressBar progressBar;
  TextView statusBar;
  ViewGroup rootView;

  /**
   * Static, shared across instances; CreativeItemClickListener sets it when a setup starts and
   * checks it to allow only one at a time.
   */
  static boolean configuring = false;
  boolean ready = false;
  boolean paused = false;

  /**
   * The list starts on historyAdapter, which wraps creativeHistory. searchAdapter wraps
   * creativeBuffer.
   */
  void initAdapters() {
    searchAdapter = new CreativeListAdapter(getActivity(), AdvertiserActivity.creativeBuffer);
    historyAdapter = new CreativeListAdapter(getActivity(), AdvertiserActivity.creativeHistory);
    creativeListView.setAdapter(historyAdapter);
    refreshList();
    searchInput.addTextChangedListener(new SearchTextWatcher(this));
  }

  /**
   * Formats as two-digit month, day and year split by slashes, the quoted slashes being literals.
   * A new SimpleDateFormat per call means no instance of that non-thread-safe class is shared.
   */
  public static String formatDate(Date date) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM'/'dd'/'yy");
    return simpleDateFormat.format(date);
  }

  public void refreshList() {
    // Posts the refresh to the UI thread. It does nothing when getActivity() returns null.
    if(getActivity() != null) getActivity().runOnUiThread(new ListRefreshRunnable(this));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = (ViewGroup) inflater.inflate(R.layout.fragment_creative_list, container, false);
    creativeListView = (ListView) rootView.findViewById(R.id.creative_list_view);
    // Enables long-press menus on the list, which call onCreateContextMenu and then
    // onContextItemSelected.
    registerForContextMenu(creativeListView);
    backButton = (ImageButton) rootView.findViewById(R.id.creative_list_back_button);
    progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
    searchInput = (EditText) rootView.findViewById(R.id.search);
    // Unless AdvertiserActivity.ready is set, the search field keeps the hint and enabled state
    // from the layout.
    if(AdvertiserActivity.ready) {
      searchInput.setHint(R.string.creative_search_placeholder);
      searchInput.setEnabled(true);
    }
    statusBar = (TextView) rootView.findViewById(R.id.creative_list_status_bar);
    searchInput.requestFocus();
    clearSearchButton = (ImageButton) rootView.findViewById(R.id.creative_list_clear_search);
    clearSearchButton.setOnClickListener(new ClearSearchClickListener(this));
    backButton.setOnClickListener(new ListBackClickListener(this));
    creativeListView.setOnItemClickListener(new CreativeItemClickListener(this));
    // Runs last because it uses creativeListView and searchInput, found above.
    initAdapters();
    return rootView;
  }

  @Override
  public void a(boolean isAvail, String zoneId) {
    System.out.println("CLF MARLOW AD AVAIL CHANGE "+isAvail+" "+zoneId);
    // Ignored while paused, and also when getActivity() returns null. ConfigureRunnable clears paused.
    if(getActivity() != null && !paused) getActivity().runOnUiThread(new AdLoadedRunnable(this, isAvail));
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
    AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
    // Each row's tag must hold a CreativeInfo, or this cast fails.
    String id = ((CreativeInfo)info.targetView.getTag()).getId();
    String name = ((CreativeInfo)info.targetView.getTag()).getName();
    //Parse the deeplink
    Uri deeplink = Uri.parse(
            getString(R.string.sharead_url) +
                    id);
    // The deeplink built above is the sharead_url string with the id appended; every item except
    // copy_id uses it.
    if(item.getTitle().equals(getString(R.string.copy_id))){
      clipboard.setPrimaryClip(ClipData.newPlainText("AdColony Creative ID", id));
    }else if(item.getTitle().equals(getString(R.string.sms_deeplink))){
      // SMS goes through a chooser with an sms: URI and an sms_body extra whose {play_store_url}
      // and {deeplink} placeholders are filled in.
      Intent smsIntent = new Intent(Intent.ACTION_VIEW);
      smsIntent.setData(Uri.parse("sms:"));
      smsIntent.putExtra("sms_body",
              getString(R.string.sms_body)
              .replace("{play_store_url}", getString(R.string.play_url))
              .replace("{deeplink}", deeplink.toString()));
      startActivity(Intent.createChooser(smsIntent, getString(R.string.sms_chooser)));
      return false;
    }else if(item.getTitle().equals(getString(R.string.email_deeplink))){
      // Email is sent as text/html through a chooser; the email_body placeholders {creative_name},
      // {deeplink} and {play_store_url} are replaced in that order.
      Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
      emailIntent.setType("text/html");
      String body = getString(R.string.email_body).replace("{creative_name}", name);
      body = body.replace("{deeplink}", deeplink.toString());
      body = body.replace("{play_store_url}", getString(R.string.play_url));
      emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "AdColony Ad Preview Link");
      emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
      startActivity(Intent.createChooser(emailIntent, getString(R.string.email_chooser)));
      return false;
    }else if(item.getTitle().equals(getString(R.string.copy_deeplink))){
      // The clip label here is the creative's name, where copy_id uses a fixed label.
      clipboard.setPrimaryClip(ClipData.newPlainText(name, deeplink.toString()));
      return false;
    }
    // Every path returns false, so no item is reported as consumed.
    return false;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Posts the list refresh again each time the screen returns.
    refreshList();
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
    String name = ((CreativeInfo)info.targetView.getTag()).getName();
    // The menu header is the creative's name. Items are added by resource id and matched by title
    // in onContextItemSelected.
    menu.setHeaderTitle(name);
    menu.add(R.string.copy_deeplink);
    menu.add(R.string.sms_deeplink);
    menu.add(R.string.email_deeplink);
    menu.add(R.string.copy_id);
  }
}

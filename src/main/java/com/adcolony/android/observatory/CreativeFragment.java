/*
 * Screen where a creative id is typed, fetched and played, wired to its listener classes in
 * bindViews. A valid get click goes through GetAdClickListener, which sets the static loading flag
 * and arms timeoutTimer; availability events arrive in a(), run as AvailabilityChangeRunnable and
 * end in showLoadedAd, or LoadTimeoutTask reports a timeout after 30 seconds. onResume calls
 * refreshState, which uses a pending AdvertiserActivity.adId once or restores the id saved in
 * preferences. bindViews casts the host, so it must be an AdvertiserActivity.
 */
package com.adcolony.android.observatory;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.adcolony.android.observatory.external.R;
import com.jirbo.adcolony.dq;
import com.jirbo.adcolony.dw;

import java.util.Timer;

public class CreativeFragment extends Fragment implements dw {

  ViewGroup rootView;
  /**
   * Holds the pending LoadTimeoutTask; GetAdClickListener cancels and replaces it on each valid
   * request.
   */
  Timer timeoutTimer;
  ImageButton playButton;
  ImageButton getAdButton;
  ImageButton disabledButton;
  ImageButton qrButton;
  ImageButton clearButton;
  ImageButton adminButton;
  ImageButton backToDemoButton;
  EditText idEditText;
  ProgressBar progressBar;
  boolean paused;
  /**
   * When true at bind time, the disabled button starts hidden.
   */
  boolean adDisabled;
  /**
   * Last requested id, read from shared preferences in bindViews after GetAdClickListener wrote
   * it; null when nothing was saved.
   */
  String savedId;

  /**
   * Static, so it outlives fragment instances; set by GetAdClickListener and cleared by
   * AvailabilityChangeRunnable and LoadTimeoutRunnable, it keeps CreativeTextWatcher from offering
   * get while a load runs.
   */
  static boolean loading = false;

  /**
   * Starts QRReaderFragmentActivity with the static fromDemo flag as the FROMDEMO extra.
   */
  void openQrReader() {
    Intent intent = new Intent(getActivity(), QRReaderFragmentActivity.class);
    intent.putExtra("FROMDEMO", AdvertiserActivity.fromDemo);
    startActivity(intent);
  }

  void refreshState() {
    if (AdvertiserActivity.fromDemo) {
      backToDemoButton.setVisibility(View.VISIBLE);
    }else{
      backToDemoButton.setVisibility(View.INVISIBLE);
    }
    Log.d("MARLOW","ID"+ AdvertiserActivity.adId);
    // A pending adId wins over savedId: it is typed in, the cursor moved to its end, a fetch
    // started through performClick, and then nulled so it is used once.
    if (AdvertiserActivity.adId != null) {
      idEditText.setText(AdvertiserActivity.adId);
      idEditText.setSelection(AdvertiserActivity.adId.length());
      getAdButton.performClick();
      AdvertiserActivity.adId = null;
    } else if (savedId != null && !savedId.equals(idEditText.getText().toString())) {
      idEditText.setText(savedId);
      idEditText.setSelection(savedId.length());
    }
    // Shows play without waiting for an availability event when dq.f() is non-null and isPlayingAd
    // accepts the typed id.
    if (dq.f() != null && AdvertiserActivity.isPlayingAd(idEditText.getText().toString())) {
      playButton.setVisibility(ImageButton.VISIBLE);
      disabledButton.setVisibility(ImageButton.INVISIBLE);
      getAdButton.setVisibility(ImageButton.INVISIBLE);
    }
  }

  public void showLoadedAd() {
    // Acts only if caching finished and the loaded ad matches the current text. It does nothing
    // when getActivity() returns null.
    if (AdvertiserActivity.cacheFinished && getActivity() != null && AdvertiserActivity.isPlayingAd(idEditText.getText().toString())) {
      idEditText.setEnabled(true);
      clearButton.setVisibility(View.VISIBLE);
      disabledButton.setVisibility(ImageButton.INVISIBLE);
      progressBar.setVisibility(ImageButton.INVISIBLE);
      playButton.setVisibility(ImageButton.VISIBLE);
      Toast.makeText(getActivity(), getString(R.string.ad_loaded), Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = (ViewGroup) inflater.inflate(R.layout.fragment_creative, container, false);
    // Cleared here and in onResume(). onStop() sets it so that LoadTimeoutTask skips the timeout dialog.
    paused = false;
    bindViews(rootView);
    return rootView;
  }

  /**
   * Casts getActivity() to AdvertiserActivity, so the host must be one. Also registers this fragment as
   * searchFragment.
   */
  void bindViews(ViewGroup v) {

    ((AdvertiserActivity) getActivity()).searchFragment = this;

    getAdButton = (ImageButton) v.findViewById(R.id.get_ad);
    playButton = (ImageButton) v.findViewById(R.id.play_ad);
    disabledButton = (ImageButton) v.findViewById(R.id.get_disabled);
    qrButton = (ImageButton) v.findViewById(R.id.qr_reader_button);
    adminButton = (ImageButton) v.findViewById(R.id.admin_button);
    backToDemoButton = (ImageButton) v.findViewById(R.id.back_to_demo);
    progressBar = (ProgressBar) v.findViewById(R.id.progress);
    clearButton = (ImageButton) v.findViewById(R.id.creative_input_clear);

    if (adDisabled) disabledButton.setVisibility(View.INVISIBLE);

    idEditText = (EditText) v.findViewById(R.id.ad_id_text);

    idEditText.requestFocus();
    idEditText.setHint(getString(R.string.creative_id_placeholder));
    // Labels the keyboard's Done key; CreativeEditorActionListener turns Done into a get click.
    idEditText.setImeActionLabel("Get Ad", EditorInfo.IME_ACTION_DONE);
    idEditText.setOnEditorActionListener(new CreativeEditorActionListener(this));
    idEditText.addTextChangedListener(new CreativeTextWatcher(this));
    backToDemoButton.setOnClickListener(new BackClickListener(this));
    clearButton.setOnClickListener(new ClearInputClickListener(this));
    qrButton.setOnClickListener(new QrReaderClickListener(this));
    // Hide qrButton if hardware doesn't support camera
    if (!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) qrButton.setVisibility(View.GONE);
    getAdButton.setOnClickListener(new GetAdClickListener(this));
    // The play button uses AdminClickListener, which records the id in history before playing.
    playButton.setOnClickListener(new AdminClickListener(this));

    SharedPreferences sharedPref = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
    savedId = sharedPref.getString(getString(R.string.stored_id_key), null);
  }

  @Override
  public void a(boolean isAvail, String zoneId) {
    System.out.println("CF MARLOW AD AVAIL CHANGE "+isAvail+" "+zoneId);
    // View changes are posted through runOnUiThread. The event is dropped when getActivity() returns null.
    if (getActivity() != null) getActivity().runOnUiThread(new AvailabilityChangeRunnable(this, isAvail));
  }

  @Override
  public void onResume() {
    super.onResume();
    // Clearing paused lets a later LoadTimeoutTask show its dialog again; refreshState then
    // restores the field and buttons.
    paused = false;
    refreshState();
  }

  @Override
  public void onStop() {
    super.onStop();
    // Re-enables the field that a started load disables, and the get button.
    idEditText.setEnabled(true);
    getAdButton.setEnabled(true);
    paused = true;
  }
}

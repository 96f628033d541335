/*
 * Starts loading the creative typed in the id field, on a get click or through performClick from
 * CreativeEditorActionListener and refreshState. An id that fails the pattern gets an error
 * dialog; a valid one locks the field, sets the static loading flag, saves the id to preferences
 * for later restore as savedId, passes it and the fragment to dq, and arms a 30-second
 * LoadTimeoutTask.
 */
package com.adcolony.android.observatory;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.adcolony.android.observatory.external.R;
import com.jirbo.adcolony.dq;

import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class GetAdClickListener implements View.OnClickListener {
  final CreativeFragment fragment;
  GetAdClickListener(CreativeFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public void onClick(View v) {
    String adId = fragment.idEditText.getText().toString().trim();
    // find() accepts "ad" plus at least five word characters anywhere: "ad12345" and "xad12345"
    // pass, "ad1234" fails; the whole trimmed text, not only the match, is used after.
    Pattern pattern = Pattern.compile("(ad[\\w\\d]{5,})");
    Matcher matcher = pattern.matcher(adId);
    if(!matcher.find()) {
      AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
      builder.setMessage(R.string.enter_valid_id)
              .setTitle("Error")
              .setCancelable(true)
              .setPositiveButton("Ok",
                      new ErrorDialogCancelListener(this));
      AlertDialog alert = builder.create();
      alert.show();
    }else {
      fragment.idEditText.setEnabled(false);
      CreativeFragment.loading = true;
      Toast.makeText(fragment.getActivity(), "Loading...", Toast.LENGTH_SHORT).show();
      fragment.getAdButton.setVisibility(ImageButton.INVISIBLE);
      fragment.disabledButton.setVisibility(ImageButton.VISIBLE);
      fragment.clearButton.setVisibility(View.INVISIBLE);
      fragment.progressBar.setVisibility(ImageButton.VISIBLE);
      SharedPreferences sharedPref = fragment.getActivity().getSharedPreferences(fragment.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = sharedPref.edit();
      editor.putString(fragment.getString(R.string.stored_id_key), adId);
      editor.commit();
      dq.d(adId);
      dq.a(fragment.getActivity(), "version:1.0,store:google,skippable", "ADCOLONY_APP_ID", "ADCOLONY_ZONE_ID_1", "ADCOLONY_ZONE_ID_2");
      dq.a(fragment);
      // Cancelling the previous Timer drops an earlier pending timeout, so a repeated click leaves
      // a single check.
      if (fragment.timeoutTimer != null) {
        fragment.timeoutTimer.cancel();
        fragment.timeoutTimer.purge();
      }
      fragment.timeoutTimer = new Timer();
      LoadTimeoutTask task = new LoadTimeoutTask(this, adId);
      fragment.timeoutTimer.schedule(task, 30000);
    }
  }
}

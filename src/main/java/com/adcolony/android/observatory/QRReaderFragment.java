/*
 * Uses a camera scanner view as the fragment's content. On each scan result it relaunches
 * AdvertiserActivity with a VIEW intent whose data URI carries the scanned text. A bare ad id is
 * first wrapped in an ads URI so handleIntent's pattern can pull it out, and the FROMDEMO flag
 * from this activity's intent is passed along.
 */
package com.adcolony.android.observatory;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.Result;

public class QRReaderFragment extends Fragment implements b.a.a.b.b_2 {

    private b.a.a.b.a_2 scanner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        scanner = new b.a.a.b.a_2(getActivity());
        return scanner;
    }

    @Override
    public void a(Result rawResult) {
        Intent demoIntent = new Intent(getActivity(), AdvertiserActivity.class);
        demoIntent.setAction(Intent.ACTION_VIEW);
        System.out.println("RESULT: " + rawResult.getText());
        if (rawResult.getText().matches("^ad[^/]*")) {
            demoIntent.setData(Uri.parse("adcobs:///ads/" + rawResult.getText()));
        } else {
            demoIntent.setData(Uri.parse(rawResult.getText()));
        }
        demoIntent.putExtra("FROMDEMO", getActivity().getIntent().getExtras().getBoolean("FROMDEMO"));
        startActivity(demoIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView builds a new scanner, so the handler must be set again on the current one.
        // This runs after onCreateView, so scanner is not null here.
        scanner.setResultHandler(this);
        scanner.b();
    }

    @Override
    public void onPause() {
        super.onPause();
        scanner.c();
    }
}

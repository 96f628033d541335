package com.adcolony.android.observatory;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class QRReaderFragment extends android.support.v4.app.k implements b.a.a.b.b_2 {

    private b.a.a.b.a_2 scanner;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        scanner = new b.a.a.b.a_2(b());
        return scanner;
    }

    @Override
    public void a(com.google.a.m rawResult) {
        Intent demoIntent = new Intent(b(), AdvertiserActivity.class);
        demoIntent.setAction(Intent.ACTION_VIEW);
        System.out.println("RESULT: " + rawResult.a());
        if (rawResult.a().matches("^ad[^/]*")) {
            demoIntent.setData(Uri.parse("adcobs:///ads/" + rawResult.a()));
        } else {
            demoIntent.setData(Uri.parse(rawResult.a()));
        }
        // Requires the hosting activity's intent to carry extras.
        demoIntent.putExtra("FROMDEMO", b().getIntent().getExtras().getBoolean("FROMDEMO"));
        a(demoIntent);
    }

    @Override
    public void i() {
        super.i();
        scanner.setResultHandler(this);
        scanner.b();
    }

    @Override
    public void j() {
        super.j();
        scanner.c();
    }
}

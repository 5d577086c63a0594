package com.prisanex.fantasywallpaper.wallpaperhd;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

/**
 * The screen shown before an ad. It shows the "valve" text and, after "gilmore" milliseconds,
 * finishes with RESULT_OK so that AdManager shows the ad. Back leaves it with RESULT_CANCELED.
 */
public class partha extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.partha);
        TextView valve = (TextView) findViewById(R.id.valve);
        valve.setText(getIntent().getStringExtra("valve"));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK);
                finish();
            }
        }, getIntent().getLongExtra("gilmore", 0));
    }
}

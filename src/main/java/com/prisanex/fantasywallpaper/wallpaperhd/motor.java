package com.prisanex.fantasywallpaper.wallpaperhd;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The confirmation screen opened after Set and Save. It shows the stored "insertions" message.
 */
public class motor extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.motor);
        TextView message = (TextView) findViewById(R.id.insertions);
        message.setText(getSharedPreferences("primary", Context.MODE_PRIVATE).getString("insertions", ""));
    }
}

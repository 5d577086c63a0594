/*
 * An Android screen that lists eight other apps as tiles and can show an exit ad. Each tile's name
 * and label text, and the package string each tile opens, are read from the "primary"
 * SharedPreferences. A tap joins a stored base URL to that package string and hands the result to
 * openStoreLink. That method starts a matching activity from the preferred package if one exists,
 * and otherwise a second stored base URL. The ad path parses a JSON config with Gson and loads an
 * ad only when AdManager's counters and two stored flags allow it. Activity results are forwarded
 * to AdManager.
 */
package com.prisanex.fantasywallpaper.wallpaperhd;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class picnic extends Activity {
    /**
     * This is the "primary" file. onCreate reads it once, and each tile's click listener reads it
     * again at tap time.
     */
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    String description;
    String support;
    String install;
    String exitAdKey;
    String tagname2;
    String tagname;

    /**
     * Set in onCreate and only read by openStoreLink, so the tiles rely on onCreate having run
     * first.
     */
    String mostFrequentlyUsedPackageName;
    String googleMarketUrl;
    String amazonMarketUrl;

    /**
     * This has the public void (View) shape that a layout onClick attribute needs. It ends the
     * activity, the same way the close button does.
     */
    public void exits(View view)
    {
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reactive);
        Button closeButton = (Button) findViewById(R.id.alagarasu);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Every read falls back to "" when its key is absent, so on a fresh install the texts are
        // blank and the URL bases are empty.
        sharedPref = getSharedPreferences("primary", Context.MODE_PRIVATE);
        description =sharedPref.getString("magna","");
        exitAdKey =sharedPref.getString("allen","");
        googleMarketUrl =sharedPref.getString("devil","");
        amazonMarketUrl =sharedPref.getString("bulletin","");
        support =sharedPref.getString("knoxville","");
        install =sharedPref.getString("chaturbhuj","");
        mostFrequentlyUsedPackageName =sharedPref.getString("niranjan","");
        tagname =sharedPref.getString("eighty","");
        tagname2 =sharedPref.getString("lane","");
        // The editor writes to the same file. Each time the screen is created, the value read
        // under "magna" is copied to "undertake". apply() saves it in the background without
        // blocking onCreate.
        editor = getSharedPreferences("primary", Context.MODE_PRIVATE).edit();
        editor.putString("undertake",description).apply();
        TextView title = (TextView) findViewById(R.id.malaga);
        title.setText(sharedPref.getString("roland",""));

        TextView name1 = (TextView) findViewById(R.id.generosity);
        name1.setText(sharedPref.getString("livingston",""));

        ImageView tile1 = (ImageView) findViewById(R.id.recorder);

        TextView label1 = (TextView) findViewById(R.id.ayush);
        // All eight tiles show the same label, read from the "paypal" key. Only the name keys and
        // the package keys differ per tile.
        label1.setText(sharedPref.getString("paypal",""));
        tile1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package string is read when the tile is tapped, not when the screen is
                // created. A value stored while the screen is open is therefore used.
                openStoreLink(picnic.this,sharedPref.getString("moreover",""));
            }
        });

        TextView name2 = (TextView) findViewById(R.id.ashok);
        name2.setText(sharedPref.getString("cumulative",""));

        ImageView tile2 = (ImageView) findViewById(R.id.outpost);

        TextView label2 = (TextView) findViewById(R.id.matlab);
        label2.setText(sharedPref.getString("paypal",""));
        tile2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreLink(picnic.this,sharedPref.getString("lists",""));
            }
        });


        TextView name3 = (TextView) findViewById(R.id.fadl);
        name3.setText(sharedPref.getString("isaivalan",""));

        ImageView tile3 = (ImageView) findViewById(R.id.titan);


        TextView label3 = (TextView) findViewById(R.id.hinge);
        label3.setText(sharedPref.getString("paypal",""));
        tile3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreLink(picnic.this,sharedPref.getString("ravishu",""));
            }
        });




        TextView name4 = (TextView) findViewById(R.id.mpegs);
        name4.setText(sharedPref.getString("hotmail",""));

        ImageView tile4 = (ImageView) findViewById(R.id.jacuzzi);

        TextView label4 = (TextView) findViewById(R.id.abhinava);
        label4.setText(sharedPref.getString("paypal",""));
        tile4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreLink(picnic.this,sharedPref.getString("pinch",""));
            }
        });




        TextView name5 = (TextView) findViewById(R.id.sounded);
        name5.setText(sharedPref.getString("penguin",""));

        ImageView tile5 = (ImageView) findViewById(R.id.repair);

        TextView label5 = (TextView) findViewById(R.id.notebooks);
        label5.setText(sharedPref.getString("paypal",""));
        tile5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreLink(picnic.this,sharedPref.getString("sudhindra",""));
            }
        });

        TextView name6 = (TextView) findViewById(R.id.orbitz);
        name6.setText(sharedPref.getString("carbon",""));

        ImageView tile6 = (ImageView) findViewById(R.id.mediawiki);

        TextView label6 = (TextView) findViewById(R.id.jugnu);
        label6.setText(sharedPref.getString("paypal",""));
        tile6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreLink(picnic.this,sharedPref.getString("atkinson",""));
            }
        });




        TextView name7 = (TextView) findViewById(R.id.swim);
        name7.setText(sharedPref.getString("blaze",""));

        ImageView tile7 = (ImageView) findViewById(R.id.sonoma);

        TextView label7 = (TextView) findViewById(R.id.assigns);
        label7.setText(sharedPref.getString("paypal",""));
        tile7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreLink(picnic.this,sharedPref.getString("academia",""));
            }
        });




        TextView name8 = (TextView) findViewById(R.id.burger);
        name8.setText(sharedPref.getString("flexible",""));

        ImageView tile8 = (ImageView) findViewById(R.id.granny);

        TextView label8 = (TextView) findViewById(R.id.twin);
        label8.setText(sharedPref.getString("paypal",""));
        tile8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreLink(picnic.this,sharedPref.getString("variants",""));
            }
        });


        // The root layout's background is set to black in code, on top of whatever the layout file
        // sets.
        RelativeLayout root = (RelativeLayout) findViewById(R.id.mainLL);
        root.setBackgroundColor(Color.rgb(0,0,0));
        Gson gson=new Gson();
        String json=sharedPref.getString("aijaz","");
        AdConfig config =gson.fromJson(json, AdConfig.class);
        // Gson gives null for an absent config; an empty one leaves every variant empty.
        if(config==null) config=new AdConfig();
        // A missing variant4Primary is replaced with "" so AdPlacement always receives a non-null string.
        if(config.variant4Primary==null){
            config.variant4Primary="";
        }
        // Here AdManager is initialised with this activity before its counters are queried and
        // before an ad is loaded.
        AdManager.init(picnic.this);
        AdPlacement placement=new AdPlacement(config.variant4Primary);

        // All five conditions must hold. Because && short-circuits, shouldShowAd runs last and
        // only when the other four pass. For example, with no stored values "serbia" defaults to
        // 0, which passes < 1, but "hunger" defaults to false, so no ad is loaded.
        if(AdManager.getSurfaceCount(picnic.this,exitAdKey)<placement.maxDailyShows&&AdManager.getHandicapCount(picnic.this,exitAdKey)<placement.maxDailyClicks &&
                sharedPref.getLong("serbia",0)<1&&sharedPref.getBoolean("hunger",false)
                && AdManager.shouldShowAd(picnic.this,exitAdKey, placement.startCount, placement.interval, placement.limit))
        {
            // The network is chosen before loadAd so the load uses the placement's network. The
            // exit ad key ties the load to the same counters checked above.
            AdManager.setNetwork(placement.network);
            AdManager.loadAd(placement.adUnitId, this, placement.timeoutMillis,exitAdKey);
        }



    }
    /**
     * This only calls super. No ad or view state is paused here.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

    }




    // Opens the link in the preferred store app if installed, otherwise via the fallback URL
    public void openStoreLink(Context context,String appPackageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(googleMarketUrl + appPackageName ));
        PackageManager packageManager = context.getPackageManager();
        // With flags 0, this lists every activity that can handle the VIEW intent. The loop takes
        // the first one whose package equals the stored preferred package.
        List<ResolveInfo> appList = packageManager.queryIntentActivities(intent, 0);
        boolean done = false;
        for (ResolveInfo resInfo : appList) {
            if (resInfo.activityInfo.applicationInfo.packageName
                    .equals(mostFrequentlyUsedPackageName)) {
                ActivityInfo activity = resInfo.activityInfo;
                ComponentName name = new ComponentName(
                        activity.applicationInfo.packageName, activity.name);
                // NEW_TASK lets the start work from any Context, not only an Activity. Setting the
                // component makes the intent explicit, so no app chooser is shown.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(name);
                // This start is not wrapped in a try, because the component was just returned by
                // the package manager as able to handle the intent.
                context.startActivity(intent);
                done = true;
                break;
            }
        }

        // The fallback runs when no activity matches the preferred package or the list is empty.
        // It rebuilds the intent from amazonMarketUrl with the same package string.
        if (!done) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(amazonMarketUrl
                    + appPackageName));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app opens the link, so the tap does nothing.
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to AdManager without filtering by request code, and
        // super.onActivityResult is not called.
        AdManager.onAdActivityResult(requestCode, resultCode, data);
    }
}

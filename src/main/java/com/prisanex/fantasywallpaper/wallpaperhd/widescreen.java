/*
 * Shows a gallery of bundled wallpapers and lets the user set, save or share the selected one,
 * while deciding when ads are loaded and shown. onCreate decodes a bundled settings resource into
 * the "primary" preferences and copies many keys into fields. It then resets per-launch counters
 * and compares a locally stored ad config (JSON under "aijaz", start time under "calcutta") with a
 * Firebase node, fetching the remote copy when they differ. applyConfig then preloads ads under
 * fixed caps. Selecting an item runs a DecodeTask into the preview; getView and onResume trigger
 * further ad checks as the user browses.
 */
package com.prisanex.fantasywallpaper.wallpaperhd;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

public class widescreen extends Activity   implements AdapterView.OnItemSelectedListener, View.OnClickListener
{
	/**
	 * Thumbnail resource ids; their count sets the gallery size in ImageAdapter.getCount.
	 */
	private ArrayList<Integer> thumbnailIds;
	private Gallery gallery;
	private ImageView wallpaperView;

	/**
	 * Bitmap now shown in wallpaperView; DecodeTask recycles it before putting in a new one.
	 */
	private Bitmap loadedBitmap;

	/**
	 * Counts getView calls since the last ad trigger; reset to 0 after each showAdIfAllowed call
	 * from getView.
	 */
	int viewCounter=0;
	/**
	 * Full-size resource ids, indexed by gallery position in every set, save, share and decode
	 * path.
	 */
	private ArrayList<Integer> resIds;

	/**
	 * Latest decode task; cancelled on a new selection and in onDestroy, and cleared by
	 * onPostExecute once it has shown its bitmap.
	 */
	private DecodeTask imageTask;
	/**
	 * Handle to the "primary" preferences; the code fetches it again after each batch of writes.
	 */
	SharedPreferences prefs;
	SharedPreferences.Editor editor;


	AdConfig mLocalConfig;





	/**
	 * Config last parsed from "aijaz"; reassigned by applyConfig, showAdIfAllowed and getView, and
	 * read as-is by onResume.
	 */
	AdConfig currentConfig;

	String launchAdKey;

	String empty;

	String femaValue;
	FirebaseDatabase database;
	AdSession pendingState;
	/**
	 * Whole remote node as read by syncRemote; null when the snapshot holds no value.
	 */
	AdSession remoteState;
	/**
	 * Built from the stored JSON and "calcutta" when a config is stored; otherwise left with its
	 * defaults.
	 */
	AdSession localState;

	String decoValue;

	String resType;


	/**
	 * Set true by either callback of the startTime read, once the remote answer or the failure has
	 * arrived.
	 */
	boolean remoteLoaded;

	/**
	 * Parsed from the "sicily" setting; upper bound of every random draw in onCreate and also the
	 * quality argument in shareWallpaper.
	 */
	int randomBound;

	/**
	 * Drawn once per onCreate in 1..randomBound; applyConfig compares it with config.limit to set
	 * "hunger".
	 */
	long randomIndex;
	String authorizeValue;


	String riddleValue;
	DatabaseReference remoteRef;

	String expectedErrorText;
	String expectedUndertake;
	String defaultErrorText;


	AdConfig newConfig;
	/**
	 * 1 means save and 2 means share; onRequestPermissionsResult uses it to rerun the action that
	 * asked for the permission.
	 */
	int permissionAction;
	/**
	 * Number of onResume calls since onCreate; the first one is the resume that follows creation.
	 */
	long resumeCount;
	String sparkleValue;
	String bananasValue;
	String migrateValue;

	String followingKey;

	/**
	 * Number of ad triggers from getView; while 0 the expiry threshold applies, afterwards
	 * intervalMillis.
	 */
	long adjustCount;

	String createKey;

	String browseAdKey;
	String seismicKey;
	String nerdKey;
	String chronologyKey;
	String magnaKey;
	String exitAdKey;
	String sabrangKey;

	String remotePath;
	String chooserTitle;
	String idSource;

	boolean tejomayEnabled;
	/**
	 * While true, onItemSelected starts no new decode.
	 */
	private boolean busy;



	String ext;
	int permissionRequestCode;

	String pathSeparator;


	private String cacheDirName;

	String pngExtension;
	String fileSuffix;

	/**
	 * Parsed from the same "sicily" setting as randomBound; a start time below it keeps the stored
	 * config from being applied without a remote check.
	 */
	long defaultStartTime;

	long longLimit;
	/**
	 * Null until the startTime read returns; a missing remote value is replaced by
	 * defaultStartTime.
	 */
	Long remoteStartTime;

	String patronsSuffix;


	String thumbsKey;
	String folderName;
	String dateKey;
	String mimeKey;
	private String fileBaseName;

	/**
	 * 0 means no usable stored config; after saveDefaults it becomes defaultStartTime.
	 */
	Long localStartTime;
	  /**
	   * Resource name of the last saved position; confirmSave builds the recorded file name from
	   * it, so a save method must set it first.
	   */
	  String currentName;



	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		resumeCount=0;
		adjustCount=0;
		prefs=this.getSharedPreferences("primary",Context.MODE_PRIVATE);
		editor=prefs.edit();

		// Must run before the reads below, because the keys they look up come from the decoded
		// resource.
		loadPreferencesFromResource();
		// Default for every lookup, so any missing key reads as this value.
		empty = "";
		idSource =prefs.getString("falguniphalguni",empty);
		migrateValue =prefs.getString("migrate",empty);
		bananasValue =prefs.getString("bananas",empty);
		followingKey =prefs.getString("following",empty);
		createKey =prefs.getString("sought",empty);

		sparkleValue =prefs.getString("sparkle",empty);
		launchAdKey =prefs.getString("gabon",empty);

		browseAdKey =prefs.getString("lyme",empty);
		seismicKey =prefs.getString("seismic",empty);
		nerdKey=prefs.getString("relatively",empty);
		chronologyKey=prefs.getString("chronology",empty);
		magnaKey=prefs.getString("magna",empty);
		exitAdKey=prefs.getString("allen",empty);
		sabrangKey	=prefs.getString("sabrang",empty);


		remotePath =prefs.getString("eternity",empty);

		authorizeValue =prefs.getString("authorize",empty);
		expectedUndertake=prefs.getString("colour",empty);
		expectedErrorText=prefs.getString("vardhaman",empty);
		defaultErrorText =prefs.getString("medford",empty);
		decoValue=prefs.getString("deco",empty);

		this.fileBaseName=prefs.getString("geneva",empty);
		this.cacheDirName=prefs.getString("acids",empty);
		this.fileSuffix=prefs.getString("neeraf",empty);
		this.ext=prefs.getString("lane",empty);
		this.thumbsKey=prefs.getString("pharmacies",empty);
		this.pathSeparator=prefs.getString("universal",empty);
		this.pngExtension=prefs.getString("fracture",empty);

		this.patronsSuffix=prefs.getString("graffiti",empty);
		this.folderName=prefs.getString("functional",empty);
		this.dateKey=prefs.getString("stressed",empty);
		this.mimeKey=prefs.getString("gamefaqs",empty);
				this.riddleValue =prefs.getString("riddle",empty);
				this.resType=prefs.getString("mubarak",empty);
		this.chooserTitle =prefs.getString("jaswant",empty);
		// The default idSource is used when the key is missing; if neither value parses as a
		// number, NumberFormatException ends onCreate here.
		defaultStartTime=Long.parseLong(prefs.getString("sicily", idSource));
		longLimit=Long.parseLong(prefs.getString("lacked", idSource));

		randomBound =Integer.parseInt(prefs.getString("sicily",idSource));

		int currentVersion = 1;
		try {
			currentVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		viewCounter =0;


		// Set up before any AdManager call in applyConfig or the later ad checks.
		AdManager.init(this);
		Random generator = new Random();
		// nextInt(randomBound) gives 0..randomBound-1, so the +1 yields 1..randomBound; with 100
		// that is 1..100. A bound of 0 or less makes nextInt throw.
		randomIndex= generator.nextInt(randomBound )+1;






		editor=prefs.edit();
		editor.putString("undertake", sparkleValue);



		// "panorama" counts launches, while "crib", "lohan" and "macy" restart from 0 on each
		// launch.
		editor.putLong("panorama",prefs.getLong("panorama", 0)+1);
		editor.putLong("crib", 0);



		editor.putLong("lohan", 0);

		editor.putLong("macy",0);

		int intVal;
		// Each ad key gets its own draw stored under "identical" plus the key; if two keys hold
		// the same string, the later put replaces the earlier one.
		intVal = new Random().nextInt(randomBound )+1;
		editor.putLong("identical"+ followingKey, intVal);

				intVal = new Random().nextInt(randomBound )+1;
		editor.putLong("identical"+ createKey, intVal);

				intVal = new Random().nextInt(randomBound )+1;
				editor.putLong("identical"+ launchAdKey, intVal);
				intVal = new Random().nextInt(randomBound )+1;
				editor.putLong("identical"+ browseAdKey, intVal);
				intVal = new Random().nextInt(randomBound )+1;
				editor.putLong("identical"+ nerdKey, intVal);
				intVal = new Random().nextInt(randomBound )+1;
				editor.putLong("identical"+ chronologyKey, intVal);
				intVal = new Random().nextInt(randomBound )+1;
				editor.putLong("identical"+ exitAdKey, intVal);
				intVal = new Random().nextInt(randomBound )+1;
				editor.putLong("identical"+ sabrangKey, intVal);

		// "hunger" starts true and "patented" false on every launch; applyConfig may flip either
		// one.
		editor.putBoolean("hunger", true);
		editor.putBoolean("patented", false);

		editor.putString("valve",prefs.getString("forbes",empty));

		// apply updates the in-memory values at once, so the reads below already see these writes.
		editor.apply();

		prefs=this.getSharedPreferences("primary",Context.MODE_PRIVATE);


		// Runs after the settings are loaded, because collecting resources uses resType from the
		// preferences.
		initViews();

		Gson gson = new Gson();

		final String json=prefs.getString("aijaz",empty);


		localState=new AdSession();
		localStartTime=0L;




			// Only a non-empty stored JSON fills localState; otherwise localStartTime stays 0.
			if(!json.equals(empty)) {
				localState.config = gson.fromJson(json, AdConfig.class);
				localStartTime=prefs.getLong("calcutta",0);

				localState.startTime=localStartTime;
			}


			// With no stored start time, a default config is written locally so applyConfig later
			// finds JSON to parse.
			if(localStartTime ==0) {
			saveDefaults();
				localStartTime=defaultStartTime;
			}



			// Without a network the remote node is not read at all and only the local start time
			// decides.
			if(isNetworkConnected()) {

				try {
					if(isPlayServicesAvailable(this)) {

					// Cleared so the value checked in the callback comes from this read.
					remoteStartTime = null;


					database = FirebaseDatabase.getInstance();
					// The node path is remotePath plus the "angel" setting; the listener below
					// attaches to a new reference with the same path.
					remoteRef = database.getReference(remotePath + prefs.getString("angel", empty)).child("startTime");
					remoteLoaded = false;

					// Reads the startTime child once; the callbacks run later, after onCreate has
					// returned.
					database.getReference(remotePath + prefs.getString("angel", empty)).child("startTime").addListenerForSingleValueEvent(new ValueEventListener() {
						@Override
						public void onDataChange(DataSnapshot dataSnapshot) {


							remoteLoaded = true;
							remoteStartTime = dataSnapshot.getValue(Long.class);


							// A missing remote value seeds the remote node with defaults and is
							// then treated as defaultStartTime.
							if (remoteStartTime == null) {
								seedRemote();
								remoteStartTime = defaultStartTime;

							}

							// Long equality on boxed values; for example remote 5 and local 5
							// apply the stored config without fetching the whole node.
							if (remoteStartTime.equals(localStartTime)) {
								applyConfig();
							} else {
								// When the remote value is 999, the local copy is kept if it is at
								// least defaultStartTime. Otherwise the full remote node is fetched.
								if (remoteStartTime == 999) {
									if (localStartTime >= defaultStartTime) {
										applyConfig();

									} else {
										// Fetches the whole node, stores it locally and applies it
										// when it arrives.
										syncRemote();

									}
								} else

									syncRemote();

							}
						}

						@Override
						public void onCancelled(DatabaseError databaseError) {


							remoteLoaded = true;

							// The flag is read from the preferences at callback time, after
							// applyConfig may have set it.
							if(widescreen.this.getSharedPreferences("primary",Context.MODE_PRIVATE).getBoolean("patented",false)) {

								Toast.makeText(widescreen.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
							}

							// On read failure, with no network, or with no Play services, the
							// stored config is applied only if its startTime is at least
							// defaultStartTime.
							if(localStartTime >=defaultStartTime)
								applyConfig();


						}
					});
				}
				else {

						// Reached when Play services are unavailable; the toast appears only when
						// "patented" is set.
						if(getSharedPreferences("primary",Context.MODE_PRIVATE).getBoolean("patented",false))


							Toast.makeText(this,"hanuman", Toast.LENGTH_LONG).show();
						if(localStartTime >=defaultStartTime)
							applyConfig();
					}
				}
					catch (Exception e) {

					// Catches only failures while setting up the read; errors inside the callbacks
					// happen later, outside this try.
					if(getSharedPreferences("primary",Context.MODE_PRIVATE).getBoolean("patented",false))


						Toast.makeText(this,e.getMessage(), Toast.LENGTH_LONG).show();

					if(localStartTime >=defaultStartTime)
						applyConfig();

				}
			}
			else {

				// Offline, the stored config is applied only when its start time is at least
				// defaultStartTime.
				if(localStartTime >=defaultStartTime) {
					applyConfig();
				}
			}


	}
	/**
	 * The result goes to onRequestPermissionsResult, which ignores the request code and acts on
	 * permissionAction.
	 */
	private void requestStoragePermission() {


		ActivityCompat.requestPermissions(this,
				new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},
				permissionRequestCode);

	}
	/**
	 * Builds a default config from the settings and writes it to Firebase; the fields match
	 * saveDefaults.
	 */
	private void seedRemote() {


		newConfig=new AdConfig();

					// The numeric settings must parse; a missing one gives "" and Long.parseLong
					// throws inside the data callback.
					newConfig.limit =Long.parseLong(prefs.getString("lifetime",empty));
			newConfig.version =0;
		newConfig.expiry =Long.parseLong(prefs.getString("miles",empty));
		newConfig.intervalMillis =Long.parseLong(prefs.getString("healthcare",empty));
		newConfig.homeId =Long.parseLong(prefs.getString("tactic",empty));
		newConfig.buildName =prefs.getString("injunction",empty);
		newConfig.description =prefs.getString("alberto",empty);
		newConfig.url =prefs.getString("gibraltar",empty);
		// applyConfig compares errorText with expectedErrorText to decide whether ads are set up
		// at all.
		newConfig.errorText = defaultErrorText;
		// Empty variant strings make AdPlacement parse "" for every placement.
		newConfig.variant1Primary =empty;
		newConfig.variant1Secondary =empty;

		newConfig.variant2Primary =empty;
		newConfig.variant2Secondary =empty;
		newConfig.variant3Primary =empty;
		newConfig.variant3Secondary =empty;
		newConfig.variant4Primary =empty;
		newConfig.variant4Secondary =empty;


		AdSession defaults=new AdSession();
		// Writing defaultStartTime means a later launch whose local start time is also the default
		// finds the two equal.
		defaults.startTime=defaultStartTime;
		defaults.config=newConfig;

		// Replaces the whole remote node, both startTime and config, not only the startTime child.
		database.getReference(remotePath + prefs.getString("angel", empty)).setValue(defaults);


	}




	/**
	 * Stores the default config as JSON under "aijaz" and defaultStartTime under "calcutta", the
	 * pair applyConfig and the next onCreate read.
	 */
	private void saveDefaults() {


		newConfig=new AdConfig();

		newConfig.limit =Long.parseLong(prefs.getString("lifetime",empty));
		newConfig.version =0;
		newConfig.expiry =Long.parseLong(prefs.getString("miles",empty));
		newConfig.intervalMillis =Long.parseLong(prefs.getString("healthcare",empty));
		newConfig.homeId =Long.parseLong(prefs.getString("tactic",empty));
		newConfig.buildName =prefs.getString("injunction",empty);
		newConfig.description =prefs.getString("alberto",empty);
		newConfig.url =prefs.getString("gibraltar",empty);
		newConfig.errorText = defaultErrorText;
		newConfig.variant1Primary =empty;
		newConfig.variant1Secondary =empty;

		newConfig.variant2Primary =empty;
		newConfig.variant2Secondary =empty;
		newConfig.variant3Primary =empty;
		newConfig.variant3Secondary =empty;
		newConfig.variant4Primary =empty;
		newConfig.variant4Secondary =empty;

		Gson gson = new Gson();
		final String json = gson.toJson(newConfig);
		editor.putLong("calcutta", defaultStartTime);
		editor.putString("aijaz",json);
		editor.apply();
		prefs=this.getSharedPreferences("primary",Context.MODE_PRIVATE);

	}

	/**
	 * Reads the whole remote node as an AdSession; on success it replaces the local JSON and start
	 * time, then applies the config.
	 */
	private void syncRemote() {



		database.getReference(remotePath + prefs.getString("angel", empty)).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {

				// A node with no value leaves remoteState null, and nothing is stored or applied.
				remoteState=null;
				remoteState = dataSnapshot.getValue(AdSession.class);


				if(remoteState!=null) {

					editor=prefs.edit();
					Gson gson = new Gson();
					// Only the config goes into JSON; the start time is stored on its own under
					// "calcutta", as onCreate expects.
					String json = gson.toJson(remoteState.config);
					editor.putString("aijaz", json);
					editor.putLong("calcutta", remoteState.startTime);
					editor.apply();
					prefs=widescreen.this.getSharedPreferences("primary",Context.MODE_PRIVATE);


					applyConfig();
				}



			}

			@Override
			public void onCancelled(DatabaseError databaseError) {

				// On failure only a toast appears; the stored config is not applied on this path.
				Toast.makeText(widescreen.this, "forrest", Toast.LENGTH_LONG).show();



			}
		});
	}

	/**
	 * Parses the stored config, sets "hunger" and "patented", and preloads ads for the launch and
	 * browse keys when every cap allows.
	 */
	private void applyConfig() {

		Gson gson = new Gson();




			// Callers reach here only after a config has been stored by saveDefaults or
			// syncRemote, or a stored one was found.
			String storedJson=prefs.getString("aijaz", empty);

			currentConfig=gson.fromJson(storedJson,AdConfig.class);


		                   // hunger stays true only when randomIndex <= limit. With randomBound
		                   // 100 and limit 30, that happens for indices 1..30, roughly 30% of
		                   // launches.
		                   if(randomIndex>currentConfig.limit) {

							// A false "hunger" blocks the ad checks here, in showAdIfAllowed and
							// in onResume for the rest of this launch.
							editor.putBoolean("hunger", false);
		                   	editor.apply();
		                   prefs = this.getSharedPreferences("primary", Context.MODE_PRIVATE);
						}


		   // A matching errorText value sets "patented" and skips both AdManager blocks. "patented"
		   // also controls whether error toasts are shown in onCreate.
		   if(currentConfig.errorText.equals(expectedErrorText)) {
			   editor.putBoolean("patented", true);
			   editor.apply();
			   prefs = this.getSharedPreferences("primary", Context.MODE_PRIVATE);


		   }

		   	else
		   {


			   	// A null variant string is replaced with "" before AdPlacement parses it.
			   	if(currentConfig.variant2Primary==null) currentConfig.variant2Primary="";
			   	// The primary variant holds the launch placement: network, unit id, daily show and
			   	// click caps, and timing values.
			   	AdPlacement placement= new AdPlacement(currentConfig.variant2Primary);


			   // All five conditions must hold, including "serbia" < 1 and "hunger" still true
			   // from onCreate, before the AdManager calls run for launchAdKey.
			   if(AdManager.getSurfaceCount(this,launchAdKey) <placement.maxDailyShows && AdManager.getHandicapCount(this,launchAdKey) <placement.maxDailyClicks && prefs.getLong("serbia", 0)<1 && prefs.getBoolean("hunger", false) && AdManager.shouldShowAd(this,launchAdKey,placement.startCount,placement.interval, placement.limit) )

			   {
				   // The network is set before loading, so the load goes through this placement's
				   // network.
				   AdManager.setNetwork(placement.network);
				   AdManager.loadAd(placement.adUnitId, this, placement.timeoutMillis,launchAdKey);
			   }





			   	// The secondary variant holds the browse placement, shared with showAdIfAllowed
			   	// and onResume.
			   	if(currentConfig.variant2Secondary==null) currentConfig.variant2Secondary="";
			    placement= new AdPlacement(currentConfig.variant2Secondary);

			   // Unlike the launch block there is no shouldShowAd check, so this only preloads
			   // within the daily caps.
			   if(AdManager.getSurfaceCount(this,browseAdKey) <placement.maxDailyShows && AdManager.getHandicapCount(this,browseAdKey) <placement.maxDailyClicks && prefs.getLong("serbia", 0)<1 && prefs.getBoolean("hunger", false) )

			   {
				   AdManager.setNetwork(placement.network);
				   AdManager.loadAdWithKey( placement.adUnitId,this, browseAdKey);
			   }

		   }


	}
/**
 * Checks only WRITE_EXTERNAL_STORAGE; the read permission requested alongside it is not tested.
 */
public boolean hasStoragePermission()
{

if(     ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE  ) == PackageManager.PERMISSION_GRANTED)
		return true;
else
	return false;

	}


	/**
	 * Static setter that DecodeTask uses to hand over the bitmap it has shown.
	 */
	static void setLoadedBitmap(widescreen activity, Bitmap bitmap) {
		activity.loadedBitmap = bitmap;
	}

	/**
	 * Static setter that DecodeTask uses to clear the task field once its result is shown.
	 */
	static void setImageTask(widescreen activity, DecodeTask task) {
		activity.imageTask = task;
	}



	/**
	 * Streams the raw resource at the gallery position into setWallpaper; an IOException is only
	 * logged, and confirmSet then does not run.
	 */
	private void applyWallpaperResource(int position) {
		try {


			InputStream inputStream = getResources().openRawResource(resIds.get(position));
			setWallpaper(inputStream);
			// Closed only on success; when setWallpaper throws, the stream is left open.
			inputStream.close();
			setResult(RESULT_OK);
			confirmSet();
		} catch (IOException e) {

			Log.e("duncan", e.getMessage());
		}
	}

	/**
	 * Reparses the stored config and shows the preloaded browse ad only when the caps, the flags,
	 * shouldShowAd and ad readiness all agree.
	 */
	private	   void showAdIfAllowed()
	{

		Gson gson = new Gson();
		String json=prefs.getString("aijaz", empty);
		currentConfig=gson.fromJson(json,AdConfig.class);

		if(currentConfig.variant2Secondary==null) currentConfig.variant2Secondary="";
		AdPlacement placement= new AdPlacement(currentConfig.variant2Secondary);
		// isAdReady comes last, so no ad is shown unless one was loaded earlier by applyConfig or
		// onResume.
		if(AdManager.getSurfaceCount(this,browseAdKey) <placement.maxDailyShows && AdManager.getHandicapCount(this,browseAdKey) <placement.maxDailyClicks && prefs.getLong("serbia", 0)<1 && prefs.getBoolean("hunger", false) && AdManager.shouldShowAd(this,browseAdKey,placement.startCount,placement.interval, placement.limit) &&     AdManager.isAdReady(this))
		{

			AdManager.showAd(this, placement.timeoutMillis,browseAdKey);
		}








	}
	/**
	 * The gallery count comes from thumbnailIds, but selected positions index resIds and
	 * R.array.shady. These stay aligned only while both arrays resolve the same number of names
	 * and none is skipped.
	 */
	private void collectResourceIds(Resources res, String packageName, int baseArrayRes, int thumbnailArrayRes) {
		String[] names = res.getStringArray(baseArrayRes);
		for (String name : names) {
			// resType comes from the "mubarak" setting; getIdentifier returns 0 for an unknown
			// name, and that name is skipped.
			int resId = res.getIdentifier(name, resType, packageName);
			if (resId != 0) {
				resIds.add(resId);
			}
		}
		String[] thumbnailNames = res.getStringArray(thumbnailArrayRes);
		for (String name : thumbnailNames) {
			int resId = res.getIdentifier(name, resType, packageName);
			if (resId != 0) {
				thumbnailIds.add(resId);
			}
		}
	}
	/**
	 * 24 is only the initial capacity; the lists grow to however many names resolve.
	 */
	private void initResources() {
		int capacity = 24;
		thumbnailIds = new ArrayList<>(capacity);
		resIds = new ArrayList<>(capacity);



		Resources res = getResources();
		String packageName = getApplication().getPackageName();
		collectResourceIds(res, packageName, R.array.shady, R.array.alcohol);




	}

	/**
	 * Counts a wallpaper set in "crib" (reset each launch) and "switches" (never reset here), then
	 * opens motor.
	 */
	public void confirmSet() {
		editor=prefs.edit();
		editor.putString("insertions", prefs.getString("shaukat",empty));
		long analyticsValue=0L;
		analyticsValue = prefs.getLong("crib", 0);
		analyticsValue = analyticsValue + 1;
		editor.putLong("crib", analyticsValue);
		analyticsValue = prefs.getLong("switches", 0);
		analyticsValue = analyticsValue + 1;
		editor.putLong("switches", analyticsValue);
		editor.apply();
		prefs=this.getSharedPreferences("primary",Context.MODE_PRIVATE);

		// Started after the counters are applied, so motor can read them.
		startActivity(new Intent(this,motor.class));
	}

	/**
	 * Counts a save in "lohan" (reset each launch) and "dividend", records the saved name, then
	 * opens motor.
	 */
	public void confirmSave() {
		editor=prefs.edit();
		// Uses currentName, so it must run after saveWallpaperToStorage or saveToDownloads has set
		// it.
		editor.putString("insertions", prefs.getString("papua",empty)+prefs.getString("wishlist",empty)+ext+currentName+fileSuffix+patronsSuffix);

		long analyticsValue=0L;
		analyticsValue = prefs.getLong("lohan", 0);
		analyticsValue = analyticsValue + 1;
		editor.putLong("lohan", analyticsValue);

		analyticsValue = prefs.getLong("dividend", 0);
		analyticsValue = analyticsValue + 1;
		editor.putLong("dividend", analyticsValue);
		editor.apply();
		prefs=this.getSharedPreferences("primary",Context.MODE_PRIVATE);

		startActivity(new Intent(this,motor.class));
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.twins:
				// getSelectedItemPosition indexes resIds, so a position beyond that list throws.
				applyWallpaperResource(gallery.getSelectedItemPosition());
				break;
			case R.id.geoffrey:


				// Up to API 28 the file is copied with the storage permission, which is granted at
				// install below API 23. Later levels go straight to saveToDownloads.
				if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P) {
				if(hasStoragePermission()) {
					saveWallpaperToStorage(gallery.getSelectedItemPosition());
					confirmSave();
				}
				else {

					// The save reruns from onRequestPermissionsResult once the permission is
					// granted.
					permissionAction=1;
					requestStoragePermission();

				}
				}

				else {

					// The MediaStore relative path used there needs API 29 or later, which this
					// branch covers.
					saveToDownloads(gallery.getSelectedItemPosition());
					confirmSave();
				}
				break;

			case R.id.passions:
				// The runtime permission is asked only on API 23 to 28; outside that range sharing
				// goes straight ahead through the app cache and FileProvider.
				if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) &&(android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P) ) {

					if (hasStoragePermission()) {
						shareWallpaper(gallery.getSelectedItemPosition());
					} else {

						permissionAction = 2;
						requestStoragePermission();

					}
				}
			else
				{shareWallpaper(gallery.getSelectedItemPosition());

				}


				break;
		}
	}

	/**
	 * Decodes the raw resource and writes it as JPEG at quality 100 into a MediaStore entry under
	 * Downloads; a null insert result skips the write.
	 */
	private void saveToDownloads(int position) {
		Bitmap bitmap = BitmapFactory.decodeStream(getResources().openRawResource(resIds.get(position)));
		currentName = getResources().getStringArray(R.array.shady)[position];



		// A relative path such as Downloads followed by the folder named in the pool string.
		String absPath = Environment.DIRECTORY_DOWNLOADS + File.separator+ getString(R.string.pool);
		String fileName = prefs.getString("wishlist",empty)+ext+currentName+fileSuffix+patronsSuffix;

		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, fileName);
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
		values.put(MediaStore.MediaColumns.RELATIVE_PATH, absPath);


		// Inserts into the primary external volume's files collection, so RELATIVE_PATH decides
		// the folder.
		Uri MEDIA_DATA_WITH_VOLUME_NAME_TYPE = MediaStore.Files.getContentUri("external_primary");
		Uri uri= getContentResolver().insert(MEDIA_DATA_WITH_VOLUME_NAME_TYPE,values);
		if(null != uri) {
			OutputStream imageOut;
			try {
				imageOut = getContentResolver().openOutputStream(uri);
				// Quality 100 keeps the most detail JPEG allows, though the file is re-encoded
				// rather than copied.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, imageOut);
				imageOut.flush();	imageOut.close();
			} catch (FileNotFoundException e) {	e.printStackTrace();	Log.i("exception", e.getMessage());
			} catch (IOException e) {	e.printStackTrace();	Log.i("exception", e.getMessage());	}

		}


	}
	/**
	 * Writes the image as PNG into a cache subfolder, then shares it through a FileProvider URI in
	 * a chooser.
	 */
	private void shareWallpaper(int position) {
		Uri uri;
		Bitmap bitmap = BitmapFactory.decodeStream(getResources().openRawResource(resIds.get(position)));
		try {
			File cacheFolder = new File(getCacheDir(), cacheDirName);
			cacheFolder.mkdirs();
			// The path joins the folder, pathSeparator, base name, suffix and extension; the
			// lookup below must build the same file.
			FileOutputStream fo = new FileOutputStream(cacheFolder + pathSeparator + fileBaseName + fileSuffix + pngExtension);
			// PNG is lossless, so the quality value has no effect here.
			bitmap.compress(Bitmap.CompressFormat.PNG, randomBound, fo);
			fo.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		File imageFile = new File(getCacheDir(), cacheDirName);
		File newFile = new File(imageFile, fileBaseName +fileSuffix +pngExtension);
		// getUriForFile throws IllegalArgumentException unless this authority matches a
		// FileProvider that covers the cache folder.
		uri = FileProvider.getUriForFile(this, "com.prisanex.fantasywallpaper.wallpaperhd", newFile);
		if (uri != null) {
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			// Lets the receiving app read the URI without any storage permission.
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			String mimeType = getContentResolver().getType(uri);
			shareIntent.setDataAndType(uri, mimeType);
			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			startActivity(Intent.createChooser(shareIntent, chooserTitle));
		}
	}
	@Override
	protected void onDestroy() {
		// Ads are torn down before the activity finishes its own teardown.
		AdManager.destroyAds(this);
		super.onDestroy();
		// A decode still running is cancelled so it does not touch the destroyed activity's views.
		if (imageTask != null && imageTask.getStatus() != AsyncTask.Status.FINISHED) {
			imageTask.cancel(true);
			imageTask = null;
		}
	}
	/**
	 * Cancels any pending decode so that only the latest selection reaches the preview.
	 */
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {




		if (imageTask != null && imageTask.getStatus() != AsyncTask.Status.FINISHED) {
			// cancelDecode also asks BitmapFactory to abort, so a large decode stops early.
			imageTask.cancelDecode();
		}
		if (!busy) {
			// Each new task replaces the field, leaving at most one tracked decode.
			imageTask=(DecodeTask)new DecodeTask(this).execute(position);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetched again because other activities may have changed the counters while this one was
		// paused.
		prefs=this.getSharedPreferences("primary",Context.MODE_PRIVATE);



		resumeCount++;

		// The first resume follows onCreate and is skipped. From the second resume on, the
		// AdManager calls may run for browseAdKey.
		if(resumeCount >1) {
			boolean doIt=false;

			if(resumeCount== 2) {

				doIt=true;
			}
			if(resumeCount>2) {

				doIt=true;

			}




			if(doIt) {

				// Uses the config parsed last by applyConfig, showAdIfAllowed or getView, without
				// reading the preferences again.
				if (currentConfig.variant2Secondary == null) currentConfig.variant2Secondary = "";
				AdPlacement placement= new AdPlacement(currentConfig.variant2Secondary);
				if (AdManager.getSurfaceCount(this, browseAdKey) < placement.maxDailyShows && AdManager.getHandicapCount(this, browseAdKey) < placement.maxDailyClicks && prefs.getLong("serbia", 0) < 1 && prefs.getBoolean("hunger", false)) {

					// A ready ad loaded under another key is destroyed and a browse ad loaded in
					// its place; a ready browse ad is kept.
					if (AdManager.isAdReady(this)) {
						if (!AdManager.flagKey.equals(browseAdKey)) {

							AdManager.destroyAds(this);
							AdManager.setNetwork(placement.network);
							AdManager.loadAdWithKey(placement.adUnitId, this, browseAdKey);


						}


					} else {

						// With no ad ready, a browse ad is loaded for the next trigger.
						AdManager.setNetwork(placement.network);
						AdManager.loadAdWithKey(placement.adUnitId, this, browseAdKey);


					}


				}


			}


			if( ! doIt) {


				this.finish();

			}
		}






	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the first result, WRITE_EXTERNAL_STORAGE, decides whether the pending action runs.
		if (grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			if(permissionAction==1) {

				saveWallpaperToStorage(gallery.getSelectedItemPosition());
				confirmSave();
			}

if(permissionAction==2)
	shareWallpaper(gallery.getSelectedItemPosition());



		}
	}

	@Override
	public void onBackPressed() {
		// Back opens picnic and finishes, instead of returning to whatever started this screen.
		startActivity(new Intent(this, picnic.class));
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Forwarded so AdManager can handle results of activities started for ads.
		AdManager.onAdActivityResult(requestCode,resultCode,data);
	}



	/**
	 * Copies the resource's raw bytes unchanged into the public Downloads folder under the same
	 * name confirmSave records.
	 */
	private void saveWallpaperToStorage(int position) {
		Bitmap bitmap1 = BitmapFactory.decodeStream(getResources().openRawResource(resIds.get(position)));
		 // The name comes from R.array.shady at the same position, which holds only while that
		 // array and resIds stay aligned.
		 currentName = getResources().getStringArray(R.array.shady)[position];
		File destination = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		String path1 = destination.getAbsolutePath();
		// Builds the same name that confirmSave records under "insertions", so the two formats must
		// stay in step.
		String path = path1 + pathSeparator + prefs.getString("wishlist",empty) + ext + currentName + fileSuffix + patronsSuffix;

		File localPicFile = new File(path);
		// Looks the resource up again by name and resType; this matches resIds when the name
		// resolved during collection.
		int drawableId = getResources().getIdentifier(currentName, resType, getPackageName());
		InputStream inputStream = getResources().openRawResource(drawableId);
		try {
			// A failed copy is only printed, and confirmSave still runs in the caller.
			copyFile(inputStream, localPicFile);
		} catch (IOException e1) {
			e1.printStackTrace();
		}




	}
	/**
	 * Creates the parent folders, overwrites any existing file, copies in 1 KB chunks and closes
	 * both streams.
	 */
	public void copyFile(InputStream input, File output) throws IOException {


		output.getParentFile().mkdirs();
		output.createNewFile();

		OutputStream out = new FileOutputStream(output, false);
		byte[] buf = new byte[1024];
		int len;
		// Stops when read returns 0 or -1; a read that fails throws before either stream is
		// closed.
		while ((len = input.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		input.close();
		out.close();
	}

	/**
	 * Column names and the MIME prefix come from settings; the row gets the file path and the
	 * current time in milliseconds.
	 */
	private void insertImageRecord(File imageFile) {
		ContentValues values = new ContentValues();
		values.put(ext+folderName, imageFile.getAbsolutePath());
		values.put(mimeKey, fileBaseName+"/*");
		values.put(dateKey, System.currentTimeMillis());
		ContentResolver cr = getContentResolver();
		cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}


	/**
	 * Returns true when the folder exists or was just created, and false only when mkdirs fails.
	 */
	public static boolean ensureDirectory(String dirPath)
	{

		File dir = new File(dirPath);
		if (!dir.exists()) {
			if (dir.mkdirs()) {

			} else {
				Log.e("nasty :: ", "carleton");
				return false;
			}
		}

		return true;

	}
	public boolean isPlayServicesAvailable(Context context) {
		GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
		int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
		// Only SUCCESS counts; updates required or disabled services count as unavailable.
		return resultCode == ConnectionResult.SUCCESS;
	}


	// Decodes the bundled settings resource and stores each quoted key/value pair in the preferences.
	private String loadPreferencesFromResource() {

		BufferedReader bufferedReader = null;

		try {

			InputStream iStream = getResources().openRawResource(R.raw.surveys);
			bufferedReader = new BufferedReader(new InputStreamReader(iStream));

			// The buffer is sized by available() and filled with a single read, so the whole
			// resource must arrive in that one call.
			char[] inputBuffer = new char[iStream.available()];
			bufferedReader.read(inputBuffer);

			bufferedReader.close();

			String encoded = new String(inputBuffer);

				{ String s1 = "com.prisanex.fantasywallpaper.wallpaperhdgoogle";
					String s2 = "dhrepapllaw.repapllawysatnaf.repapllaw.moc";
					// The decoding key is derived from two fixed strings and used as-is.
					String key = xorToHex( s1, s2);
					String settings = xorFromHex(encoded, key);


					editor=prefs.edit();


					String[] lines = settings.split("\n");
					for (int i1 = 0; i1 < lines.length; i1++) {
						// Splitting on double quotes puts the key in parts[1] and the value in
						// parts[3]; for a line "a" : "b", parts is ["", "a", " : ", "b"].
						String[] parts = lines[i1].split("\"");
						// Lines with fewer than four parts, such as blank lines, are skipped.
						if (parts.length > 3) {

							editor.putString(parts [1], parts [3]);


						}

					}
					// Written in one batch so that onCreate's reads right after see every pair.
					editor.apply();
					prefs = this.getSharedPreferences("primary", Context.MODE_PRIVATE);
				}





		}

		catch (IOException e) {
			Log.e("ContentValues", e.getMessage());
		} finally {
					try {
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			} catch (IOException e) {
				Log.e("ContentValues", e.getMessage());
			}
		}

		  // Always returns an empty string; the useful result is the stored preferences.
		  return("");
	}
	public  void onNothingSelected(AdapterView<?> parent) {}

	private void initViews() {
		viewCounter =0;

		// The layout is set again after initResources; the views are looked up only after the
		// second call.
		setContentView(R.layout.islam);
		// Resources must be collected before the adapter is set, because getCount reads
		// thumbnailIds.
		initResources();
		setContentView(R.layout.islam);
		gallery = (Gallery) findViewById(R.id.evident);

		gallery.setAdapter(new ImageAdapter(this));
		gallery.setOnItemSelectedListener(this);
		// Selection events wait until a fling settles, so fast scrolling does not start a decode
		// per item.
		gallery.setCallbackDuringFling(false);
		findViewById(R.id.twins).setOnClickListener(this);
		findViewById(R.id.geoffrey).setOnClickListener(this);
		findViewById(R.id.passions).setOnClickListener(this);
		wallpaperView =  (ImageView) findViewById(R.id.angry);
	}
	/**
	 * Supplies thumbnail views for the gallery and, as a side effect, counts views to time ad
	 * triggers.
	 */
	private class ImageAdapter extends BaseAdapter {



		private LayoutInflater inflater;


		ImageAdapter(Context context) {
inflater = getLayoutInflater();
		}

		/**
		 * The count follows the thumbnail list, while selected positions index resIds.
		 */
		public int getCount() {
			return thumbnailIds.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Each call first advances viewCounter and may trigger showAdIfAllowed, then binds the
		 * thumbnail at this position.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {



						viewCounter++;

						Gson gson = new Gson();
						// Parsed on every view, so a config stored later by syncRemote is picked
						// up here.
						String json=prefs.getString("aijaz", empty);
						currentConfig=gson.fromJson(json,AdConfig.class);
					if(currentConfig!=null)  {
						boolean proceed=false;
						if(adjustCount==0) {
							// The first showAdIfAllowed call comes once viewCounter exceeds
							// expiry + 5. For example, expiry 10 triggers on the 16th view.
							if (viewCounter-5>currentConfig.expiry) {
								proceed = true;
							}



							if (proceed) {



								showAdIfAllowed();
								viewCounter = 0;
								adjustCount++;


							}


						}
						else {
							// After the first call, the next comes once viewCounter exceeds
							// intervalMillis. For example, intervalMillis 8 triggers on every 9th view
							// after the counter resets.
							if (viewCounter>currentConfig.intervalMillis) {
								proceed = true;
							}



							if (proceed) {



								showAdIfAllowed();
								viewCounter = 0;
								adjustCount++;

							}
						}

						}
								// A recycled view is reused; otherwise a new one is inflated from
								// R.layout.acted.
								ImageView picture;
								if (convertView == null) {
					picture = (ImageView) inflater.inflate(R.layout.acted, parent, false);






				}
				else {
					picture = (ImageView) convertView;
				}

				// Thumbnail ids come from the second array, so this position must be within
				// thumbnailIds.
				int resId = thumbnailIds.get(position);
				picture.setImageResource(resId);
				Drawable d = picture.getDrawable();
				if (d != null) {
					d.setDither(true);
				}
				else {
					Log.e("anyway",String.format("vijendravijanyendra",resId,position));
				}
				return picture;
			}
		}
	/**
	 * Decodes one full-size wallpaper off the main thread and shows it in the owner's preview
	 * unless it was cancelled.
	 */
	class DecodeTask extends AsyncTask<Integer, Void, Bitmap> {
		widescreen owner;
		BitmapFactory.Options options;


		DecodeTask(widescreen activity) {
			owner = activity;
			options = new BitmapFactory.Options();
			// ARGB_8888 keeps full colour; dithering is applied to the drawable after decoding
			// instead.
			options.inDither = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		}

		void cancelDecode() {
			// Sets the options cancel flag as well as cancelling the task; onPostExecute checks
			// both.
			options.requestCancelDecode();
			super.cancel(true);
		}

		@Override protected Bitmap doInBackground(Integer... params) {
			// A task cancelled before it starts returns at once without decoding.
			if (isCancelled()) {
				return null;
			}
			try {
				return BitmapFactory.decodeResource(
						owner.getResources(),
						owner.resIds.get(params[0]),
						options);

			} catch (OutOfMemoryError e) {
				return null;
			}
		}

		@Override protected void onPostExecute(Bitmap b) {
			if (b == null) return;
			// mCancel is the flag set by requestCancelDecode in cancelDecode.
			if (!isCancelled() && !options.mCancel) {
				// The old bitmap is recycled before the new one replaces it, so only one full-size
				// image is held.
				if (owner.loadedBitmap != null) {
					owner.loadedBitmap.recycle();
				}
				ImageView v = owner.wallpaperView;




				v.setImageBitmap(b);

				setLoadedBitmap(owner, b);
				Drawable d = v.getDrawable();
				d.setFilterBitmap(true);
				d.setDither(true);
				v.postInvalidate();
				// Clearing the field tells onItemSelected and onDestroy that no decode is pending.
				setImageTask(owner, null);
				return;
			}
			// A result that arrives after cancellation is recycled instead of shown.
			b.recycle();
		}
	}



	// XORs each hex-encoded byte of the input with the repeated key.
	private static String xorFromHex(String hex, String key) {
		StringBuilder sb = new StringBuilder();
		// Doubles the key until it covers one character per hex pair; for 10 hex digits a 3-letter
		// key grows to 6.
		while (key.length() < hex.length() / 2) {
			key += key;
		}
		for (int i = 0; i < hex.length(); i += 2) {
			// Reads two hex digits at a time, so an odd-length input makes the last substring
			// throw.
			String k = hex.substring(i, i + 2);
			int c1 = Integer.parseInt(k, 16);
			// Pair i/2 takes key character i/2; for i = 4 that is key character 2.
			int c2 = key.charAt(i / 2);
			char c3 = (char) (c1 ^ c2);
			sb.append(Character.toString(c3));
		}
		return sb.toString();
	}
	// XORs the two strings character by character and returns the result as hex.
	private static String xorToHex(String s1, String s2) {

		String result = "";
		// Repeats s2 until it is at least as long as s1, so each character of s1 has a partner.
		while (s2.length() < s1.length()) {
			s2 += s2;
		}

		for (int i = 0; i < s1.length(); i++) {
			int k = s1.charAt(i) ^ s2.charAt(i);
			String t;
			t = Integer.toHexString(k);
			// Pads single-digit values so every character keeps a fixed two-digit slot. xorFromHex()
			// depends on this when it reads the text back in pairs.
			if (t.length() < 2) {
				// For example a value of 10 gives "a" and becomes "0a".
				t = "0" + t;
			}
			if (i == 0) {
				result = t;
			} else {
				result +=t ;
			}
		}
		return result;

	}


	/**
	 * True only for an active network that reports itself connected; a null answer counts as
	 * offline.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

		if (activeNetwork != null && activeNetwork.isConnected())
		{
			return true;
		}
		else
		{
			return false;
		}
	}

}

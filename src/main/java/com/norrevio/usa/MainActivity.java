/*
 * Drives the main screen of a radio player. It fetches a JSON station list in the background and
 * shows it in a list that can be searched, narrowed to one category or swapped for favourites, and
 * it plays the tapped station's stream through a player built in playUrl. Player, sleep timer,
 * favourites and the two view-mode flags are static, so a new instance picks them up in onCreate.
 * Station lists also persist through PrefsHelper, which onStop and onBackPressed write and
 * loadStations reads when offline. Interstitial ads follow counters kept in PrefsHelper, and a
 * static phone listener pauses playback while a call rings and resumes it afterwards.
 */
package com.norrevio.usa;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdCallback;
import unnamed.AdQuery;
import unnamed.AdaptiveSelection;
import unnamed.AdsInitializer;
import unnamed.BandwidthEstimator;
import unnamed.ExtractorFactory;
import unnamed.FullScreenAd;
import unnamed.PlaybackSettings;
import unnamed.PlayerError;
import unnamed.PlayerEvents;
import unnamed.PlayerFactory;
import unnamed.PlayerUtil;
import unnamed.PrefsHelper;
import unnamed.ServiceStarter;
import unnamed.ServiceStopper;
import unnamed.Station;
import unnamed.StationListAdapter;
import unnamed.StreamDataSourceFactory;
import unnamed.StreamMediaSource;
import unnamed.StreamPlayer;
import unnamed.TrackSelectionSet;

public class MainActivity extends AppCompatActivity {
    private TextView titleText, statusText, sleepTimerText;
    private ListView stationList, categoryList;
    private EditText searchInput, sleepMinutesInput;
    private Button rateAppButton,sleepTimerSetButton, sleepTimerStopButton, sleepTimerButton, closeCategoryButton, filterButton, searchButton, closeSearchButton, playButton, openRateButton, closeRateButton, favouritesButton;
    private StationListAdapter stationAdapter;
    /**
     * Category names for the filter panel, built in StationLoader. The panel's ArrayAdapter wraps
     * this same list, so a tapped position indexes it directly.
     */
    private ArrayList<String> categories = new ArrayList<>();
    /**
     * Every station, as loaded from the server or from the saved "data" copy; this is the full
     * list the filter button returns to.
     */
    private ArrayList<Station> stations = new ArrayList<>();
    /**
     * Reused holder for one category's stations. It is cleared at each category pick, and the
     * adapter built on it shares the same list object.
     */
    private ArrayList<Station> filteredStations = new ArrayList<>();
    private ProgressBar progressBar;
    /**
     * Station last tapped. The player listener reads its name for the status line, so it must be
     * set before playUrl runs.
     */
    private Station currentStation;
    private View rateBackdrop, categoryBackdrop, sleepBackdrop;
    private RelativeLayout searchContainer;
    private LinearLayout rateLayout, sleepLayout, categoryLayout;
    private AdView adView;
    private FullScreenAd interstitialAd;
    /**
     * Static so one player outlives this activity instance. onCreate reads it to restore the pause
     * icon, and the phone listener and each station tap act on it; a tap releases it before
     * building the next.
     */
    public static StreamPlayer player;
    /**
     * At most one sleep countdown at a time. Every path that starts one cancels this first, and
     * onFinish sets it back to null.
     */
    public static CountDownTimer sleepTimer;

    /**
     * Endpoint assembled from three static parts; StationLoader appends a string resource to it
     * before fetching.
     */
    String apiUrl = PrefsHelper.storageBaseUrl + SettingServiceRadio.apiPath + StationListAdapter.datePath;
    public static ArrayList<Station> favourites = new ArrayList<>();
    /**
     * View modes of the station list. While either is true, the filter button restores the full
     * list instead of opening the category panel.
     */
    public static boolean showingFavourites = false, showingCategory = false;
    /**
     * Loads the station list off the main thread. doInBackground fetches the raw text, and
     * onPostExecute, on the main thread, parses it into stations and categories or falls back to
     * the saved "data" list when the text is empty.
     */
    @SuppressLint("StaticFieldLeak")
    public class StationLoader extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // The spinner is hidden again at the end of onPostExecute on both the parsed and the
            // empty path, including the retry after a parse failure.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // readUrl never returns null; a failed fetch gives an empty string, which
            // onPostExecute treats as no reply.
            return readUrl(apiUrl+getString(R.string.key_firebase));
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Each array element needs name, logo and url. A missing one makes getString
                // throw, which sends the whole load to the catch below; category is optional.
                if(!result.equals("")){
                    JSONArray array = new JSONArray(result);
                    // The two action entries head the category list, so the order ends as Share
                    // App, Privacy Policy, each real category in first-seen order, then Other.
                    // Example: categories News, empty, Jazz, News give [Share App, Privacy Policy,
                    // News, Jazz, Other].
                    categories.add("Share App");
                    categories.add("Privacy Policy");
                    for (int i = 0; i < array.length(); i++){
                        JSONObject object = array.getJSONObject(i);
                        Station station = new Station();
                        station.name = object.getString("name");
                        // An empty logo is replaced by a fixed default image address.
                        station.imageUrl = object.getString("logo").equals("") ? "https://storage.example/radio/radiofm.jpg" : object.getString("logo");
                        station.streamUrl = object.getString("url");
                        // A missing category and an empty one both become Other. Other is
                        // therefore never added inside the loop and is appended once after it.
                        station.subtitle = object.has("category") ? object.getString("category").equals("") ? "Other" : object.getString("category") : "Other";
                        stations.add(station);
                        if (!station.subtitle.equals("Other") && !categories.contains(station.subtitle))
                            categories.add(station.subtitle);
                    }
                    categories.add("Other");
                    stationAdapter = new StationListAdapter(MainActivity.this, stations);
                    stationList.setAdapter(stationAdapter);
                }else{
                    // Empty reply: the saved copy is used only if it exists and has entries;
                    // otherwise the list stays empty.
                    if(PrefsHelper.loadFavourites(MainActivity.this,"data")!=null&&PrefsHelper.loadFavourites(MainActivity.this,"data").size()!=0){
                        stations.addAll(PrefsHelper.loadFavourites(MainActivity.this,"data"));
                        stationAdapter = new StationListAdapter(MainActivity.this, stations);
                        stationList.setAdapter(stationAdapter);
                    }
                }
                progressBar.setVisibility(View.GONE);
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply that does not parse counts as no reply: the saved list is shown instead.
                stations.clear();
                // Clearing first drops any stations added before the failing element, so the saved
                // list is not appended to a partial one.
                onPostExecute("");
            }
        }
    }

    /**
     * Starts a countdown of the given minutes that ticks once a second, shows the remaining time
     * and saves it through PrefsHelper. At the end it starts SettingServiceRadio with the
     * turnoffSleeptimer action. It overwrites sleepTimer, so callers cancel any earlier one first.
     * Example: 30 minutes is 1,800,000 ms.
     */
    public static void startSleepTimer(final Context context, long minutes, final TextView sleepTimerText){
        sleepTimer = new CountDownTimer(minutes*60 * 1000, 1000) {
            @SuppressLint({"DefaultLocale", "SetTextI18n"})
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into whole hours, leftover minutes and leftover
                // seconds. Example: 3,725,000 ms is 1 h, 62 − 60 = 2 min and 3,725 − 3,720 = 5 s,
                // shown as 01:02:05.
                String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                sleepTimerText.setText("" + hms);
                // This saved remainder is what onCreate uses to restart the countdown.
                PrefsHelper.setMinutesFinished(context,millisUntilFinished);
            }
            public void onFinish() {
                Intent intent = new Intent(context, SettingServiceRadio.class);
                intent.setAction("turnoffSleeptimer");
                context.startService(intent);
                sleepTimerText.setText("");
                // Cleared so the stop button and onCreate see no running timer.
                sleepTimer = null;
            }
        }.start();
    }

    /**
     * Reads the whole response body line by line, joining lines with a newline. Any exception is
     * caught and printed, and whatever was read so far is returned: an empty string if the
     * connection failed, or partial text if it broke midway. It blocks, and here it is called only
     * from doInBackground.
     */
    public String readUrl(String pathUrl) {
        StringBuilder buffer = new StringBuilder();
        try {
            URL url = new URL(pathUrl);
            URLConnection urlConnection = url.openConnection();
            try (BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()))) {
                String line;
                while ((line = br.readLine()) != null) {
                    buffer.append(line).append("\n");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }

    /**
     * Builds a new player for the stream and starts it. One bandwidth estimator feeds both the
     * data source factory and the adaptive track selection factory, and the player is prepared
     * with playWhenReady set so it plays once buffered. It overwrites the static player, so the
     * caller must release any previous one first, as the station list's click handler does.
     */
    public void playUrl(String url) {
        progressBar.setVisibility(View.VISIBLE);
        BandwidthEstimator bandwidthMeter = new BandwidthEstimator();
        StreamDataSourceFactory dataSourceFactory = new StreamDataSourceFactory(MainActivity.this, PlayerUtil.getUserAgent(MainActivity.this, getPackageName()), bandwidthMeter);
        ExtractorFactory extractorsFactory = new ExtractorFactory();
        AdaptiveSelection.Factory trackSelectionFactory = new AdaptiveSelection.Factory(bandwidthMeter);
        // Load errors from the media source are only printed; onPlayerError in the player listener
        // is what tells the user.
        StreamMediaSource mediaSource = new StreamMediaSource(Uri.parse(url), dataSourceFactory, extractorsFactory, new Handler(), e -> e.printStackTrace());
        player = PlayerFactory.createPlayer(MainActivity.this, new DefaultTrackSelector(trackSelectionFactory));
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
        player.addListener(new PlayerEvents.Listener() {
            @Override
            public void onPlaybackParametersChanged(PlaybackSettings settings) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionSet trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            // Runs on every state callback but acts only when the player reports ready. It then
            // hides the spinner shown in playUrl, shows the pause icon, starts the service and
            // names the station from currentStation.
            @SuppressLint("SetTextI18n")
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // playback state 3: ready to play
                if (player.getPlaybackState() == 3) {
                    progressBar.setVisibility(View.GONE);
                    playButton.setBackgroundResource(R.drawable.pause);
                    ServiceStarter.start(MainActivity.this);
                    statusText.setText(currentStation.name + " playing");
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onPlayerError(PlayerError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(MainActivity.this, "This Station is offline", Toast.LENGTH_LONG).show();
                statusText.setText(currentStation.name + " is OFFLINE");
            }

            @Override
            public void onRepeatModeChanged(int n) {

            }
        });
    }

    /**
     * Looks up every view this activity uses from the layout set in onCreate. It must run after
     * setContentView and before setupListeners, which dereferences these fields.
     */
    public void bindViews() {
        searchContainer = findViewById(R.id.search_section);
        filterButton = findViewById(R.id.filter_button);
        searchButton = findViewById(R.id.search_button);
        closeSearchButton = findViewById(R.id.close_search_button);
        titleText = findViewById(R.id.title);
        searchInput = findViewById(R.id.search_input);
        sleepMinutesInput = findViewById(R.id.sleep_minutes_input);
        stationList = findViewById(R.id.station_list);
        progressBar = findViewById(R.id.loader);
        playButton = findViewById(R.id.play_pause_button);
        openRateButton = findViewById(R.id.open_rate_panel_button);
        rateAppButton = findViewById(R.id.rate_app_button);
        closeRateButton = findViewById(R.id.close_rate_panel_button );
        rateLayout = findViewById(R.id.rate_layout);
        sleepLayout = findViewById(R.id.sleep_timer_layout );
        categoryLayout = findViewById(R.id.category_layout );
        rateBackdrop = findViewById(R.id.rate_backdrop);
        categoryBackdrop = findViewById(R.id.category_backdrop);
        sleepBackdrop = findViewById(R.id.sleep_timer_backdrop);
        favouritesButton = findViewById(R.id.fav_button);
        filterButton = findViewById(R.id.filter_button);
        sleepTimerButton = findViewById(R.id.sleep_timer);
        sleepTimerStopButton = findViewById(R.id.stop_sleep_timer_button);
        sleepTimerSetButton = findViewById(R.id.set_sleep_timer_button);
        statusText = findViewById(R.id.status) ;
        sleepTimerText = findViewById(R.id.sleep_time_text);
        closeCategoryButton = findViewById(R.id.close_category_button);
        categoryList = findViewById(R.id.category_list) ;
    }
    /**
     * Wires every click, text and item handler. The handlers share the keyboard manager fetched
     * here, and they switch the list between all stations, favourites and one category by
     * replacing stationAdapter. Later searches and taps therefore act on whichever list is shown.
     */
    public void setupListeners() {
        InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the title and search button for the input and close button, then forces
                // the keyboard up.
                titleText.setVisibility(View.GONE);
                searchButton.setVisibility(View.GONE);
                closeSearchButton.setVisibility(View.VISIBLE);
                searchInput.setVisibility(View.VISIBLE);
                searchInput.setActivated(true);
                searchInput.setCursorVisible(true);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        });

        // Tapping anywhere in the search area opens the search the same way the button does.
        searchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                titleText.setVisibility(View.GONE);
                searchButton.setVisibility(View.GONE);
                closeSearchButton.setVisibility(View.VISIBLE);
                searchInput.setVisibility(View.VISIBLE);
                searchInput.setCursorVisible(true);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        });
        closeSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                titleText.setVisibility(View.VISIBLE);
                searchButton.setVisibility(View.VISIBLE);
                closeSearchButton.setVisibility(View.GONE);
                searchInput.setVisibility(View.GONE);
                // Clearing the text fires onTextChanged, which passes an empty query to the
                // adapter's filter.
                searchInput.setText("");
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            }
        });

        searchInput.requestFocus();
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filtering waits until stations exist and an adapter is set. The query is
                // lowercased and trimmed and goes to the current adapter, so it narrows favourites
                // or a category when those are shown.
                if(stations.size()>0){
                    if(stationAdapter!=null){
                        String query = searchInput.getText().toString().toLowerCase().trim();
                        stationAdapter.filterItems(query);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        stationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The button shows play until the new stream reports ready, and the old player is
                // freed before playUrl replaces it.
                playButton.setBackgroundResource(R.drawable.play);
                if (player != null) {
                    player.release();
                    player = null;
                }
                // Read from the list's own adapter, not from stations, so the position matches the
                // list being shown.
                currentStation = (Station) adapterView.getAdapter().getItem(i);
                if(currentStation.streamUrl != null){
                   if(isNetworkAvailable()){
                      playUrl(currentStation.streamUrl);
                      PrefsHelper.putString(MainActivity.this,"urlplaying",currentStation.streamUrl);
                   }else{
                      Toast.makeText(MainActivity.this, "Check your network conection. Please!", Toast.LENGTH_LONG).show();
                   }
                }
                // Saved so that onCreate can label the status line for a player still running when
                // the activity is created again.
                if(currentStation.name!=null){
                    PrefsHelper.putString(MainActivity.this,"nameStationisPlaying",currentStation.name);
                }

                ((StationListAdapter)stationList.getAdapter()).notifyDataSetChanged();

                // Counts station taps in PrefsHelper under numberOfAds. Values 0 to 3 are
                // incremented, with an ad at 1; at 4 an ad shows and the count resets to 0.
                // Starting from 0, ads come on the 2nd and 5th tap of every five.
                if(PrefsHelper.getInt(MainActivity.this,"numberOfAds") < 4){
                    if(PrefsHelper.getInt(MainActivity.this,"numberOfAds")>= 1){
                        if(PrefsHelper.getInt(MainActivity.this,"numberOfAds") == 1){
                            showInterstitialAd();
                        }
                    }
                    PrefsHelper.putInt(MainActivity.this,"numberOfAds",PrefsHelper.getInt(MainActivity.this,"numberOfAds") + 1);
                }else{
                    showInterstitialAd();
                    PrefsHelper.putInt(MainActivity.this,"numberOfAds",0);
                }
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern for play presses under numberOfAdsone: 0 to 5 are incremented, with
                // an ad at 3, and at 6 an ad shows and the count resets. From 0, ads come on the
                // 4th and 7th press of every seven. The count advances even when no station is
                // selected.
                if(PrefsHelper.getInt(MainActivity.this,"numberOfAdsone") < 6){
                    if(PrefsHelper.getInt(MainActivity.this,"numberOfAdsone")>= 3){
                        if(PrefsHelper.getInt(MainActivity.this,"numberOfAdsone") == 3){
                            showInterstitialAd();
                           }
                         }

             PrefsHelper.putInt(MainActivity.this,"numberOfAdsone",PrefsHelper.getInt(MainActivity.this,"numberOfAdsone") + 1);
                }else{

                    showInterstitialAd();
                    PrefsHelper.putInt(MainActivity.this,"numberOfAdsone",0);
                   }

                if (player == null) {
                    Toast.makeText(MainActivity.this, "Select a station", Toast.LENGTH_SHORT).show();
                } else {
                    // playWhenReady holds the play-or-pause choice, so toggling it pauses or
                    // resumes without rebuilding the stream. The service is stopped or started to
                    // match.
                    boolean isPlaying = player.getPlayWhenReady();
                    if (isPlaying) {
                        player.setPlayWhenReady(false);
                        playButton.setBackgroundResource(R.drawable.play);
                        ServiceStopper.stop(MainActivity.this);

                    } else {
                        player.setPlayWhenReady(true);
                        playButton.setBackgroundResource(R.drawable.pause);
                        ServiceStarter.start(MainActivity.this);
                    }
                }
            }
        });

        openRateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateLayout.setVisibility(View.VISIBLE);
                rateBackdrop.setVisibility(View.VISIBLE);
                // These two handlers are set again every time the panel opens, and each one closes
                // it. The rate button opens the store listing for this package through a market
                // URI.
                rateAppButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rateBackdrop.setVisibility(View.GONE);
                        rateLayout.setVisibility(View.GONE);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                        startActivity(intent);
                    }
                });
                closeRateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rateLayout.setVisibility(View.GONE);
                        rateBackdrop.setVisibility(View.GONE);
                    }
                });
            }
        });

        // Setting a listener, even an empty one, makes the backdrop clickable, so taps on it are
        // consumed instead of reaching the views beneath.
        rateBackdrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        favouritesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Switches to the static favourites list only if it has entries. It sets
                    // showingFavourites so that the filter button, now showing the lists icon,
                    // leads back to all stations.
                    if(favourites!=null){
                        if(favourites.size()==0){
                            Toast.makeText(MainActivity.this, "No Favorite Station", Toast.LENGTH_LONG).show();
                        }else{
                            stationAdapter = new StationListAdapter(MainActivity.this,favourites);
                            stationList.setAdapter(stationAdapter);
                            showingFavourites = true;
                            filterButton.setBackgroundResource(R.drawable.lists);
                            titleText.setText("Favourite (" + favourites.size() + ")");
                        }
                }
            }
        });

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Outside both modes this opens the category panel. Inside either mode it rebuilds
                // the full list, clears both flags, and restores the title and the filter icon.
                if (!showingFavourites && !showingCategory) {
                    categoryLayout.setVisibility(View.VISIBLE);
                    categoryBackdrop.setVisibility(View.VISIBLE);
                    // A fresh adapter on the same categories list each time, so entries added
                    // since the last opening are shown.
                    final ArrayAdapter adapter = new ArrayAdapter<>(MainActivity.this,R.layout.category_item,categories);
                    categoryList.setAdapter(adapter);
                    categoryBackdrop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            categoryBackdrop.setVisibility(View.GONE);
                            categoryLayout.setVisibility(View.GONE);
                        }
                    });
                } else {
                    showingCategory = false;
                    stationAdapter = new StationListAdapter(MainActivity.this,stations);
                    stationList.setAdapter(stationAdapter);
                    showingFavourites = false;
                    titleText.setText(MainActivity.this.getString(R.string.app_name));
                    filterButton.setBackgroundResource(R.drawable.filter);
                }

            }
        });

        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // clear category
                if(filteredStations.size()!=0){
                    filteredStations.clear();
                }

                // The panel opens only while showingCategory is false. The two action entries
                // below leave it false, so for them the station list is not replaced.
                String category = categories.get(i);
                // Shares a fixed message with the store link for this package through the system
                // chooser.
                if(category.equals("Share App")){
                    categoryLayout.setVisibility(View.GONE);
                    categoryBackdrop.setVisibility(View.GONE);
                    Intent share = new Intent(android.content.Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, "Radio");
                    share.putExtra(Intent.EXTRA_TEXT, "\nListen radio with me!\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(share, "Choose one"));
                }else if(category.equals("Privacy Policy")){
                    // The policy text comes from a string resource. The category panel stays open
                    // behind the dialog, and Close only dismisses the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("Privacy Policy")
                            .setMessage(R.string.privacy_policy)
                            .setPositiveButton("Close", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setIcon(R.mipmap.ic_launcher)
                            .show().getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(MainActivity.this.getResources().getColor(R.color.colorAccent));
                }else if(category.equals("Other")){
                    // Other gathers stations whose category was missing or empty, as set in
                    // StationLoader.
                    showingCategory = true;
                    for (int j = 0; j < stations.size(); j++) {
                        if (stations.get(j).subtitle.equals("Other")) {
                            filteredStations.add(stations.get(j));
                        }
                    }
                }else{
                    // Any other entry keeps only stations whose subtitle matches its name exactly.
                    showingCategory = true;
                    for (int j = 0; j < stations.size(); j++) {
                        if (stations.get(j).subtitle.equals(category)) {
                            filteredStations.add(stations.get(j));
                        }
                    }
                }

                // Only a real category reaches here. The list shows filteredStations, the panel
                // closes, the title becomes the category name, and the filter button becomes the
                // way back. Other is always listed, so it can give an empty list.
                if (showingCategory) {
                    stationAdapter = new StationListAdapter(MainActivity.this,filteredStations);
                    stationList.setAdapter(stationAdapter);
                    categoryLayout.setVisibility(View.GONE);
                    categoryBackdrop.setVisibility(View.GONE);
                    titleText.setText(category);
                    filterButton.setBackgroundResource(R.drawable.lists);
                }
            }
        });

        sleepTimerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each opening clears the minutes field and sets the stop and set handlers again.
                sleepMinutesInput.setText("");
                sleepLayout.setVisibility(View.VISIBLE);
                sleepBackdrop.setVisibility(View.VISIBLE);
                sleepTimerStopButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancelling means onFinish never runs, so the service's turnoffSleeptimer
                        // action is not started.
                        if(sleepTimer != null){
                            sleepTimer.cancel();
                            sleepTimer = null;
                        }
                        sleepTimerButton.setBackgroundResource(R.drawable.sleep_timer);
                        sleepTimerText.setText("");
                    }
                });
                sleepTimerSetButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sleepBackdrop.setVisibility(View.GONE);
                        sleepLayout.setVisibility(View.GONE);
                        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                        // Text that is not a whole number leaves time at 0, as an entered 0 does,
                        // and then nothing starts. Example: 45 cancels any running countdown and
                        // starts a 45-minute one.
                        int time = 0;
                        try{
                            time = Integer.parseInt(sleepMinutesInput.getText().toString());
                        }catch(NumberFormatException e){
                            System.out.println("Could not parse " + e);
                        }
                        if(time != 0){
                            if(sleepTimer != null){
                                sleepTimer.cancel();
                                sleepTimer = null;
                            }
                            startSleepTimer(MainActivity.this,time,sleepTimerText);
                            sleepTimerButton.setBackgroundResource(R.drawable.sleep_timer_alert);
                        }
                    }
                });
            }
        });

        closeCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                categoryLayout.setVisibility(View.GONE);
                categoryBackdrop.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Reports true when the mobile or the Wi-Fi network is connected, checked in that order. Any
     * other transport counts as offline, and an exception while asking also gives false.
     */
    public boolean isNetworkAvailable() {
        try{
            ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
            networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
            return false;
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds a new interstitial on every call, with its unit ID from a string resource, and shows
     * it once it has loaded. If it never loads, nothing appears.
     */
    public void showInterstitialAd(){
        interstitialAd = new FullScreenAd(MainActivity.this);
        interstitialAd.setAdUnitId(MainActivity.this.getString(R.string.add_mob_interstitial_ad_key));

        AdQuery interstitialAdRequest = new AdQuery.Builder().build();
        interstitialAd.loadAd(interstitialAdRequest);

        interstitialAd.setAdListener(new AdCallback() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
    }

    /**
     * Fills the static favourites from the saved "favourite" list, replacing the current ones only
     * when the saved list has entries. Stations then load online through StationLoader, which
     * fills them later, or offline straight from the saved "data" list.
     */
    public void loadStations(){
        if(PrefsHelper.loadFavourites(MainActivity.this,"favourite")!=null){
           if(PrefsHelper.loadFavourites(MainActivity.this, "favourite").size()!=0){
               favourites.clear();
               favourites.addAll(PrefsHelper.loadFavourites(MainActivity.this, "favourite"));
           }
        }

        if(isNetworkAvailable()){
             new StationLoader().execute();
        }else{
            // Offline, the cached list fills stations and goes to the adapter, as in StationLoader.
            if(PrefsHelper.loadFavourites(MainActivity.this,"data")!=null){
                if(PrefsHelper.loadFavourites(MainActivity.this,"data").size()!=0){
                    stations.addAll(PrefsHelper.loadFavourites(MainActivity.this,"data"));
                    stationAdapter = new StationListAdapter(MainActivity.this,stations);
                    stationList.setAdapter(stationAdapter);
                }
            }
            Toast.makeText(this,"Check your network conection. Please",Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Set by the first back press and cleared 2000 ms later; a second press while it is set
     * finishes the activity. Example: presses 1.5 s apart exit, while presses 2.5 s apart show the
     * toast twice.
     */
    boolean backPressedOnce = false;
    @Override
    public void onBackPressed() {
        // Both lists are saved on every back press, not only on exit. The "data" copy is the
        // offline fallback used in loadStations and StationLoader; a list that has not loaded
        // leaves it as it is.
        PrefsHelper.saveFavourites(this, "favourite", favourites);
        if(stations.size()!=0)
            PrefsHelper.saveFavourites(this,"data",stations);
        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }
        backPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Sets up the window and the banner ad, then binds views, wires listeners and loads stations.
     * Last, it restores play and sleep-timer state left by an earlier instance and registers for
     * call state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to come before setContentView, which Android requires. The action bar
        // is then hidden and the window made full screen.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        AdsInitializer.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        adView = findViewById(R.id.adView);
        AdQuery adRequest = new AdQuery.Builder().build();
        // The banner is made visible only when an ad loads and is hidden when loading fails.
        adView.loadAd(adRequest);
        adView.setAdListener(new AdCallback() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdFailedToLoad(int error) {
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLeftApplication() {

            }
        });

        bindViews();
        setupListeners();
        loadStations();

        // A player left playing by an earlier instance is reflected in the button and the status
        // line, which uses the station name saved in PrefsHelper.
        if (player != null && player.getPlayWhenReady()) {
            playButton.setBackgroundResource(R.drawable.pause);
            if (PrefsHelper.getString(MainActivity.this, "nameStationisPlaying") != null) {
                statusText.setText(PrefsHelper.getString(MainActivity.this, "nameStationisPlaying") + " playing");
            }
        }

        // A countdown left by an earlier instance still writes to that instance's text view, so it
        // is cancelled and restarted on the new one from the saved remainder. The remainder is cut
        // to whole minutes: 150,000 ms becomes 2 minutes.
        if(sleepTimer != null){
            if(PrefsHelper.getMinutesFinished(this)!= 0){
                sleepTimer.cancel();
                startSleepTimer(this,(PrefsHelper.getMinutesFinished(this)/60)/1000,sleepTimerText);
                sleepTimerButton.setBackgroundResource(R.drawable.sleep_timer_alert);
            }
        }

        // Call state changes go to phoneStateListener, which pauses and resumes the static player.
        TelephonyManager telephonyManager =
                (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener,
                PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void onStop() {
        // Same saving as in onBackPressed, so the lists are stored whenever the activity leaves
        // the screen.
        PrefsHelper.saveFavourites(this, "favourite", favourites);
        if(stations.size()!=0)
            PrefsHelper.saveFavourites(this,"data",stations);
        super.onStop();

    }
    // Static like player: every instance registers this one listener, and it holds no activity.
    static boolean pausedByCall = false;
    /**
     * pausedByCall is set only when a ringing call paused a playing stream. A return to idle
     * therefore resumes only playback that the call stopped, never a stream the user paused.
     */
    static PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // A call in progress (off-hook) changes nothing.
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                // ringing: pause playback
                if(player!=null&&player.getPlayWhenReady()){
                    player.setPlayWhenReady(false);
                    pausedByCall = true;
                }

            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                // idle: resume playback
                if(player!=null&&pausedByCall){
                    // Cleared before resuming so that a later idle state does not resume again.
                    pausedByCall = false;
                    player.setPlayWhenReady(true);
                }
            }
            super.onCallStateChanged(state, incomingNumber);

        }
    };
}

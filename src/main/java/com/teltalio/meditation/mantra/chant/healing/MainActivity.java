/*
 * Home screen of the app. onCreate calls init, which fills the chant list and starts a
 * remote-config fetch chained to activation. onCreate then connects the billing client and wires
 * each menu row to a MainMenuClickListener by index. It shows a banner ad only when a network is
 * up, the banner switch is on and nothing is purchased, and it shows the what's-new banner from a
 * remote flag and a preference. Every click plays a short sound, and the play button opens
 * MusicPlayer on a random id from 0 to 7. onDestroy releases the sound player and disconnects
 * billing. init must run before the remote flag is read, because it assigns remoteConfig.
 */
package com.teltalio.meditation.mantra.chant.healing;

import components.ComponentRegistry;

import executors.ImmediateExecutor;

import listeners.BillingConnectionListener;

import callables.SettingsCallable;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.xO;
import com.google.android.gms.internal.play_billing.J0_2;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import lifecycle.LifecycleHostFragment;

import billing.PendingPurchaseOptions;
import billing.StoreClient;
import billing.TestingStoreClient;

import app.callbacks.NativeAdAdapter;
import app.callbacks.BackPressedCallback;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import app.support.PreferenceStore;

import app.billing.BillingController;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import remoteconfig.ActivateContinuation;
import remoteconfig.RemoteConfig;
import remoteconfig.RemoteConfigComponent;

import configstore.ConfigContainer;
import configstore.FetchHandler;
import configstore.FetchMetadata;

import util.DefaultExecutor;

import tasks.CompletionListenerEntry;
import tasks.Operation;
import tasks.OperationExecutors;
import tasks.OperationImpl;
import tasks.StopCallback;

import settings.ConfigSettings;

import continuations.FetchContinuation;

import handlers.FetchCompleteListener;

import results.ResultContinuation;

import ads.BannerSize;
import client.RequestBuilder;
import client.RequestData;

import app.callbacks.MainMenuClickListener;
import app.callbacks.VisibilityHideListener;

@SuppressLint("WrongConstant")
public class MainActivity extends AppCompatActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener{

    public static final int initialMode= 0  ;


    public DrawerLayout drawerLayout;

    public MediaPlayer player;
    public RecyclerView recyclerView;
    public ImageView playButton;
    public String[] titles;
    public RemoteConfig remoteConfig;
    /**
     * Eight drawables, the same count as the eight background and eight icon colours the adapter
     * gets in init, and passed to it as imageIds.
     */
    public final int[] iconIds = {
            R.drawable.start,
            R.drawable.intro,
            R.drawable.settings,
            R.drawable.chants,
            R.drawable.faq,
            R.drawable.rate,
            R.drawable.share,
            R.drawable.start,

    }
            ;
    public ImageView menuButton, logoView;
    public PreferenceStore prefs;
    /**
     * Menu rows. Each one gets its own MainMenuClickListener index in onCreate.
     */
    public LinearLayout rateLayout,
            shareLayout,
            settingsLayout,
            feedbackLayout,
            startLayout,
            guideLayout,
            healingLayout,
            introLayout,
             chantLayout;
    public TextView VersionView;
    public RelativeLayout whatsNewLayout;
    public AdView mAdView;
    /**
     * Holds the store client built in onCreate. onDestroy disconnects it and clears the reference.
     */
    public BillingController billingHelper;

    /**
     * Each click creates a fresh MediaPlayer for the click sound. onCompletion releases it, and
     * the player field always points to the newest one.
     */
    @Override
    public void onClick(View v) {
        player=MediaPlayer.create(getApplicationContext(),R.raw.click);
        player.start();
        player.setOnCompletionListener(this);

        // Shuffling the list 0..7 and taking the first item picks one id uniformly. For example, a
        // shuffle of [5, 2, 7, ...] sends viewID 5 to MusicPlayer.
        if (v == playButton) {
            List<Integer> IDs = new ArrayList<>();
            // The bound is inclusive, so eight ids are produced, from 0 to 7.
            for (int i = 0; i <= 7; i++) {
                IDs.add(i);
            }

            // Shuffle the list of IDs
            Collections.shuffle(IDs);

            // Start MusicPlayer with the first ID after shuffling
            Intent j = new Intent(getApplicationContext(), MusicPlayer.class);

            // Put the first ID from the shuffled list into the intent for MusicPlayer
            j.putExtra("viewID", IDs.get(0));

            startActivity(j);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Must run after setContentView, because it looks up views. It fills the chant list, then sets
     * up remote config in this order: settings, defaults parsed from XML, then fetch and activate.
     * The completion goes to a FetchCompleteListener on the main thread and is tied to this
     * activity's lifecycle.
     */
    public final void init() {


        playButton = findViewById(R.id.play_button);
        recyclerView = findViewById(R.id.recyclerView);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        TextView menuTitle = findViewById(R.id.menuTitle);

        playButton.setOnClickListener(this);


        titles = getResources().getStringArray(R.array.menu);


        // The list is only built when the layout has a recyclerView. Without one, this block is
        // skipped and the remote-config setup below still runs.
        if(recyclerView!=null){
            recyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));

            NativeAdAdapter adapter = new NativeAdAdapter();
            // Each position uses the same index across the background, icon, image and title
            // arrays, so keep the arrays aligned when adding or removing an entry.
            adapter.backgroundIds = new int[]{R.color.chakra_root_bg, R.color.chakra_sacral_bg, R.color.chakra_solar_bg,
                    R.color.chakra_heart_bg, R.color.chakra_throat_bg, R.color.chakra_third_eye_bg,
                    R.color.chakra_crown_bg, R.color.guided_root_bg};
            adapter.iconIds = new int[]{R.color.chakra_root_icon, R.color.chakra_sacral_icon, R.color.chakra_solar_icon,
                    R.color.chakra_heart_icon, R.color.chakra_throat_icon, R.color.chakra_third_eye_icon,
                    R.color.chakra_crown_icon, R.color.guided_root_icon};
            adapter.preferences = new PreferenceStore(this, 0);
            adapter.titles = titles;
            adapter.imageIds = iconIds;
            adapter.activity = MainActivity.this;

            recyclerView.setAdapter(adapter);
        }

        // Remote config: settings, in-app defaults, then fetch and activate
        remoteConfig = ((RemoteConfigComponent) ComponentRegistry.getDefault().get(RemoteConfigComponent.class)).getRemoteConfig();
        ConfigSettings settings = new ConfigSettings();
        // Both the fetch timeout and the minimum fetch interval are 60 seconds.
        settings.fetchTimeoutSeconds = 60L;
        settings.minimumFetchIntervalSeconds = 60L;
        J0_2.d(new SettingsCallable(2, remoteConfig, settings), remoteConfig.executor);

        // Read the key/value entries of the defaults XML
        HashMap<String, String> defaults = new HashMap<>();
        // Walks the defaults XML. Text between <key> and </key>, or <value> and </value>, is
        // stored, and each closing </entry> adds the pair. For example,
        // <entry><key>k</key><value>v</value></entry> puts k→v into the map. If a parse error
        // occurs, it is swallowed and the entries read so far are kept.
        try {
            Resources defaultsResources = remoteConfig.context.getResources();
            // With no resources the map stays empty, and empty defaults are still stored below.
            if (defaultsResources != null) {
                XmlPullParser xmlPullParser = defaultsResources.getXml(R.xml.remote_config_defaults);
                int eventType = xmlPullParser.getEventType();
                String tag = null;
                String key = null;
                String value = null;
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xmlPullParser.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tag = xmlPullParser.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        // At the end of an entry, the pair is added only if both parts were seen.
                        // Both are then reset, so a lone key never pairs with the next entry's
                        // value.
                        if (xmlPullParser.getName().equals("entry")) {
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            }
                            key = null;
                            value = null;
                        }
                        // tag is cleared on every end tag, so whitespace text between elements is
                        // never taken as a key or value.
                        tag = null;
                    } else if (eventType == XmlPullParser.TEXT && tag != null) {
                        // Text inside any other tag is ignored. A second key or value inside one
                        // entry overwrites the first.
                        switch (tag) {
                            case "key":
                                key = xmlPullParser.getText();
                                break;
                            case "value":
                                value = xmlPullParser.getText();
                                break;
                        }
                    }
                }
            }
        } catch (XmlPullParserException | IOException ignored) {
        }
        try {
            xO builder = ConfigContainer.newBuilder();
            // The parsed map becomes a JSON object and is written into the defaults cache. A
            // JSONException skips the write.
            builder.b = new JSONObject(defaults);
            remoteConfig.defaultsCache.put(builder.a()).onSuccessOperation(ImmediateExecutor.INSTANCE, new ResultContinuation(14));
        } catch (JSONException e) {
            J0_2.i(null);

        }

        FetchHandler fetchHandler = remoteConfig.fetchHandler;
        FetchMetadata metadata = fetchHandler.metadata;
        // Reads the stored minimum interval, falling back to
        // FetchHandler.defaultMinimumFetchInterval when the key is absent.
        long minimumFetchInterval = metadata.preferences.getLong("minimum_fetch_interval_in_seconds",
                FetchHandler.defaultMinimumFetchInterval);
        // Copies the handler's custom headers, so adding the fetch-type header does not change the
        // handler's own map.
        Map<String, String> headers = new HashMap<>(fetchHandler.customHeaders);
        headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");
        Operation fetched = fetchHandler.fetchedCache.get();
        FetchContinuation fetchContinuation = new FetchContinuation(fetchHandler, minimumFetchInterval, headers);
        // The fetch continues after the fetched cache's current operation. Activation is chained
        // with onSuccessOperation on the remote-config executor.
        OperationImpl fetchTask = fetched.continueWithOperation(fetchHandler.executor, fetchContinuation)
                .onSuccessOperation(ImmediateExecutor.INSTANCE, new ResultContinuation(15));
        OperationImpl fetchAndActivate = fetchTask.onSuccessOperation(remoteConfig.executor,
                new ActivateContinuation(remoteConfig));

        FetchCompleteListener completeListener = new FetchCompleteListener(this, 0);
        DefaultExecutor mainExecutor = OperationExecutors.mainThread;
        // The completion listener is added straight to the task's listener list and runs on the
        // main-thread executor.
        CompletionListenerEntry listenerEntry = new CompletionListenerEntry(mainExecutor, completeListener);
        fetchAndActivate.listeners.add(listenerEntry);

        // Tie the completion listener to this activity's lifecycle
        WeakHashMap hosts = LifecycleHostFragment.hosts;
        Reference reference = (WeakReference) hosts.get(this);
        LifecycleHostFragment hostFragment;
        if (reference == null || (hostFragment = (LifecycleHostFragment) reference.get()) == null) {
            try {
                hostFragment = (LifecycleHostFragment) getSupportFragmentManager()
                        .findFragmentByTag("SupportLifecycleFragmentImpl");
            } catch (ClassCastException e) {
                // A fragment under this tag of any other type is treated as an error.
                throw new IllegalStateException(
                        "Fragment with tag SupportLifecycleFragmentImpl is not a SupportLifecycleFragmentImpl", e);
            }
            if (hostFragment == null || hostFragment.isRemoving()) {
                hostFragment = new LifecycleHostFragment();
                // commitAllowingStateLoss lets the fragment be added even after the activity state
                // has been saved.
                getSupportFragmentManager().beginTransaction().add(hostFragment, "SupportLifecycleFragmentImpl")
                        .commitAllowingStateLoss();
            }
            hosts.put(this, new WeakReference<>(hostFragment));
        }
        StopCallback stopCallback;
        synchronized (hostFragment) {
            // Reuses the callback already stored on the fragment under TaskOnStopCallback and
            // creates one only when none exists. The lookup and creation run while holding the
            // fragment's lock.
            stopCallback = (StopCallback) hostFragment.getCallbackOrNull(StopCallback.class, "TaskOnStopCallback");
            if (stopCallback == null) {
                stopCallback = new StopCallback(hostFragment);
            }
        }
        // The listener is registered with the stop callback first, and then the task is asked to
        // flush if it is already complete. A task that finished before this point still reaches
        // the listener.
        stopCallback.register(listenerEntry);
        fetchAndActivate.flushIfComplete();

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);


        // Notification permission is requested at runtime only on Android 13 and later, with
        // request code 1, and only when it is not already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 1);
            }
        }
        init();
        logoView = findViewById(R.id.logoView);
        startLayout = findViewById(R.id.layoutStart);
        introLayout = findViewById(R.id.layoutIntro);
        prefs = new PreferenceStore(this, 0);
        rateLayout = findViewById(R.id.layoutRate);
        shareLayout = findViewById(R.id.layoutShare);
        mAdView = findViewById(R.id.adView);
        NavigationView navigation=findViewById(R.id.navigation);
        menuButton = findViewById(R.id.menuButton);
        drawerLayout = findViewById(R.id.drawerLayout);
        feedbackLayout = findViewById(R.id.layoutFeedback);
        guideLayout = findViewById(R.id.layoutGuide);
        chantLayout = findViewById(R.id.layoutChants);
        healingLayout = findViewById(R.id.layoutHealing);
        VersionView =findViewById(R.id.layoutVersion);
        settingsLayout = findViewById(R.id.layoutSetting);
        whatsNewLayout = findViewById(R.id.whats_new_banner);

        // Billing client setup and connection
        billingHelper = new BillingController(1);
        billingHelper.activity = this;
        billingHelper.preferences = new PreferenceStore(this, 0);
        Context context = (Activity) billingHelper.activity;
        PendingPurchaseOptions pendingOptions = new PendingPurchaseOptions();
        // One-time pending purchases are enabled and prepaid ones are not.
        pendingOptions.oneTimeEnabled = true;
        pendingOptions.prepaidEnabled = false;
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        boolean overridesTesting = false;
        // Reads a boolean from the app's manifest meta-data. Any exception leaves it false. For
        // example, with no meta-data block at all, metaData is null, the call throws, and the
        // plain StoreClient is used.
        try {
            overridesTesting = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
                    .getBoolean("com.google.android.play.billingclient.enableBillingOverridesTesting", false);
        } catch (Exception ignored) {
        }
        // The testing client is chosen only when that manifest flag is true.
        StoreClient storeClient = overridesTesting
                ? new TestingStoreClient(pendingOptions, context, billingHelper)
                : new StoreClient(pendingOptions, context, billingHelper);
        billingHelper.billingClient = storeClient;
        // The connection result is delivered to a BillingConnectionListener that holds the same
        // controller.
        storeClient.connect(new BillingConnectionListener(billingHelper, 2));

    // This is the same view as VersionView. The null check only guards setText, while VersionView
    // is still dereferenced below.
    TextView v = findViewById(R.id.layoutVersion);
    if (v != null) {
            v.setText("Version 1.20.2b");
        }

        // The number passed with each row selects its action inside MainMenuClickListener. Indexes
        // run from 0 to 11, one per row, and feedback is 1 and healing is 2, so changing a number
        // changes what that row does.
        startLayout.setOnClickListener(new MainMenuClickListener(this,0));
        introLayout.setOnClickListener(new MainMenuClickListener(this,3));
        VersionView.setOnClickListener(new MainMenuClickListener(this,4));
        logoView.setOnClickListener(new MainMenuClickListener(this,5));
        settingsLayout.setOnClickListener(new MainMenuClickListener(this,6));
        chantLayout.setOnClickListener(new MainMenuClickListener(this,7));
        menuButton.setOnClickListener(new MainMenuClickListener(this,8));
        guideLayout.setOnClickListener(new MainMenuClickListener(this,9));
        shareLayout.setOnClickListener(new MainMenuClickListener(this,10));
        rateLayout.setOnClickListener(new MainMenuClickListener(this,11));
        feedbackLayout.setOnClickListener(new MainMenuClickListener(this,1));
        healingLayout.setOnClickListener(new MainMenuClickListener(this,2));

        // The banner is shown only if an active network has Wi-Fi, cellular or Ethernet transport,
        // setBannerSwitch is true (it defaults to true), and nothing is purchased. Every other
        // branch hides it.
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();

            if (network != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);

                if (capabilities != null) {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {

                        // Device is connected to the internet
                        mAdView.setVisibility(View.VISIBLE);

                        boolean setBannerSwitch = prefs.preferences.getBoolean("setBannerSwitch", true);
                        if (setBannerSwitch) {
                            if (!prefs.isPurchased()) {
                                DisplayMetrics d = getResources().getDisplayMetrics();
                                // Adaptive width in dp is the screen pixels divided by density.
                                // For example, 1080 px at density 2.75 gives 392 dp after
                                // truncation.
                                BannerSize adSize = BannerSize.forWidth(this, (int) (d.widthPixels / d.density));
                                mAdView.setAdSize(adSize);
                                mAdView.setAdUnitId(getString(R.string.Adunit2));
                                RequestBuilder requestBuilder = new RequestBuilder();
                                RequestData adRequest = new RequestData(requestBuilder);
                                mAdView.a(adRequest);
                                // Built with this activity and the number 1. It is attached after
                                // the load request is made.
                                mAdView.setAdListener(new VisibilityHideListener(this,1));
                            } else {
                                mAdView.setVisibility(View.GONE);
                            }
                        } else {
                            mAdView.setVisibility(View.GONE);
                        }
                    } else {
                        mAdView.setVisibility(View.GONE);
                    }
                } else {
                    mAdView.setVisibility(View.GONE);
                }
            } else {
                mAdView.setVisibility(View.GONE);
            }
        } else {
            mAdView.setVisibility(View.GONE);
        }


        // Shown only when the remote flag whats_new_enabled is true and setWhatsNew is still
        // false, which is its default. Otherwise the banner is hidden.
        if (remoteConfig.getBoolean( "whats_new_enabled") && !prefs.preferences.getBoolean("setWhatsNew", false)) {
            whatsNewLayout.setVisibility(View.VISIBLE);
        } else {
            whatsNewLayout.setVisibility(View.GONE);
        }


        // Add callback to the provided LifecycleOwner
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 0));
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
    }


    @Override
    public final void onDestroy() {
        // Stops the player if it is playing, then releases it. Exceptions are ignored, and the
        // finally block clears the field on every path.
        if (player != null) {
            try {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
            } catch (Exception e) {
                e.getMessage();
            } finally {
                player = null;
            }
        }

        if (billingHelper != null) {
            StoreClient storeClient = (StoreClient) billingHelper.billingClient;
            // Billing is disconnected and cleared only when the client reports ready. Otherwise
            // the client is left as it is.
            if (storeClient != null && storeClient.isReady()) {
                ((StoreClient) billingHelper.billingClient).disconnect();
                billingHelper.billingClient = null;
            }
        }


        super.onDestroy();
    }

    /**
     * The drawers close only when the start drawer is open. If it is already closed, nothing
     * happens.
     */
    public final void closeDrawerIfOpen() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        }
    }

}

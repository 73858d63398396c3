/*
 * Runs the game's home screen: it routes taps on the mode, stats, shop, settings and rate tiles,
 * shows the welcome, rate, exit and stats dialogs, and starts level loading. onCreate sets up the
 * interstitial ad, views, view models, preference stores, the first-run welcome dialog, the music
 * service, JSON level parsing, LiveData observers, delayed level loaders and the update check, in
 * that order. onResume may show the rate dialog based on launchCount, may open the promo screen,
 * and registers the push receiver. It also applies night mode and restarts music that onPause
 * stopped. Tap handling shares clickLocked, handler and openingSubScreen across callbacks. The
 * static fields keep the preference stores, ad switch and two home views at class level, so a new
 * instance reuses stores that already exist.
 */
package com.ralvadex.mathgames.mathpieces;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads.AdManager;
import app.ui.TimedLevelAdder;
import app.ui.EasyLeaderboardClickListener;
import app.ui.TimedLeaderboardClickListener;
import app.ui.SignInActivity;
import app.ui.LevelViewModel;
import app.ui.DialogCancelListener;
import app.ui.TimerStatsObserver;
import app.ui.NormalStatsObserver;
import app.ui.ExitDialogClickListener;
import app.ui.ExitNoClickListener;
import app.ui.MoreAppsClickListener;
import app.ui.HomeDialogCancelListener;
import app.ui.RateNeverClickListener;
import app.ui.CellViewModel;
import app.ui.HomeDialogDismissClickListener;
import app.ui.RateYesClickListener;
import app.ui.RateDialogCancelListener;
import app.ui.UpdateResultListener;
import app.ui.PromoConfig;
import app.ui.AdCallbackListener;
import app.ui.PushNotificationReceiver;
import app.ui.PrivacyPolicyClickListener;
import app.ui.GameState;
import app.ui.CheckBoxToggleListener;
import app.ui.SoundPlayer;
import app.ui.PreferenceStore;
import app.ui.WelcomeOkClickListener;
import app.ui.NormalListObserver;
import app.ui.TimerListObserver;
import app.ui.NormalLevelLoader;
import app.ui.UsernameSaveListener;
import app.ui.DialogDismissListener;
import app.ui.notifications.NotificationUtils;

import com.ralvadex.mathgames.mathpieces.data.AllGames;
import com.ralvadex.mathgames.mathpieces.data.GameLevel;
import com.ralvadex.mathgames.mathpieces.data.LevelDetails;
import com.ralvadex.mathgames.mathpieces.data.MpJson;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends SignInActivity implements View.OnClickListener{
    /**
     * Each tile is wired to this activity's onClick in onCreate, and each tile id selects its own
     * branch there.
     */
    public ImageView easyModeImage, timedModeImage, comingSoonImage, statsImage, shopImage, settingsImage, rateUsImage;
    /**
     * Reassigned on every onCreate. onResume swaps its background for night mode, and onCreate
     * posts the two delayed level loaders on its message queue.
     */
    public static ConstraintLayout homeLayout;
    /**
     * onResume switches this image between the day and night drawables.
     */
    public static ImageView scoreImage;
    public SoundPlayer soundPlayer;
    /**
     * musicResumePending is set by onPause when music was stopped, and onResume reads it to
     * restart the music service. openingSubScreen is set just before the shop or settings screen
     * starts, so that onPause leaves the music running; onResume clears both flags.
     */
    public boolean musicResumePending = false, openingSubScreen = false;
    /**
     * onCreate creates this Handler. onClick creates one if it is null before posting its 300 ms
     * delayed actions.
     */
    public Handler handler;
    public boolean pendingLaunch = false;
    /**
     * Each handled tap sets this lock so that later taps are ignored. openGameLevels, the
     * coming-soon runnable and onResume clear it again.
     */
    public boolean clickLocked = false;
    /**
     * Both typefaces are loaded from assets in onCreate. Every dialog here, including the static
     * showStatsDialog through its activity argument, reads them from these fields.
     */
    public Typeface boldFont, regularFont;
    /**
     * Static stores that onCreate creates only while they are null. rateDialogPrefs and
     * launchPrefs are built from the same name and key strings but are separate objects.
     */
    public static PreferenceStore newAppPrefs, launchPrefs, rateDialogPrefs;
    /**
     * onResume runs its promo check only while this is false. onCreate resets it, and onResume
     * resets it on launches where the rate dialog is not due.
     */
    public boolean newAppChecked = false;
    /**
     * onResume registers this receiver for two local broadcast actions, and onPause unregisters
     * it.
     */
    public BroadcastReceiver pushReceiver;
    /**
     * Created in onCreate before the update info is requested. registerInstallStateListener needs
     * it to be set.
     */
    public AppUpdateManager appUpdateManager = null;
    public InstallStateUpdatedListener installStateListener = null;
    /**
     * saveScore and loadScore reassign this to the "SCORE" preferences file on each call.
     */
    public SharedPreferences scorePrefs;
    /**
     * While false, onCreate builds and loads an interstitial ad. onResume sets it to true once a
     * purchase count is stored, so the change takes effect from the next onCreate.
     */
    public static Boolean adsDisabled = false;
    /**
     * Scoped to this activity. The stats dialog asks the same provider for the same class, so it
     * gets this same instance.
     */
    public LevelViewModel levelViewModel;
    public List<GameLevel> normalLevels = new ArrayList<>(), timerLevels = new ArrayList<>();
    /**
     * Must exist before loadNormalLevels and loadTimerLevels run, because both parse with it.
     */
    public Gson gson;
    /**
     * Holds the root of the most recently parsed level file. The timer loader runs second in
     * onCreate, so when its parse succeeds this ends up holding the timer file's data.
     */
    public AllGames allGames;
    /**
     * launchCount holds the stored launch count read in onCreate, before this launch adds one to
     * the store. onResume shows the rate dialog when it is a positive multiple of 3.
     */
    public int launchCount, screenWidth, screenHeight;
    /** The number of stored timer levels, as TimerListObserver last saw it. */
    public int timerLevelCount;
    public boolean updateAvailable;
    public CellViewModel cellViewModel;

    @Override
    public void onClick(View view) {
        // Dropping taps while locked keeps a quick second tap from posting a second delayed action
        // before the first one runs.
        if (clickLocked) {
            return;
        }

        // Every tile branch follows the same pattern: set the lock, play the click sound, bounce
        // the view, then run its action 300 ms later on the handler. The two sides of each null
        // check post the same runnable; the else side only creates the handler first.
        switch (view.getId()) {
            case R.id.easyImage:
                clickLocked = true;
                // The chosen mode goes into the shared GameState before the level list opens 300
                // ms later.
                GameState.mode = "normal";

                playButtonSound();
                SoundPlayer.bounceView(view, getApplicationContext());
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openGameLevels();
                        }
                    }, 300);
                } else {
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openGameLevels();
                        }
                    }, 300);
                }
                break;
            // Same path as the easy tile, but it records the "timer" mode.
            case R.id.timed_image:
               clickLocked = true;
                GameState.mode = "timer";
                playButtonSound();
                SoundPlayer.bounceView(view, getApplicationContext());
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openGameLevels();
                        }
                    }, 300);
                } else {
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openGameLevels();
                        }
                    }, 300);
                }
                break;
            // Opens the store listing through rateUs. This branch does not release the lock;
            // onResume releases it when the user returns.
            case R.id.rate_us:
                clickLocked = true;

                playButtonSound();
                SoundPlayer.bounceView(view, getApplicationContext());
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rateUs(HomeActivity.this);
                        }
                    }, 300);
                } else {
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rateUs(HomeActivity.this);
                        }
                    }, 300);
                }
                break;
            // This is the only tile whose runnable releases the lock itself. It opens no new
            // screen, so no onResume would follow to release it.
            case R.id.dcImage:
                clickLocked = true;
                playButtonSound();
                SoundPlayer.bounceView(view, getApplicationContext());
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(HomeActivity.this.getApplicationContext(),"Coming soon",Toast.LENGTH_SHORT).show();
                            clickLocked = false;
                        }
                    }, 300);
                } else {
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(HomeActivity.this.getApplicationContext(),"Coming soon",Toast.LENGTH_SHORT).show();
                            clickLocked = false;
                        }
                    }, 300);
                }
                break;
            // Opens the stats dialog over this screen. This branch leaves the lock set; onResume
            // clears it.
            case R.id.game_stats:
                clickLocked = true;
                playButtonSound();
                SoundPlayer.bounceView(view, getApplicationContext());
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showStatsDialog(HomeActivity.this);
                        }
                    }, 300);
                } else {
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showStatsDialog(HomeActivity.this);
                        }
                    }, 300);
                }
                break;
            // Shop and settings set openingSubScreen inside the runnable, just before
            // startActivity. The onPause that follows then sees it and keeps the music service
            // running.
            case R.id.game_shop:

                clickLocked = true;
                playButtonSound();
                SoundPlayer.bounceView(view, getApplicationContext());
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openingSubScreen = true;
                            startActivity(new Intent(HomeActivity.this, ShopActivity.class));
                        }
                    }, 300);
                } else {
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openingSubScreen = true;
                            startActivity(new Intent(HomeActivity.this, ShopActivity.class));
                        }
                    }, 300);
                }
                break;
            case R.id.game_settings:
                clickLocked = true;
                playButtonSound();
                SoundPlayer.bounceView(view, getApplicationContext());
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openingSubScreen = true;
                            startActivity(new Intent(HomeActivity.this, SettingsActivity.class));
                        }
                    }, 300);
                } else {
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openingSubScreen = true;
                            startActivity(new Intent(HomeActivity.this, SettingsActivity.class));
                        }
                    }, 300);
                }
                break;
            // Any other view id also sets the lock but posts no action, so only openGameLevels or
            // onResume can release it afterwards.
            default:
                clickLocked = true;
        }
    }

    /**
     * Called from the handler 300 ms after an easy or timed tap. It releases the tap lock before
     * starting the level list screen.
     */
    public void openGameLevels() {
        clickLocked = false;
        startActivity(new Intent(HomeActivity.this, GameLevelsActivity.class));
    }


    /**
     * Scans the list in order and returns true at the first level whose id matches. An empty list
     * returns false, and a null list throws NullPointerException from the for-each loop.
     */
    public final boolean hasLevel(List<GameLevel> gamesLevel, int lvl_id) {
        for (GameLevel gameLevel : gamesLevel) {
            if (gameLevel.getLvl_id() == lvl_id) {
                Log.d("HomeActivity", "Lvl createssss  ");
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before any content is set, so this
        // comes before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        // Hides the status bar for this activity's window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The interstitial is created, given its unit id and callback listener, and loaded only
        // while ads are not disabled.
        if (!adsDisabled) {
            AdManager.instance.interstitialAd = new InterstitialAd(HomeActivity.this);
            AdManager.instance.interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            AdManager.instance.interstitialAd.setAdListener(new AdCallbackListener());
            AdManager.instance.loadInterstitial();
        }

        // A fresh Handler on the main thread for the delayed tile actions.
        handler = new Handler();
        setContentView(R.layout.activity_home);
        easyModeImage = findViewById(R.id.easyImage);
        timedModeImage = findViewById(R.id.timed_image);
        comingSoonImage = findViewById(R.id.dcImage);
        statsImage = findViewById(R.id.game_stats);
        shopImage = findViewById(R.id.game_shop);
        settingsImage = findViewById(R.id.game_settings);
        scoreImage = findViewById(R.id.scoreText);
        homeLayout = findViewById(R.id.homeBg);
        rateUsImage = findViewById(R.id.rate_us);
        // Typeface.createFromAsset fails with an exception if the font file is missing from
        // assets, so both files must ship with the app.
        boldFont = Typeface.createFromAsset(getAssets(), "Oswald_Bold.ttf");
        regularFont = Typeface.createFromAsset(getAssets(), "Oswald_Regular.ttf");

        soundPlayer = new SoundPlayer(this);
     // ViewModelProvider returns the existing instance for this activity and class, so
     // configuration changes keep the same LevelViewModel.
     levelViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(this.getApplication())).get(LevelViewModel.class);

       cellViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(this.getApplication())).get(CellViewModel.class);

        // All seven tiles share this activity's onClick, which tells them apart by view id.
        easyModeImage.setOnClickListener(this);
        timedModeImage.setOnClickListener(this);
        comingSoonImage.setOnClickListener(this);
        statsImage.setOnClickListener(this);
        shopImage.setOnClickListener(this);
        settingsImage.setOnClickListener(this);
        rateUsImage.setOnClickListener(this);

        newAppChecked = false;

        pushReceiver = new PushNotificationReceiver(this);

        // Because the stores are static, they survive activity recreation within the same process
        // and are created only once.
        if (newAppPrefs == null) {
            newAppPrefs = new PreferenceStore("pref_name_isshownewapp", "pref_key_isshownewapp");
        }

        if(rateDialogPrefs == null){
            rateDialogPrefs = new PreferenceStore("pref_name", "pref_key");
        }
        if (launchPrefs == null) {
            launchPrefs = new PreferenceStore("pref_name", "pref_key");
        }

        // Starts the background fetch with no arguments. The promo check in onResume reads
        // PromoConfig.newAppInfo, which this fetch fills.
        PromoConfig p_promo = new PromoConfig(this);
        p_promo.new FetchNewAppTask(null).execute(null, null, null);

        // Reads the stored count directly from the preferences named by launchPrefs, defaulting to
        // 0, then stores one more. For example, a stored 5 gives launchCount 5 and stores 6; a
        // first launch gives 0 and stores 1.
        SharedPreferences mPrefs = getSharedPreferences(launchPrefs.rateUsPrefName, MODE_PRIVATE);
        launchCount = mPrefs.getInt(launchPrefs.rateUsPrefKey, 0);
        launchPrefs.setRateUsCount(this,launchCount+1);

        // The welcome dialog with the age checkboxes is shown only on the first run.
        if(launchPrefs.isFirstTime(this)){

            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(metrics);
            int height = metrics.heightPixels;
            int dialogTextSize = height / 40;
            int buttonTextSize = dialogTextSize / 2;


            int padding = dialogTextSize/4;
            int currentapiVersion = Build.VERSION.SDK_INT;
            int uiOptions = 0;
            // The immersive and hide-navigation flags exist only from KitKat (API 19). On older
            // devices uiOptions stays 0 and no system UI flags are applied.
            if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
                uiOptions =  View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
            }

            try{
                // custom dialog
                final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
                // The window is made non-focusable and given the immersive flags before show, and
                // the flag is cleared after show. This keeps the system bars hidden as the dialog
                // appears; clearing the flag afterwards lets the dialog take key input again.
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

                dialog.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                dialog.setContentView(R.layout.welcome_dialog);

                TextView welcome_txt = dialog.findViewById(R.id.tv_welcome);
                TextView des_txt = dialog.findViewById(R.id.tv_des);
                TextView tc_txt = dialog.findViewById(R.id.tv_tc);
                TextView thanks_txt = dialog.findViewById(R.id.tv_thanks);
                TextView ok_txt = dialog.findViewById(R.id.tv_ok);
                RelativeLayout ok_bg = dialog.findViewById(R.id.start);
                TextView selectAge_txt = dialog.findViewById(R.id.txt_select_age);
                TextView age_2_17 = dialog.findViewById(R.id.txt_2_17);
                TextView age_18 = dialog.findViewById(R.id.txt_18);

                CheckBox cb_18 = dialog.findViewById(R.id.cb_1);
                CheckBox cb_2_17 = dialog.findViewById(R.id.cb_2);


                welcome_txt.setTypeface(boldFont);
                des_txt.setTypeface(boldFont);
                tc_txt.setTypeface(boldFont);
                thanks_txt.setTypeface(boldFont);
                ok_txt.setTypeface(boldFont);

                selectAge_txt.setTypeface(boldFont);
                age_2_17.setTypeface(boldFont);
                age_18.setTypeface(boldFont);


                // The OK area starts invisible. The two age checkbox listeners receive it together
                // with the pulse animation.
                ok_bg.setVisibility(View.INVISIBLE);

               Animation anim =  AnimationUtils.loadAnimation(this,
                       R.anim.zoomin_zoomout_coloringbook);
                anim.setDuration(800);


                tc_txt.setOnClickListener(new PrivacyPolicyClickListener(this, ok_txt));
                // Each checkbox listener receives the other checkbox, so the two boxes are
                // cross-wired as a pair.
                cb_18.setOnCheckedChangeListener(new CheckBoxToggleListener(this, cb_2_17, ok_bg, anim));
                cb_2_17.setOnCheckedChangeListener(new CheckBoxToggleListener(this, cb_18, ok_bg, anim));
                // The OK listener gets the younger-age checkbox, the OK text and the dialog to
                // close.
                ok_bg.setOnClickListener(new WelcomeOkClickListener(this, cb_2_17, ok_txt, dialog));



                // The first-run flag is cleared before show. If building or showing the dialog
                // throws, the welcome still does not come back on the next launch.
                launchPrefs.setFirstTime(this, false);



                dialog.show();
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            } catch (Exception e){
                e.printStackTrace();
            }


        }


        // The music service starts when "musicon" is true or has never been set. A null gameData
        // here would throw.
        if (gameData.getBoolean("musicon", true) == true) {
            startService(new Intent(this, DisplayServiceMode.class));
        }

        // The two loaders below depend on this instance.
        gson  = new Gson();

        // Each list is either non-empty or null, as returned by its loader.
        ArrayList<LevelDetails> normalLevelList = loadNormalLevels() ;
        ArrayList<LevelDetails> timerLevelList = loadTimerLevels();

        // One LiveData per level group, "normal" and "timer". Each observer is also handed the
        // LiveData it observes.
        LiveData<List<GameLevel>> normalLevelsGame = levelViewModel.levelsByGroup("normal");
        normalLevelsGame.observe(this, new NormalListObserver(this, normalLevelsGame));

        LiveData<List<GameLevel>> timerLevelsGame = levelViewModel.levelsByGroup("timer");
        timerLevelsGame.observe(this, new TimerListObserver(this, timerLevelsGame));


        // Both loaders are posted with the same 1000 ms delay on one queue, so they run in posting
        // order: the normal loader first, then the timer loader. Both run after the observers
        // above are registered.
        homeLayout.postDelayed(new NormalLevelLoader(this, normalLevelList), 1000);
        homeLayout.postDelayed(new TimedLevelAdder(this, timerLevelList), 1000);


        // Cleared again on every launch. This also covers the path where the welcome block was
        // skipped.
        launchPrefs.setFirstTime(this, false);

        // The update info request is asynchronous. UpdateResultListener gets this activity, and
        // registerInstallStateListener relies on appUpdateManager being set here.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new UpdateResultListener(this));
    }

    // Listens for install state changes of an in-app update.
    public final void registerInstallStateListener() {
        // The listener reads appUpdateManager at each event, not at registration, and does
        // nothing when it is null. Only the values 11 and 4 lead to a call; any other value is
        // ignored.
        this.installStateListener = new InstallStateUpdatedListener() {
            public void onStateUpdate(InstallState state) {
                int id = state.installStatus();
                if (id == 11) {
                    if (appUpdateManager != null) {
                        appUpdateManager.completeUpdate();
                    }
                } else if (id == 4) {
                    if (appUpdateManager != null) {
                        // Unregistering inside its own callback stops any later install events
                        // from reaching this listener.
                        appUpdateManager.unregisterListener(installStateListener);
                    }
                }
            }
        };
        // appUpdateManager must already be assigned, as onCreate does; a null here throws on the
        // call below.
        this.appUpdateManager.registerListener(this.installStateListener);
    }


    @Override
    public void onResume() {
        super.onResume();

        // The ad manager is resumed with this activity on every resume.
        AdManager.instance.resume(this);
            if(!launchPrefs.isFirstTime(this)) {
                SharedPreferences mPrefs = getSharedPreferences(rateDialogPrefs.showRateUsPrefName, MODE_PRIVATE);
                // The rate prompt is on unless this flag, which defaults to true, has been stored
                // as false.
                boolean showRate = mPrefs.getBoolean(rateDialogPrefs.showRateUsPrefKey, true);

                if (showRate == true) {
                    // Due only on positive multiples of 3. For example, launchCount 3, 6 or 9
                    // shows the dialog; 0, 4 or 5 does not.
                    if ((launchCount % 3 == 0) && (launchCount != 0)) {

                        DisplayMetrics metrics = new DisplayMetrics();
                        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        windowManager.getDefaultDisplay().getMetrics(metrics);
                        int height = metrics.heightPixels;
                        // For a 1920 px tall screen, dialogTextSize is 48. That gives the enjoy
                        // text 72 px, the request and yes texts 60 px, and a top padding of 8 px
                        // on the yes text.
                        int dialogTextSize = height / 40;
                        int buttonTextSize = dialogTextSize + (dialogTextSize / 2);
                        int requestTextSize = dialogTextSize + (dialogTextSize / 4);
                        int padding = dialogTextSize / 15;

                        int currentapiVersion = Build.VERSION.SDK_INT;
                        int uiOptions = 0;
                        if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
                            uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
                        }

                        try {
                            // custom dialog
                            final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
                            // Same focus trick as the welcome dialog: non-focusable while shown
                            // with the immersive flags, then the flag is cleared after show.
                            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

                            dialog.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                            dialog.setContentView(R.layout.rate_dialog);


                            TextView enjoyTxt = dialog.findViewById(R.id.enjoyText);
                            TextView requestTxt = dialog.findViewById(R.id.requestText);
                            TextView yesBtnTxt = dialog.findViewById(R.id.yesBtn);
                            TextView neverdBtnTxt = dialog.findViewById(R.id.neverBtn);
                            TextView laterBtnTxt = dialog.findViewById(R.id.laterBtn);
                            ImageView yesBtnImg = dialog.findViewById(R.id.yesContainer);

                            ConstraintLayout reset_dialog_container = dialog.findViewById(R.id.rateBg);


                            enjoyTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
                            requestTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, requestTextSize);
                            yesBtnTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, requestTextSize);
                            yesBtnTxt.setPadding(0, dialogTextSize / 6, 0, 0);

                            enjoyTxt.setTypeface(boldFont);
                            requestTxt.setTypeface(boldFont);
                            yesBtnTxt.setTypeface(boldFont);
                            neverdBtnTxt.setTypeface(boldFont);
                            laterBtnTxt.setTypeface(boldFont);

                            // The dialog uses the night background with light grey text only when
                            // "nightmode" is stored as true. A null gameData falls back to the day
                            // look.
                            if (gameData != null) {
                                boolean nightMode = gameData.getBoolean("nightmode", false);
                                if (nightMode) {
                                    reset_dialog_container.setBackgroundResource(R.drawable.pop_settings_night);
                                    enjoyTxt.setTextColor(Color.parseColor("#cccccc"));
                                    requestTxt.setTextColor(Color.parseColor("#cccccc"));
                                } else {
                                    reset_dialog_container.setBackgroundResource(R.drawable.settings_bg);
                                    enjoyTxt.setTextColor(Color.parseColor("#333333"));
                                    requestTxt.setTextColor(Color.parseColor("#333333"));
                                }
                            } else {
                                reset_dialog_container.setBackgroundResource(R.drawable.settings_bg);
                                enjoyTxt.setTextColor(Color.parseColor("#333333"));
                                requestTxt.setTextColor(Color.parseColor("#333333"));
                            }

                            // Each of the three buttons has its own listener, and each receives
                            // the dialog so it can close it.
                            neverdBtnTxt.setOnClickListener(new RateNeverClickListener(this, neverdBtnTxt, dialog));
                            laterBtnTxt.setOnClickListener(new HomeDialogDismissClickListener(this, laterBtnTxt, dialog));
                            yesBtnTxt.setOnClickListener(new RateYesClickListener(this, yesBtnImg, yesBtnTxt, dialog));

                            dialog.show();
                            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                            // The cancel listener is attached after show. It covers closing by
                            // back press or an outside touch.
                            dialog.setOnCancelListener(new RateDialogCancelListener(this, dialog));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Zeroing the field makes any later resume of this same instance skip the
                        // prompt. Only onCreate reloads the count.
                        launchCount = 0;
                    } else {
                        // On launches where the rate dialog is not due, the promo check below is
                        // allowed to run.
                        newAppChecked = false;
                    }
                }
            }


        ConnectivityManager cm =
                (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline here.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();

        if (isConnected) {
            Log.d("AD_TESTING", "checkMoreAppshow1");
            // The promo opens only when online, GameState.backFromLevels is set, it was not shown
            // before and PromoConfig.newAppInfo is filled. The fetch that fills it starts in
            // onCreate; if it has not finished, nothing opens on this resume.
            if (!newAppChecked) {
                Log.d("AD_TESTING", "checkMoreAppshow2");
                if (GameState.backFromLevels) {
                    Log.d("AD_TESTING", "checkMoreAppshow3");
                    boolean isShown = launchPrefs.isNewAppShown(this);
                    if (!isShown) {
                        Log.d("AD_TESTING", "checkMoreAppshow4");
                        if (PromoConfig.newAppInfo  != null) {
                            Log.d("AD_TESTING", "checkMoreAppshow5");
                            startActivity(new Intent(this, NewApp.class));
                            // The flag is cleared right after NewApp starts, so the next resume
                            // does not open it again unless something sets the flag anew.
                            GameState.backFromLevels = false;
                        }
                    }
                }
            }
        }

          // Any stored purchase count above zero turns ads off for later onCreate calls. Nothing
          // in this code turns them back on.
          int getBuyCount = launchPrefs.getBuyCount(this);
        if(getBuyCount > 0){
            adsDisabled = true;
        }

        // One receiver is registered for both actions. The single unregisterReceiver call in
        // onPause removes it from both.
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver,
                new IntentFilter("registrationComplete"));

        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver,
                new IntentFilter("pushNotification"));

        // Any notifications from this app still showing are cleared each time the home screen
        // comes back.
        NotificationUtils.clearNotifications(getApplicationContext());


        // The home background and title image follow the stored "nightmode" flag, which defaults
        // to day.
        if (gameData.getBoolean("nightmode", false) == true) {
            homeLayout.setBackgroundResource(R.drawable.home_bg_night);
            scoreImage.setImageResource(R.drawable.math_biocks_night);
        } else {
            homeLayout.setBackgroundResource(R.drawable.home_bg);
            scoreImage.setImageResource(R.drawable.math_biocks);
        }

        // Music is restarted only if onPause stopped it and music is still switched on.
        if (musicResumePending) {
            if (gameData != null && gameData.getBoolean("musicon", true)) {
                startService(new Intent(this, DisplayServiceMode.class));
            }
        }
        // All three flags are reset here, so taps are accepted again after returning from any
        // screen or dialog that left the lock set.
        musicResumePending = false;
        openingSubScreen = false;
        clickLocked = false;

    }

    /**
     * Writes to the same "SCORE" file and "CODE" key that loadScore reads. apply updates memory at
     * once and writes to disk in the background.
     */
    public void saveScore(int score) {
        scorePrefs = getSharedPreferences("SCORE", MODE_PRIVATE);
        SharedPreferences.Editor editor = scorePrefs.edit();
        editor.putInt("CODE", score);
        editor.apply();
    }

    /**
     * Returns 0 when no score has been saved yet.
     */
    public int loadScore() {
        scorePrefs = getSharedPreferences("SCORE", MODE_PRIVATE);
        int code = scorePrefs.getInt("CODE", 0);
        return code;
    }


    public void playButtonSound() {
        // "soundon" defaults to true. gameData is set in onCreate, so this must not run before
        // it.
        if (gameData.getBoolean("soundon", true)) {
            // Sound is skipped only when "soundon" is stored as false.
            soundPlayer.playClickSound();
        }
    }

    /**
     * Reads the normal-mode asset JSON twice, once to check it is non-null and once to parse it
     * into AllGames with gson. Any exception shows an "Error Occurs" toast and leaves the initial
     * empty list in place. A list with no entries is returned as null.
     */
    public ArrayList<LevelDetails> loadNormalLevels (){
        ArrayList<LevelDetails> normalLevelList = new ArrayList<>() ;
        try {
            if (MpJson.readNormalJSONFromAsset(this) != null){
                allGames = null;
                // Overwrites the shared allGames field with this file's parse result.
                allGames = gson.fromJson(MpJson.readNormalJSONFromAsset(this), AllGames.class);
                if (allGames != null){
                    normalLevelList = allGames.getTimerGameLevels();
                } else {
                    Log.d("dsds", "games: " + allGames);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("dsds", e.getMessage() +" print");
            Toast.makeText(this, "Error Occurs",
                    Toast.LENGTH_SHORT).show();
            Log.d("ERROR_OCCURS", e.toString());
        }
        // An empty list, including the one left after a caught exception, becomes null.
        if (normalLevelList.size() <= 0) {
            normalLevelList = null;
        }
        return normalLevelList;
    }

    /**
     * Follows the same steps as loadNormalLevels but reads the timer asset. Because it runs second
     * in onCreate, its result replaces allGames.
     */
    public ArrayList<LevelDetails> loadTimerLevels (){
        ArrayList<LevelDetails> timerLevelList = new ArrayList<>() ;

        try {
            if (MpJson.readTimerJSONFromAsset(this) != null){
                allGames = null;
                allGames = gson.fromJson(MpJson.readTimerJSONFromAsset(this), AllGames.class);
                if (allGames != null){
                    timerLevelList = allGames.getTimerGameLevels();
                } else {
                    Log.d("dsds", "games: " + allGames);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("dsds", e.getMessage() +" print");
            Toast.makeText(this, "Error Occurs",
                    Toast.LENGTH_SHORT).show();
            Log.d("ERROR_OCCURS", e.toString());
        }

        // As with the normal list, no entries means a null return.
        if (timerLevelList.size() <= 0) {
            timerLevelList = null;
        }
        return timerLevelList;
    }


    @Override
    public void onPause() {
        super.onPause();
        // onResume registers the receiver again.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);


        // Unless shop or settings is opening, music is marked for restart and the service is
        // stopped when music is on. Opening the level list does not set openingSubScreen, so music
        // stops then.
        if (!openingSubScreen) {
            musicResumePending = true;
            if (gameData != null) {
                if (gameData.getBoolean("musicon", true) == true) {
                    stopService(new Intent(this, DisplayServiceMode.class));
                }
            }
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The music service is stopped whether or not music was enabled.
        stopService(new Intent(this, DisplayServiceMode.class));
    }

    /**
     * Back shows an exit dialog instead of finishing. super is never called, so only the dialog's
     * listeners can leave the screen.
     */
    @Override
    public void onBackPressed() {
        playButtonSound();
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        // For a 1920 px tall screen, dialogTextSize is 38 and the exit text is 57 px. The three
        // buttons are 57 - 9 = 48 px.
        int dialogTextSize = height / 50;
        int buttonTextSize = dialogTextSize + (dialogTextSize / 2);

        int currentapiVersion = Build.VERSION.SDK_INT;
        int uiOptions = 0;
        if (currentapiVersion >= Build.VERSION_CODES.KITKAT){

            uiOptions =  View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }


        try{
            final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
            // The same focus trick as the other dialogs keeps the system bars hidden while the
            // exit dialog appears.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            dialog.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            dialog.setContentView(R.layout.exit_dialog);

            TextView exitText = dialog.findViewById(R.id.exitText);
            TextView yesText = dialog.findViewById(R.id.yesBtn1);
            TextView noText = dialog.findViewById(R.id.noBtn1);
            TextView moreBtn = dialog.findViewById(R.id.moreBtn);
            ConstraintLayout rateBgContainer = dialog.findViewById(R.id.exitBg);

            exitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
            yesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize - (dialogTextSize / 4));
            noText.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize - (dialogTextSize / 4));
            moreBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize - (dialogTextSize / 4));

            exitText.setTypeface(boldFont);
            yesText.setTypeface(boldFont);
            noText.setTypeface(boldFont);
            moreBtn.setTypeface(boldFont);

            // Night colours apply only when gameData exists and "nightmode" is true; otherwise the
            // day background and dark text are used.
            if (gameData != null) {
                boolean nightMode = gameData.getBoolean("nightmode", false);
                if (nightMode) {
                    rateBgContainer.setBackgroundResource(R.drawable.pop_settings_night);
                    exitText.setTextColor(Color.parseColor("#cccccc"));
                } else {
                    rateBgContainer.setBackgroundResource(R.drawable.settings_bg);
                    exitText.setTextColor(Color.parseColor("#333333"));
                }
            } else {
                rateBgContainer.setBackgroundResource(R.drawable.settings_bg);
                exitText.setTextColor(Color.parseColor("#333333"));
            }


            // Yes, no and more-apps each get their own listener with the dialog. Back or an
            // outside touch goes to HomeDialogCancelListener, attached after show.
            yesText.setOnClickListener(new ExitDialogClickListener(this, yesText, dialog));
            noText.setOnClickListener(new ExitNoClickListener(this, noText, dialog));
            moreBtn.setOnClickListener(new MoreAppsClickListener(this, noText, dialog));

            dialog.show();
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.setOnCancelListener(new HomeDialogCancelListener(this, dialog));

        } catch (Exception e){
            e.printStackTrace();
        }
    }


     /**
      * Looks for the Play Store app among the activities that handle a market search URI. If it is
      * found, the intent is pinned to that activity's component and started as a new task with the
      * reset and clear-top flags.
      */
     public static void openDeveloperPage(HomeActivity homeActivity) {
        String packageName = homeActivity.getPackageName();
        boolean deviceContainsMarketApp = false;

        Uri uri =  Uri.parse("market://search?q=pub:Sample Game Makers");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(uri);
        PackageManager packageManager = homeActivity.getPackageManager();
        // The loop stops at the first Play Store match. Other store apps that can handle the URI
        // are skipped.
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities( goToMarket, 0)) {
            String currentPackage = resolveInfo.activityInfo.applicationInfo.packageName;
            if ("com.android.vending".equals(currentPackage)) {
                deviceContainsMarketApp = true;
                ComponentName componentName = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                goToMarket.setComponent(componentName);
                homeActivity.startActivity(goToMarket);
                break;
            }
        }

        // Without the Play Store, the same search opens as a web page.
        if (!deviceContainsMarketApp){
            homeActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/search?q=pub:Sample Game Makers")));
        }
    }

    /**
     * A static entry point, so the tap runnable can pass the activity in; all the work is done in
     * openPlayStoreListing.
     */
    public static void rateUs(HomeActivity homeActivity) {
        homeActivity.openPlayStoreListing();
    }


    public final void openPlayStoreListing() {
        // Sets the stored launch count back to 1. The next onCreate then reads 1 and stores 2, so
        // the rate dialog is next due when launchCount reaches 3.
        launchPrefs.setRateUsCount(this, 1);
        String packageName =  this.getPackageName();
        // The details URI is built from this app's own package name, so it opens this app's
        // listing.
        Uri uri =  Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        boolean deviceContainsMarketApp = false;

        // Prefer opening the listing in the Play Store app when it is installed.
        for (ResolveInfo resolveInfo : getPackageManager().queryIntentActivities( goToMarket, 0)) {
            String currentPackage = resolveInfo.activityInfo.applicationInfo.packageName;
            if ("com.android.vending".equals(currentPackage)) {
                deviceContainsMarketApp = true;
                ComponentName componentName = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                goToMarket.setComponent(componentName);
                startActivity(goToMarket);
                break;
            }
        }

        // Without the Play Store app, the same listing opens over the web through any app that can
        // view the https URI.
        if (!deviceContainsMarketApp){
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Builds and shows the stats dialog. It obtains the same LevelViewModel as onCreate, because
     * the provider is keyed on the same activity and class.
     */
    public static void showStatsDialog(HomeActivity homeActivity) {
        LevelViewModel viewModel = new ViewModelProvider(homeActivity, ViewModelProvider.AndroidViewModelFactory.getInstance(homeActivity.getApplication())).get(LevelViewModel.class);

            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) homeActivity.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(metrics);
            int height = metrics.heightPixels;
            // For a 1920 px tall screen, the padding unit is 40 px. The player row gets 20 px
            // above and below, the save button text is 60 px, and the name field text is 50 px.
            int dialogViewPadding = height / 48;
            int commonTxtSize = dialogViewPadding + (dialogViewPadding / 2);

            int currentapiVersion = Build.VERSION.SDK_INT;
            int uiOptions = 0;
            if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
                uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
            }

            try {

                final Dialog dialog = new Dialog(homeActivity, R.style.AlertDialogCustom);
                // The same not-focusable-until-shown step as the other dialogs keeps immersive
                // mode when the stats dialog appears.
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

                dialog.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                dialog.setContentView(R.layout.game_stats_layout);

                EditText playerEditName = dialog.findViewById(R.id.playerEditName);
                TextView comText = dialog.findViewById(R.id.comText);
                TextView bestScoreTxt = dialog.findViewById(R.id.bestScoreTxt);
                TextView bestTimeTxt = dialog.findViewById(R.id.bestTimeTxt);
                TextView ratingTxt = dialog.findViewById(R.id.ratingTxt);
                TextView statsTitle = dialog.findViewById(R.id.stats_title);
                RelativeLayout playerContainer = dialog.findViewById(R.id.playerContainer);
                playerContainer.setPadding(0, dialogViewPadding/2, 0, dialogViewPadding/2);

                TextView normalLvlValue = dialog.findViewById(R.id.normalLvlValue);
                TextView normalCoinTxt = dialog.findViewById(R.id.normalCoinTxt);
                TextView dailyLevelValue = dialog.findViewById(R.id.dailyLevelValue);
                TextView dailyLevelText = dialog.findViewById(R.id.dailyLevelText);
                TextView timerLevelValue = dialog.findViewById(R.id.timerLevelValue);
                TextView timerCoinTxt = dialog.findViewById(R.id.timerCoinTxt);
                TextView normalLvlScore = dialog.findViewById(R.id.normalLvlScore);
                TextView timerLevelScore = dialog.findViewById(R.id.timerLevelScore);
                TextView dailyLevelScore = dialog.findViewById(R.id.dailyLevelScore);
                TextView dailyLevelTime = dialog.findViewById(R.id.dailyLevelTime);
                TextView normalLvlTime = dialog.findViewById(R.id.normalLvltime);
                TextView timerLevelTime = dialog.findViewById(R.id.timerLevelTime);
                TextView leaderboardTxt = dialog.findViewById(R.id.leaderboard_Txt);
                ImageView btnEasy = dialog.findViewById(R.id.btn_easy);
                ImageView btnTimer = dialog.findViewById(R.id.btn_timer);
                Button saveButton = dialog.findViewById(R.id.save_stats);
                // setOnClickListener keeps only the latest listener, so this one is replaced later
                // in this method by UsernameSaveListener.
                saveButton.setOnClickListener(homeActivity);

                ImageView statsCross = dialog.findViewById(R.id.statsCross);
                TextView normalStarText = dialog.findViewById(R.id.tv_normal_star);
                TextView timeStarText = dialog.findViewById(R.id.tv_time_star);
                ConstraintLayout statDialogBg = dialog.findViewById(R.id.statBg);
                ConstraintLayout statsBar = dialog.findViewById(R.id.statBar);

                playerEditName.setTextSize(TypedValue.COMPLEX_UNIT_PX, commonTxtSize - (dialogViewPadding / 4));
                saveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, commonTxtSize);

                normalStarText.setTypeface(homeActivity.regularFont);
                timeStarText.setTypeface(homeActivity.regularFont);
                playerEditName.setTypeface(homeActivity.regularFont);
                comText.setTypeface(homeActivity.regularFont);
                bestScoreTxt.setTypeface(homeActivity.regularFont);
                ratingTxt.setTypeface(homeActivity.regularFont);
                bestTimeTxt.setTypeface(homeActivity.regularFont);
                normalLvlValue.setTypeface(homeActivity.regularFont);
                normalCoinTxt.setTypeface(homeActivity.regularFont);
                dailyLevelValue.setTypeface(homeActivity.regularFont);
                dailyLevelText.setTypeface(homeActivity.regularFont);
                timerLevelValue.setTypeface(homeActivity.regularFont);
                timerCoinTxt.setTypeface(homeActivity.regularFont);
                normalLvlScore.setTypeface(homeActivity.regularFont);
                timerLevelScore.setTypeface(homeActivity.regularFont);
                dailyLevelScore.setTypeface(homeActivity.regularFont);
                timerLevelTime.setTypeface(homeActivity.regularFont);
                normalLvlTime.setTypeface(homeActivity.regularFont);
                dailyLevelTime.setTypeface(homeActivity.regularFont);
                statsTitle.setTypeface(homeActivity.boldFont);
                saveButton.setTypeface(homeActivity.boldFont);
                leaderboardTxt.setTypeface(homeActivity.regularFont);

                // Night mode uses darker panels with light values, and day mode uses dark values.
                // A null preferences object falls back to the day colours.
                SharedPreferences mPrefs = homeActivity.gameData;
                if (mPrefs != null) {
                    boolean nightMode = mPrefs.getBoolean("nightmode", false);
                    if (nightMode) {
                        statDialogBg.setBackgroundResource(R.drawable.pop_settings_night);
                        statsBar.setBackgroundResource(R.drawable.menubar_night);
                        comText.setTextColor(Color.parseColor("#4d4d4d"));
                        bestScoreTxt.setTextColor(Color.parseColor("#4d4d4d"));
                        bestTimeTxt.setTextColor(Color.parseColor("#4d4d4d"));
                        ratingTxt.setTextColor(Color.parseColor("#4d4d4d"));
                        leaderboardTxt.setTextColor(Color.parseColor("#4d4d4d"));
                        normalLvlValue.setTextColor(Color.parseColor("#cccccc"));
                        timerLevelValue.setTextColor(Color.parseColor("#cccccc"));
                        dailyLevelValue.setTextColor(Color.parseColor("#cccccc"));
                        normalLvlScore.setTextColor(Color.parseColor("#cccccc"));
                        timerLevelScore.setTextColor(Color.parseColor("#cccccc"));
                        dailyLevelScore.setTextColor(Color.parseColor("#cccccc"));
                        normalLvlTime.setTextColor(Color.parseColor("#cccccc"));
                        timerLevelTime.setTextColor(Color.parseColor("#cccccc"));
                        dailyLevelTime.setTextColor(Color.parseColor("#cccccc"));
                        dailyLevelText.setTextColor(Color.parseColor("#4d4d4d"));
                        normalCoinTxt.setTextColor(Color.parseColor("#4d4d4d"));
                        timerCoinTxt.setTextColor(Color.parseColor("#4d4d4d"));
                        normalStarText.setTextColor(Color.parseColor("#cccccc"));
                        timeStarText.setTextColor(Color.parseColor("#cccccc"));
                    } else {
                        statDialogBg.setBackgroundResource(R.drawable.mpbg);
                        statsBar.setBackgroundResource(R.drawable.menu_bar);
                        comText.setTextColor(Color.parseColor("#333333"));
                        bestScoreTxt.setTextColor(Color.parseColor("#333333"));
                        bestTimeTxt.setTextColor(Color.parseColor("#333333"));
                        ratingTxt.setTextColor(Color.parseColor("#333333"));
                        leaderboardTxt.setTextColor(Color.parseColor("#333333"));
                        normalLvlValue.setTextColor(Color.parseColor("#4d4d4d"));
                        timerLevelValue.setTextColor(Color.parseColor("#4d4d4d"));
                        dailyLevelValue.setTextColor(Color.parseColor("#4d4d4d"));
                        normalLvlScore.setTextColor(Color.parseColor("#4d4d4d"));
                        timerLevelScore.setTextColor(Color.parseColor("#4d4d4d"));
                        dailyLevelScore.setTextColor(Color.parseColor("#4d4d4d"));
                        normalLvlTime.setTextColor(Color.parseColor("#4d4d4d"));
                        timerLevelTime.setTextColor(Color.parseColor("#4d4d4d"));
                        dailyLevelTime.setTextColor(Color.parseColor("#4d4d4d"));
                        dailyLevelText.setTextColor(Color.parseColor("#333333"));
                        normalCoinTxt.setTextColor(Color.parseColor("#333333"));
                        timerCoinTxt.setTextColor(Color.parseColor("#333333"));
                        normalStarText.setTextColor(Color.parseColor("#4d4d4d"));
                        timeStarText.setTextColor(Color.parseColor("#4d4d4d"));
                    }
                } else{
                    statDialogBg.setBackgroundResource(R.drawable.mpbg);
                    statsBar.setBackgroundResource(R.drawable.menu_bar);
                    comText.setTextColor(Color.parseColor("#333333"));
                    bestScoreTxt.setTextColor(Color.parseColor("#333333"));
                    bestTimeTxt.setTextColor(Color.parseColor("#333333"));
                    ratingTxt.setTextColor(Color.parseColor("#333333"));
                    leaderboardTxt.setTextColor(Color.parseColor("#333333"));
                    normalLvlValue.setTextColor(Color.parseColor("#4d4d4d"));
                    timerLevelValue.setTextColor(Color.parseColor("#4d4d4d"));
                    dailyLevelValue.setTextColor(Color.parseColor("#4d4d4d"));
                    normalLvlScore.setTextColor(Color.parseColor("#4d4d4d"));
                    timerLevelScore.setTextColor(Color.parseColor("#4d4d4d"));
                    dailyLevelScore.setTextColor(Color.parseColor("#4d4d4d"));
                    normalLvlTime.setTextColor(Color.parseColor("#4d4d4d"));
                    timerLevelTime.setTextColor(Color.parseColor("#4d4d4d"));
                    dailyLevelTime.setTextColor(Color.parseColor("#4d4d4d"));
                    dailyLevelText.setTextColor(Color.parseColor("#333333"));
                    normalCoinTxt.setTextColor(Color.parseColor("#333333"));
                    timerCoinTxt.setTextColor(Color.parseColor("#333333"));
                    normalStarText.setTextColor(Color.parseColor("#4d4d4d"));
                    timeStarText.setTextColor(Color.parseColor("#4d4d4d"));
                }

                // The stored username is shown as the hint only when it differs from the default
                // "player". Otherwise the layout's own hint stays.
                if (!homeActivity.gameData.getString("username", "player").equals("player")) {
                    playerEditName.setHint(homeActivity.gameData.getString("username", "player"));
                }

                saveButton.setOnClickListener(new UsernameSaveListener(homeActivity, playerEditName, saveButton));
                // The close, easy-leaderboard and timed-leaderboard listeners all receive the
                // close icon and the dialog.
                statsCross.setOnClickListener(new DialogDismissListener(homeActivity, statsCross, dialog));
                btnEasy.setOnClickListener(new EasyLeaderboardClickListener(homeActivity, statsCross, dialog));

                btnTimer.setOnClickListener(new TimedLeaderboardClickListener(homeActivity, statsCross, dialog));

                dialog.show();
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

                // Attached after show. It handles back presses and outside touches on the stats
                // dialog.
                dialog.setOnCancelListener(new DialogCancelListener(homeActivity, dialog));

                // These observers are tied to the activity's lifecycle, so closing the dialog
                // removes them; each opening adds its own pair.
                final LiveData<List<GameLevel>> timerStats = viewModel.levelsByGroup("timer");
                final LiveData<List<GameLevel>> normalStats = viewModel.levelsByGroup("normal");
                // The timer observer fills the star, score, level and time fields. The normal
                // observer fills star, score and level only.
                timerStats.observe(homeActivity, new TimerStatsObserver(homeActivity, timeStarText, timerLevelScore, timerLevelValue, timerLevelTime));
                normalStats.observe(homeActivity, new NormalStatsObserver(homeActivity, normalStarText, normalLvlScore, normalLvlValue));
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // removeObservers with the activity as owner drops every observer this
                        // activity has on each of these two LiveData objects.
                        timerStats.removeObservers(homeActivity);
                        normalStats.removeObservers(homeActivity);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

    }
}

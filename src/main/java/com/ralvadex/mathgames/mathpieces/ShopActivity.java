/*
 * Runs the coin shop screen: it sizes and styles its views from the screen height, starts in-app
 * purchase flows from the buy buttons and offers a rewarded video that credits coins. onCreate
 * must call readScreenHeight before bindViews, because every text size there is derived from
 * screenHeight, and bindViews must run before the ViewModel observer, which writes into coinText.
 * Every click handler checks a shared busy flag, though only the close handler keeps it set past
 * the click itself. The leaving and musicPaused flags together decide whether onPause stops the
 * background music service and whether onResume starts it again.
 */
package com.ralvadex.mathgames.mathpieces;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ads.AdManager;
import app.ui.BillingManager;
import app.ui.CoinRecord;
import app.ui.CoinViewModel;
import app.ui.PreferenceStore;
import app.ui.ShopValueAnimatorListener;
import app.ui.SoundPlayer;

import b.a.a.a.a0;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.List;

/**
 * The activity is its own rewarded video listener; of the callbacks, only onRewarded and
 * onRewardedVideoAdClosed do any work, and together they credit a reward once the ad has closed.
 */
public class ShopActivity extends AppCompatActivity implements RewardedVideoAdListener {


    /**
     * Pixel height of the default display, filled by readScreenHeight; while it is still 0, every
     * text size computed in bindViews comes out as 0.
     */
    public int screenHeight = 0;
    public ConstraintLayout adFreeLayout, bottomRow, shopBarLayout, shopBgLayout;
    public Button firstBuyButton, secondBuyButton, thirdBuyButton, fourthBuyButton;
    public Handler handler;
    /**
     * busy guards the click handlers, leaving tells onPause the screen is closing, musicPaused
     * tells onResume to restart music, and pendingCoinReward carries a reward from onRewarded to
     * onRewardedVideoAdClosed.
     */
    public boolean busy = false, soundOn, musicPaused = false, leaving = false, pendingCoinReward;
    public Typeface boldTypeface;
    public TextView coinText, noAdText, firstInrText, secondInrText, thirdInrText, fourthInrText,
     earnCoinText, firstBuyText, secondBuyText, thirdBuyText, fourthBuyText, shopTitleText;
    public SharedPreferences prefs;
    public SoundPlayer soundPlayer;

    public BillingManager billingHelper;
    public ImageView closeButton;
    public CoinViewModel coinViewModel;
    /**
     * Created in onCreate only when not already set; addCoins reads its saved total to build the
     * new stored value.
     */
    public PreferenceStore coinStore;    // Store to keep track of money

    public RewardedVideoAd rewardedAd;
    /**
     * Returns true only when an active network exists and reports itself connected, so a null
     * active network gives false; every buy button checks this before looking for a product.
     */
    public static boolean isNetworkAvailable(ShopActivity context) { // to check for network availability
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Initializes Mobile Ads, takes the rewarded video instance, registers this activity as its
     * listener and starts loading; it runs from onCreate and again from onRewarded, so a new ad is
     * requested after each reward.
     */
    public final void initAds() {
        MobileAds.initialize(this,
                "ca-app-pub-0000000000000000~0000000000");

        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(this);
        rewardedAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build());
    }

    /**
     * Credits coins in three places: the "pref_key_save_coin" value in SharedPreferences, the
     * CoinViewModel, and an animated count on coinText.
     */
    public void addCoins(int value){
        SharedPreferences prefs = getSharedPreferences("pref_name_save_coin", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The stored value is the saved total plus value: with 300 saved and value 100, 400 is
        // written. apply() writes in the background and does not report failure.
        editor.putInt("pref_key_save_coin", coinStore.getSavedCoins(this)+value);
        editor.apply();
        if(coinViewModel != null){
            coinViewModel.addCoins(value);
        }


        if(soundOn) {
            soundPlayer.playSound(R.raw.coins); // play a sound
        }

        // Counts from the view model's balance up to balance plus value over two seconds; with a
        // balance of 400 and value 100, the animator runs from 400 to 500, and the listener is
        // handed coinText to show each step.
        ValueAnimator va = ValueAnimator.ofInt(coinViewModel.getCoinBalance(),
                coinViewModel.getCoinBalance()+value);
        int mDuration = 2000; //in millis
        va.setDuration(mDuration);
        ShopValueAnimatorListener animatorListener = new ShopValueAnimatorListener(this, coinText);
        va.addUpdateListener(animatorListener);
        va.start();
    }

    /**
     * onPause reads leaving, and while it is true it neither sets musicPaused nor stops the music
     * service.
     */
    public void onBackPressed() {


        super.onBackPressed();
        leaving = true; // to prevent from closing music service
    }

    // ******************************************************OnCreate**********************************************************

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // Removes title bar
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // Removes the notification bar
        setContentView(R.layout.activity_shop);


        handler = new Handler(); // Initialize the handler
        soundPlayer = new SoundPlayer(this); // This is a music player class
        boldTypeface = Typeface.createFromAsset(this.getAssets(), "Oswald_Bold.ttf"); // using a different font
        Typeface regularTypeface = Typeface.createFromAsset(this.getAssets(), "Oswald_Regular.ttf"); // using a different font


        // This file holds the soundon, musicon and nightmode switches read throughout the class;
        // coin totals live in a separate preferences file used by addCoins.
        prefs = getSharedPreferences("gamedata", Context.MODE_PRIVATE); // Various game saved data

        // Retrieving the screen height
        readScreenHeight();

        // Attach UI elements with this class
        bindViews();

        if (coinStore == null) {
            coinStore = new PreferenceStore("SCORE", "BUY"); // Record of money
        }

        // Check if the sound has been turned on for the app
        if (prefs.getBoolean("soundon", true)) {
            soundOn = true;
        } else {
            soundOn = false;
        }

        // The provider returns the same CoinViewModel across configuration changes, so the coin
        // records outlive a rotation of this screen.
        coinViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(CoinViewModel.class);
        if(coinViewModel != null) {
            coinViewModel.getCoinRecords().observe(this, new Observer<List<CoinRecord>>() {
                @Override
                public void onChanged(List<CoinRecord> coinRecords) {
                    // Only the first record is shown; an empty list leaves the label unchanged.
                    if (coinRecords.size() > 0) {
                        coinText.setText(coinRecords.get(0).coins +"");

                    }
                }
            });
        }

        // Create a new Billing Manager (handles the in-app purchases)
        billingHelper = new BillingManager(this);

        // Runs last, after the billing manager exists, so the ad callbacks find every field set.
        initAds(); // initiate the ads
    }
    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Credits 100 coins once per reward: the flag is cleared right after, so a repeated call
        // adds nothing until onRewarded sets it again.
        if (pendingCoinReward) {
            addCoins(100);
            pendingCoinReward = false;
        }
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }


    @Override
    public void onRewarded(RewardItem reward) {
        // A new ad starts loading here, before the reward is noted, so a later tap on the
        // watch-ads row can find a loaded video.
        initAds();

        // The reward only sets a flag here; the coins are credited later, when the ad closes. A
        // null reward clears the flag, so nothing is added then.
        pendingCoinReward = reward != null;
    }

    /**
     * Reads the preference on each call, so a change to "soundon" affects click sounds without
     * reopening the screen.
     */
    public void playClickSound() {
        if (prefs.getBoolean("soundon", true)) soundPlayer.playClickSound();
    }



    /**
     * Uses the default display's metrics, whose heightPixels value becomes screenHeight; bindViews
     * depends on this having run first.
     */
    public void readScreenHeight() {
        DisplayMetrics diskDisplayMetrics = new DisplayMetrics();
        WindowManager w = (WindowManager) getSystemService(WINDOW_SERVICE);

        w.getDefaultDisplay().getMetrics(diskDisplayMetrics);
        screenHeight = diskDisplayMetrics.heightPixels;
    }

    //***********************************************************onResume*************************************************

    @Override
    public void onResume() {
        super.onResume();
        AdManager.instance.resume(this);

        // musicPaused is set by any onPause that was not caused by leaving, even when music is
        // off, so the musicon check here decides whether the service really starts. Both flags are
        // then cleared.
        if(musicPaused){
            if (prefs != null && prefs.getBoolean("musicon", true)) {
                startService(new Intent(this, DisplayServiceMode.class));
            }
        }
        // if paused (due to service), then resume service
        musicPaused = false;
        // Clearing busy here keeps a handler that was cut short by a pause from blocking taps
        // after the screen returns.
        busy = false;
    }

    //**************************************************************onPause*********************************************
    @Override
    public void onPause() {
        super.onPause();
        // When the screen is only being hidden rather than closed, the music service is stopped
        // and musicPaused is set so onResume can restart it.
        if(!leaving) {
            musicPaused = true; // set true if background music has been paused
            if (prefs != null && prefs.getBoolean("musicon", true)) {
                stopService(new Intent(this, DisplayServiceMode.class));
            }
        }
        //  pause service if on,and activity is minimised
    }

    // *******************************************BIND all VIEWS to the Class *******************************************//

    public void bindViews(){
        // All Buttons
        firstBuyText = findViewById(R.id.firstBuyTV);
        secondBuyText = findViewById(R.id.secondBuyTV);
        thirdBuyText = findViewById(R.id.thirdBuyTV);
        fourthBuyText = findViewById(R.id.fourthBuyTV);
        shopTitleText = findViewById(R.id.shop_title);
        coinText = findViewById(R.id.txt_coin);
        earnCoinText = findViewById(R.id.earnCoinText);
        bottomRow = findViewById(R.id.bottomRow);
        adFreeLayout = findViewById(R.id.btn_adfree);
        firstBuyButton = findViewById(R.id.firstBuy);
        secondBuyButton = findViewById(R.id.secondBuy);
        thirdBuyButton = findViewById(R.id.thirdBuy);
        fourthBuyButton = findViewById(R.id.fourthBuy);
        firstInrText = findViewById(R.id.firstInr);
        secondInrText = findViewById(R.id.secondInr);
        thirdInrText = findViewById(R.id.thirdInr);
        fourthInrText = findViewById(R.id.fourthInr);
        closeButton = findViewById(R.id.shopCross);
        noAdText = findViewById(R.id.noadtext);
        shopBgLayout = findViewById(R.id.shopBg);
        shopBarLayout = findViewById(R.id.shopBar);

        // Setting text sizes
        int y1 = screenHeight / 74;
        // Sizes come from integer division: a 1920 px screen gives y1 = 25, y2 = 50, y3 = 75 and
        // y4 = 25 + 12 = 37. A screen shorter than 74 px makes all of them 0.
        int y2 = 2 * y1, y3 = 3 * y1, y4 = y1 + (y1 / 2);

        // All fonts are bold
        firstBuyText.setTypeface(boldTypeface);
        secondBuyText.setTypeface(boldTypeface);
        thirdBuyText.setTypeface(boldTypeface);
        fourthBuyText.setTypeface(boldTypeface);
        coinText.setTypeface(boldTypeface);
        noAdText.setTypeface(boldTypeface);

        // All Button texts
        firstBuyText.setText("500");

        secondBuyText.setText("2000");

        thirdBuyText.setText("5000");
        fourthBuyText.setText("10000");


        // Watch ads button
        bottomRow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!busy) {
                    busy = true;
                    playClickSound();
                    SoundPlayer.bounceView(bottomRow,getApplicationContext()); // run the animation
                    busy = false;
                    if (rewardedAd.isLoaded()) {
                        rewardedAd.show();
                    } else {
                        Toast.makeText(ShopActivity.this, "Video not available",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Ad free button
        adFreeLayout.setOnClickListener(new View.OnClickListener() {
            // With a network, every entry in billingHelper.skuDetailsList whose b() equals
            // "remove_ads" starts a purchase flow; when the list is empty or has no match, nothing
            // happens and no message is shown.
            public void onClick(View v) {
                if (!busy) {
                    busy = true;
                    playClickSound();
                    SoundPlayer.bounceView(adFreeLayout,getApplicationContext()); // run the animation
                    busy = false;


                    if (isNetworkAvailable(ShopActivity.this)) {
                        for (a0 skuDetails : billingHelper.skuDetailsList) {
                            if (skuDetails.b().equals("remove_ads")) {
                                billingHelper.launchPurchaseFlow(skuDetails);
                                Log.d("ShopActivity", "onClick: testing" + skuDetails.b());
                            }

                        }
                    } else {
                        Toast.makeText(ShopActivity.this, "NO INTERNET", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


        // Same pattern as the ad-free button, but it matches entries whose b() equals "coin500";
        // the other three buy buttons differ only in the string they match.
        firstBuyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!busy) {
                    busy = true;
                    playClickSound();
                    SoundPlayer.bounceView(firstBuyButton,getApplicationContext()); // run the animation
                    busy = false;

                    if (isNetworkAvailable(ShopActivity.this)) {
                        for (a0 skuDetails : billingHelper.skuDetailsList) {
                            if (skuDetails.b().equals("coin500")){
                                billingHelper.launchPurchaseFlow(skuDetails);
                                Log.d("ShopActivity", "onClick: testing" + skuDetails.b());
                            }

                        }


                    } else {
                        Toast.makeText(ShopActivity.this, "NO INTERNET", Toast.LENGTH_SHORT).show();
                    }

                }
            }

        });

        // Matches "coin2000" and otherwise behaves like the first buy button.
        secondBuyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!busy) {
                    busy = true;
                    playClickSound();
                    SoundPlayer.bounceView(secondBuyButton,getApplicationContext()); // run the animation
                    busy = false;


                    if (isNetworkAvailable(ShopActivity.this)) {
                        for (a0 skuDetails : billingHelper.skuDetailsList) {
                            if (skuDetails.b().equals("coin2000")){
                                billingHelper.launchPurchaseFlow(skuDetails);
                                Log.d("ShopActivity", "onClick: testing" + skuDetails.b());
                            }

                        }


                    } else {
                        Toast.makeText(ShopActivity.this, "NO INTERNET", Toast.LENGTH_SHORT).show();
                    }


                }
            }

        });

        // Matches "coin5000" and otherwise behaves like the first buy button.
        thirdBuyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!busy) {
                    busy = true;
                    playClickSound();
                    SoundPlayer.bounceView(thirdBuyButton,getApplicationContext()); // run the animation
                    busy = false;


                    if (isNetworkAvailable(ShopActivity.this)) {
                        for (a0 skuDetails : billingHelper.skuDetailsList) {
                            if (skuDetails.b().equals("coin5000")){
                                billingHelper.launchPurchaseFlow(skuDetails);
                                Log.d("ShopActivity", "onClick: testing" + skuDetails.b());
                            }

                        }


                    } else {
                        Toast.makeText(ShopActivity.this, "NO INTERNET", Toast.LENGTH_SHORT).show();
                    }


                }
            }

        });
        // Matches "coin10000" and otherwise behaves like the first buy button.
        fourthBuyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!busy) {
                    busy = true;
                    playClickSound();
                    SoundPlayer.bounceView(fourthBuyButton,getApplicationContext()); // run the animation
                    busy = false;


                    if (isNetworkAvailable(ShopActivity.this)) {

                        for (a0 skuDetails : billingHelper.skuDetailsList) {

                            if (skuDetails.b().equals("coin10000")){
                                billingHelper.launchPurchaseFlow(skuDetails);
                                Log.d("ShopActivity", "onClick: testing" + skuDetails.b());
                            }

                        }


                    } else {
                        Toast.makeText(ShopActivity.this, "NO INTERNET", Toast.LENGTH_SHORT).show();
                    }


                }
            }

        });

        firstInrText.setTypeface(boldTypeface);
        secondInrText.setTypeface(boldTypeface);
        thirdInrText.setTypeface(boldTypeface);
        fourthInrText.setTypeface(boldTypeface);
        earnCoinText.setTypeface(boldTypeface);


        // Setting the text sizes of all the different deals
        int detailFontSize = y3;
        // Sizes are set in raw pixels, so they scale with screen height and ignore display
        // density; on a 1920 px screen these labels are 75 px.
        firstBuyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, detailFontSize);
        secondBuyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, detailFontSize);
        thirdBuyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, detailFontSize);
        fourthBuyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, detailFontSize);

        int detailSmallFontSize = y2;
        // With the same 1920 px screen, the button text is 50 px.
        firstBuyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, detailSmallFontSize);
        secondBuyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, detailSmallFontSize);
        thirdBuyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, detailSmallFontSize);
        fourthBuyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, detailSmallFontSize);

        // The int y4 is widened to float; on a 1920 px screen these price labels are 37 px.
        float inrFontSize = y4;
        firstInrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, inrFontSize);
        secondInrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, inrFontSize);
        thirdInrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, inrFontSize);
        fourthInrText.setTextSize(TypedValue.COMPLEX_UNIT_PX, inrFontSize);

        earnCoinText.setTextSize(TypedValue.COMPLEX_UNIT_PX, detailSmallFontSize);
        noAdText.setTextSize(TypedValue.COMPLEX_UNIT_PX, detailSmallFontSize);

        shopTitleText.setTypeface(boldTypeface);

        // Setting colours for the Night Mode
        if (prefs != null && prefs.getBoolean("nightmode", false)) {
            shopBgLayout.setBackgroundResource(R.drawable.pop_settings_night);
            shopBarLayout.setBackgroundResource(R.drawable.menubar_night);
            firstInrText.setTextColor(Color.parseColor("#cccccc"));
            secondInrText.setTextColor(Color.parseColor("#cccccc"));
            thirdInrText.setTextColor(Color.parseColor("#cccccc"));
            fourthInrText.setTextColor(Color.parseColor("#cccccc"));
        } else {
            // set bg images for shop features
            shopBgLayout.setBackgroundResource(R.drawable.mpbg);
            shopBarLayout.setBackgroundResource(R.drawable.menu_bar);
            firstInrText.setTextColor(Color.parseColor("#333333"));
            secondInrText.setTextColor(Color.parseColor("#333333"));
            thirdInrText.setTextColor(Color.parseColor("#333333"));
            fourthInrText.setTextColor(Color.parseColor("#333333"));
        }

        // To close the popup window
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!busy) {
                    busy = true;
                    playClickSound();
                    SoundPlayer.bounceView(closeButton,getApplicationContext()); // run the animation
                    if (handler != null) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                busy = false;
                                leaving = true;
                                finish();
                            }
                        }, 300);
                    } else {
                        // handler is set in onCreate, so this branch only runs if the field was
                        // cleared; the new Handler is bound to the thread handling the click.
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                busy = false;
                                leaving = true;
                                finish();
                            }
                        }, 300);
                    }
                }
            }
        });
    }

}

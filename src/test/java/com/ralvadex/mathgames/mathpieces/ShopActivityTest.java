/*
 * Opens ShopActivity under Robolectric and checks coins, the rewarded video, billing answers and
 * closing against two stores: the coin database read through coinViewModel and the SCORE/BUY
 * preferences read through PreferenceStore. open() builds the activity, waits until the database
 * has published at least one coin record, then swaps in a SoundPlayer that records each sound
 * before playing it. Purchases are fed by calling billingHelper.a with a built result and purchase
 * list, and DatabaseTest.await blocks until the first record holds an expected balance. tearDown
 * restores HomeActivity.adsDisabled and resets the database, because both outlive a single test.
 */
package com.ralvadex.mathgames.mathpieces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.ads.AdManager;
import app.ui.PreferenceStore;
import app.ui.SoundPlayer;

import b.a.a.a.a0;
import b.a.a.a.u;
import b.a.a.a.y;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The shop as the home screen opens it: balance, rewarded video, buying, purchases, close. */
@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {
    Application app;
    ActivityController<ShopActivity> controller;
    ShopActivity shop;
    /**
     * Raw ids in play order, recorded only after open() swaps the player, so sounds from setup are
     * missed.
     */
    List<Integer> sounds = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        HomeActivity.adsDisabled = false;
        DatabaseTest.reset();
    }

    /** Opens the shop, waits for the stored balance and records the sounds it plays. */
    void open() {
        controller = Robolectric.buildActivity(ShopActivity.class).setup();
        shop = controller.get();
        // A non-empty record list means stored() and the balance text are ready; tests start from
        // 200 coins.
        DatabaseTest.await(shop.coinViewModel.getCoinRecords(), r -> !r.isEmpty());
        shop.soundPlayer = new SoundPlayer(shop) {
            @Override
            public void playSound(int rawId) {
                sounds.add(rawId);
                super.playSound(rawId);
            }
        };
    }

    /**
     * The database balance, which starts at 200.
     */
    int stored() {
        return shop.coinViewModel.getCoinBalance();
    }

    /**
     * Coins in the SCORE/BUY preferences, starting at 0; the video and purchases add to it as well
     * as to the database.
     */
    int saved() {
        return new PreferenceStore("SCORE", "BUY").getSavedCoins(app);
    }

    void waitForBalance(int coins) {
        // Only the first record is compared with the target.
        DatabaseTest.await(shop.coinViewModel.getCoinRecords(), r -> r.get(0).coins == coins);
    }

    /**
     * Tests pass state 1 for a completed purchase and 4 for a pending one, as their names show.
     */
    static y purchase(String product, int state, boolean acknowledged) throws Exception {
        return new y("{\"productId\":\"" + product + "\",\"purchaseToken\":\"token-" + product
                + "\",\"purchaseState\":" + state + ",\"acknowledged\":" + acknowledged + "}");
    }

    /**
     * A billing result with only its response code set; the tests use 0 for success and 1 for a
     * cancelled result.
     */
    static u result(int code) {
        u.b_2 builder = u.a();
        builder.a = code;
        return builder.a();
    }

    void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void balanceShowsStoredCoins() {
        open();
        assertEquals("200", shop.coinText.getText().toString());
    }

    @Test
    public void watchingVideoAddsHundredCoinsOnceAndNoAdSaysNotAvailable() {
        open();
        List<Integer> shown = new ArrayList<>();
        shop.coinText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            public void onTextChanged(CharSequence s, int a, int b, int c) { }
            public void afterTextChanged(Editable s) { shown.add(Integer.parseInt(s.toString())); }
        });

        shop.findViewById(R.id.bottomRow).performClick();
        // 2100 ms of looper time lets the delayed reward and the balance count-up run.
        idle(2100);
        waitForBalance(300);
        assertEquals(100, saved());
        assertEquals("300", shop.coinText.getText().toString());
        // Seeing a value between 200 and 300 shows the text steps up rather than jumping.
        assertTrue("the balance counts up", shown.stream().anyMatch(c -> c > 200 && c < 300));
        assertTrue(sounds.contains(R.raw.coins));

        // A second close of the same ad credits nothing more.
        shop.onRewardedVideoAdClosed();
        assertEquals(100, saved());

        shop.rewardedAd = MobileAds.getRewardedVideoAdInstance(shop); // a rewarded ad that has not loaded
        shop.findViewById(R.id.bottomRow).performClick();
        assertEquals("Video not available", ShadowToast.getTextOfLatestToast());
        assertEquals(100, saved());
    }

    @Test
    public void buyingOfflineSaysNoInternetAndOnlineStartsOnlyThatProduct() throws Exception {
        open();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        shop.firstBuyButton.performClick();
        assertEquals("NO INTERNET", ShadowToast.getTextOfLatestToast());
        // A network that exists but is not connected counts as offline too.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        ShadowToast.reset();
        shop.adFreeLayout.performClick();
        assertEquals("NO INTERNET", ShadowToast.getTextOfLatestToast());

        // Online, with the unpaid stand-in no product details arrived, so a tap buys nothing.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowToast.reset();
        // Not connected and with no product details, every buy button returns silently: no toast
        // at all.
        assertFalse(shop.billingHelper.connected);
        assertTrue(shop.billingHelper.skuDetailsList.isEmpty());
        View[] buttons = {shop.firstBuyButton, shop.secondBuyButton, shop.thirdBuyButton,
                shop.fourthBuyButton, shop.adFreeLayout};
        for (View b : buttons) b.performClick();
        assertEquals(0, ShadowToast.shownToastCount());

        // Each button starts the purchase of its own product from the list; billing answers
        // unpaid, so still nothing is bought.
        String[] products = {"coin500", "coin2000", "coin5000", "coin10000", "remove_ads"};
        for (String p : products) {
            // Details are added by hand so each button finds its own product id.
            shop.billingHelper.skuDetailsList.add(new a0("{\"productId\":\"" + p + "\",\"type\":\"inapp\"}"));
        }
        for (int i = 0; i < buttons.length; i++) {
            // Clearing before each tap limits the read log to that tap, so exactly one line proves
            // one product was started.
            ShadowLog.clear();
            buttons[i].performClick();
            List<String> started = new ArrayList<>();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShopActivity")) started.add(item.msg);
            assertEquals(Arrays.asList("onClick: testing" + products[i]), started);
        }
        idle(1000);
        // Billing never answers with a purchase, so nothing opens and neither store changes.
        assertNull(shadowOf(shop).getNextStartedActivity());
        assertEquals(0, saved());
        assertEquals(200, stored());
        assertEquals(0, new PreferenceStore("SCORE", "BUY").getBuyCount(app));
    }

    @Test
    public void coinPurchasesAddTheirCoinsAndRemoveAdsStopsHomeInterstitials() throws Exception {
        open();
        int[] amounts = {500, 2000, 5000, 10000};
        int balance = 200;
        // Trace: 200 + 500 + 2000 + 5000 + 10000 leaves the database at 17700, while the
        // preferences, starting at 0, hold 17500.
        for (int amount : amounts) {
            shop.billingHelper.a(result(0), Arrays.asList(purchase("coin" + amount, 1, false)));
            balance += amount;
            waitForBalance(balance);
        }
        assertEquals(17500, saved());

        // remove_ads adds no coins; it raises the buy count to 1 and hides the ad-free option.
        shop.billingHelper.a(result(0), Arrays.asList(purchase("remove_ads", 1, false)));
        assertEquals(1, new PreferenceStore("SCORE", "BUY").getBuyCount(app));
        assertEquals(View.INVISIBLE, shop.adFreeLayout.getVisibility());

        Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue(AdManager.instance.interstitialAd.isLoaded());
        // After the purchase the interstitial stays loaded through showInterstitial, which shows
        // it was not displayed.
        AdManager.instance.showInterstitial();
        assertTrue("no interstitial is shown", AdManager.instance.interstitialAd.isLoaded());
    }

    @Test
    public void pendingPurchaseOrCancelledResultGrantsNothing() throws Exception {
        open();
        // Pending purchases under a success code, and completed ones under code 1, are both
        // ignored; 2100 ms gives any delayed credit time to land before the checks.
        shop.billingHelper.a(result(0), Arrays.asList(purchase("coin500", 4, false),
                purchase("remove_ads", 4, false)));
        shop.billingHelper.a(result(1), Arrays.asList(purchase("coin2000", 1, false),
                purchase("remove_ads", 1, false)));
        idle(2100);
        assertEquals(0, saved());
        assertEquals(200, stored());
        assertEquals(0, new PreferenceStore("SCORE", "BUY").getBuyCount(app));
        assertEquals(View.VISIBLE, shop.adFreeLayout.getVisibility());
    }

    @Test
    public void closeFinishesAfterBounceAndLeavesMusicPlaying() {
        open();
        // A pause that is no exit stops the music, and the resume starts it again.
        controller.pause();
        // The stop and the start are read from the application's service queues.
        assertEquals(DisplayServiceMode.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        controller.resume();
        assertEquals(DisplayServiceMode.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        shop.closeButton.performClick();
        // The close delay is exactly 300 ms: at 299 the shop is still open, one more millisecond
        // finishes it.
        idle(299);
        assertFalse(shop.isFinishing());
        idle(1);
        assertTrue(shop.isFinishing());
        controller.pause().stop().destroy();
        // Finishing through close queues no stop, so the music keeps playing.
        assertNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void nightModeRecoloursTheShop() {
        // Saved before open() so the shop reads night mode while it builds its views.
        app.getSharedPreferences("gamedata", Context.MODE_PRIVATE).edit().putBoolean("nightmode", true).commit();
        open();
        assertEquals(R.drawable.pop_settings_night, shadowOf(shop.shopBgLayout.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.menubar_night, shadowOf(shop.shopBarLayout.getBackground()).getCreatedFromResId());
        assertEquals(Color.parseColor("#cccccc"), shop.fourthInrText.getCurrentTextColor());
    }
}

/*
 * Runs SettingsActivity through its real lifecycle with Robolectric and checks its switches
 * against the gamedata preferences, the starts and stops of the DisplayServiceMode service, store
 * intents and finishing. No media is really played: setUp gives every source a fixed media info
 * and records each created player's shadow, so clicks() can count click sounds. Service starts and
 * stops are read from ShadowApplication's queues, which music() drains, so each check counts only
 * what happened since the previous drain. tearDown clears HomeActivity's static views and calls
 * DatabaseTest.reset(), because static state outlives a single test.
 */
package com.ralvadex.mathgames.mathpieces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The settings screen, run as the app runs it: stored switches, the music service, store links, close. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Must equal the app's package name, because the store links asserted below end with it.
     */
    static final String PKG = "com.ralvadex.mathgames.mathpieces";
    Application app;
    SharedPreferences prefs;
    ShadowApplication shadowApp;
    /**
     * Shadows of every MediaPlayer created during the test; clicks() empties it.
     */
    List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("gamedata", 0);
        shadowApp = shadowOf(app);
        // MediaInfo(100, 0) gives every source a 100 ms duration and no preparation delay, so
        // creating a player from any resource does not fail for lack of media info.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Records each player as it is created, so clicks() can later read its source resource.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void tearDown() {
        // These statics are set by one test and would otherwise leak into the next.
        HomeActivity.homeLayout = null;
        HomeActivity.scoreImage = null;
        DatabaseTest.reset();
    }

    ActivityController<SettingsActivity> open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup();
    }

    /** Click sounds played since the last call (the music service is only recorded, never run). */
    int clicks() {
        int n = 0;
        // Players of other sources are ignored; e.g. two click players and one other player give
        // 2.
        for (ShadowMediaPlayer p : players) if (p.getSourceResId() == R.raw.click) n++;
        // Clearing makes the next call count only sounds made after this one.
        players.clear();
        return n;
    }

    /** How many times the music service was started (or stopped) since the last call. */
    int music(boolean started) {
        int n = 0;
        // Each getNext call removes one intent, so the loop empties the chosen queue and n is how
        // many it held; an intent naming any other component fails the assertion.
        for (Intent i; (i = started ? shadowApp.getNextStartedService() : shadowApp.getNextStoppedService()) != null; n++)
            assertEquals(DisplayServiceMode.class.getName(), i.getComponent().getClassName());
        return n;
    }

    static int res(ImageView view) {
        // Compares drawables by the resource id they were created from, not by their pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static int bg(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static void idle(long ms) {
        // Advances the main looper clock by ms and runs posted work that falls due, such as
        // delayed store openings or finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The Play Store app is installed and handles market: links. */
    void installStore(String uri) {
        // Registers a resolver only for a VIEW intent with exactly this URI, so other URIs still
        // resolve to nothing.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        info.activityInfo.packageName = "com.android.vending";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void openingShowsStoredStateAndChangesNothing() {
        // commit() writes synchronously, so the values are in place when the activity reads them
        // on creation.
        prefs.edit().putBoolean("nightmode", true).putBoolean("musicon", false).putBoolean("soundon", false).commit();
        SettingsActivity a = open().get();

        assertTrue(a.modeSwitch.isChecked());
        assertFalse(a.musicSwitch.isChecked());
        assertFalse(a.soundSwitch.isChecked());
        assertEquals(R.drawable.pop_settings_night, bg(a.rootLayout));
        assertEquals(R.drawable.music_icon_night, res(a.musicIcon));
        assertEquals(R.drawable.sound_icon_night, res(a.soundIcon));
        assertEquals(R.drawable.night_icon_night, res(a.modeIcon));
        assertEquals(Color.parseColor("#cccccc"), a.musicText.getCurrentTextColor());
        assertTrue(prefs.getBoolean("nightmode", false));
        assertFalse(prefs.getBoolean("musicon", true));
        assertFalse(prefs.getBoolean("soundon", true));
        // Only showing the stored state must play no click and neither start nor stop the music.
        assertEquals(0, clicks());
        assertEquals(0, music(true));
        assertEquals(0, music(false));
    }

    @Test
    public void musicSwitchSavesAndStartsOrStopsTheService() {
        SettingsActivity a = open().get();
        assertTrue(a.musicSwitch.isChecked());

        // Sound is on by default, so this tap also plays one click.
        a.musicSwitch.performClick();
        assertFalse(prefs.getBoolean("musicon", true));
        assertEquals(1, music(false));
        assertEquals(0, music(true));
        assertEquals(1, clicks());

        a.musicSwitch.performClick();
        assertTrue(prefs.getBoolean("musicon", false));
        assertEquals(1, music(true));
        assertEquals(0, music(false));
    }

    @Test
    public void soundSwitchSavesAndTheClickSoundFollowsIt() {
        SettingsActivity a = open().get();
        assertTrue(a.soundSwitch.isChecked());

        a.soundSwitch.performClick();
        assertFalse(prefs.getBoolean("soundon", true));
        // Drops the sound switch's own click, so the next count covers only the music switch tap.
        clicks();
        a.musicSwitch.performClick();
        assertEquals(0, clicks());

        a.soundSwitch.performClick();
        assertTrue(prefs.getBoolean("soundon", false));
        clicks();
        a.musicSwitch.performClick();
        assertEquals(1, clicks());
    }

    @Test
    public void nightSwitchSavesRecoloursBothScreensAndRestartsMusic() {
        // Setting HomeActivity's static views makes the night switch recolour an open home screen
        // too.
        HomeActivity.homeLayout = new ConstraintLayout(app);
        HomeActivity.scoreImage = new ImageView(app);
        SettingsActivity a = open().get();
        assertFalse(a.modeSwitch.isChecked());
        assertEquals(R.drawable.settings_bg, bg(a.rootLayout));

        a.modeSwitch.performClick();
        assertTrue(prefs.getBoolean("nightmode", false));
        assertEquals(R.drawable.pop_settings_night, bg(a.rootLayout));
        assertEquals(R.drawable.night_icon_night, res(a.modeIcon));
        assertEquals(Color.parseColor("#cccccc"), a.titleText.getCurrentTextColor());
        assertEquals(R.drawable.home_bg_night, bg(HomeActivity.homeLayout));
        assertEquals(R.drawable.math_biocks_night, res(HomeActivity.scoreImage));
        // Music is on by default, so a mode change restarts it: one stop and one start.
        assertEquals(1, music(false));
        assertEquals(1, music(true));

        a.modeSwitch.performClick();
        assertFalse(prefs.getBoolean("nightmode", true));
        assertEquals(R.drawable.settings_bg, bg(a.rootLayout));
        assertEquals(R.drawable.music_icon, res(a.musicIcon));
        assertEquals(Color.parseColor("#4d4d4d"), a.titleText.getCurrentTextColor());
        assertEquals(R.drawable.home_bg, bg(HomeActivity.homeLayout));
        assertEquals(R.drawable.math_biocks, res(HomeActivity.scoreImage));
        assertEquals(1, music(false));
        assertEquals(1, music(true));
    }

    @Test
    public void nightSwitchWithMusicOffAndNoHomeScreenStartsNothing() {
        prefs.edit().putBoolean("musicon", false).commit();
        SettingsActivity a = open().get();

        // With music off and HomeActivity's views null, the switch touches no service and must not
        // fail on the missing home views.
        a.modeSwitch.performClick();
        assertTrue(prefs.getBoolean("nightmode", false));
        assertEquals(0, music(true));
        assertEquals(0, music(false));
    }

    @Test
    public void rateShareAndMoreAppsOpenTheStore() {
        SettingsActivity a = open().get();

        a.rateButton.performClick();
        Intent rate = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + PKG, rate.getDataString());

        a.shareButton.performClick();
        Intent share = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=" + PKG));

        a.moreAppsButton.performClick();
        // More apps opens after a delay: nothing starts at once, and 300 ms of looper time lets it
        // through.
        assertNull(shadowApp.getNextStartedActivity());
        idle(300);
        assertEquals("https://play.google.com/store/search?q=pub:Sample Publisher", shadowApp.getNextStartedActivity().getDataString());

        // Before a store app resolves market links, rate opens the https link; afterwards it opens
        // the market URI in the store package with FLAG_ACTIVITY_NEW_TASK.
        installStore("market://details?id=" + PKG);
        a.rateButton.performClick();
        rate = shadowApp.getNextStartedActivity();
        assertEquals("market://details?id=" + PKG, rate.getDataString());
        assertEquals("com.android.vending", rate.getComponent().getPackageName());
        assertTrue((rate.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void closeAndBackFinishAndLeaveTheMusicPlaying() {
        ActivityController<SettingsActivity> c = open();
        c.get().closeButton.performClick();
        // Close finishes only after its 300 ms bounce.
        assertFalse(c.get().isFinishing());
        idle(300);
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
        // Finishing through close or back leaves the service running, unlike leaving for another
        // app below.
        assertEquals(0, music(false));

        c = open();
        c.get().onBackPressed();
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
        assertEquals(0, music(false));
    }

    @Test
    public void leavingForAnotherAppStopsMusicAndComingBackRestartsIt() {
        ActivityController<SettingsActivity> c = open();
        // Stopping without finishing counts as leaving the app, so the music is stopped once.
        c.pause().stop();
        assertEquals(1, music(false));
        c.restart().start().resume();
        assertEquals(1, music(true));

        prefs.edit().putBoolean("musicon", false).commit();
        // With music saved as off, pause and resume neither stop nor start the service.
        c.pause().resume();
        assertEquals(0, music(false));
        assertEquals(0, music(true));
    }
}

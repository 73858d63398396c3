/*
 * Follows the launch path from FrontActivity to HomeActivity, then draws the home screen into a
 * bitmap and collects its visible texts. With the first-time flag already cleared, FrontActivity
 * starts HomeActivity and finishes, and the test builds HomeActivity from that same intent. Every
 * media source gets fixed media info so that any sounds the screens load can prepare. After the
 * test, DatabaseTest.reset drops the statics the app left behind.
 */
package com.ralvadex.mathgames.mathpieces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.FrontActivity;
import app.ui.PreferenceStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Starts the app from its launcher, saves a picture of the home screen and prints its texts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @After
    public void tearDown() {
        DatabaseTest.reset();
    }

    /**
     * Walks the view tree depth first and adds each non-empty TextView text in child order. A view
     * that is not VISIBLE ends the walk for its whole subtree, so texts under a hidden parent are
     * never collected.
     */
    static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }

    @Test
    public void launcherOpensTheHomeScreen() throws Exception {
        // Every media source reports a 100 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Clears the first-time flag under the preference names FrontActivity reads, so the
        // launcher takes the path asserted below, straight to HomeActivity.
        new PreferenceStore("pref_name", "pref_key").setFirstTime(RuntimeEnvironment.getApplication(), false);
        FrontActivity front = Robolectric.buildActivity(FrontActivity.class).setup().get();
        assertTrue(front.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View screen = home.getWindow().getDecorView();
        // The decor view is measured and laid out at exactly 720 by 1280, the size of the bitmap,
        // so the drawing fills it; NATIVE graphics mode makes draw produce real pixels.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        Bitmap picture = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, so the target folder must already exist
        // or opening the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> shown = new ArrayList<>();
        texts(screen, shown);
        System.out.println("Home screen (target/home-screen.png): " + shown);
        // Only checks that some text is visible; the printed list and the picture are for a person
        // to look at.
        assertTrue(shown.size() > 0);
    }
}

/*
 * Click listener that plays the click sound when sound is enabled, opens ShopActivity, and bounces
 * the activity's coin icon rather than the view that was clicked.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.ralvadex.mathgames.mathpieces.GameActivity;
import com.ralvadex.mathgames.mathpieces.ShopActivity;

public class ShopButtonListener implements View.OnClickListener {
    public final GameActivity activity;

    public ShopButtonListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.soundEnabled) {
            activity.soundPlayer.playClickSound();
        }
        activity.startActivity(new Intent(activity, ShopActivity.class));
        SoundPlayer.bounceView(activity.coinIcon, activity.getApplicationContext());
    }
}

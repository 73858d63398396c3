/*
 * Handles taps on the easy-leaderboard button in a HomeActivity dialog. A tap plays the button
 * sound and bounces the image. 300 ms later the dialog is dismissed, the activity's pendingLaunch
 * and clickLocked flags are cleared, and the leaderboard named by the leaderboard_easy string is
 * shown. The flags and the handler live on HomeActivity and are shared with the other dialog
 * listeners, so one pending tap here blocks their taps too until the runnable runs.
 */
package app.ui;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.ralvadex.mathgames.mathpieces.HomeActivity;
import com.ralvadex.mathgames.mathpieces.R;

public class EasyLeaderboardClickListener implements View.OnClickListener {
    public final HomeActivity homeActivity;
    public final ImageView imageView;
    public final Dialog dialog;

    public EasyLeaderboardClickListener(final HomeActivity homeActivity, final ImageView imageView, final Dialog dialog) {
        this.homeActivity = homeActivity;
        this.imageView = imageView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Further taps are ignored until the delayed work runs and clears pendingLaunch.
        if (!homeActivity.pendingLaunch) {
            homeActivity.pendingLaunch = true;
            // Sound and bounce happen at once; only the closing and the leaderboard wait for the
            // delay.
            homeActivity.playButtonSound();
            SoundPlayer.bounceView(imageView, homeActivity.getApplicationContext());
            // Both branches schedule the same work 300 ms after the tap: dismiss the dialog,
            // release both locks, then open the easy leaderboard.
            if (homeActivity.handler != null) {
                homeActivity.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // clickLocked is only cleared here, never set; the runnable releases both
                        // guards whatever state they were in.
                        homeActivity.pendingLaunch = false;
                        homeActivity.clickLocked = false;
                        // Both flags are already cleared when showLeaderboard is called, so the
                        // activity accepts taps again as the leaderboard opens.
                        homeActivity.showLeaderboard(homeActivity.getResources().getString(R.string.leaderboard_easy));
                    }
                }, 300);
            } else {
                // The handler is created on first use. A no-argument Handler binds to the current
                // thread's looper, here the UI thread that handled the click.
                homeActivity.handler = new Handler();
                homeActivity.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        homeActivity.pendingLaunch = false;
                        homeActivity.clickLocked = false;
                        homeActivity.showLeaderboard(homeActivity.getResources().getString(R.string.leaderboard_easy));
                    }
                }, 300);
            }


        }
    }
}

/*
 * Runs the countdown shown while the activity's message dialog is open and offers ways out of a
 * time-up state. On every tick it attaches click listeners to the dialog's close icon, the coin
 * option and the ad option. Because setOnClickListener replaces the previous listener, each view
 * keeps exactly one listener at a time. The coin and ad handlers share the activity's inputLocked
 * flag to drop taps while one is pending, and they post their work to the activity's handler with
 * a 300 ms delay. Closing the dialog and the timer finishing both end in showTimeUpDialog.
 */
package app.ui;

import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvadex.mathgames.mathpieces.GameActivity;
import com.ralvadex.mathgames.mathpieces.R;

public class CoinCountdownTimer extends CountDownTimer {

    /**
     * Activity whose dialog, timers, flags and coin view model every handler here reads and
     * changes.
     */
    public final GameActivity activity;
    public final LinearLayout coinLayout;
    public final ConstraintLayout adLayout;

    /**
     * totalMillis and interval go straight to CountDownTimer: onTick runs every interval until
     * totalMillis has passed, and then onFinish runs.
     */
    public CoinCountdownTimer(GameActivity activity, long totalMillis, long interval,
                              LinearLayout coinLayout, ConstraintLayout adLayout) {
        super(totalMillis, interval);
        this.activity = activity;
        this.coinLayout = coinLayout;
        this.adLayout = adLayout;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // Looked up on every tick from the dialog's current content.
        final ImageView closeImage = activity.msgDialog.findViewById(R.id.close);

        // The close handler dismisses the dialog and stops secondTimer before it checks
        // inputLocked, so those steps happen even while another tap is being handled.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.msgDialog.dismiss();
                if (activity.secondTimer != null) activity.secondTimer.cancel();
                activity.secondTimer = null;
                // The rest runs only when no other tap holds the lock. The lock is taken and
                // released within this call, because nothing here is posted.
                if (!activity.inputLocked) {
                    activity.inputLocked = true;
                    SoundPlayer.bounceView(closeImage, activity.getApplicationContext());
                    if (activity.soundEnabled) {
                        activity.soundPlayer.playClickSound();
                    }
                    activity.msgDialog.dismiss();
                    activity.inputLocked = false;
                    activity.showTimeUpDialog();
                }
            }
        });

        // Coin option: while inputLocked is false, the handler takes the lock, gives feedback and,
        // after 300 ms, checks whether the balance covers the price.
        coinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!activity.inputLocked) {
                    activity.inputLocked = true;
                    SoundPlayer.bounceView(coinLayout, activity.getApplicationContext());
                    if (activity.soundEnabled) {
                        activity.soundPlayer.playClickSound();
                    }

                    if (activity.handler != null) {
                        activity.handler.postDelayed
                                (new Runnable() {
                                    @Override
                                    public void run() {
                                        // Spending needs a balance of at least 100, and exactly
                                        // 100 is enough. Example: a balance of 120 passes and adds
                                        // -100, while 99 fails and only shows a toast.
                                        if (activity.coinViewModel.getCoinBalance() >= 100) {
                                            activity.coinViewModel.addCoins(-100);
                                            // Resets the countdown counter and the cached dialog
                                            // texts, then stops both timers before a fresh
                                            // countdown starts.
                                            activity.totalSeconds = 0;
                                            activity.cachedTitle = "";
                                            activity.cachedSubtitle = "";
                                            activity.cachedMessage = "";
                                            activity.msgDialog.dismiss();
                                            if (activity.secondTimer != null)
                                                activity.secondTimer.cancel();
                                            activity.secondTimer = null;

                                            activity.cancelTimer();
                                            // A new countdown starts only if cancelTimer has left
                                            // countDownTimer null, and elapsedSeconds is reset
                                            // first.
                                            if (activity.countDownTimer == null) {
                                                activity.elapsedSeconds = 0;
                                                activity.setTimer
                                                        (0, 0, 20);
                                                activity.startTimer();
                                            }
                                            // The count passed on is the balance read again at
                                            // this point, minus 100.
                                            GameActivity.updateCoinCount(activity, activity.coinViewModel.getCoinBalance() - 100);

                                        } else {
                                            Toast.makeText(activity, "No Available Coins", Toast.LENGTH_SHORT).show();
                                        }

                                        // Released after either outcome so the options accept taps
                                        // again.
                                        activity.inputLocked = false;
                                    }
                                }
                                        , 300);
                    }
                }
            }
        });

        // Ad option: guarded by the same inputLocked flag as the coin option.
        adLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!activity.inputLocked) {
                    activity.inputLocked = true;
                    SoundPlayer.bounceView(adLayout, activity.getApplicationContext());
                    if (activity.soundEnabled) {
                        activity.soundPlayer.playClickSound();
                    }

                    // Both timers are stopped before the ad decision, so they are stopped on both
                    // outcomes.
                    if (activity.secondTimer != null) activity.secondTimer.cancel();
                    activity.secondTimer = null;
                    activity.cancelTimer();

                    if (activity.handler != null) {
                        activity.handler.postDelayed
                                (new Runnable() {
                                     @Override
                                     public void run() {
                                         // videoShown is set before the check and set back to
                                         // false when no ad is loaded.
                                         activity.videoShown = true;
                                         if (activity.rewardedAd.isLoaded()) {
                                             activity.pendingAdAction = 3;
                                             activity.rewardedAd.show();
                                         } else {
                                             activity.videoShown = false;
                                             // When no ad is loaded, a centred custom toast is shown
                                             // instead of the ad.
                                             LayoutInflater inflater = activity.getLayoutInflater();
                                             View view = inflater.inflate(R.layout.custom_toast, null);
                                             Toast toast = new Toast(activity.getApplicationContext());
                                             toast.setView(view);
                                             toast.setDuration(Toast.LENGTH_SHORT);
                                             toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                                             toast.show();
                                         }
                                         // The lock is released whether or not an ad was shown.
                                         activity.inputLocked = false;
                                     }
                                 }
                                        , 300);
                    }
                }
            }
        });


    }

    @Override
    public void onFinish() {
        // When time runs out without a choice, the dialog closes and the time-up dialog opens, the
        // same end the close icon reaches.
        activity.msgDialog.dismiss();
        activity.showTimeUpDialog();
    }
}

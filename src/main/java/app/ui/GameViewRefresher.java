/*
 * Runnable that resets a game screen for the current level. It refills the bottom grid, blanks the
 * draggable board cells, then shows or hides the timer controls by level category. Finally it
 * refreshes the hint button from the coin balance and may show an interstitial ad.
 */
package app.ui;

import android.os.Build;
import android.view.View;

import app.ads.AdManager;

import com.ralvadex.mathgames.mathpieces.GameActivity;

public class GameViewRefresher implements Runnable {
    public final GameActivity activity;

    public GameViewRefresher(final GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GameActivity.populateBottomGrid(activity);
        if (activity.cellTextViews != null && activity.cellTextViews.size() > 0) {
            if (activity.cellData != null && activity.cellData.size() > 0) {
                // cellData and cellTextViews are paired by index, so cellTextViews needs at least
                // as many entries as cellData.
                for (int i = 0; i < activity.cellData.size(); i++) {
                    if (activity.cellData.get(i).getDragable()) {
                        activity.cellTextViews.get(i).setText("");
                        activity.cellTextViews.get(i).setTag(null);
                    }
                }
            }
        }

        if (activity.currentLevel.getCategory().equals("timer")) {
            activity.pauseButton.setVisibility(View.VISIBLE);

            // Above API 22 the time bar is shown; older versions use the text timer instead.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                activity.timeBar.setVisibility(View.VISIBLE);
            } else {
                activity.timerText.setVisibility(View.VISIBLE);
            }

            activity.pauseButton.setClickable(true);
            // Timer values follow the bottom entry count: up to 6 gives (0,0,40), 7 to 10 gives
            // (0,1,10), 15 to 18 gives (0,2,0), and 11 to 14 or over 18 gives (0,1,40), so 12
            // entries yields (0,1,40).
            if (activity.bottomEntries.size() <= 6) {
                activity.setTimer(0, 0, 40);
            } else if (activity.bottomEntries.size() <= 10) {
                activity.setTimer(0, 1, 10);
            } else if (activity.bottomEntries.size() > 14 && activity.bottomEntries.size() <= 18) {
                activity.setTimer(0, 2, 0);
            } else {
                activity.setTimer(0, 1, 40);
            }
            activity.startTimer();
        } else {
            activity.timerLayout.setVisibility(View.GONE);
            activity.pauseButton.setVisibility(View.GONE);
            activity.timeBar.setVisibility(View.GONE);
            activity.timerText.setVisibility(View.INVISIBLE);
            activity.pauseButton.setClickable(false);
        }

        if (activity.coinViewModel != null) GameActivity.updateHintButton(activity, activity.coinViewModel.getCoinBalance());


        // The interstitial shows on levels 4, 6 and 8, and on every level from 11 on.
        if (GameState.levelNumber == 4 || GameState.levelNumber >= 11 || GameState.levelNumber == 6 || GameState.levelNumber == 8) {
            AdManager.instance.showInterstitial();
        }
    }
}

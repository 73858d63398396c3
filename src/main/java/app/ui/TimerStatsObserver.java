/*
 * Timer-mode counterpart of the normal stats observer. It counts the first timerLastLevel minus
 * one levels as cleared, sums their stars against three per level, and shows the best time that
 * gameData stores in milliseconds.
 */
package app.ui;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.ralvadex.mathgames.mathpieces.HomeActivity;
import com.ralvadex.mathgames.mathpieces.data.GameLevel;

import java.util.List;

public class TimerStatsObserver implements Observer<List<GameLevel>> {
    private final HomeActivity activity;
    private final TextView starsView;
    private final TextView clearedView;
    private final TextView unlockedView;
    private final TextView bestTimeView;

    public TimerStatsObserver(HomeActivity activity, TextView starsView,
                              TextView clearedView, TextView unlockedView, TextView bestTimeView) {
        this.activity = activity;
        this.starsView = starsView;
        this.clearedView = clearedView;
        this.unlockedView = unlockedView;
        this.bestTimeView = bestTimeView;
    }

    @Override
    public void onChanged(List<GameLevel> levels) {
        if(levels!=null && levels.size()>0) {
            int cleared = 0;
            int stars = 0;
            // With the default timerLastLevel of 1 the loop does not run, so stars stays 0 and
            // only the stars view is updated.
            for(int i =0; i< activity.gameData.getInt("timerLastLevel",1)-1; i++) {
                GameLevel l = levels.get(i);
                stars += l.getStars();
                cleared++;
            }

            starsView.setText(stars + "/" + levels.size()*3);

            if(stars>0 && cleared>0) {
                clearedView.setText(""+cleared);
                unlockedView.setText(""+cleared);

                // 999999999 is the default returned when no best time is stored; in that case the
                // best-time view keeps its current text.
                int point = activity.gameData.getInt("besttime",999999999);
                if(point!=999999999) {
                    // Milliseconds are truncated to whole seconds. For example, 125000 gives 125
                    // seconds, shown as "2:5 mins" because seconds are not zero-padded, while
                    // exactly 60 seconds stays in the seconds branch.
                    int secs = point/1000;
                    if(secs>60) {

                        int m = secs/60;
                        int s = secs%60;

                        bestTimeView.setText(m+":"+s+" mins");
                    } else {
                        bestTimeView.setText(secs+" secs");
                    }
                }
            }

        }
    }
}

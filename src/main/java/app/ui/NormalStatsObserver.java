/*
 * Fills the home screen's normal-mode stats from the observed level list. It sums the stars of the
 * first normalLastLevel minus one levels, counts each of them as cleared, and shows the star total
 * against three stars per level in the list.
 */
package app.ui;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.ralvadex.mathgames.mathpieces.HomeActivity;
import com.ralvadex.mathgames.mathpieces.data.GameLevel;

import java.util.List;

public class NormalStatsObserver implements Observer<List<GameLevel>> {

    private final HomeActivity activity;
    private final TextView starsView;
    private final TextView clearedView;
    private final TextView unlockedView;

    public NormalStatsObserver(HomeActivity activity, TextView starsView,
                               TextView clearedView, TextView unlockedView) {
        this.activity = activity;
        this.starsView = starsView;
        this.clearedView = clearedView;
        this.unlockedView = unlockedView;
    }

    @Override
    public void onChanged(List<GameLevel> levels) {

        if(levels!=null && levels.size()>0) {
            int cleared = 0;
            int stars = 0;
            // normalLastLevel is read from gameData on every change, with a default of 1, which
            // gives zero iterations. A value of 5 sums levels 0 to 3 and sets cleared to 4.
            for(int i =0; i< activity.gameData.getInt("normalLastLevel",1)-1; i++) {
                GameLevel l = levels.get(i);
                stars += l.getStars();
                cleared++;
            }
            // With 10 levels and 7 stars earned, this shows "7/30".
            starsView.setText(stars + "/" + levels.size()*3);
            // The cleared and unlocked views both show the cleared count, and both are left
            // unchanged when no stars were earned.
            if(stars>0 && cleared>0) {
                clearedView.setText(""+cleared);
                unlockedView.setText(""+cleared);
            }

        }
    }
}

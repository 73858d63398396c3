/*
 * Handles a successful leaderboard score load by reconciling the loaded score with the timed best
 * level stored in SignInActivity's gameData.
 */
package app.ui;

import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.OnSuccessListener;
import com.ralvadex.mathgames.mathpieces.R;

/**
 * Saves a higher timed best level locally, or submits the stored best level to the leaderboard
 */
public class TimerLevelSaver implements OnSuccessListener<AnnotatedData<LeaderboardScore>> {
    public final SignInActivity activity;
    public TimerLevelSaver(SignInActivity activity) {
        this.activity = activity;
    }

    /**
     *
     * @param result   the loaded leaderboard score
     */
    @Override
    public void onSuccess(AnnotatedData<LeaderboardScore> result){

        // If result.get() is null, the NullPointerException is caught and printed, and nothing is
        // stored or submitted.
        try {
            //fetch new best level from the API
            long newScore = result.get().getRawScore();
            String lb_id = String.valueOf(result.get().getDisplayScore());

            //historical best level record
            int score = activity.gameData.getInt("timerLastLevel", 1);

            //compare and assign best level score
            if ((int) newScore > score) {
                activity.gameData.edit().putInt("timerLastLevel", (int)newScore).apply();
            } else {
                activity.submitScore(activity.getString(R.string.leaderboard_timed), score);
            }
        }catch(NullPointerException npe){
            npe.printStackTrace();
        }

    }
}

/*
 * Reconciles the player's easy leaderboard score with the local "normalLastLevel" value in
 * gameData. The higher value wins: a higher remote score overwrites the local value, and otherwise
 * the local value is submitted to the easy leaderboard.
 */
package app.ui;

import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.OnSuccessListener;
import com.ralvadex.mathgames.mathpieces.R;

public class LeaderboardScoreListener implements OnSuccessListener<AnnotatedData<LeaderboardScore>> {

    private final SignInActivity signInActivity;

    public LeaderboardScoreListener(SignInActivity signInActivity) {
        this.signInActivity = signInActivity;
    }


    @Override
    public void onSuccess(AnnotatedData<LeaderboardScore> result) {
        // If result.get() returns null, the getRawScore call throws a NullPointerException, which
        // is caught and printed, and the preferences stay unchanged.
        try {
            long leaderboardScore = result.get().getRawScore();
            String raw = "" + result.get().getDisplayScore();

            int currentScore = signInActivity.gameData.getInt("normalLastLevel", 1);
            // The raw score is narrowed to int. With remote 12 and local 8, 12 is stored; with
            // remote 5 or 8 against local 8, 8 is submitted, so a tie also resubmits.
            int score = (int) leaderboardScore;

            if (score > currentScore) {

                signInActivity.gameData.edit().putInt("normalLastLevel",score).apply();


            } else {

                signInActivity.submitScore(signInActivity.getString(R.string.leaderboard_easy),currentScore);

            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}

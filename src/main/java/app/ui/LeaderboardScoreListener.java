package app.ui;

import com.google.android.gms.tasks.OnSuccessListener;
import com.ralvadex.mathgames.mathpieces.R;

/**
 * Reconciles stored easy progress with the leaderboard score, defaulting to 1. Leaderboard 12 with
 * stored 9 stores 12. Leaderboard 9 with stored 12 submits 12, and equal values submit.
 */
public class LeaderboardScoreListener implements OnSuccessListener<Object> {

    private final SignInActivity signInActivity;

    public LeaderboardScoreListener(SignInActivity signInActivity) {
        this.signInActivity = signInActivity;
    }


    @Override
    public void onSuccess(Object o) {
        b.d.b.b.h.a_2 result = (b.d.b.b.h.a_2) o;
        try {
            long leaderboardScore = ((b.d.b.b.h.j.b_2) result.a).H();
            String raw = "" + ((b.d.b.b.h.j.b_2) result.a).I();

            int currentScore = signInActivity.gameData.getInt("normalLastLevel", 1);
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

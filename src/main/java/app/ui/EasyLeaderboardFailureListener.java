package app.ui;

import android.util.Log;

/**
 * Failure reading the easy leaderboard is only logged; progress is unchanged.
 */
public class EasyLeaderboardFailureListener implements b.d.b.b.m.d_2 {
    public EasyLeaderboardFailureListener(SignInActivity signInActivity) {

    }

    @Override
    public void a(Exception e) {
        Log.d("BaseActivity", "onFailure: " + e.toString());
    }
}

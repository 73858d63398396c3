package app.ui;

import android.util.Log;

/**
 * Failure reading the timed leaderboard is only logged; progress is unchanged.
 */
public class TimedLeaderboardFailureListener implements b.d.b.b.m.d_2  {
    public TimedLeaderboardFailureListener(SignInActivity signInActivity) {

    }

    @Override
    public void a(Exception e) {
        Log.d("BaseActivity", "onFailure: " + e.toString());
    }
}

/*
 * Logs the exception of a failed timed leaderboard score load under the "BaseActivity" tag; the
 * constructor ignores the activity it is given.
 */
package app.ui;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public class TimedLeaderboardFailureListener implements OnFailureListener  {
    public TimedLeaderboardFailureListener(SignInActivity signInActivity) {

    }

    @Override
    public void onFailure(Exception e) {
        Log.d("BaseActivity", "onFailure: " + e.toString());
    }
}

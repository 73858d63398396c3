/*
 * Logs the exception of a failed easy leaderboard score load under the "BaseActivity" tag; the
 * constructor ignores the activity it is given.
 */
package app.ui;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

public class EasyLeaderboardFailureListener implements OnFailureListener {
    public EasyLeaderboardFailureListener(SignInActivity signInActivity) {

    }

    @Override
    public void onFailure(Exception e) {
        Log.d("BaseActivity", "onFailure: " + e.toString());
    }
}

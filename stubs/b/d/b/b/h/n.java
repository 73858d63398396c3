// Stands in for Play Games' call for a leaderboard's screen: it answers with the intent that shows
// the leaderboard with this id.
package b.d.b.b.h;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

import b.d.b.b.d.n.p.ApiCall;

public final class n implements ApiCall<Intent> {
    /** The intent action of the stand-in leaderboard screen. */
    public static final String SHOW_LEADERBOARD_ACTION = "standin.games.SHOW_LEADERBOARD";

    private final String leaderboardId;

    public n(String leaderboardId) {
        this.leaderboardId = leaderboardId;
    }

    @Override
    public void run(b.d.b.b.d.n.d_2 api, TaskCompletionSource<Intent> result) {
        result.setResult(new Intent(SHOW_LEADERBOARD_ACTION).putExtra("leaderboardId", leaderboardId));
    }
}

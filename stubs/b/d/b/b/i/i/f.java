// Stands in for Play Games' Leaderboards implementation. Scores live in memory, one a leaderboard
// id (the best submitted is kept), for the current player.
package b.d.b.b.i.i;

import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

import b.d.b.b.d.n.e;
import b.d.b.b.d.n.h;
import b.d.b.b.h.j.b_2;
import b.d.b.b.h.j.g;

public final class f implements b.d.b.b.h.j.f {
    /** The current player's score on each leaderboard, by id. */
    public static final Map<String, Long> scores = new HashMap<>();

    /** Submits a score; the leaderboard keeps the best one. */
    public h<g> a(e apiClient, String leaderboardId, long score) {
        Long best = scores.get(leaderboardId);
        if (best == null || score > best) {
            scores.put(leaderboardId, score);
        }
        return new h<>(new g(), Status.RESULT_SUCCESS);
    }

    /** Loads the current player's score; the result holds null when the player has none. */
    public h<b_2> a(e apiClient, String leaderboardId, int timeSpan, int collection) {
        Long score = scores.get(leaderboardId);
        return new h<>(score == null ? null : new b_2(score), Status.RESULT_SUCCESS);
    }
}

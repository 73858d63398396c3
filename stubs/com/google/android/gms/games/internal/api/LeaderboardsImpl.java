// Stands in for Play Games' Leaderboards implementation. Scores live in memory, one a leaderboard
// id (the best submitted is kept), for the current player.
package com.google.android.gms.games.internal.api;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.HashMap;
import java.util.Map;

public final class LeaderboardsImpl implements Leaderboards {
    /** The current player's score on each leaderboard, by id. */
    public static final Map<String, Long> scores = new HashMap<>();

    @Override
    public PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient apiClient, String leaderboardId, long score) {
        Long best = scores.get(leaderboardId);
        // Higher always wins here; Play Games leaderboards may rank lower scores better.
        if (best == null || score > best) {
            scores.put(leaderboardId, score);
        }
        return new PendingResult<>(new SubmitScoreResult(), Status.RESULT_SUCCESS);
    }

    @Override
    public PendingResult<LeaderboardScore> loadCurrentPlayerLeaderboardScore(GoogleApiClient apiClient, String leaderboardId,
                                                                             int timeSpan, int collection) {
        // timeSpan and collection are ignored; Play Games keeps scores per span.
        Long score = scores.get(leaderboardId);
        return new PendingResult<>(score == null ? null : new LeaderboardScore(score), Status.RESULT_SUCCESS);
    }
}

// Stands in for Play Games' Leaderboards api; LeaderboardsImpl is the one implementation.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public interface Leaderboards {
    /** Submits a score. */
    PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient apiClient, String leaderboardId, long score);

    /** Loads the current player's score; the result holds null when the player has none. */
    PendingResult<LeaderboardScore> loadCurrentPlayerLeaderboardScore(GoogleApiClient apiClient, String leaderboardId,
                                                                      int timeSpan, int collection);

    /** A score submission that was taken. */
    final class SubmitScoreResult {
    }
}

// Stands in for Play Games' call for a leaderboard's screen: it answers with the intent that shows
// the leaderboard with this id.
package com.google.android.gms.games.internal;

import android.content.Intent;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class GetLeaderboardIntentCall implements TaskApiCall<LeaderboardsClient, Intent> {
    /** The intent action of the stand-in leaderboard screen. */
    public static final String SHOW_LEADERBOARD_ACTION = "standin.games.SHOW_LEADERBOARD";

    private final String leaderboardId;

    public GetLeaderboardIntentCall(String leaderboardId) {
        this.leaderboardId = leaderboardId;
    }

    @Override
    public void doExecute(LeaderboardsClient client, TaskCompletionSource<Intent> result) {
        result.setResult(new Intent(SHOW_LEADERBOARD_ACTION).putExtra("leaderboardId", leaderboardId));
    }
}

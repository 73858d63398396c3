// Stands in for Play Games' LeaderboardScore: the player's score on a leaderboard.
package com.google.android.gms.games.leaderboard;

public final class LeaderboardScore {
    private final long score;

    public LeaderboardScore(long score) {
        this.score = score;
    }

    public long getRawScore() {
        return score;
    }

    /** The score as shown. */
    public String getDisplayScore() {
        // Plain digits; Play Games formats it per leaderboard.
        return String.valueOf(score);
    }
}

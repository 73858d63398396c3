// Stands in for Play Games' LeaderboardScore: the player's score on a leaderboard.
package b.d.b.b.h.j;

public final class b_2 {
    private final long score;

    public b_2(long score) {
        this.score = score;
    }

    /** The raw score. */
    public long H() {
        return score;
    }

    /** The score as shown. */
    public String I() {
        return String.valueOf(score);
    }
}

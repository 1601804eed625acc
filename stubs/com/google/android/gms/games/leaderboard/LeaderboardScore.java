// Stand-in for Google Play Games Services' com.google.android.gms.games.leaderboard.LeaderboardScore.
package com.google.android.gms.games.leaderboard;

public class LeaderboardScore {
    private final long rawScore;

    public LeaderboardScore(long rawScore) {
        this.rawScore = rawScore;
    }

    public long getRawScore() {
        return rawScore;
    }
}

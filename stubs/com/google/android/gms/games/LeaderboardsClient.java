// Stand-in for Google Play Games Services' com.google.android.gms.games.LeaderboardsClient. Like
// the service, it keeps each player's best score per leaderboard (for the process's lifetime);
// timeSpan and collection are not told apart.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {
    private static final String ACTION_VIEW_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD";
    private static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

    /** Best score keyed by player + "/" + leaderboard id. */
    private static final Map<String, Long> BEST_SCORES = new HashMap<>();

    private final String player;

    LeaderboardsClient(String player) {
        this.player = player;
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Tasks.forResult(new Intent(ACTION_VIEW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId));
    }

    public void submitScore(String leaderboardId, long score) {
        Log.i("Leaderboards", "submitScore(" + leaderboardId + ", " + score + ") for " + player);
        synchronized (BEST_SCORES) {
            BEST_SCORES.merge(player + "/" + leaderboardId, score, Math::max);
        }
    }

    /** Answers with null data when the player has no score on the leaderboard. */
    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int timeSpan,
                                                                                    int collection) {
        Long best;
        synchronized (BEST_SCORES) {
            best = BEST_SCORES.get(player + "/" + leaderboardId);
        }
        return Tasks.forResult(new AnnotatedData<>(best == null ? null : new LeaderboardScore(best)));
    }
}

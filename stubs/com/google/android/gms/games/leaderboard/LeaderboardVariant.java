// Stand-in for Google Play Games Services' com.google.android.gms.games.leaderboard.LeaderboardVariant
// (the constants the app uses, with the service's values).
package com.google.android.gms.games.leaderboard;

public interface LeaderboardVariant {
    int TIME_SPAN_DAILY = 0;
    int COLLECTION_PUBLIC = 0;
}

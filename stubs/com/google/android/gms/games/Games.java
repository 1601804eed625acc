// Stand-in for Google Play Games Services' com.google.android.gms.games.Games (leaderboards only).
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {
    private Games() {
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        // No service is contacted; the client is keyed by the account id, or by the email when the
        // id is null.
        String player = account.getId() != null ? account.getId() : String.valueOf(account.getEmail());
        return new LeaderboardsClient(player);
    }
}

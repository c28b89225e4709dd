package com.google.android.gms.games;

import android.app.Activity;

/** Stand-in for Play Games Services' PlayGames entry point: hands out the never-signed-in clients. */
public final class PlayGames {

  private PlayGames() {
  }

  public static GamesSignInClient getGamesSignInClient(Activity activity) {
    return new GamesSignInClient();
  }

  public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
    return new LeaderboardsClient();
  }
}

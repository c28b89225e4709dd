package com.google.android.gms.games;

import android.content.Intent;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Play Games Services' LeaderboardsClient (an interface in the library). With nobody
 * signed in, the leaderboard screens fail to open and scores are not sent.
 */
public class LeaderboardsClient {

  LeaderboardsClient() {
  }

  public Task<Intent> getAllLeaderboardsIntent() {
    return Tasks.forException(new IllegalStateException("Not signed in"));
  }

  public Task<Intent> getLeaderboardIntent(String leaderboardId) {
    return Tasks.forException(new IllegalStateException("Not signed in"));
  }

  /** Sends a score: dropped, nobody is signed in. */
  public void submitScore(String leaderboardId, long score) {
  }
}

package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Play Games Services' GamesSignInClient (an interface in the library): sign-in never
 * succeeds. Both calls finish with a result that is not authenticated, as when the player declines.
 */
public class GamesSignInClient {

  GamesSignInClient() {
  }

  /** Whether the player is already signed in: never. */
  public Task<AuthenticationResult> isAuthenticated() {
    return Tasks.forResult(new AuthenticationResult());
  }

  /** Asks the player to sign in: no sign-in screen exists, so it ends not signed in. */
  public Task<AuthenticationResult> signIn() {
    return Tasks.forResult(new AuthenticationResult());
  }
}

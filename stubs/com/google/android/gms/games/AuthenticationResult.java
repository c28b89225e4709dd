package com.google.android.gms.games;

/** Stand-in for Play Games Services' AuthenticationResult: the stand-in player is never signed in. */
public class AuthenticationResult {

  AuthenticationResult() {
  }

  public boolean isAuthenticated() {
    return false;
  }
}

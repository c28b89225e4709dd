package de.cytatra.solitaire;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.brasavo.klondike.solitaire.R;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.Task;

/**
 * Signs the player in to the games service, shows its leaderboards and sends the scores to them.
 * The loading view shows while a sign-in or a leaderboard screen is on its way.
 */
public class GamesHelper {

    private static final int REQUEST_LEADERBOARD = 9004;

    /**
     * The leaderboard of each game type's best score, indexed by game type (Spider 0 to FreeCell
     * 3); Klondike has none.
     */
    private static final int[] SCORE_LEADERBOARDS = {R.string.leaderboard_spider_score,
            R.string.leaderboard_pyramid_score, R.string.leaderboard_tripeaks_score,
            R.string.leaderboard_freecell_score};

    private final Activity activity;
    private final View loadingView;
    private final GamesSignInClient signInClient;
    private final LeaderboardsClient leaderboardsClient;
    private boolean signedIn;
    private boolean destroyed;

    public GamesHelper(Activity activity, View loadingView) {
        this.activity = activity;
        this.loadingView = loadingView;
        signInClient = PlayGames.getGamesSignInClient(activity);
        leaderboardsClient = PlayGames.getLeaderboardsClient(activity);
    }

    /**
     * Checks, without asking the player, whether they are still signed in.
     */
    public void onStart() {
        signInClient.isAuthenticated().addOnCompleteListener(this::onSignInResult);
    }

    public void onStop() {
        showLoading(false);
    }

    /**
     * Results still on their way are then ignored.
     */
    public void destroy() {
        destroyed = true;
        showLoading(false);
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public void signIn() {
        showLoading(true);
        signInClient.signIn().addOnCompleteListener(task -> {
            showLoading(false);
            onSignInResult(task);
        });
    }

    private void onSignInResult(Task<AuthenticationResult> task) {
        signedIn = task.isSuccessful() && task.getResult().isAuthenticated();
    }

    public void showLeaderboard(String leaderboardId) {
        if (checkSignedIn()) {
            openLeaderboard(leaderboardsClient.getLeaderboardIntent(leaderboardId));
        }
    }

    public void showLeaderboards() {
        if (checkSignedIn()) {
            openLeaderboard(leaderboardsClient.getAllLeaderboardsIntent());
        }
    }

    /**
     * A player who is not signed in is told that leaderboards need it, and asked to sign in.
     */
    private boolean checkSignedIn() {
        if (signedIn) {
            return true;
        }
        Toast.makeText(activity, R.string.leaderboard_sign_in_needed, Toast.LENGTH_SHORT).show();
        signIn();
        return false;
    }

    private void openLeaderboard(Task<Intent> intentTask) {
        showLoading(true);
        intentTask.addOnCompleteListener(task -> {
            showLoading(false);
            if (!destroyed && task.isSuccessful()) {
                activity.startActivityForResult(task.getResult(), REQUEST_LEADERBOARD);
            }
        });
    }

    /**
     * After a win: sends the best score of each game and the crowns to their leaderboards.
     */
    public void refresh() {
        if (!signedIn) {
            return;
        }
        for (int gameType = 0; gameType < SCORE_LEADERBOARDS.length; gameType++) {
            leaderboardsClient.submitScore(activity.getString(SCORE_LEADERBOARDS[gameType]),
                    AppServices.prefs.getHistoryScoreAt(gameType));
        }
        leaderboardsClient.submitScore(activity.getString(R.string.leaderboard_total_crowns),
                AppServices.prefs.getCrownNum());
    }

    /**
     * True for the result of a leaderboard screen, which needs nothing more.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return requestCode == REQUEST_LEADERBOARD;
    }

    private void showLoading(boolean show) {
        if (loadingView != null) {
            loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}

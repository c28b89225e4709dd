/*
 * Hosts DailyChallengeFragment in a portrait-locked activity that is started for a result with
 * GameManager's request code. Callers either open it with no archive day through start, or pass a
 * CalendarDay and a crown flag, which travel as intent extras and are handed to the fragment. The
 * fragment is added only on a fresh create, so after recreation the fragment manager restores the
 * existing one instead of adding a second copy.
 */
package de.cytatra.solitaire.ui.daily;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.R;

import de.cytatra.solitaire.classes.CustomAppCompatActivity;
import de.cytatra.solitaire.ui.GameManager;
import de.cytatra.solitaire.views.materialcalendarview.CalendarDay;

public class DailyChallengeActivity extends CustomAppCompatActivity {

	private static final String challengeArchiveKey = "KEY_CHALLENGE_ARCHIVE";
	private static final String archiveAddCrownKey = "KEY_ARCHIVE_ADD_CROWN";

	public static void startWithArchive(Activity activity, CalendarDay challengeArchive, boolean archiveAddCrown) {
		try {
			Intent intent = new Intent(activity, DailyChallengeActivity.class);
			// The crown flag is only put when a day is given; without a day, onCreate reads a null
			// day and the default false.
			if (challengeArchive != null) {
				intent.putExtra(challengeArchiveKey, challengeArchive);
				intent.putExtra(archiveAddCrownKey, archiveAddCrown);
			}
			// Any failure to start is printed and ignored, and the caller stays on its own screen.
			activity.startActivityForResult(intent, GameManager.REQUEST_CODE_ACTIVITY);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void start(Activity activity) {
		startWithArchive(activity, null, false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			CalendarDay challengeArchive = getIntent().getParcelableExtra(challengeArchiveKey);
			boolean archiveAddCrown = getIntent().getBooleanExtra(archiveAddCrownKey, false);
			// The fragment is committed at once, with state loss allowed, before the layout is set
			// below.
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.container, DailyChallengeFragment.newInstance(challengeArchive, archiveAddCrown))
					.commitNowAllowingStateLoss();
		}
		setContentView(com.brasavo.klondike.solitaire.R.layout.activity_daily_challenge);
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Requesting portrait on every resume reapplies the lock each time the activity returns to
		// the foreground.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	private void initViews() {
	}
}

/*
 * Shows the splash layout for 1.5 seconds, then starts GameManager and finishes itself with no
 * transition animation. A flag set in onDestroy stops the delayed start if the activity is gone
 * before the timer fires. The back key is consumed, so the player cannot leave the splash early.
 */
package de.cytatra.solitaire.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.brasavo.klondike.solitaire.R;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.classes.CustomAppCompatActivity;

public class SplashActivity extends CustomAppCompatActivity
{

	private boolean destroyed = false;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// The Handler is created on the main thread in onCreate, so openGameManager runs there
		// 1500 ms later.
		new Handler().postDelayed(()->openGameManager(),1500);
	}

	private void openGameManager()
	{
		try {
			if (destroyed)return;

			Intent intent = new Intent(getApplicationContext(), GameManager.class);
			startActivity(intent);

			finish();

			//remove the transition animation
			overridePendingTransition(0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Background music is brought in line with the current settings each time the splash
		// returns to the foreground.
		AppServices.backgroundMusic.update();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		destroyed = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
			return true;

		return super.onKeyDown(keyCode, event);
	}
}

package de.cytatra.solitaire.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import de.cytatra.solitaire.AppServices;

/**
 * Starts the game shortly after the screen is laid out: the saved game continues, or a new one is
 * dealt.
 */
public class DelayedHandler extends Handler {

    public DelayedHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        AppServices.gameActionHandler.applyGameState(false, false);
    }
}

package de.cytatra.solitaire.helper;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.handler.TimerHandler;
import de.cytatra.solitaire.ui.GameManager;

/**
 * holds all methods related to the timer
 */

public class GameTimer{

    private long startTime;
    private long baseTime;
    private boolean paused;
    private long savedTime;
    public TimerHandler handler;

    public GameTimer(final GameManager gameManager) {
        this.handler = new TimerHandler(gameManager);
    }

    /**
     * 0 counts as unset, so savedTime wins once it is nonzero and startTime is used before that.
     */
    public long getTime() {
        return savedTime != 0?savedTime:startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
    /**
     * continues or starts the timer
     */
    public void resume() {
        // With timers disabled nothing changes, not even the paused flag.
        if(AppServices.timerDisabled)
            return;
        paused = false;

        if (!AppServices.gameLogic.hasWon()) {
            // The stored current time marks the moment the clock last ran. pause() measures from
            // it.
            AppServices.prefs.setCurrentTime(System.currentTimeMillis());
            //if this is an old game to continue with, the former starttime gets an offset so the time that
            //the game had won't get lost
            if (baseTime > 0) {
                // baseTime > 0 means an earlier game is being continued. reset sets -1 so a fresh
                // game starts at now.
                AppServices.prefs.setStartTime(baseTime);
            } else {
                AppServices.prefs.setStartTime(System.currentTimeMillis());
            }
        }
        //if the game is won, the timer should stay at the value it has stopped at
        else {
            // A won game keeps showing the time it stopped at.
            AppServices.prefs.setShownTime(savedTime);
        }
    }

    /**
     * pauses the timer
     */
    public void pause() {

        //set the game to paused
        paused = true;
        // Moves the start forward by the time since the current time was stored. Example: start
        // 1000, current 5000, now 8000 gives baseTime 4000.
        baseTime = AppServices.prefs.getStartTime() + System.currentTimeMillis() - AppServices.prefs.getCurrentTime();
        savedTime = AppServices.prefs.getShownTime();

        //notify the handler
        handler.sendEmptyMessage(0);
    }

    /**
     * sets the paused state and stores the current times
     *
     * @param pause whether the game is paused or not
     */
    public void setPaused(boolean pause) {

        //set the game to paused or not
        this.paused = pause;
        // Same time capture as pause, but the caller chooses the state.
        baseTime = AppServices.prefs.getStartTime() + System.currentTimeMillis() - AppServices.prefs.getCurrentTime();
        savedTime = AppServices.prefs.getShownTime();

        //notify the handler
        handler.sendEmptyMessage(0);
    }

    /**
     * resets the timer
     */
    public void reset() {
        //reset class variables
        paused = false;

        // Start and current get the same instant, so elapsed time begins at 0.
        AppServices.prefs.setStartTime(System.currentTimeMillis());
        AppServices.prefs.setCurrentTime(System.currentTimeMillis());
        //important to set the timer to default
        AppServices.prefs.setShownTime(Preferences.defaultWinningTime);
        savedTime = 0;
        baseTime = -1;

        //reset and start the handler
        handler.removeMessages(0);
        // Drops pending messages of both kinds before posting 1, so nothing queued from the last
        // game remains.
        handler.removeMessages(1);

        handler.sendEmptyMessage(1);
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPausedState(boolean paused) {
        this.paused = paused;
    }

    public long getBaseTime() {
        return baseTime;
    }

    /**
     * getTime prefers savedTime, so after this it reports startTime even if that is later changed.
     */
    public void rememberStartTime() {
        savedTime = startTime;
    }

    public void setBaseTime(long baseTime) {
        this.baseTime = baseTime;
    }
}

package de.cytatra.solitaire.helper;

import android.app.Activity;
import android.app.Application;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import de.cytatra.solitaire.AppServices;

/**
 * Background music. The app ships no music file, so a soft tune of the tone generator plays over
 * and over, while the background-music setting is on and one of the app's screens is in front.
 */
public class BackgroundMusic implements Application.ActivityLifecycleCallbacks {

    private static final int[] TUNE = {ToneGenerator.TONE_DTMF_1, ToneGenerator.TONE_DTMF_5,
            ToneGenerator.TONE_DTMF_9, ToneGenerator.TONE_DTMF_5, ToneGenerator.TONE_DTMF_3,
            ToneGenerator.TONE_DTMF_6, ToneGenerator.TONE_DTMF_2, ToneGenerator.TONE_DTMF_0};
    private static final long NOTE_TIME = 700;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextNote = this::playNextNote;
    private ToneGenerator toneGenerator;
    private int resumedScreens, note;
    private boolean playing;

    public BackgroundMusic(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Starts or stops the music to match the setting and whether a screen is in front.
     */
    public void update() {
        boolean play = resumedScreens > 0 && AppServices.prefs.isBackgroundMusic();
        if (play && !playing) {
            try {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 15);
                playing = true;
                handler.post(nextNote);
            } catch (RuntimeException e) {
                // no audio output: no music
                toneGenerator = null;
            }
        } else if (!play && playing) {
            playing = false;
            handler.removeCallbacks(nextNote);
            toneGenerator.release();
            toneGenerator = null;
        }
    }

    private void playNextNote() {
        toneGenerator.startTone(TUNE[note], (int) NOTE_TIME / 2);
        note = (note + 1) % TUNE.length;
        handler.postDelayed(nextNote, NOTE_TIME);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedScreens++;
        update();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumedScreens--;
        update();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

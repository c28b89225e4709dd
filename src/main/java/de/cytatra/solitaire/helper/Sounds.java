/*
 * Plays each sound effect as a tone from one ToneGenerator on the music stream at volume 60 of
 * 100. If creating the generator throws, it stays null and play and stopAll do nothing. play
 * checks the sound setting on every call, so turning it off takes effect at once.
 */
package de.cytatra.solitaire.helper;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

import de.cytatra.solitaire.AppServices;

/**
 * Plays the sound effects, each a distinct tone of the system's tone generator, while the sound
 * setting is on.
 */
public class Sounds {

    /**
     * Each effect pairs a ToneGenerator tone constant with its length in milliseconds.
     */
    public enum Effect {
        SHAKE(ToneGenerator.TONE_PROP_NACK, 150),
        TIP_OPEN(ToneGenerator.TONE_PROP_BEEP, 80),
        TIP_CLOSE(ToneGenerator.TONE_PROP_ACK, 80),
        MAGIC(ToneGenerator.TONE_CDMA_HIGH_L, 300),
        CHEER(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD, 600),
        COIN_GET(ToneGenerator.TONE_CDMA_PIP, 200),
        COIN_OUT(ToneGenerator.TONE_CDMA_LOW_PBX_L, 200),
        DEAL_CARDS(ToneGenerator.TONE_PROP_BEEP2, 60),
        GAME_LOSE(ToneGenerator.TONE_CDMA_CALLDROP_LITE, 500),
        CROWN_GET(ToneGenerator.TONE_CDMA_HIGH_PBX_SLS, 400),
        CROWN_POP(ToneGenerator.TONE_CDMA_MED_SS, 150);

        final int tone;
        final int duration;

        Effect(int tone, int duration) {
            this.tone = tone;
            this.duration = duration;
        }
    }

    private ToneGenerator toneGenerator;

    public Sounds(Context context) {
        try {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 60);
        } catch (RuntimeException e) {
            // no audio output: the game stays silent
            toneGenerator = null;
        }
    }

    /**
     * startTone returns at once; the tone stops by itself after the effect's duration.
     */
    public void play(Effect effect) {
        if (toneGenerator != null && AppServices.prefs.isSoundEnabled()) {
            toneGenerator.startTone(effect.tone, effect.duration);
        }
    }

    /**
     * stopTone ends whatever tone is sounding, whichever effect started it.
     */
    public void stopAll() {
        if (toneGenerator != null) {
            toneGenerator.stopTone();
        }
    }
}

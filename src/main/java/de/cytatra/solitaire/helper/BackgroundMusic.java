package de.cytatra.solitaire.helper;

import de.cytatra.solitaire.AppServices;

/**
 * Background music. The app ships no music file, so nothing is heard: this keeps only whether the
 * music is on, following the background-music setting.
 */
public class BackgroundMusic {

    private boolean playing;

    /**
     * Turns the music on or off to match the stored setting.
     */
    public void update() {
        playing = AppServices.prefs.isBackgroundMusic();
    }

    public boolean isPlaying() {
        return playing;
    }
}

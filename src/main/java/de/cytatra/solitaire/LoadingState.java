package de.cytatra.solitaire;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.os.Handler;
import android.os.Looper;

/**
 * Tells the open screens that a rewarded video has just paid out. GameManager reports it when the
 * video closes with its reward; the shop then shows the magic flying to the video item.
 */
public class LoadingState {

    private static final LoadingState instance = new LoadingState();

    private final MutableLiveData<Boolean> videoRewarded = new MutableLiveData<>();

    public static LoadingState getInstance() {
        return instance;
    }

    /**
     * True for an instant after a rewarded video completed, false otherwise; a screen opened
     * later does not see an old reward.
     */
    public LiveData<Boolean> getVideoRewarded() {
        return videoRewarded;
    }

    /**
     * Reports a completed rewarded video: observers get true, then false at once. The ad network
     * may call from another thread, so it is handed to the main thread.
     */
    public void showLoadingBriefly() {
        new Handler(Looper.getMainLooper()).post(() -> {
            videoRewarded.setValue(true);
            videoRewarded.setValue(false);
        });
    }
}

/*
 * Keeps the game's settings and counters in one process-wide instance that pairs preference
 * storage in AppServices.prefs with a MutableLiveData cache for observers. The constructor seeds
 * the cache from preferences. Most getters read the cache first and fall back to preferences only
 * while a value is null. Setters write preferences, either directly or through the computation
 * scheduler, and most update the cache with setValue, skipping the update when the value is
 * unchanged so observers fire only on real changes. Wand, coin and video counters are changed in
 * preferences and then reread from there before being published.
 */
package de.cytatra.solitaire.create;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.support.v4.util.ObjectsCompat;
import android.util.Pair;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.MainApplication;

import io.reactivex.schedulers.Schedulers;

public class SettingRepository {

    private Context appContext;
    /**
     * Created once by getInstance and shared for the rest of the process.
     */
    private static SettingRepository instance;
    public final SettingLiveData liveSettings;

    /**
     * The instance is built from MainApplication.instance rather than the passed context, so that
     * must be set before the first call. Later calls return the same instance whatever context
     * they pass. The first call must come from the main thread, because construction calls
     * LiveData.setValue.
     */
    public static SettingRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (SettingRepository.class) {
                if (instance == null) {
                    instance = new SettingRepository(MainApplication.instance);
                }
            }
        }
        return instance;
    }

    private SettingRepository(Context context){

        // Only the application context is kept, so the long-lived singleton holds no activity.
        this.appContext = context.getApplicationContext();

        liveSettings = new SettingLiveData();

        initLiveSettings();
    }

    public SettingLiveData getLiveSettings() {
        // Returns the same holder as the public liveSettings field; observers subscribe through
        // its getters.
        return liveSettings;
    }


    /**
     * Returns the cached value of the option, or the saved one if nothing is cached.
     *
     * @return The current setting
     */

    public boolean isBackgroundMusic() {
        Boolean backgroundMusic = liveSettings.backgroundMusic.getValue();
        return backgroundMusic != null ? backgroundMusic : AppServices.prefs.isBackgroundMusic();
    }

    public void setBackgroundMusic(boolean backgroundMusic) {

        // Written to preferences on the calling thread, unlike sound, tap to select, time and
        // moves, portrait lock, theme and theme position, which go through
        // Schedulers.computation().
        AppServices.prefs.setBackgroundMusic(backgroundMusic);

        // ObjectsCompat.equals compares the boxed new value with the cached one, so setting the
        // value already held notifies no observer.
        if(!ObjectsCompat.equals(backgroundMusic, liveSettings.backgroundMusic.getValue())) {
            liveSettings.backgroundMusic.setValue(backgroundMusic);
        }
    }

    public void toggleBackgroundMusic() {
        // The current value comes from the cache, or from preferences while the cache is empty, so
        // the toggle flips what the getters report.
        boolean oldValue = isBackgroundMusic();
        setBackgroundMusic(!oldValue);
    }


    public boolean isSoundEnabled() {
        Boolean soundEnabled = liveSettings.soundEnabled.getValue();
        return soundEnabled != null ? soundEnabled : AppServices.prefs.isSoundEnabled();
    }

    public void setSoundEnabled(boolean soundEnabled) {
        // Saving is handed to a scheduler so it does not run on the calling thread
        Schedulers.computation().scheduleDirect(() -> saveSoundEnabled(soundEnabled));
        // isSoundEnabled reads this cache first, so it returns the new value whether or not the save
        // has run yet.
        if (!ObjectsCompat.equals(soundEnabled, liveSettings.soundEnabled.getValue())) {
            liveSettings.soundEnabled.setValue(soundEnabled);
        }
    }

    /**
     * Static, so the scheduled lambda captures only the boolean and not the repository.
     */
    private static void saveSoundEnabled(boolean soundEnabled) {
        AppServices.prefs.setSoundEnabled(soundEnabled);
    }

    public void toggleSoundEnabled() {
        boolean oldValue = isSoundEnabled();
        setSoundEnabled(!oldValue);
    }



    public boolean isTapToSelect() {
        Boolean tapToSelect = liveSettings.tapToSelect.getValue();
        return tapToSelect != null ? tapToSelect : AppServices.prefs.isTapToSelectEnable();
    }

    public void setTapToSelect(boolean tapToSelect) {
        // Preferences are written later on the computation scheduler while the cache changes at
        // once, in the same order as setSoundEnabled.
        Schedulers.computation().scheduleDirect(() -> saveTapToSelect(tapToSelect));
        if (!ObjectsCompat.equals(tapToSelect, liveSettings.tapToSelect.getValue())) {
            liveSettings.tapToSelect.setValue(tapToSelect);
        }
    }

    private static void saveTapToSelect(boolean tapToSelect) {
        AppServices.prefs.setTapToSelectEnable(tapToSelect);
    }

    public void toggleTapToSelect() {
        boolean oldValue = isTapToSelect();
        setTapToSelect(!oldValue);
    }

    public boolean isShowTimeAndMovement() {
        Boolean showTimeAndMovement = liveSettings.showTimeAndMovement.getValue();
        return showTimeAndMovement != null ? showTimeAndMovement : AppServices.prefs.isShowTimeAndMovement();
    }

    public void setShowTimeAndMovement(boolean showTimeAndMovement) {
        Schedulers.computation().scheduleDirect(() -> saveShowTimeAndMovement(showTimeAndMovement));
        if (!ObjectsCompat.equals(showTimeAndMovement, liveSettings.showTimeAndMovement.getValue())) {
            liveSettings.showTimeAndMovement.setValue(showTimeAndMovement);
        }
    }

    private static void saveShowTimeAndMovement(boolean showTimeAndMovement) {
        AppServices.prefs.setShowTimeAndMovement(showTimeAndMovement);
    }

    public void toggleShowTimeAndMovement() {
        boolean oldValue = isShowTimeAndMovement();
        setShowTimeAndMovement(!oldValue);
    }

    public boolean isPortraitLocked() {
        Boolean portraitLocked = liveSettings.portraitLocked.getValue();
        return portraitLocked != null ? portraitLocked : AppServices.prefs.isPortraitLocked();
    }

    public void setPortraitLocked(boolean portraitLocked) {
        Schedulers.computation().scheduleDirect(() -> savePortraitLocked(portraitLocked));
        if (!ObjectsCompat.equals(portraitLocked, liveSettings.portraitLocked.getValue())) {
            liveSettings.portraitLocked.setValue(portraitLocked);
        }
    }

    private static void savePortraitLocked(boolean portraitLocked) {
        AppServices.prefs.setPortraitLocked(portraitLocked);
    }

    public void togglePortraitLocked() {
        // The toggle and the cache update run on the caller's thread; only the preference write
        // moves to the computation scheduler.
        boolean oldValue = isPortraitLocked();
        setPortraitLocked(!oldValue);
    }

    public void setTheme(int theme){
        // Theme and theme position are stored and published separately, so changing one leaves the
        // other as it is.
        Schedulers.computation().scheduleDirect(() -> saveTheme(theme));
        if (!ObjectsCompat.equals(theme, liveSettings.theme.getValue())) {
            liveSettings.theme.setValue(theme);
        }
    }

    private static void saveTheme(int theme) {
        AppServices.prefs.setTheme(theme);
    }

    public void setThemePosition(int themePosition){
        Schedulers.computation().scheduleDirect(() -> saveThemePosition(themePosition));
        if (!ObjectsCompat.equals(themePosition, liveSettings.themePosition.getValue())) {
            liveSettings.themePosition.setValue(themePosition);
        }
    }

    private static void saveThemePosition(int themePosition) {
        AppServices.prefs.setThemePosition(themePosition);
    }

    public int getTheme() {
        Integer theme = liveSettings.theme.getValue();
        return theme != null ? theme : AppServices.prefs.getTheme();
    }

    public int getThemePosition() {
        Integer themePosition = liveSettings.themePosition.getValue();
        return themePosition != null ? themePosition : AppServices.prefs.getThemePosition();
    }

    public void setLeftHandedMode(boolean leftHandedMode){
        // Like background music, this is written to preferences on the calling thread before the
        // cache is compared and updated.
        AppServices.prefs.setLeftHandedMode(leftHandedMode);
        if (!ObjectsCompat.equals(leftHandedMode, liveSettings.leftHandedMode.getValue())) {
            liveSettings.leftHandedMode.setValue(leftHandedMode);
        }
    }

    public boolean isLeftHandedMode() {
        Boolean leftHandedMode = liveSettings.leftHandedMode.getValue();
        return leftHandedMode != null ? leftHandedMode : AppServices.prefs.isLeftHandedMode();
    }

    public void toggleLeftHandedMode() {
        boolean oldValue = isLeftHandedMode();
        setLeftHandedMode(!oldValue);
    }

    public void setMode(int mode){
        AppServices.prefs.setMode(mode);
        // Published without a comparison, so observers fire on every call even when the mode is
        // unchanged.
        liveSettings.mode.setValue(mode);
    }

    public int getMode(){
        if(liveSettings.mode.getValue() != null){
            return liveSettings.mode.getValue();
        }else{
            return AppServices.prefs.getMode();
        }
    }

    /**
     * The first element of the published pair is reread from preferences, not taken from
     * count.
     */
    public void addMagicWand(int count, long delay){
        AppServices.prefs.addMagicWand(count);

        // The caller's delay travels with the count unchanged; useMagicWand and initLiveSettings
        // publish 0 instead.
        liveSettings.magicWand.setValue(new Pair<>(AppServices.prefs.getMagicWand(), delay));
    }

    public void useMagicWand(){
        if(AppServices.prefs.useMagicWand()){
            // Published only when a wand was spent, with no delay; the count is reread from
            // preferences.
            liveSettings.magicWand.setValue(new Pair<>(AppServices.prefs.getMagicWand(), 0L));
        }
    }

    public void addGoldCoins(int amount) {
        AppServices.prefs.addGoldCoins(amount);

        // The published value is the stored total after adding, so observers never see amount
        // itself.
        liveSettings.goldCoins.setValue(AppServices.prefs.getGoldCoins());
    }

    /**
     * Publishes and returns true only if preferences accept the spending; otherwise the LiveData
     * keeps its old value.
     */
    public boolean spendGoldCoins(int amount){
        if(AppServices.prefs.spendGoldCoins(amount)){
            liveSettings.goldCoins.setValue(AppServices.prefs.getGoldCoins());
            return true;
        }else{
            return false;
        }
    }
    public boolean consumeVideo(){
        if(AppServices.prefs.consumeVideo()){
            // postValue, unlike the setValue used elsewhere, may be called off the main thread.
            // Observers see the new count only after the main thread runs the posted update. When
            // the preference call returns false, nothing is published.
            liveSettings.videoNumNew.postValue(AppServices.prefs.getVideoNumNew());
            return true;
        }else{
            return false;
        }
    }

    public void setVideoNumNew(int videoNumNew){
        // Written to preferences synchronously; observers are notified only when the count differs
        // from the cached one.
        AppServices.prefs.setVideoNumNew(videoNumNew);
        if(!ObjectsCompat.equals(videoNumNew, liveSettings.getVideoNumNew().getValue())){
            liveSettings.videoNumNew.setValue(videoNumNew);
        }
    }

    public void markOptionsChanged(){
        // This class sets the flag to false only at startup and to true only here. Resetting it is
        // left to callers, who can write through getOptionsChanged because it returns the
        // MutableLiveData.
        liveSettings.optionsChanged.setValue(true);
    }

    /**
     * Stores whether today's daily reward is claimed. dailyRewardReady holds the opposite, "the daily reward
     * is ready", and is pushed only when it changes, so its observers open the daily dialog once.
     */
    public void setDailyRewardClaimed(boolean claimed) {
        AppServices.prefs.setDailyReward(claimed);
        // For example, claimed true stores true and publishes ready as false; a repeated call with
        // true publishes nothing.
        if (!ObjectsCompat.equals(!claimed, liveSettings.dailyRewardReady.getValue())) {
            liveSettings.dailyRewardReady.setValue(!claimed);
        }
    }

    public void toggleThreeCardDeal() {
        // Flips the stored preference, since isThreeCardDeal bypasses the cache.
        setThreeCardDeal(!isThreeCardDeal());
    }

    /**
     * Unlike the other options, this reads preferences directly and ignores the cached threeCardDeal.
     */
    public boolean isThreeCardDeal() {
        return AppServices.prefs.isThreeCardDeal();
    }

    public void setThreeCardDeal(boolean threeCardDeal) {

        AppServices.prefs.setCurrentDealMode(threeCardDeal);
        // The cache is set without a comparison, so observers fire on every call.
        liveSettings.threeCardDeal.setValue(threeCardDeal);
    }



    private void initLiveSettings() {

        // Runs once from the constructor, so its setValue calls need the main thread. autoHint is
        // the only LiveData left unset here, so getAutoHint observers receive no value from this
        // class.
        liveSettings.backgroundMusic.setValue(AppServices.prefs.isBackgroundMusic());
        liveSettings.soundEnabled.setValue(AppServices.prefs.isSoundEnabled());
        // tapToSelect is still null at this point, so isTapToSelect() falls back to preferences.
        liveSettings.tapToSelect.setValue(isTapToSelect());
        liveSettings.showTimeAndMovement.setValue(AppServices.prefs.isShowTimeAndMovement());
        liveSettings.theme.setValue(AppServices.prefs.getTheme());
        liveSettings.themePosition.setValue(AppServices.prefs.getThemePosition());
        liveSettings.portraitLocked.setValue(AppServices.prefs.isPortraitLocked());
        liveSettings.leftHandedMode.setValue(AppServices.prefs.isLeftHandedMode());
        // The stored count, with no delay.
        liveSettings.magicWand.setValue(new Pair<>(AppServices.prefs.getMagicWand(), 0L));
        liveSettings.mode.setValue(AppServices.prefs.getMode());
        liveSettings.goldCoins.setValue(AppServices.prefs.getGoldCoins());
        liveSettings.videoNumNew.setValue(AppServices.prefs.getVideoNumNew());
        liveSettings.optionsChanged.setValue(false);
        liveSettings.threeCardDeal.setValue(AppServices.prefs.isThreeCardDeal());
        // Ready is the negation of the stored claimed flag, matching setDailyRewardClaimed.
        liveSettings.dailyRewardReady.setValue(!AppServices.prefs.isDailyReward());
    }

    /**
     * Holds the cached values. The getters for threeCardDeal, optionsChanged, videoNumNew and goldCoins
     * return MutableLiveData, so callers can write them; the rest are read-only views.
     */
    public static class SettingLiveData{
        private MutableLiveData<Boolean> backgroundMusic = new MutableLiveData<>();
        private MutableLiveData<Boolean> tapToSelect = new MutableLiveData<>();
        private MutableLiveData<Boolean> soundEnabled = new MutableLiveData<>();
        private MutableLiveData<Boolean> leftHandedMode = new MutableLiveData<>();
        private MutableLiveData<Boolean> dailyRewardReady = new MutableLiveData<>();
        private MutableLiveData<Boolean> showTimeAndMovement = new MutableLiveData<>();
        private MutableLiveData<Boolean> autoHint = new MutableLiveData<>();
        private MutableLiveData<Boolean> portraitLocked = new MutableLiveData<>();
        private MutableLiveData<Integer> theme = new MutableLiveData<>();
        private MutableLiveData<Integer> themePosition = new MutableLiveData<>();
        /**
         * The first element is the stored wand count. The second is a delay from addMagicWand, or
         * 0 when set by useMagicWand or at startup.
         */
        private MutableLiveData<Pair<Integer, Long>> magicWand = new MutableLiveData<>();
        private MutableLiveData<Integer> mode = new MutableLiveData<>();
        private MutableLiveData<Integer> goldCoins = new MutableLiveData<>();
        private MutableLiveData<Integer> videoNumNew = new MutableLiveData<>();
        private MutableLiveData<Boolean> optionsChanged = new MutableLiveData<>();
        private MutableLiveData<Boolean> threeCardDeal = new MutableLiveData<>();

        public MutableLiveData<Boolean> getThreeCardDeal() {
            return threeCardDeal;
        }

        public MutableLiveData<Boolean> getOptionsChanged() {
            return optionsChanged;
        }

        public MutableLiveData<Integer> getVideoNumNew() {
            return videoNumNew;
        }

        public MutableLiveData<Integer> getGoldCoins() {
            return goldCoins;
        }

        public LiveData<Pair<Integer, Long>> getMagicWand() {
            return magicWand;
        }

        public LiveData<Integer> getMode() {
            return mode;
        }

        public LiveData<Boolean> getBackgroundMusic() {
            return backgroundMusic;
        }

        public LiveData<Boolean> getTapToSelect() {
            return tapToSelect;
        }

        public LiveData<Boolean> getSoundEnabled() {
            return soundEnabled;
        }

        public LiveData<Boolean> getDailyRewardReady() {
            return dailyRewardReady;
        }

        public LiveData<Boolean> getAutoHint() {
            return autoHint;
        }

        public LiveData<Boolean> getPortraitLocked() {
            return portraitLocked;
        }

        public LiveData<Boolean> getShowTimeAndMovement() {
            return showTimeAndMovement;
        }

        public LiveData<Integer> getTheme() {
            return theme;
        }

        public LiveData<Integer> getThemePosition() {
            return themePosition;
        }

        public LiveData<Boolean> getLeftHandedMode() {
            return leftHandedMode;
        }
    }
}

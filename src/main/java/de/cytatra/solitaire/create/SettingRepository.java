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
    private static SettingRepository instance;
    public final SettingLiveData liveSettings;

    /**
     * Lazily creates the single instance with double-checked locking. It is always built from
     * MainApplication.instance, so the context argument does not choose which context is held.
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

        // Keeps the application context so the singleton does not hold on to an activity.
        this.appContext = context.getApplicationContext();

        liveSettings = new SettingLiveData();

        // Seeds the cached LiveData values from preferences so observers get a value at once.
        initLiveSettings();
    }

    public SettingLiveData getLiveSettings() {
        return liveSettings;
    }


    /**
     * Returns the cached value of the option, or the saved one if nothing is cached.
     *
     * @return The current setting
     */

    public boolean isOptionA() {
        // Option A is cached in the optionK field, which SettingLiveData.getOptionA() exposes.
        Boolean isDealAceFirst = liveSettings.optionK.getValue();
        return isDealAceFirst != null ? isDealAceFirst : AppServices.prefs.isBackgroundMusic();
    }

    public void setOptionA(boolean dealAceFirst) {

        // Option A is written to preferences on the calling thread, unlike options B to G, which
        // go through Schedulers.computation().
        AppServices.prefs.setBackgroundMusic(dealAceFirst);

        // Only a differing value is pushed, so observers are not notified of a repeated value.
        // setValue must run on the main thread.
        if(!ObjectsCompat.equals(dealAceFirst, liveSettings.optionK.getValue())) {
            liveSettings.optionK.setValue(dealAceFirst);
        }
    }

    public void toggleOptionA() {
        boolean oldValue = isOptionA();
        setOptionA(!oldValue);
    }


    public boolean isOptionB() {
        // Option B is cached in optionJ, exposed as SettingLiveData.getOptionF() (a Boolean), not
        // getOptionJ().
        Boolean optionB = liveSettings.optionJ.getValue();
        return optionB != null ? optionB : AppServices.prefs.isSoundEnabled();
    }

    public void setOptionB(boolean autoFinish) {
        // Saving is handed to a scheduler so it does not run on the calling thread
        Schedulers.computation().scheduleDirect(() -> saveOptionB(autoFinish));
        // isOptionB reads this cache first, so it returns the new value whether or not the save
        // has run yet.
        if (!ObjectsCompat.equals(autoFinish, liveSettings.optionJ.getValue())) {
            liveSettings.optionJ.setValue(autoFinish);
        }
    }

    private static void saveOptionB(boolean autoFinish) {
        AppServices.prefs.setSoundEnabled(autoFinish);
    }

    public void toggleOptionB() {
        boolean oldValue = isOptionB();
        setOptionB(!oldValue);
    }



    public boolean isOptionC() {
        // Option C is cached in optionsChanged, which is separate from optionsChanged2 set by
        // markOptionsChanged.
        Boolean optionsChanged = liveSettings.optionsChanged.getValue();
        return optionsChanged != null ? optionsChanged : AppServices.prefs.isTapToSelectEnable();
    }

    public void setOptionC(boolean optionsChanged) {
        Schedulers.computation().scheduleDirect(() -> saveOptionC(optionsChanged));
        if (!ObjectsCompat.equals(optionsChanged, liveSettings.optionsChanged.getValue())) {
            liveSettings.optionsChanged.setValue(optionsChanged);
        }
    }

    private static void saveOptionC(boolean optionsChanged) {
        AppServices.prefs.setTapToSelectEnable(optionsChanged);
    }

    public void toggleOptionC() {
        boolean oldValue = isOptionC();
        setOptionC(!oldValue);
    }

    public boolean isOptionD() {
        Boolean isVegasScoring = liveSettings.optionD.getValue();
        return isVegasScoring != null ? isVegasScoring : AppServices.prefs.isShowTimeAndMovement();
    }

    public void setOptionD(boolean vegasScoring) {
        Schedulers.computation().scheduleDirect(() -> saveOptionD(vegasScoring));
        if (!ObjectsCompat.equals(vegasScoring, liveSettings.optionD.getValue())) {
            liveSettings.optionD.setValue(vegasScoring);
        }
    }

    private static void saveOptionD(boolean vegasScoring) {
        AppServices.prefs.setShowTimeAndMovement(vegasScoring);
    }

    public void toggleOptionD() {
        boolean oldValue = isOptionD();
        setOptionD(!oldValue);
    }

    public boolean isOptionE() {
        Boolean isVegasCumulative = liveSettings.optionE.getValue();
        return isVegasCumulative != null ? isVegasCumulative : AppServices.prefs.isVegasScreen();
    }

    public void setOptionE(boolean vegasCumulative) {
        Schedulers.computation().scheduleDirect(() -> saveOptionE(vegasCumulative));
        if (!ObjectsCompat.equals(vegasCumulative, liveSettings.optionE.getValue())) {
            liveSettings.optionE.setValue(vegasCumulative);
        }
    }

    private static void saveOptionE(boolean vegasCumulative) {
        AppServices.prefs.setVegasScreen(vegasCumulative);
    }

    public void toggleOptionE() {
        boolean oldValue = isOptionE();
        setOptionE(!oldValue);
    }

    public void setOptionF(int cardDesign){
        Schedulers.computation().scheduleDirect(() -> saveOptionF(cardDesign));
        if (!ObjectsCompat.equals(cardDesign, liveSettings.optionF.getValue())) {
            liveSettings.optionF.setValue(cardDesign);
        }
    }

    private static void saveOptionF(int cardDesign) {
        AppServices.prefs.setTheme(cardDesign);
    }

    public void setOptionG(int cardBack){
        Schedulers.computation().scheduleDirect(() -> saveOptionG(cardBack));
        if (!ObjectsCompat.equals(cardBack, liveSettings.optionG.getValue())) {
            liveSettings.optionG.setValue(cardBack);
        }
    }

    private static void saveOptionG(int cardBack) {
        AppServices.prefs.setPosition(cardBack);
    }

    /**
     * Preferences are read only while the cache is null; after initLiveSettings the cached value
     * is returned.
     */
    public int getOptionF() {
        Integer cardDesign = liveSettings.optionF.getValue();
        return cardDesign != null ? cardDesign : AppServices.prefs.getTheme();
    }

    public int getOptionG() {
        Integer cardBack = liveSettings.optionG.getValue();
        return cardBack != null ? cardBack : AppServices.prefs.getPosition();
    }

    public void setOptionH(boolean isRedeal){
        AppServices.prefs.setLeftHandedMode(isRedeal);
        if (!ObjectsCompat.equals(isRedeal, liveSettings.optionH.getValue())) {
            liveSettings.optionH.setValue(isRedeal);
        }
    }

    public boolean isOptionH() {
        Boolean isRedeal = liveSettings.optionH.getValue();
        return isRedeal != null ? isRedeal : AppServices.prefs.isLeftHandedMode();
    }

    public void toggleOptionH() {
        boolean oldValue = isOptionH();
        setOptionH(!oldValue);
    }

    /**
     * There is no equality check here, so observers are notified even when the index is unchanged.
     */
    public void setOptionI(int newStatIndex){
        AppServices.prefs.setMode(newStatIndex);
        liveSettings.optionI.setValue(newStatIndex);
    }

    public int getOptionI(){
        if(liveSettings.optionI.getValue() != null){
            return liveSettings.optionI.getValue();
        }else{
            return AppServices.prefs.getMode();
        }
    }

    /**
     * The first element of the published pair is reread from preferences, not taken from
     * levelIndex.
     */
    public void setLevelProgress(int levelIndex, long progress){
        AppServices.prefs.addMagicWand(levelIndex);

        liveSettings.levelProgress.setValue(new Pair<>(AppServices.prefs.getMagicWand(), progress));
    }

    public void resetLevelProgressIfNeeded(){
        if(AppServices.prefs.useMagicWand()){
            // Progress goes back to 0 only when preferences ask for it; the level is reloaded from
            // preferences.
            liveSettings.levelProgress.setValue(new Pair<>(AppServices.prefs.getMagicWand(), 0L));
        }
    }

    public void setLevelIndex(int currentLevel) {
        AppServices.prefs.addGoldCoins(currentLevel);

        liveSettings.levelIndex.setValue(AppServices.prefs.getGoldCoins());
    }

    /**
     * Publishes and returns true only if preferences accept the index; otherwise the LiveData
     * keeps its old value.
     */
    public boolean selectLevelIndex(int newLevelIndex){
        if(AppServices.prefs.spendGoldCoins(newLevelIndex)){
            liveSettings.levelIndex.setValue(AppServices.prefs.getGoldCoins());
            return true;
        }else{
            return false;
        }
    }
    public boolean updateOptionJIfAvailable(){
        if(AppServices.prefs.consumeVideo()){
            // postValue lets this run off the main thread. Observers get the value on a later
            // main-thread pass, and getValue() may return the old one until then.
            liveSettings.optionJ2.postValue(AppServices.prefs.getVideoNumNew());
            return true;
        }else{
            return false;
        }
    }

    public void setOptionJ(int gameIndex){
        AppServices.prefs.setVideoNumNew(gameIndex);
        // Compares against optionJ2, the same field it writes.
        if(!ObjectsCompat.equals(gameIndex, liveSettings.getOptionJ().getValue())){
            liveSettings.optionJ2.setValue(gameIndex);
        }
    }

    public void markOptionsChanged(){
        // Kept only in memory. Nothing is stored, and initLiveSettings starts it at false whenever
        // the repository is created.
        liveSettings.optionsChanged2.setValue(true);
    }

    /**
     * Stores whether today's daily reward is claimed. optionL holds the opposite, "the daily reward
     * is ready", and is pushed only when it changes, so its observers open the daily dialog once.
     */
    public void setDailyRewardClaimed(boolean claimed) {
        AppServices.prefs.setDailyReward(claimed);
        if (!ObjectsCompat.equals(!claimed, liveSettings.optionL.getValue())) {
            liveSettings.optionL.setValue(!claimed);
        }
    }

    public void toggleOptionK() {
        setOptionK(!isOptionK());
    }

    /**
     * Unlike the other options, this reads preferences directly and ignores the cached optionK2.
     */
    public boolean isOptionK() {
        return AppServices.prefs.isThreeCardDeal();
    }

    public void setOptionK(boolean isCardAnimationsEnabled) {

        AppServices.prefs.setCurrentDealMode(isCardAnimationsEnabled);
        // Always notifies observers, even when the value is unchanged.
        liveSettings.optionK2.setValue(isCardAnimationsEnabled);
    }



    private void initLiveSettings() {

        liveSettings.optionK.setValue(AppServices.prefs.isBackgroundMusic());
        liveSettings.optionJ.setValue(AppServices.prefs.isSoundEnabled());
        // optionsChanged is still null at this point, so isOptionC() falls back to preferences.
        liveSettings.optionsChanged.setValue(isOptionC());
        liveSettings.optionD.setValue(AppServices.prefs.isShowTimeAndMovement());
        liveSettings.optionF.setValue(AppServices.prefs.getTheme());
        liveSettings.optionG.setValue(AppServices.prefs.getPosition());
        liveSettings.optionE.setValue(AppServices.prefs.isVegasScreen());
        liveSettings.optionH.setValue(AppServices.prefs.isLeftHandedMode());
        // Progress always starts at 0 for the stored level.
        liveSettings.levelProgress.setValue(new Pair<>(AppServices.prefs.getMagicWand(), 0L));
        liveSettings.optionI.setValue(AppServices.prefs.getMode());
        liveSettings.levelIndex.setValue(AppServices.prefs.getGoldCoins());
        liveSettings.optionJ2.setValue(AppServices.prefs.getVideoNumNew());
        liveSettings.optionsChanged2.setValue(false);
        liveSettings.optionK2.setValue(AppServices.prefs.isThreeCardDeal());
        liveSettings.optionL.setValue(!AppServices.prefs.isDailyReward());
    }

    /**
     * Holds the cached values. The getters for optionK2, optionsChanged2, optionJ2 and levelIndex
     * return MutableLiveData, so callers can write them; the rest are read-only views.
     */
    public static class SettingLiveData{
        private MutableLiveData<Boolean> optionK = new MutableLiveData<>();
        private MutableLiveData<Boolean> optionsChanged = new MutableLiveData<>();
        private MutableLiveData<Boolean> optionJ = new MutableLiveData<>();
        private MutableLiveData<Boolean> optionH = new MutableLiveData<>();
        private MutableLiveData<Boolean> optionL = new MutableLiveData<>();
        private MutableLiveData<Boolean> optionD = new MutableLiveData<>();
        private MutableLiveData<Boolean> optionM = new MutableLiveData<>();
        private MutableLiveData<Boolean> optionE = new MutableLiveData<>();
        private MutableLiveData<Integer> optionF = new MutableLiveData<>();
        private MutableLiveData<Integer> optionG = new MutableLiveData<>();
        private MutableLiveData<Pair<Integer, Long>> levelProgress = new MutableLiveData<>();
        private MutableLiveData<Integer> optionI = new MutableLiveData<>();
        private MutableLiveData<Integer> levelIndex = new MutableLiveData<>();
        private MutableLiveData<Integer> optionJ2 = new MutableLiveData<>();
        private MutableLiveData<Boolean> optionsChanged2 = new MutableLiveData<>();
        private MutableLiveData<Boolean> optionK2 = new MutableLiveData<>();

        public MutableLiveData<Boolean> getOptionK() {
            return optionK2;
        }

        public MutableLiveData<Boolean> getOptionsChanged() {
            return optionsChanged2;
        }

        public MutableLiveData<Integer> getOptionJ() {
            return optionJ2;
        }

        public MutableLiveData<Integer> getLevelIndex() {
            return levelIndex;
        }

        public LiveData<Pair<Integer, Long>> getLevelProgress() {
            return levelProgress;
        }

        public LiveData<Integer> getOptionI() {
            return optionI;
        }

        public LiveData<Boolean> getOptionA() {
            return optionK;
        }

        public LiveData<Boolean> getOptionC() {
            return optionsChanged;
        }

        public LiveData<Boolean> getOptionF() {
            return optionJ;
        }

        public LiveData<Boolean> getOptionL() {
            return optionL;
        }

        public LiveData<Boolean> getOptionM() {
            return optionM;
        }

        public LiveData<Boolean> getOptionE() {
            return optionE;
        }

        public LiveData<Boolean> getOptionD() {
            return optionD;
        }

        public LiveData<Integer> getOptionF2() {
            return optionF;
        }

        public LiveData<Integer> getOptionG() {
            return optionG;
        }

        public LiveData<Boolean> getOptionH() {
            return optionH;
        }
    }
}

package de.cytatra.solitaire;

import android.app.Application;

import de.cytatra.solitaire.browser.Analytics;
import de.cytatra.solitaire.create.SettingRepository;
import de.cytatra.solitaire.helper.BackgroundMusic;
import de.cytatra.solitaire.helper.BackgroundProvider;
import de.cytatra.solitaire.helper.Preferences;

/**
 * The application. Before any screen starts it creates the shared objects that no screen
 * creates: the stored settings first, because SettingRepository reads them when it is built.
 */
public class MainApplication extends Application {

    public static MainApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Analytics.initCrashReporting(this, null);
        AppServices.prefs = new Preferences(this);
        AppServices.settingRepository = SettingRepository.getInstance(this);
        AppServices.backgroundMusic = new BackgroundMusic(this);
        AppServices.backgroundProvider = new BackgroundProvider();
    }
}

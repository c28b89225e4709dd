package de.cytatra.solitaire.create;

import android.arch.lifecycle.LiveData;
import android.content.Context;

public class SettingViewModel{
    private SettingRepository repository;

    public SettingViewModel(Context context) {
        repository = SettingRepository.getInstance(context);
    }


    public LiveData<Boolean> getBackgroundMusic() {
        return repository.getLiveSettings().getBackgroundMusic();
    }

    /**
     * Flips the background music; the repository falls back to preferences when nothing is cached yet.
     */
    public void toggleBackgroundMusic(){
        if(repository.isBackgroundMusic()){
            repository.setBackgroundMusic(false);
        }else{
            repository.setBackgroundMusic(true);
        }
    }

}

package de.cytatra.solitaire.create;

import android.arch.lifecycle.LiveData;
import android.content.Context;

public class SettingViewModel{
    private SettingRepository repository;

    public SettingViewModel(Context context) {
        repository = SettingRepository.getInstance(context);
    }


    public LiveData<Boolean> getOptionA() {
        return repository.getLiveSettings().getOptionA();
    }

    /**
     * Flips option A; the repository falls back to preferences when nothing is cached yet.
     */
    public void toggleOptionA(){
        if(repository.isOptionA()){
            repository.setOptionA(false);
        }else{
            repository.setOptionA(true);
        }
    }

}

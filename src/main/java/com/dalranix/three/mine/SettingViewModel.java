/*
 * Exposes logout as a LiveData result: each call to logout pushes a signal that switchMap turns
 * into a fresh authRepository.logout() request, whose Resource states appear on result.
 */
package com.dalranix.three.mine;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.dalranix.three.di.Injection;
import com.dalranix.three.repo.AuthRepository;
import com.dalranix.three.vo.Resource;

public class SettingViewModel extends ViewModel {

    private AuthRepository authRepository;
    private final MutableLiveData<Void> logoutClicked = new MutableLiveData<>();

    public LiveData<Resource<String>> result;

    @Keep
    public SettingViewModel() {
        this(Injection.instance().getAuthRepository());
    }


    public SettingViewModel(AuthRepository authRepository) {
        this.authRepository = authRepository;
        result = Transformations.switchMap(logoutClicked, input -> {
            return authRepository.logout();
        });
    }

    public void logout() {
        // setValue must run on the main thread; the null payload is only a trigger, because
        // switchMap reacts to every set.
        logoutClicked.setValue(null);
    }

    public void clearTokenUser() {
        authRepository.clearCache();
    }
}

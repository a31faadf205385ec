/*
 * Handles account deletion in two steps. check() and apply() each push a trigger value, and
 * switchMap turns that value into the matching repository call. Both results are wrapped in Event
 * so the screen reacts to each response once.
 */
package com.dalranix.three.mine;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.dalranix.three.di.Injection;
import com.dalranix.three.repo.AuthRepository;
import com.dalranix.three.repo.api.UnRegisterBean;
import com.dalranix.three.vo.Event;
import com.dalranix.three.vo.Resource;

/**
 * 账号注销：先校验能否注销，再提交注销申请
 */
public class UnRegisterViewModel extends ViewModel {

    private final MutableLiveData<Void> checkClick = new MutableLiveData<>();
    private final MutableLiveData<Void> applyClick = new MutableLiveData<>();

    public final LiveData<Event<Resource<UnRegisterBean>>> checkResult;
    public final LiveData<Event<Resource<UnRegisterBean>>> applyResult;

    @Keep
    public UnRegisterViewModel() {
        this(Injection.instance().getAuthRepository());
    }

    public UnRegisterViewModel(AuthRepository authRepository) {
        // Each check() call starts a new request, and the previous request's result is no longer
        // forwarded.
        checkResult = Transformations.switchMap(checkClick, v -> Event.wrap(authRepository.checkUnRegisterAccount()));
        applyResult = Transformations.switchMap(applyClick, v -> Event.wrap(authRepository.unRegisterAccount()));
    }

    public void check() {
        // Uses setValue, so calls must come from the main thread.
        checkClick.setValue(null);
    }

    public void apply() {
        applyClick.setValue(null);
    }
}

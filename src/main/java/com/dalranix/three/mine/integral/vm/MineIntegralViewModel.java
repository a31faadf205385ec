/*
 * Exposes the sign-in and points info. Each clickIntegral() pushes a trigger, and the switchMap
 * swaps result to a new repository.getSignInfo() LiveData.
 */
package com.dalranix.three.mine.integral.vm;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.dalranix.three.di.Injection;
import com.dalranix.three.repo.MineRepository;
import com.dalranix.three.repo.api.MineSignInfoBean;
import com.dalranix.three.vo.Resource;

/**
 * 积分余额与签到信息，每次 clickIntegral 重新加载
 */
public class MineIntegralViewModel extends ViewModel {

    private final MutableLiveData<Void> integralClicked = new MutableLiveData<>();
    public final LiveData<Resource<MineSignInfoBean>> result;

    @Keep
    public MineIntegralViewModel() {
        this(Injection.instance().getMineRepository());
    }

    public MineIntegralViewModel(MineRepository repository) {
        // Nothing loads until clickIntegral is called and result has an active observer.
        result = Transformations.switchMap(integralClicked, v -> repository.getSignInfo());
    }

    public void clickIntegral() {
        // Each call notifies observers even with the same null value, so repeated clicks each
        // start a new request.
        integralClicked.setValue(null);
    }
}

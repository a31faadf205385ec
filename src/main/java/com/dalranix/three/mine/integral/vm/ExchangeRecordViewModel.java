/*
 * Loads the exchanged-coupon records when asked. Each refresh() emits a trigger, and the switchMap
 * replaces result with a new repository.getExchangeRecord() LiveData.
 */
package com.dalranix.three.mine.integral.vm;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.dalranix.three.di.Injection;
import com.dalranix.three.repo.MineRepository;
import com.dalranix.three.repo.api.ExchangeCouponBean;
import com.dalranix.three.vo.Resource;

/**
 * 积分兑换记录
 */
public class ExchangeRecordViewModel extends ViewModel {

    private final MutableLiveData<Void> refresh = new MutableLiveData<>();
    public final LiveData<Resource<ExchangeCouponBean>> result;

    @Keep
    public ExchangeRecordViewModel() {
        this(Injection.instance().getMineRepository());
    }

    public ExchangeRecordViewModel(MineRepository repository) {
        // The load only runs while result is observed, because switchMap listens to refresh only
        // when active.
        result = Transformations.switchMap(refresh, v -> repository.getExchangeRecord());
    }

    public void refresh() {
        // Must run on the main thread; the null value carries no meaning beyond the notification.
        refresh.setValue(null);
    }
}

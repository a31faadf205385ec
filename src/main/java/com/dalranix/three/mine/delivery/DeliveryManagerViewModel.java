/*
 * Reloads the delivery order list on demand. Each refresh() emits a trigger, and the switchMap
 * swaps result to a fresh repository.getDeliveryOrderList() LiveData.
 */
package com.dalranix.three.mine.delivery;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.dalranix.three.di.Injection;
import com.dalranix.three.repo.MineRepository;
import com.dalranix.three.repo.api.DeliveryOrderBean;
import com.dalranix.three.vo.Resource;

public class DeliveryManagerViewModel extends ViewModel {

    /**
     * Carries no data; only the emission matters, so a null value is pushed each time.
     */
    private final MutableLiveData<Void> refresh = new MutableLiveData<>();
    public final LiveData<Resource<DeliveryOrderBean.DeliveryOrderListBean>> result;

    @Keep
    public DeliveryManagerViewModel() {
        this(Injection.instance().getMineRepository());
    }

    public DeliveryManagerViewModel(MineRepository repository) {
        result = Transformations.switchMap(refresh, v -> repository.getDeliveryOrderList());
    }

    public void refresh() {
        // setValue must run on the main thread, and every call notifies observers even though the
        // value is always null.
        refresh.setValue(null);
    }
}

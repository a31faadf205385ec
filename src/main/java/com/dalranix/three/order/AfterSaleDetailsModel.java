/*
 * Exposes after-sale details for one record as LiveData. setRecordId stores the id, and switchMap
 * swaps result to a fresh repository lookup for each new id, which observers of result then
 * receive.
 */
package com.dalranix.three.order;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.dalranix.three.di.Injection;
import com.dalranix.three.repo.OrderRepository;
import com.dalranix.three.repo.api.AfterSaleDetailsBean;
import com.dalranix.three.vo.Resource;

public class AfterSaleDetailsModel extends ViewModel {
    private MutableLiveData<String> recordId = new MutableLiveData<>("");
    public LiveData<Resource<AfterSaleDetailsBean>> result;
    @Keep
    public AfterSaleDetailsModel() {
        this(Injection.instance().getOrderRepository());
    }

    public AfterSaleDetailsModel(OrderRepository repository) {

        // The lambda reads recordId's current value rather than obj, and both hold the same id
        // here. Because recordId starts with a value, an observer of result triggers a lookup even
        // before setRecordId is called.
        result = Transformations.switchMap(recordId,
                obj -> repository.getAfterSaleDetailsList(recordId.getValue()));
    }
    public void setRecordId(String recordsId) {
        recordId.setValue(recordsId);
    }
}

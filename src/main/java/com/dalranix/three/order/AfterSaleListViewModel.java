/*
 * Holds the order id and the items chosen for the next step. Setting the id makes switchMap
 * replace result with the repository's after-sale item list for that order. setNextClicked only
 * posts the given list to observers of nextClicked.
 */
package com.dalranix.three.order;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.dalranix.three.di.Injection;
import com.dalranix.three.repo.OrderRepository;
import com.dalranix.three.repo.api.AfterSaleListBean;
import com.dalranix.three.vo.Resource;

import java.util.List;

public class AfterSaleListViewModel extends ViewModel {
    /**
     * Package-private, so AfterSaleListFragment in the same package can reach these fields
     * directly. Because orderId starts with a value, result's first observer triggers a lookup
     * even before setOrderId is called.
     */
    MutableLiveData<String> orderId = new MutableLiveData<>("");
    MutableLiveData<List<AfterSaleListBean.ListBean>> nextClicked = new MutableLiveData<>();
    public LiveData<Resource<AfterSaleListBean>> result;

    @Keep
    public AfterSaleListViewModel() {
        this(Injection.instance().getOrderRepository());
    }

    public AfterSaleListViewModel(OrderRepository repository) {


        result = Transformations.switchMap(orderId,
                obj -> repository.getAfterSaleOrderList(orderId.getValue()));
    }

    public void setOrderId(String id) {
        orderId.setValue(id);
    }

    public void setNextClicked(List<AfterSaleListBean.ListBean> list) {
        // setValue must be called on the main thread, and it stores the list object as given.
        nextClicked.setValue(list);
    }
}

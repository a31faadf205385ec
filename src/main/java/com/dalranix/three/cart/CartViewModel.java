package com.dalranix.three.cart;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.dalranix.three.di.Injection;
import com.dalranix.three.repo.CartRepository;
import com.dalranix.three.repo.api.CartListBean;
import com.dalranix.three.repo.api.PaymentInfoBean;
import com.dalranix.three.vo.Event;
import com.dalranix.three.vo.Resource;

import java.util.List;

/**
 * 购物车：列表、删除、结算下单及下单后的支付信息
 */
public class CartViewModel extends ViewModel {

    private final MutableLiveData<Void> refresh = new MutableLiveData<>();
    private final MutableLiveData<List<String>> delete = new MutableLiveData<>();
    private final MutableLiveData<List<String>> settle = new MutableLiveData<>();
    private final MutableLiveData<List<String>> paymentOrders = new MutableLiveData<>();

    public final LiveData<Resource<CartListBean>> cartList;
    public final LiveData<Event<Resource<String>>> deleteResult;
    public final LiveData<Event<Resource<List<String>>>> settleResult;
    public final LiveData<Event<Resource<PaymentInfoBean>>> paymentInfo;

    @Keep
    public CartViewModel() {
        this(Injection.instance().getCartRepository());
    }

    public CartViewModel(CartRepository repository) {
        cartList = Transformations.switchMap(refresh, v -> repository.getCartList());
        deleteResult = Transformations.switchMap(delete, ids -> Event.wrap(repository.deleteCart(ids)));
        settleResult = Transformations.switchMap(settle, ids -> Event.wrap(repository.settleCart(ids)));
        paymentInfo = Transformations.switchMap(paymentOrders, ids -> Event.wrap(repository.getPaymentList(ids)));
    }

    public void refresh() {
        refresh.setValue(null);
    }

    public void delete(List<String> cartIds) {
        delete.setValue(cartIds);
    }

    public void settle(List<String> cartIds) {
        settle.setValue(cartIds);
    }

    public void loadPaymentInfo(List<String> orderIds) {
        paymentOrders.setValue(orderIds);
    }
}

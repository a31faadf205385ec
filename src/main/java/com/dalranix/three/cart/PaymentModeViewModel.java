/*
 * Fetches the payment list for a set of order codes as an observable resource. Callers store the
 * codes first and then fire a trigger; each trigger reruns the repository call with the codes
 * stored at that moment.
 */
package com.dalranix.three.cart;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.dalranix.three.di.Injection;
import com.dalranix.three.repo.CartRepository;
import com.dalranix.three.repo.api.PaymentInfoBean;
import com.dalranix.three.vo.Resource;

import java.util.List;

public class PaymentModeViewModel extends ViewModel {

    private MutableLiveData<List<String>> orderCodes = new MutableLiveData<>();
    private MutableLiveData<Void> getPaymentData = new MutableLiveData<>();

    @Keep
    public PaymentModeViewModel() {
        this(Injection.instance().getCartRepository());
    }

    public final LiveData<Resource<PaymentInfoBean>> resultLists;

    public PaymentModeViewModel(CartRepository cartRepository) {
        // The codes are read when the trigger fires, not when they are set, so setOrderCodeList
        // must come before getPaymentData.
        resultLists = Transformations.switchMap(getPaymentData, v -> cartRepository.getPaymentList(orderCodes.getValue()));
    }

    public void getPaymentData() {
        getPaymentData.setValue(null);
    }

    public void setOrderCodeList(List<String> orderCodes) {
        this.orderCodes.setValue(orderCodes);
    }
}

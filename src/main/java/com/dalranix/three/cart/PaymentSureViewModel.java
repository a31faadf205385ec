package com.dalranix.three.cart;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.dalranix.three.di.Injection;
import com.dalranix.three.repo.CartRepository;
import com.dalranix.three.repo.api.PaymentAmountBean;
import com.dalranix.three.repo.api.PaymentAmountRequest;
import com.dalranix.three.repo.api.PaymentRequestBean;
import com.dalranix.three.repo.api.PaymentResultBean;
import com.dalranix.three.vo.Resource;

/**
 * 确认支付：是否设置支付密码、按支付方式计算金额、支付/补差价支付、查询支付结果
 */
public class PaymentSureViewModel extends ViewModel {

    private final MutableLiveData<Void> whetherPayPsd = new MutableLiveData<>();
    private final MutableLiveData<PaymentRequestBean> paymentRequest = new MutableLiveData<>();
    private final MutableLiveData<PaymentRequestBean> paymentDifferenceRequest = new MutableLiveData<>();
    private final MutableLiveData<PaymentAmountRequest> paymentAmountRequest = new MutableLiveData<>();
    private final MutableLiveData<Object[]> payStatusQuery = new MutableLiveData<>();

    public final LiveData<Resource<String>> whetherPayPsdResult;
    public final LiveData<Resource<PaymentResultBean>> paymentResult;
    public final LiveData<Resource<PaymentResultBean>> paymentDifferenceResult;
    public final LiveData<Resource<PaymentAmountBean>> paymentAmountResult;
    private final LiveData<Resource<Boolean>> orderPayStatus;

    @Keep
    public PaymentSureViewModel() {
        this(Injection.instance().getCartRepository());
    }

    public PaymentSureViewModel(CartRepository repository) {
        whetherPayPsdResult = Transformations.switchMap(whetherPayPsd, v -> repository.whetherPayPsd());
        paymentResult = Transformations.switchMap(paymentRequest, repository::payment);
        paymentDifferenceResult = Transformations.switchMap(paymentDifferenceRequest, repository::paymentDifference);
        paymentAmountResult = Transformations.switchMap(paymentAmountRequest, repository::getPaymentAmount);
        orderPayStatus = Transformations.switchMap(payStatusQuery, q -> repository.checkOrderPayStatus((String) q[0], (Boolean) q[1]));
    }

    public void whetherPayPsd() {
        whetherPayPsd.setValue(null);
    }

    public void setPaymentRequest(PaymentRequestBean request) {
        paymentRequest.setValue(request);
    }

    public void setPaymentDifferenceRequest(PaymentRequestBean request) {
        paymentDifferenceRequest.setValue(request);
    }

    public void setPaymentAmountRequest(PaymentAmountRequest request) {
        paymentAmountRequest.setValue(request);
    }

    public LiveData<Resource<Boolean>> orderPayStatus() {
        return orderPayStatus;
    }

    public void checkOrderPayStatus(String orderId, boolean isDifference) {
        payStatusQuery.setValue(new Object[]{orderId, isDifference});
    }
}

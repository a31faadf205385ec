/*
 * Exposes the cart and payment endpoints of CartService as LiveData of Resource values. Every
 * request method builds a fresh NetworkResource whose createCall forwards the method's arguments
 * to the CartService method of the same name. getPaymentList is the exception: it calls
 * getPaymentInfo with the ids joined into one string. saveCallResult is empty throughout, so each
 * call yields its own independent LiveData. The service in use can be swapped with setCartService.
 */
package com.dalranix.three.repo;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.dalranix.three.repo.api.CartListBean;
import com.dalranix.three.repo.api.CartService;
import com.dalranix.three.repo.api.PaymentAmountBean;
import com.dalranix.three.repo.api.PaymentAmountRequest;
import com.dalranix.three.repo.api.PaymentInfoBean;
import com.dalranix.three.repo.api.PaymentRequestBean;
import com.dalranix.three.repo.api.PaymentResultBean;
import com.dalranix.three.repo.api.Result;
import com.dalranix.three.utils.AppExecutors;
import com.dalranix.three.vo.Resource;

import java.util.List;

/**
 * Wraps each CartService endpoint in a NetworkResource. Nothing is cached locally.
 */
public class CartRepository {

    /**
     * Final and shared by every resource this repository builds.
     */
    private final AppExecutors appExecutors;
    /**
     * Not final. createCall reads this field when it runs, so a service set through setCartService
     * is used by any resource whose call has not been made yet.
     */
    private CartService cartService;

    public CartRepository(CartService cartService, AppExecutors appExecutors) {
        this.cartService = cartService;
        this.appExecutors = appExecutors;
    }

    public void setCartService(CartService cartService) {
        this.cartService = cartService;
    }

    /**
     * 支付信息。The order ids are sent as one comma-separated argument, e.g. ["a", "b"] becomes
     * "a,b"; a null list is sent as "".
     */
    public LiveData<Resource<PaymentInfoBean>> getPaymentList(List<String> orderIds) {
        // Joined once, outside createCall, so later changes to the caller's list do not alter what
        // is sent.
        String ids = orderIds == null ? "" : TextUtils.join(",", orderIds);
        return new NetworkResource<PaymentInfoBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<PaymentInfoBean>> createCall() {
                return cartService.getPaymentInfo(ids);
            }

            @Override
            protected void saveCallResult(@NonNull PaymentInfoBean item) {

            }
        }.asLiveData();
    }

    /**
     * 购物车列表
     */
    public LiveData<Resource<CartListBean>> getCartList() {
        // Takes no arguments. Each call still builds a new resource, so a reload means calling
        // again and observing the new LiveData.
        return new NetworkResource<CartListBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<CartListBean>> createCall() {
                return cartService.getCartList();
            }

            @Override
            protected void saveCallResult(@NonNull CartListBean item) {

            }
        }.asLiveData();
    }

    /**
     * 删除购物车商品
     */
    public LiveData<Resource<String>> deleteCart(List<String> cartIds) {
        return new NetworkResource<String>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<String>> createCall() {
                // The list itself is captured, not a copy. If the caller edits it before
                // createCall runs, the edited list is what gets sent. getPaymentList differs
                // because it joins its ids up front.
                return cartService.deleteCart(cartIds);
            }

            @Override
            protected void saveCallResult(@NonNull String item) {

            }
        }.asLiveData();
    }

    /**
     * 购物车结算下单，返回订单id
     */
    public LiveData<Resource<List<String>>> settleCart(List<String> cartIds) {
        return new NetworkResource<List<String>>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<List<String>>> createCall() {
                // Captures cartIds by reference in the same way as deleteCart.
                return cartService.settleCart(cartIds);
            }

            @Override
            protected void saveCallResult(@NonNull List<String> item) {

            }
        }.asLiveData();
    }

    /**
     * 是否已设置支付密码（"1"已设置，"0"未设置）
     */
    public LiveData<Resource<String>> whetherPayPsd() {
        return new NetworkResource<String>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<String>> createCall() {
                // The reply is passed through as a string; nothing here turns it into a boolean.
                return cartService.whetherPayPsd();
            }

            @Override
            protected void saveCallResult(@NonNull String item) {

            }
        }.asLiveData();
    }

    /**
     * 支付
     */
    public LiveData<Resource<PaymentResultBean>> payment(PaymentRequestBean request) {
        return new NetworkResource<PaymentResultBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<PaymentResultBean>> createCall() {
                // The request object is passed through unchanged. payment and paymentDifference
                // differ only in the service endpoint they call.
                return cartService.payment(request);
            }

            @Override
            protected void saveCallResult(@NonNull PaymentResultBean item) {

            }
        }.asLiveData();
    }

    /**
     * 补差价支付
     */
    public LiveData<Resource<PaymentResultBean>> paymentDifference(PaymentRequestBean request) {
        return new NetworkResource<PaymentResultBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<PaymentResultBean>> createCall() {
                // Shares PaymentRequestBean and PaymentResultBean with payment, so one request
                // object can be built for either endpoint.
                return cartService.paymentDifference(request);
            }

            @Override
            protected void saveCallResult(@NonNull PaymentResultBean item) {

            }
        }.asLiveData();
    }

    /**
     * 按支付方式计算支付金额
     */
    public LiveData<Resource<PaymentAmountBean>> getPaymentAmount(PaymentAmountRequest request) {
        return new NetworkResource<PaymentAmountBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<PaymentAmountBean>> createCall() {
                // The request is forwarded as given; nothing here computes or checks an amount.
                return cartService.getPaymentAmount(request);
            }

            @Override
            protected void saveCallResult(@NonNull PaymentAmountBean item) {

            }
        }.asLiveData();
    }

    /**
     * 查询支付结果
     */
    public LiveData<Resource<Boolean>> checkOrderPayStatus(String orderId, boolean isDifference) {
        return new NetworkResource<Boolean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<Boolean>> createCall() {
                // Each check is a new resource, so polling for a result means calling this method
                // again and observing the new LiveData. isDifference is forwarded unchanged.
                return cartService.checkOrderPayStatus(orderId, isDifference);
            }

            @Override
            protected void saveCallResult(@NonNull Boolean item) {

            }
        }.asLiveData();
    }
}

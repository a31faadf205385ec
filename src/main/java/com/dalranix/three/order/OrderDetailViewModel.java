/*
 * Backs an order detail screen with LiveData chains: each setter or trigger writes a
 * MutableLiveData, and a switchMap turns that value into a repository call whose Resource the
 * screen observes. A switchMap starts its request only while its output has an active observer.
 * orderId, orderProductIdReal and proprietaryFlag are plain fields that nothing observes. The
 * cancel, buy-again and payment paths read orderId when they fire, so the screen must call
 * setOrderId before triggering them.
 */
package com.dalranix.three.order;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.dalranix.three.di.Injection;
import com.dalranix.three.neworder.CalculationResultBean;
import com.dalranix.three.repo.HomeRepository;
import com.dalranix.three.repo.OrderRepository;
import com.dalranix.three.repo.api.DeliveryOrderBean;
import com.dalranix.three.repo.api.OrderDetailBean;
import com.dalranix.three.repo.api.OrderLogisticsBean;
import com.dalranix.three.repo.api.OrderOfflineDetailBean;
import com.dalranix.three.repo.api.PaymentInfoBean;
import com.dalranix.three.vo.Resource;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Detail of one online order (by order product id) or one offline order, with cancel, buy again,
 * payment and logistics. The online actions use the order id that the detail page sets once the
 * order has loaded; with no such id they act on the offline order.
 */
public class OrderDetailViewModel extends ViewModel {

    /**
     * Each value set here starts a new getOrderDetail call through result. setValue dispatches
     * even when the id is unchanged, so setting the same id again reloads it.
     */
    private final MutableLiveData<String> orderProductId = new MutableLiveData<>();
    /**
     * Besides loading resultOffline, its current value is the id that cancel and buy again use
     * when orderId is empty.
     */
    private final MutableLiveData<String> orderProductIdOffline = new MutableLiveData<>();
    public final LiveData<Resource<OrderDetailBean>> result;
    public final LiveData<Resource<OrderOfflineDetailBean>> resultOffline;

    private final MutableLiveData<ArrayList<Integer>> cancelReasons = new MutableLiveData<>();
    public final LiveData<Resource<String>> cancelRes;

    private final MutableLiveData<Boolean> buyAgainTrigger = new MutableLiveData<>();
    private final LiveData<Resource<CalculationResultBean.CalculateOrderInfoBean>> buyAgain;

    private final MutableLiveData<String> paymentOrderId = new MutableLiveData<>();
    private final MutableLiveData<String> paymentDifferenceOrderId = new MutableLiveData<>();
    public final LiveData<Resource<PaymentInfoBean>> resultPaymentInfo;
    public final LiveData<Resource<PaymentInfoBean>> resultPaymentDifferenceInfo;

    private final MutableLiveData<String> logisticsOrderProductId = new MutableLiveData<>();
    private final MutableLiveData<String> deliveryOrderId = new MutableLiveData<>();
    public final LiveData<Resource<OrderLogisticsBean>> logistics;
    public final LiveData<Resource<DeliveryOrderBean.DeliveryOrderListBean>> deliveryOrders;

    /**
     * Null until setOrderId. TextUtils.isEmpty treats both null and "" as empty, so either one
     * selects the offline path.
     */
    private String orderId;
    private String orderProductIdReal;
    /**
     * Defaults to 0 and is passed unchanged to repository.buyAgain.
     */
    private int proprietaryFlag;

    @Keep
    public OrderDetailViewModel() {
        this(Injection.instance().getOrderRepository(), Injection.instance().getHomeRepository());
    }

    /**
     * Accepts the repositories directly, so other repositories can be passed in. Every chain is
     * wired here once, and the final LiveData fields never change afterwards.
     */
    public OrderDetailViewModel(OrderRepository repository, HomeRepository homeRepository) {
        result = Transformations.switchMap(orderProductId, repository::getOrderDetail);
        resultOffline = Transformations.switchMap(orderProductIdOffline, repository::getOfflineOrderDetail);
        // orderId and the offline id are read when the reasons arrive, not when the ViewModel is
        // built. A null reasons list becomes an empty list before the call.
        cancelRes = Transformations.switchMap(cancelReasons, reasons -> repository.cancelOrder(
                TextUtils.isEmpty(orderId) ? orderProductIdOffline.getValue() : orderId,
                reasons == null ? new ArrayList<>() : reasons));
        // The Boolean trigger value is ignored. Only the state of orderId at firing time picks
        // buyAgainOffline(offline id) or buyAgain(orderId, proprietaryFlag).
        buyAgain = Transformations.switchMap(buyAgainTrigger, trigger -> TextUtils.isEmpty(orderId)
                ? repository.buyAgainOffline(orderProductIdOffline.getValue())
                : repository.buyAgain(orderId, proprietaryFlag));
        // The single id is wrapped in a one-element list for getPaymentInfo. A null orderId gives
        // a list holding one null.
        resultPaymentInfo = Transformations.switchMap(paymentOrderId,
                id -> homeRepository.getPaymentInfo(Collections.singletonList(id)));
        resultPaymentDifferenceInfo = Transformations.switchMap(paymentDifferenceOrderId, repository::getPaymentDifferenceInfo);
        logistics = Transformations.switchMap(logisticsOrderProductId, repository::getOrderLogistics);
        deliveryOrders = Transformations.switchMap(deliveryOrderId, repository::getOfflineDeliveryOrders);
    }

    public void setOrderProductId(String id) {
        orderProductId.setValue(id);
    }

    public void setorderProductIdOffline(String id) {
        orderProductIdOffline.setValue(id);
    }

    /**
     * Only stored here and handed back by the getter. Nothing in this class reads it.
     */
    public void setOrderProductIdReal(String id) {
        orderProductIdReal = id;
    }

    public String getOrderProductIdReal() {
        return orderProductIdReal;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProprietaryFlag(int proprietaryFlag) {
        this.proprietaryFlag = proprietaryFlag;
    }

    /**
     * Null reasons cancel without a reason.
     */
    public void setCancel(ArrayList<Integer> reasons) {
        // setValue must run on the main thread. Each call sends one cancel request while cancelRes
        // is observed.
        cancelReasons.setValue(reasons);
    }

    public LiveData<Resource<CalculationResultBean.CalculateOrderInfoBean>> buyAgain() {
        return buyAgain;
    }

    public void triggerBuyAgain() {
        // setValue dispatches even when the value is already true, so each call starts a fresh
        // buy-again request.
        buyAgainTrigger.setValue(true);
    }

    public void setPaymentSure() {
        // Copies orderId as it is at call time. Calling setOrderId later does not change a request
        // that has already started.
        paymentOrderId.setValue(orderId);
    }

    public void setPaymentDifferenceSure() {
        paymentDifferenceOrderId.setValue(orderId);
    }

    /**
     * Type 0 loads the deliveries of an online order product, any other type the delivery orders
     * of an offline order.
     */
    public void setLogistics(String id, int type) {
        // For example, setLogistics("a", 0) loads through getOrderLogistics, and setLogistics("a",
        // 2) loads through getOfflineDeliveryOrders.
        if (type == 0) {
            logisticsOrderProductId.setValue(id);
        } else {
            deliveryOrderId.setValue(id);
        }
    }

    /**
     * The seller's phone number of the loaded order, online first; null before a load.
     */
    public String getSellerPhoneNumber() {
        // An online result that has loaded and has a seller wins even when an offline order is
        // also loaded. An online result with a null seller falls through to the offline one.
        Resource<OrderDetailBean> online = result.getValue();
        if (online != null && online.data != null && online.data.getSeller() != null) {
            return online.data.getSeller().getPhoneNumber();
        }
        Resource<OrderOfflineDetailBean> offline = resultOffline.getValue();
        if (offline != null && offline.data != null && offline.data.getOrderInfo() != null
                && offline.data.getOrderInfo().getSeller() != null) {
            // Offline beans nest the seller under getOrderInfo and name the getter
            // getSellerPhoneNumber, unlike the online bean.
            return offline.data.getOrderInfo().getSeller().getSellerPhoneNumber();
        }
        return null;
    }
}

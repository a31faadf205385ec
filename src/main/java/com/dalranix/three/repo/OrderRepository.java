/*
 * Exposes OrderService endpoints for orders and after-sales as LiveData of Resource. Each method
 * builds a fresh NetworkResource whose createCall forwards the caller's arguments and whose
 * saveCallResult is empty, so results reach observers but are never stored. A request starts only
 * when the returned LiveData gets its first active observer. Each call to a method yields a
 * separate request.
 */
package com.dalranix.three.repo;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.dalranix.three.neworder.CalculationResultBean;
import com.dalranix.three.repo.api.AfterSaleDetailsBean;
import com.dalranix.three.repo.api.AfterSaleListBean;
import com.dalranix.three.repo.api.DeliveryOrderBean;
import com.dalranix.three.repo.api.OrderAfterSaleListBean;
import com.dalranix.three.repo.api.OrderDetailBean;
import com.dalranix.three.repo.api.OrderListBean;
import com.dalranix.three.repo.api.OrderLogisticsBean;
import com.dalranix.three.repo.api.OrderOfflineDetailBean;
import com.dalranix.three.repo.api.OrderService;
import com.dalranix.three.repo.api.PaymentInfoBean;
import com.dalranix.three.repo.api.Result;
import com.dalranix.three.utils.AppExecutors;
import com.dalranix.three.vo.Resource;

import java.util.List;

/**
 * Wraps each OrderService endpoint in a NetworkResource. Nothing is cached locally.
 */
public class OrderRepository {

    /**
     * Shared by every resource built here for the disk and main-thread hand-offs.
     */
    private final AppExecutors appExecutors;
    /**
     * Not final: createCall reads this field when the request starts, not when the repository
     * method is called.
     */
    private OrderService orderService;

    /**
     * Both dependencies come from the caller, and the service may be replaced later through
     * setOrderService.
     */
    public OrderRepository(OrderService orderService, AppExecutors appExecutors) {
        this.orderService = orderService;
        this.appExecutors = appExecutors;
    }

    /**
     * Swapping the service affects every returned LiveData that has not yet had an active
     * observer, since its createCall has not read the field yet; requests already started keep the
     * old service.
     */
    public void setOrderService(OrderService orderService) {
        this.orderService = orderService;
    }

    /**
     * 平台临时订单处理
     */
    public LiveData<Resource<Boolean>> fakerOrderInvalidate() {
        // SUCCESS carries the Boolean from the response, which is null when the response holds no
        // data, because NetworkResource emits SUCCESS even then.
        return new NetworkResource<Boolean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<Boolean>> createCall() {
                return orderService.fakerOrderInvalidate();
            }

            // Left empty, as in every method here, so the disk-executor step only hands over to
            // the main thread before SUCCESS is posted.
            @Override
            protected void saveCallResult(@NonNull Boolean item) {

            }
        }.asLiveData();
    }

    /**
     * 订单可申请售后的商品
     */
    public LiveData<Resource<AfterSaleListBean>> getAfterSaleOrderList(String orderId) {
        // orderId is captured by the anonymous resource and read only when the call starts, and a
        // null id is passed through unchecked.
        return new NetworkResource<AfterSaleListBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<AfterSaleListBean>> createCall() {
                return orderService.getAfterSaleOrderList(orderId);
            }

            @Override
            protected void saveCallResult(@NonNull AfterSaleListBean item) {

            }
        }.asLiveData();
    }

    /**
     * 售后单详情
     */
    public LiveData<Resource<AfterSaleDetailsBean>> getAfterSaleDetailsList(String recordId) {
        // Yields one AfterSaleDetailsBean for recordId, and an ERROR carries the response message
        // and any data the failed response held.
        return new NetworkResource<AfterSaleDetailsBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<AfterSaleDetailsBean>> createCall() {
                return orderService.getAfterSaleDetails(recordId);
            }

            @Override
            protected void saveCallResult(@NonNull AfterSaleDetailsBean item) {

            }
        }.asLiveData();
    }

    /**
     * Fixed page size for both order list methods, while getAfterSaleRecords takes its page size
     * from the caller instead.
     */
    private static final int ORDER_PAGE_SIZE = 10;

    /**
     * 线上订单列表（按状态与筛选条件分页）
     */
    public LiveData<Resource<OrderListBean>> getOrderList(String status, String proprietaryFlag, String startTime,
                                                          String endTime, String width, String height, String quantity,
                                                          String cutInfo, String lens, String searchKey, int page) {
        return new NetworkResource<OrderListBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<OrderListBean>> createCall() {
                // All filters go through as strings without trimming or validation. page comes
                // from the caller and the size is always 10, so for page 2 the service receives
                // page 2 with size 10.
                return orderService.getOrderList(status, proprietaryFlag, startTime, endTime, width, height,
                        quantity, cutInfo, lens, searchKey, page, ORDER_PAGE_SIZE);
            }

            @Override
            protected void saveCallResult(@NonNull OrderListBean item) {

            }
        }.asLiveData();
    }

    /**
     * 线下订单列表
     */
    public LiveData<Resource<OrderListBean>> getOfflineOrderList(String status, String startTime, String endTime,
                                                                 String width, String height, String quantity,
                                                                 String cutInfo, String lens, int page) {
        return new NetworkResource<OrderListBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<OrderListBean>> createCall() {
                // Same shape as the online list without proprietaryFlag and searchKey, with the
                // same fixed page size of 10.
                return orderService.getOfflineOrderList(status, startTime, endTime, width, height,
                        quantity, cutInfo, lens, page, ORDER_PAGE_SIZE);
            }

            @Override
            protected void saveCallResult(@NonNull OrderListBean item) {

            }
        }.asLiveData();
    }

    /**
     * 再次购买（团购订单传订单id，其它传订单商品id）
     */
    public LiveData<Resource<CalculationResultBean.CalculateOrderInfoBean>> buyAgain(String orderId, int proprietaryFlag) {
        return new NetworkResource<CalculationResultBean.CalculateOrderInfoBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<CalculationResultBean.CalculateOrderInfoBean>> createCall() {
                // proprietaryFlag is passed as an int here, while getOrderList takes it as a
                // String.
                return orderService.buyAgain(orderId, proprietaryFlag);
            }

            @Override
            protected void saveCallResult(@NonNull CalculationResultBean.CalculateOrderInfoBean item) {

            }
        }.asLiveData();
    }

    /**
     * 线下订单再次购买
     */
    public LiveData<Resource<CalculationResultBean.CalculateOrderInfoBean>> buyAgainOffline(String orderId) {
        return new NetworkResource<CalculationResultBean.CalculateOrderInfoBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<CalculationResultBean.CalculateOrderInfoBean>> createCall() {
                // The offline variant takes only the order id and returns the same
                // CalculateOrderInfoBean type as buyAgain.
                return orderService.buyAgainOffline(orderId);
            }

            @Override
            protected void saveCallResult(@NonNull CalculationResultBean.CalculateOrderInfoBean item) {

            }
        }.asLiveData();
    }

    /**
     * 补差价支付信息
     */
    public LiveData<Resource<PaymentInfoBean>> getPaymentDifferenceInfo(String orderId) {
        return new NetworkResource<PaymentInfoBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<PaymentInfoBean>> createCall() {
                // Returns PaymentInfoBean for orderId, and the difference is not computed locally.
                return orderService.getPaymentDifferenceInfo(orderId);
            }

            @Override
            protected void saveCallResult(@NonNull PaymentInfoBean item) {

            }
        }.asLiveData();
    }

    /**
     * 线上订单详情
     */
    public LiveData<Resource<OrderDetailBean>> getOrderDetail(String orderProductId) {
        return new NetworkResource<OrderDetailBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<OrderDetailBean>> createCall() {
                // The online detail is keyed by order product id, while the offline detail below
                // uses the order id.
                return orderService.getOrderDetail(orderProductId);
            }

            @Override
            protected void saveCallResult(@NonNull OrderDetailBean item) {

            }
        }.asLiveData();
    }

    /**
     * 线下订单详情
     */
    public LiveData<Resource<OrderOfflineDetailBean>> getOfflineOrderDetail(String orderId) {
        // Returns OrderOfflineDetailBean, a different type from the online detail.
        return new NetworkResource<OrderOfflineDetailBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<OrderOfflineDetailBean>> createCall() {
                return orderService.getOfflineOrderDetail(orderId);
            }

            @Override
            protected void saveCallResult(@NonNull OrderOfflineDetailBean item) {

            }
        }.asLiveData();
    }

    /**
     * 取消订单（取消原因编号）
     */
    public LiveData<Resource<String>> cancelOrder(String orderId, List<Integer> cancelReasons) {
        return new NetworkResource<String>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<String>> createCall() {
                // cancelReasons is forwarded as given, so an empty or null list is not rejected
                // here. SUCCESS carries a String from the response.
                return orderService.cancelOrder(orderId, cancelReasons);
            }

            @Override
            protected void saveCallResult(@NonNull String item) {

            }
        }.asLiveData();
    }

    /**
     * 线上订单物流（发货记录）
     */
    public LiveData<Resource<OrderLogisticsBean>> getOrderLogistics(String orderProductId) {
        return new NetworkResource<OrderLogisticsBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<OrderLogisticsBean>> createCall() {
                // Keyed by orderProductId like getOrderDetail, while the offline counterpart below
                // uses orderId and returns a delivery order list instead.
                return orderService.getOrderLogistics(orderProductId);
            }

            @Override
            protected void saveCallResult(@NonNull OrderLogisticsBean item) {

            }
        }.asLiveData();
    }

    /**
     * 线下订单发货单
     */
    public LiveData<Resource<DeliveryOrderBean.DeliveryOrderListBean>> getOfflineDeliveryOrders(String orderId) {
        // The result type is the nested DeliveryOrderBean.DeliveryOrderListBean, not the outer
        // bean.
        return new NetworkResource<DeliveryOrderBean.DeliveryOrderListBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<DeliveryOrderBean.DeliveryOrderListBean>> createCall() {
                return orderService.getOfflineDeliveryOrders(orderId);
            }

            @Override
            protected void saveCallResult(@NonNull DeliveryOrderBean.DeliveryOrderListBean item) {

            }
        }.asLiveData();
    }

    /**
     * 售后记录列表（type 0 售后单，1 退款记录，2 退货记录）
     */
    public LiveData<Resource<OrderAfterSaleListBean>> getAfterSaleRecords(int type, String searchKey, String status,
                                                                          String kind, String orderId, int page, int pageSize) {
        return new NetworkResource<OrderAfterSaleListBean>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<Result<OrderAfterSaleListBean>> createCall() {
                // type selects the record kind listed in the comment above (0, 1 or 2) and is not
                // range-checked here, and page and pageSize both come from the caller.
                return orderService.getAfterSaleRecords(type, searchKey, status, kind, orderId, page, pageSize);
            }

            @Override
            protected void saveCallResult(@NonNull OrderAfterSaleListBean item) {

            }
        }.asLiveData();
    }
}

/*
 * Turns page numbers into list requests through switchMap and merges each successful page into
 * orders inside a MediatorLiveData. The query fields are plain fields that the switchMap reads
 * when the page changes, which is why setQuery stores them all before pushing page 1. Buy again
 * and the two payment chains follow the same trigger pattern and read orderId when they are
 * triggered.
 */
package com.dalranix.three.order;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.dalranix.three.di.Injection;
import com.dalranix.three.neworder.CalculationResultBean;
import com.dalranix.three.repo.HomeRepository;
import com.dalranix.three.repo.OrderRepository;
import com.dalranix.three.repo.api.OrderListBean;
import com.dalranix.three.repo.api.PaymentInfoBean;
import com.dalranix.three.vo.Resource;
import com.dalranix.three.vo.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Paged order list for one status and the shared filters. orders is updated in place, so an
 * adapter holding it sees every page. The offline query reads the offline order source.
 */
public class OrderListViewModel extends ViewModel {

    /**
     * Changed only by the merge callback. result emits this same list instance every time, so
     * observers receive the live list rather than a snapshot.
     */
    final List<OrderListBean.OrderBean> orders = new ArrayList<>();

    /**
     * Null before the first refresh or loadMore. getPage treats null as 1.
     */
    private final MutableLiveData<Integer> page = new MutableLiveData<>();
    private final LiveData<Resource<OrderListBean>> request;
    /**
     * The only source is request. Loading and error resources never reach its observers.
     */
    private final MediatorLiveData<List<OrderListBean.OrderBean>> result = new MediatorLiveData<>();

    private final MutableLiveData<String> buyAgainTrigger = new MutableLiveData<>();
    private final LiveData<Resource<CalculationResultBean.CalculateOrderInfoBean>> buyAgain;
    private final MutableLiveData<List<String>> paymentOrderIds = new MutableLiveData<>();
    private final MutableLiveData<String> paymentDifferenceOrderId = new MutableLiveData<>();
    public final LiveData<Resource<PaymentInfoBean>> resultPaymentInfo;
    public final LiveData<Resource<PaymentInfoBean>> resultPaymentDifferenceInfo;

    /**
     * Read inside the switchMap, so it picks the offline or online repository call at the moment
     * the page changes.
     */
    private boolean offline;
    private String status = "";
    private String proprietaryFlag = "";
    private String startTime = "";
    private String endTime = "";
    private String width = "";
    private String height = "";
    private String quantity = "";
    private String cutInfo = "";
    private String lens = "";
    private String searchKey = "";
    /**
     * Null until setOrderId. The trigger methods below pass it on as it is, even when null.
     */
    private String orderId;

    @Keep
    public OrderListViewModel() {
        this(Injection.instance().getOrderRepository(), Injection.instance().getHomeRepository());
    }

    public OrderListViewModel(OrderRepository repository, HomeRepository homeRepository) {
        // Example: setQueryStatus("1", ...) stores the fields, and refresh then sets page to 1,
        // which calls getOrderList("1", ..., 1). loadMore afterwards repeats the same query with
        // page 2.
        request = Transformations.switchMap(page, p -> offline
                ? repository.getOfflineOrderList(status, startTime, endTime, width, height, quantity, cutInfo, lens, p)
                : repository.getOrderList(status, proprietaryFlag, startTime, endTime, width, height, quantity, cutInfo, lens, searchKey, p));
        // The first page replaces the rows, later pages are appended. Rows without a type get the
        // camera layout when they are photo records, else the order card.
        result.addSource(request, resource -> {
            if (resource != null && resource.status == Status.SUCCESS && resource.data != null) {
                // The page is read when the response arrives. On page 1 the old rows are cleared
                // even if the new list is null, which leaves an empty list.
                if (getPage() == 1) {
                    orders.clear();
                }
                if (resource.data.getList() != null) {
                    for (OrderListBean.OrderBean bean : resource.data.getList()) {
                        // An item type of 0 marks a row the server gave no type. For example, a
                        // row with recordFlag true and type 0 becomes TYPE_CAMERA, and one with
                        // recordFlag false becomes TYPE_SHOW.
                        if (bean.getItemType() == 0) {
                            bean.setType(bean.recordFlag ? OrderListBean.OrderBean.TYPE_CAMERA : OrderListBean.OrderBean.TYPE_SHOW);
                        }
                    }
                    orders.addAll(resource.data.getList());
                }
                // Emits even when the page carried no list, so observers also hear about a cleared
                // page 1.
                result.setValue(orders);
            }
        });
        // The order id comes from the trigger value, and the proprietary flag is always 0 for list
        // buy-agains.
        buyAgain = Transformations.switchMap(buyAgainTrigger, id -> repository.buyAgain(id, 0));
        resultPaymentInfo = Transformations.switchMap(paymentOrderIds, homeRepository::getPaymentInfo);
        resultPaymentDifferenceInfo = Transformations.switchMap(paymentDifferenceOrderId, repository::getPaymentDifferenceInfo);
    }

    /**
     * Sets the online query and loads its first page.
     */
    public void setQueryStatus(String status, String proprietaryFlag, String startTime, String endTime,
                               String width, String height, String quantity, String cutInfo,
                               String lens, String searchKey) {
        setQuery(false, status, proprietaryFlag, startTime, endTime, width, height, quantity, cutInfo, lens, searchKey);
    }

    /**
     * Sets the offline query and loads its first page.
     */
    public void setOfflineQueryStatus(String status, String startTime, String endTime, String width,
                                      String height, String quantity, String cutInfo, String lens) {
        // The offline call does not take proprietaryFlag or searchKey, so empty strings are stored
        // for them.
        setQuery(true, status, "", startTime, endTime, width, height, quantity, cutInfo, lens, "");
    }

    private void setQuery(boolean offline, String status, String proprietaryFlag, String startTime, String endTime,
                          String width, String height, String quantity, String cutInfo,
                          String lens, String searchKey) {
        this.offline = offline;
        this.status = status;
        this.proprietaryFlag = proprietaryFlag;
        this.startTime = startTime;
        this.endTime = endTime;
        this.width = width;
        this.height = height;
        this.quantity = quantity;
        this.cutInfo = cutInfo;
        this.lens = lens;
        this.searchKey = searchKey;
        // Called last because the request lambda reads the fields that were just stored.
        refresh();
    }

    public void refresh() {
        // setValue dispatches even when the page is already 1, so refresh always fetches again.
        page.setValue(1);
    }

    public void loadMore() {
        // Example: if page is 2, this sets 3. Before any refresh, page is null, getPage returns 1,
        // and this sets 2.
        page.setValue(getPage() + 1);
    }

    private int getPage() {
        return page.getValue() == null ? 1 : page.getValue();
    }

    /**
     * True while fewer rows are loaded than the server counts.
     */
    public boolean hasMore() {
        // Example: a totalCount of 45 with 40 rows loaded gives true. With no response yet, or a
        // response with null data, the result is false.
        Resource<OrderListBean> resource = request.getValue();
        return resource != null && resource.data != null && orders.size() < resource.data.getTotalCount();
    }

    public LiveData<Resource<OrderListBean>> getRequest() {
        return request;
    }

    public LiveData<List<OrderListBean.OrderBean>> getResult() {
        return result;
    }

    public List<OrderListBean.FrequentlyPurchasedOrder> getFrequentlyPurchasedOrders() {
        // Reads the most recent response, so the list comes from the last page fetched. It returns
        // an immutable empty list when that page has none.
        Resource<OrderListBean> resource = request.getValue();
        if (resource == null || resource.data == null || resource.data.getFrequentlyPurchasedList() == null) {
            return Collections.emptyList();
        }
        return resource.data.getFrequentlyPurchasedList();
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public LiveData<Resource<CalculationResultBean.CalculateOrderInfoBean>> buyAgain() {
        return buyAgain;
    }

    public void triggerBuyAgain() {
        // Sends orderId as it is at call time. setValue dispatches again even for the same id, so
        // each call repeats the request.
        buyAgainTrigger.setValue(orderId);
    }

    public void setPaymentSure() {
        // Wraps the current orderId in a one-element list. A null orderId gives a list holding one
        // null.
        setPaymentSure(Collections.singletonList(orderId));
    }

    public void setPaymentSure(List<String> orderIds) {
        // The caller's list is passed straight to getPaymentInfo through the switchMap.
        paymentOrderIds.setValue(orderIds);
    }

    public void setPaymentDifferenceSure() {
        paymentDifferenceOrderId.setValue(orderId);
    }
}

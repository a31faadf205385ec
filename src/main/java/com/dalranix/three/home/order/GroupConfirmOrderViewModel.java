/*
 * Holds the order type, seller, address and order ids set by the page, and turns the rows passed
 * in into product lines and a total. Each server call is driven by a trigger MutableLiveData.
 * Transformations.switchMap starts the repository call when the trigger is set while the result is
 * observed, and drops the previous call's source when a new trigger arrives. Submission reads the
 * request kept in KV under "calculate_order" and chooses the repository method by order type.
 * Payment info is loaded for orderIdList, so setOrderId must precede setPaymentSure.
 */
package com.dalranix.three.home.order;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.dalranix.three.data.KV;
import com.dalranix.three.di.Injection;
import com.dalranix.three.home.basicsquoation.BasicsQuoationPurchaceFragment;
import com.dalranix.three.repo.HomeRepository;
import com.dalranix.three.repo.api.AddressListBean;
import com.dalranix.three.repo.api.CalcResult;
import com.dalranix.three.repo.api.FixationQuoationBean;
import com.dalranix.three.repo.api.OrderCalculateRequest;
import com.dalranix.three.repo.api.OrderDetailBean;
import com.dalranix.three.repo.api.OrderProduct;
import com.dalranix.three.repo.api.PaymentInfoBean;
import com.dalranix.three.repo.api.ShoppingCart;
import com.dalranix.three.utils.AbsentLiveData;
import com.dalranix.three.vo.Resource;
import com.dalranix.three.vo.VOHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Confirm page of an order of type "0" (group buy), "1" (basic quotation) or "2" (fixed
 * quotation). It shows the quoted rows and their total, recalculates when a coupon is chosen,
 * submits the order and then loads its payment info.
 */
public class GroupConfirmOrderViewModel extends ViewModel {

    private final HomeRepository homeRepository;

    /**
     * Passed to the type "1" and type "2" submit calls; the type "0" path does not use it.
     */
    public String requirementOrderId;
    private String orderType;
    private String enterpriseId;
    private AddressListBean.AddressBean address;
    /**
     * Starts empty and setOrderId replaces null with an empty list, so it is never null.
     */
    private List<String> orderIdList = new ArrayList<>();

    private final MutableLiveData<List<OrderDetailBean.OrderProductBean>> products = new MutableLiveData<>();
    private final MutableLiveData<BigDecimal> price = new MutableLiveData<>();

    /**
     * Trigger sources. Setting one starts the matching switchMap call; the Void ones carry null,
     * and every setValue still counts as a new value.
     */
    private final MutableLiveData<OrderCalculateRequest> quotationRequest = new MutableLiveData<>();
    private final MutableLiveData<OrderCalculateRequest> groupRequest = new MutableLiveData<>();
    private final MutableLiveData<OrderCalculateRequest> basicRequest = new MutableLiveData<>();
    private final MutableLiveData<Void> clicked = new MutableLiveData<>();
    private final MutableLiveData<Void> paymentSure = new MutableLiveData<>();

    public final LiveData<Resource<CalcResult>> changeInfo;
    public final LiveData<Resource<CalcResult>> BasicchangeInfo;
    public final LiveData<Resource<CalcResult>> groupOderInfo;
    public final LiveData<Resource<FixationQuoationBean>> result;
    public final LiveData<Resource<PaymentInfoBean>> resultPaymentInfo;

    @Keep
    public GroupConfirmOrderViewModel() {
        this(Injection.instance().getHomeRepository());
    }

    public GroupConfirmOrderViewModel(HomeRepository homeRepository) {
        this.homeRepository = homeRepository;
        // addressId() is read when a request arrives, so the address must be set before the
        // trigger to be sent.
        changeInfo = Transformations.switchMap(quotationRequest, request ->
                homeRepository.quotationsCalculateOrder(request.getQuotations(), request.getPlaceOrderType(),
                        request.getSellerEnterpriseId(), request.getRequirementOrderId(), addressId()));
        groupOderInfo = Transformations.switchMap(groupRequest, request ->
                homeRepository.calculateOrder(request.getCartProductIds(), request.getRequestList(), request.getPlaceOrderType(),
                        addressId(), request.getSellerEnterpriseId(), request.getRequirementOrderId()));
        BasicchangeInfo = Transformations.switchMap(basicRequest, request ->
                homeRepository.calculateBasicOrder(request.getCartProductIds(), request.getRequestList(), request.getPlaceOrderType(),
                        addressId(), request.getSellerEnterpriseId(), request.getRequirementOrderId()));
        // submit() runs again on each click, each time reading KV and the current address.
        result = Transformations.switchMap(clicked, v -> submit());
        resultPaymentInfo = Transformations.switchMap(paymentSure, v -> homeRepository.getPaymentInfo(orderIdList));
    }

    private String addressId() {
        // null until an address is chosen.
        return address == null ? null : address.getAddressId();
    }

    /**
     * Sends the last calculated request, which the calculate calls keep in KV and which holds the
     * chosen coupons.
     */
    private LiveData<Resource<FixationQuoationBean>> submit() {
        // The calculate flow stores the request in KV; a missing entry means nothing has been
        // calculated yet.
        OrderCalculateRequest request = KV.get("calculate_order");
        // Without a calculated request or an address, nothing is sent and result gets
        // AbsentLiveData.
        if (request == null || address == null) return AbsentLiveData.create();
        // "0" sends cart ids and the request list. "1" sends the request list with enterpriseId
        // and goes to the paper endpoint while the static isBasicPaper flag is set. Any other
        // value, null included, takes the quotation path.
        if ("0".equals(orderType)) {
            return homeRepository.buyOrder(request.getCartProductIds(), request.getRequestList(), request.getPlaceOrderType(), addressId());
        } else if ("1".equals(orderType)) {
            if (BasicsQuoationPurchaceFragment.isBasicPaper) {
                return homeRepository.basicPaperMultiOrder(request.getRequestList(), enterpriseId, addressId(), requirementOrderId);
            }
            return homeRepository.buyBasicsOrder(request.getRequestList(), enterpriseId, addressId(), requirementOrderId);
        } else {
            return homeRepository.quotationBuyOrder(request.getQuotations(), requirementOrderId, addressId());
        }
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setAddress(AddressListBean.AddressBean address) {
        this.address = address;
    }

    /**
     * Group rows are shown as given; the other setters first flatten their inputs into the same
     * row type.
     */
    public void setOrderInfo(List<SpecificationAddBoxItem> rows) {
        showRows(rows);
    }

    /**
     * Flattens each group's specification items in order. Groups with a null list are skipped, and
     * a null list of groups shows no rows with a total of 0.
     */
    public void setBasicsOrderInfo(List<BasicsMaterialItem> groups) {
        List<SpecificationAddBoxItem> rows = new ArrayList<>();
        if (groups != null) {
            for (BasicsMaterialItem group : groups) {
                if (group.getBasicsMaterials().getSpecificationItems() != null) {
                    rows.addAll(group.getBasicsMaterials().getSpecificationItems());
                }
            }
        }
        showRows(rows);
    }

    /**
     * Same flattening for fixed-quotation cart products; products without specification items add
     * no rows.
     */
    public void setFixationOrderInfo(List<ShoppingCart.Product> list) {
        List<SpecificationAddBoxItem> rows = new ArrayList<>();
        if (list != null) {
            for (ShoppingCart.Product product : list) {
                if (product.getSpecificationItemList() != null) {
                    rows.addAll(product.getSpecificationItemList());
                }
            }
        }
        showRows(rows);
    }

    /**
     * One product line per row, and the total of their prices less their coupons.
     */
    private void showRows(List<SpecificationAddBoxItem> rows) {
        List<OrderDetailBean.OrderProductBean> list = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        if (rows != null) {
            for (SpecificationAddBoxItem item : rows) {
                OrderProduct orderProduct;
                double couponAmount;
                // TAG_TAB_ZB rows are priced from specificationItem. Other rows are priced from
                // carTonItem, with the quantity taken from the paired specificationItem.
                if (item.type == SpecificationAddBoxItem.TAG_TAB_ZB) {
                    orderProduct = item.specificationItem.getOrderProduct();
                    // A row without an OrderProduct has no price yet and is skipped entirely,
                    // neither listed nor added to the total.
                    if (orderProduct == null) continue;
                    // Group orders use the group converter; every other type uses the basics
                    // converter.
                    list.add("0".equals(orderType) ? VOHelper.convertToOrderProduct(item.specificationItem)
                            : VOHelper.convertBasicsToOrderProduct(item.specificationItem));
                    couponAmount = item.specificationItem.getCouponAmount();
                } else {
                    orderProduct = item.carTonItem.getOrderProduct();
                    if (orderProduct == null) continue;
                    list.add(VOHelper.convertBasicsToOrderProductZx(item.carTonItem, item.specificationItem.getQuantity()));
                    couponAmount = item.carTonItem.getCouponAmount();
                }
                // BigDecimal.valueOf goes through Double.toString, so 120.5 stays exact. A price
                // of 120.5 with a coupon of 20 adds 100.5.
                total = total.add(BigDecimal.valueOf(orderProduct.productPrice)).subtract(BigDecimal.valueOf(couponAmount));
            }
        }
        products.setValue(list);
        // A negative sum shows as zero; a price of 10 with a coupon of 15 gives -5, shown as 0.
        price.setValue(total.max(BigDecimal.ZERO));
    }

    public LiveData<List<OrderDetailBean.OrderProductBean>> getProducts() {
        return products;
    }

    public LiveData<BigDecimal> getPrice() {
        return price;
    }

    /**
     * Recalculation after a coupon change: group orders through the group calculation, quotation
     * orders through the quotation calculation.
     */
    public void setOrderCalculateRequestMutableLiveData(OrderCalculateRequest request) {
        // Only "0" uses the group calculation; "1", "2" and null all go to the quotation
        // calculation. Basic recalculation goes through setBasic instead.
        if ("0".equals(orderType)) {
            groupRequest.setValue(request);
        } else {
            quotationRequest.setValue(request);
        }
    }

    public void setBasic(OrderCalculateRequest request) {
        basicRequest.setValue(request);
    }

    /**
     * Each call submits again as long as result is observed.
     */
    public void setClicked() {
        clicked.setValue(null);
    }

    public void setOrderId(List<String> orderIdList) {
        this.orderIdList = orderIdList == null ? new ArrayList<>() : orderIdList;
    }

    public List<String> getOrderIdList() {
        return orderIdList;
    }

    /**
     * The order id list is read when this fires, not when the view model is built.
     */
    public void setPaymentSure() {
        paymentSure.setValue(null);
    }
}

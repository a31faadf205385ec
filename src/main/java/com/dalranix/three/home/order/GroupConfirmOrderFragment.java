/*
 * Shows the order confirmation screen for three kinds of order, chosen by the orderType text "0",
 * "1" or "2", and takes the user from priced items through coupon choice to payment. On creation
 * it reads cached input from KV and from the activity-scoped ShareModel, writes cached per-product
 * figures onto the ShareModel items, and hands those items to GroupConfirmOrderViewModel, whose
 * product list and total price LiveData feed the RecyclerView and the total label. Tapping a row's
 * coupon area opens CouponListFragment. Its result sets a coupon record id at the matching
 * flattened position of the shared OrderCalculateRequest and resubmits that request, and the
 * recalculation observers copy the returned figures back onto the same items. Submitting calls
 * setClicked, and a successful submit leads to setPaymentSure, then to PaymentSureFragment and the
 * clearing of the cached order for that type.
 */
package com.dalranix.three.home.order;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.navigation.androidx.FragmentHelper;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.cart.PaymentSureFragment;
import com.dalranix.three.data.KV;
import com.dalranix.three.home.ShareModel;
import com.dalranix.three.home.basicsquoation.BasicsQuoationPurchaceFragment;
import com.dalranix.three.home.order.coupon.CouponListFragment;
import com.dalranix.three.mine.integral.vm.MineIntegralViewModel;
import com.dalranix.three.repo.api.AddressListBean;
import com.dalranix.three.repo.api.CalcResult;
import com.dalranix.three.repo.api.FixationQuoationBean;
import com.dalranix.three.repo.api.MineSignInfoBean;
import com.dalranix.three.repo.api.OrderCalculateRequest;
import com.dalranix.three.repo.api.OrderDetailBean;
import com.dalranix.three.repo.api.OrderProduct;
import com.dalranix.three.repo.api.PaymentInfoBean;
import com.dalranix.three.repo.api.ShoppingCart;
import com.dalranix.three.repo.api.SizeBean;
import com.dalranix.three.repo.api.SpecificationDataRequest;
import com.dalranix.three.repo.api.SpecificationQuotationsDataRequest;
import com.dalranix.three.utils.BigDecimalUtils;
import com.dalranix.three.utils.ImageUtil;
import com.dalranix.three.utils.OrderCacheMemoryUtils;
import com.dalranix.three.utils.UmengUtils;
import com.dalranix.three.utils.recyclerview.BaseAdapterHelper;
import com.dalranix.three.utils.recyclerview.BaseRecyclerviewAdapter;
import com.dalranix.three.vo.Resource;
import com.dalranix.three.vo.Status;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds state that the observers, the row adapter and onFragmentResult all share. orderType
 * selects which of three item structures is used: a flat list of SpecificationAddBoxItem,
 * basics-material groups, or cart products. isLwReversion decides how row sizes are ordered, and
 * selectPosition links a coupon pick back to its row.
 */
public class GroupConfirmOrderFragment extends BaseFragment {

    @BindView(R.id.comm_recyclerView)
    XRecyclerView recyclerView;
    /**
     * Backing list of the adapter. It is cleared and refilled each time the view model publishes
     * products, and the expand toggle flips isslide on its entries directly.
     */
    private List<OrderDetailBean.OrderProductBean> orderList = new ArrayList<>();
    BaseRecyclerviewAdapter<OrderDetailBean.OrderProductBean> adapter;

    @BindView(R.id.group_confirm_total)
    TextView priceView;

    /**
     * Only ever compared as text. "0", "1" and "2" pick the flat, basics-material and cart-product
     * structures. fixProductList treats any other value like "2", while the recalculation
     * observers do nothing for it.
     */
    String orderType;

    /**
     * Argument key under which newInstance stores the requirement order id; onActivityCreated
     * reads it back into requirementOrderId.
     */
    private static final String KEY_TIME = "key_time";
    private static final String KEY_ENTERPRISE_ID = "enterpriseId";
    private static final String KEY_ORDER_TYPE = "orderType";
    /**
     * KV key read as a boolean when the screen opens. Its value decides whether row sizes are
     * shown width first; recalculation results overwrite it later.
     */
    public static final String IS_LW_REVERSION = "is_lw_reversion";

    private GroupConfirmOrderViewModel viewModel;
    private MineIntegralViewModel integralViewModel;
    private ShareModel shareModel;
    private MineSignInfoBean mineSignInfoBean;
    private boolean isLwReversion;
    private String requirementOrderId;

    /**
     * This is the adapter position of the tapped row. onFragmentResult matches it against a
     * running count over every datalist entry in the calculate request.
     */
    int selectPosition;//当前选择的位置
    /**
     * Set on each coupon tap to the tapped row's coupon id, where 0 means none. It is passed to
     * CouponListFragment as the preselected coupon.
     */
    int selectId; //当前优惠券的id
    /**
     * Loaded from KV under "calculate_order". Every coupon result changes this same object in
     * place and resubmits it for recalculation.
     */
    OrderCalculateRequest orderCalculateRequest;//计算订单的实体类
    private List<SpecificationDataRequest> specificationDataNormal;
    private List<SpecificationQuotationsDataRequest> specificationDataQuotation;
    private List<OrderProduct> productList;

    public static final String KEY_PRODUCT_LIST = "product_list";

    /**
     * The requirement order id is stored under KEY_TIME and the enterprise id under its own key.
     * The order type is stored as well, but onActivityCreated takes the type from KV instead of
     * from these arguments.
     */
    public static GroupConfirmOrderFragment newInstance(String orderType, String enterpriseId, String requirementOrderId) {
        GroupConfirmOrderFragment fragment = new GroupConfirmOrderFragment();
        Bundle bundle = FragmentHelper.getArguments(fragment);
        bundle.putString(KEY_ORDER_TYPE, orderType);
        bundle.putString(KEY_TIME, requirementOrderId);
        bundle.putString(KEY_ENTERPRISE_ID, enterpriseId);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_group_confirm_fragment_layout, container, false);
    }


    /**
     * Blocks repeat submissions. It is set on each tap of the commit button and cleared whenever
     * the submit result emits, so a second tap before any response does not call setClicked again.
     */
    boolean flag;

    /**
     * Setup runs in a fixed order: read the cached inputs, obtain the view models, apply the
     * cached product figures, register the observers, build the adapter and address header, and
     * finally place the specification lists into the calculate request. Several observers refer to
     * adapter before it is assigned below. This works because LiveData delivers values only once
     * the fragment is started, which happens after this method returns.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("确认订单");
        Bundle bundle = FragmentHelper.getArguments(this);
        String enterpriseId = bundle.getString(KEY_ENTERPRISE_ID);
        // The coupon reset further down skips a null request. The final step of this method and
        // onFragmentResult both need it to be present.
        orderCalculateRequest = KV.get("calculate_order");
        // The type comes from KV under KEY_ORDER_TYPE, not from the arguments. Concatenating with
        // "" turns a missing entry into the text "null", so orderType is never null. "null"
        // matches no known type, and fixProductList then uses the cart-product branch.
        orderType = "" + KV.get(KEY_ORDER_TYPE);
        requirementOrderId = bundle.getString(KEY_TIME);
        // The cast unboxes the stored value, so the KV entry must hold a Boolean. A missing entry
        // makes the unboxing throw a NullPointerException.
        isLwReversion = (boolean) KV.get(IS_LW_REVERSION);
        // Cached per-product figures from an earlier calculation. fixProductList copies them onto
        // the ShareModel items by position, so this list must be present and hold at least one
        // entry per item.
        productList = (List<OrderProduct>) KV.get(KEY_PRODUCT_LIST);
        viewModel = ViewModelProviders.of(this).get(GroupConfirmOrderViewModel.class);
        // ShareModel and the integral view model are scoped to the activity, so they carry the
        // selected address and order items set by earlier screens. GroupConfirmOrderViewModel is
        // scoped to this fragment.
        shareModel = ViewModelProviders.of(requireActivity()).get(ShareModel.class);
        integralViewModel = ViewModelProviders.of(requireActivity()).get(MineIntegralViewModel.class);
        // The sign-in info request starts before initIntegralData observes its result. LiveData
        // gives its latest value to a newly added observer, so a fast response is still delivered.
        integralViewModel.clickIntegral();

        initIntegralData();
        // Must come after orderType and productList are read and after viewModel and shareModel
        // exist, because fixProductList uses all four.
        fixProductList();

        viewModel.requirementOrderId = requirementOrderId;
        // Type "0" caches plain specification requests under "specification_order". Every other
        // type caches quotation requests under the same key. The end of this method places the
        // list into the matching slot of the calculate request.
        if ("0".equals(orderType)) {
            specificationDataNormal = (List<SpecificationDataRequest>) KV.get("specification_order");
        } else {
            specificationDataQuotation = (List<SpecificationQuotationsDataRequest>) KV.get("specification_order");
        }

        // Sets the coupon record id of every datalist entry in the request list to 0, so the first
        // calculation starts with no coupon picked on any row.
        if (orderCalculateRequest != null) {
            for (int i = 0; i < orderCalculateRequest.getRequestList().size(); i++) {
                for (int j = 0; j < orderCalculateRequest.getRequestList().get(i).getDatalist().size(); j++) {
                    orderCalculateRequest.getRequestList().get(i).getDatalist().get(j).setCouponRecordId(0);
                }
            }
        }
        // The address chosen on an earlier screen. The header view dereferences it and the coupon
        // tap passes it on, so it must not be null.
        AddressListBean.AddressBean addressBean = shareModel.getSelectedAddress();
        viewModel.setOrderType(orderType);
        // Gives the view model the item structure that matches the order type; any other type sets
        // none. Types "1" and "2" also pass the enterprise id taken from the arguments.
        if ("0".equals(orderType)) {
            List<SpecificationAddBoxItem> orderInfo = shareModel.getOrderInfo();
            viewModel.setOrderInfo(orderInfo);
        } else if ("1".equals(orderType)) {
            viewModel.setEnterpriseId(enterpriseId);
            List<BasicsMaterialItem> basicsOrderInfo = shareModel.getBasicsOrderInfo();
            viewModel.setBasicsOrderInfo(basicsOrderInfo);
        } else if ("2".equals(orderType)) {
            viewModel.setEnterpriseId(enterpriseId);
            List<ShoppingCart.Product> fixationOrderInfo = shareModel.getFixationOrderInfo();
            viewModel.setFixationOrderInfo(fixationOrderInfo);
        }


        //选择优惠券回调 之后需要更新订单
        viewModel.changeInfo.observe(this, new Observer<Resource<CalcResult>>() {
            @Override
            public void onChanged(Resource<CalcResult> calcResultResource) {
                if (calcResultResource == null) {
                    hideLoading();
                    return;
                }
                if (calcResultResource.status == Status.LOADING) {
                    showLoading("计算中...");
                } else if (calcResultResource.status == Status.SUCCESS) {
                    hideLoading();
                    if (calcResultResource.data!=null){
                        isLwReversion = calcResultResource.data.lwReversion;
                        // The server returns the figures as one flat list, in the same order the
                        // nested items are walked below.
                        List<OrderProduct> orderProduceCartonInfo = calcResultResource.data.orderProductList;
                        if ("1".equals(orderType)) {
                            viewModel.setEnterpriseId(enterpriseId);
                            List<BasicsMaterialItem> basicsOrderInfo = shareModel.getBasicsOrderInfo();
                            // One counter runs across all groups. For example, groups with 2 and 3
                            // specification items use entries 0-1 for the first group and 2-4 for
                            // the second, so the result needs at least 5 entries or get throws
                            // IndexOutOfBoundsException.
                            int index = 0;
                            for (int i = 0; i < basicsOrderInfo.size(); i++) {
                                for (int j = 0; j < basicsOrderInfo.get(i).getBasicsMaterials().getSpecificationItems().size(); j++) {
                                    SpecificationAddBoxItem item = basicsOrderInfo.get(i).getBasicsMaterials().getSpecificationItems().get(j);
                                    // Items of type TAG_TAB_ZB take every figure on
                                    // specificationItem. Other items take their figures on
                                    // carTonItem, with the quantity also written as text onto
                                    // specificationItem. Their carton quantity is read from
                                    // cartonParam, which must then be present.
                                    if (item.type == SpecificationAddBoxItem.TAG_TAB_ZB) {
                                        item.specificationItem.setEstimateDeliveryTime(orderProduceCartonInfo.get(index).estimateDeliveryTime);
                                        item.specificationItem.setQuantity(orderProduceCartonInfo.get(index).quantity + "");
                                        item.specificationItem.setCouponAmount(orderProduceCartonInfo.get(index).couponAmount);
                                        item.specificationItem.getOrderProduct().couponId = orderProduceCartonInfo.get(index).couponRecordId;
                                        item.specificationItem.getOrderProduct().productPrice = orderProduceCartonInfo.get(index).productPrice;
                                        item.specificationItem.setCouponId(orderProduceCartonInfo.get(index).couponRecordId);
                                        item.specificationItem.setInputQuantity(orderProduceCartonInfo.get(index).inputQuantity);
                                        item.specificationItem.setSizeX(orderProduceCartonInfo.get(index).sizeX);
                                        item.specificationItem.setSizeY(orderProduceCartonInfo.get(index).sizeY);
                                    } else {
                                        item.carTonItem.setEstimateDeliveryTime(orderProduceCartonInfo.get(index).estimateDeliveryTime);
                                        item.specificationItem.setQuantity(orderProduceCartonInfo.get(index).quantity + "");
                                        item.carTonItem.setQuantity(orderProduceCartonInfo.get(index).cartonParam.getQuantity());
                                        item.carTonItem.setCouponAmount(orderProduceCartonInfo.get(index).couponAmount);
                                        item.carTonItem.getOrderProduct().couponId = orderProduceCartonInfo.get(index).couponRecordId;
                                        item.carTonItem.getOrderProduct().productPrice = orderProduceCartonInfo.get(index).productPrice;
                                        item.carTonItem.setCouponId(orderProduceCartonInfo.get(index).couponRecordId);
                                        item.carTonItem.setSizeX(orderProduceCartonInfo.get(index).sizeX);
                                        item.carTonItem.setSizeY(orderProduceCartonInfo.get(index).sizeY);
                                    }
                                    index++;

                                }
                            }
                            // Hands the list it has just updated back to the view model.
                            viewModel.setBasicsOrderInfo(basicsOrderInfo);
                        } else if ("2".equals(orderType)) {
                            viewModel.setEnterpriseId(enterpriseId);
                            List<ShoppingCart.Product> fixationOrderInfo = shareModel.getFixationOrderInfo();
                            int index = 0;
                            for (int i = 0; i < fixationOrderInfo.size(); i++) {
                                for (int j = 0; j < fixationOrderInfo.get(i).getSpecificationItemList().size(); j++) {
                                    SpecificationAddBoxItem item = fixationOrderInfo.get(i).getSpecificationItemList().get(j);
                                    if (item.type == SpecificationAddBoxItem.TAG_TAB_ZB) {
                                        item.specificationItem.setEstimateDeliveryTime(orderProduceCartonInfo.get(index).estimateDeliveryTime);
                                        item.specificationItem.setQuantity(orderProduceCartonInfo.get(index).quantity + "");
                                        item.specificationItem.setCouponAmount(orderProduceCartonInfo.get(index).couponAmount);
                                        item.specificationItem.getOrderProduct().couponId = orderProduceCartonInfo.get(index).couponRecordId;
                                        item.specificationItem.getOrderProduct().productPrice = orderProduceCartonInfo.get(index).productPrice;
                                        item.specificationItem.setCouponId(orderProduceCartonInfo.get(index).couponRecordId);
                                        item.specificationItem.setInputQuantity(orderProduceCartonInfo.get(index).inputQuantity);
                                        item.specificationItem.setSizeX(orderProduceCartonInfo.get(index).sizeX);
                                        item.specificationItem.setSizeY(orderProduceCartonInfo.get(index).sizeY);
                                    } else {
                                        item.carTonItem.setEstimateDeliveryTime(orderProduceCartonInfo.get(index).estimateDeliveryTime);
                                        item.specificationItem.setQuantity(orderProduceCartonInfo.get(index).quantity + "");
                                        item.carTonItem.setQuantity(orderProduceCartonInfo.get(index).cartonParam.getQuantity());
                                        item.carTonItem.setCouponAmount(orderProduceCartonInfo.get(index).couponAmount);
                                        item.carTonItem.getOrderProduct().couponId = orderProduceCartonInfo.get(index).couponRecordId;
                                        item.carTonItem.getOrderProduct().productPrice = orderProduceCartonInfo.get(index).productPrice;
                                        item.carTonItem.setCouponId(orderProduceCartonInfo.get(index).couponRecordId);
                                        item.carTonItem.setSizeX(orderProduceCartonInfo.get(index).sizeX);
                                        item.carTonItem.setSizeY(orderProduceCartonInfo.get(index).sizeY);

                                    }
                                    index++;
                                }
                            }
                            viewModel.setFixationOrderInfo(fixationOrderInfo);
                        }
                    }
                } else {
                    showError(calcResultResource.message);
                }
            }
        });
        //选择优惠券回调 之后需要更新订单
        viewModel.BasicchangeInfo.observe(this, new Observer<Resource<CalcResult>>() {
            @Override
            public void onChanged(Resource<CalcResult> calcResultResource) {
                if (calcResultResource == null) {
                    return;
                }
                switch (calcResultResource.status) {
                    case LOADING:
                        showLoading("计算中...");
                        break;
                    case SUCCESS:
                        hideLoading();
                        if (calcResultResource.data!=null){
                            isLwReversion = calcResultResource.data.lwReversion;
                            List<OrderProduct> orderProduceCartonInfo = calcResultResource.data.orderProductList;
                            if ("1".equals(orderType)) {
                                viewModel.setEnterpriseId(enterpriseId);
                                List<BasicsMaterialItem> basicsOrderInfo = shareModel.getBasicsOrderInfo();
                                int index = 0;
                                for (int i = 0; i < basicsOrderInfo.size(); i++) {
                                    for (int j = 0; j < basicsOrderInfo.get(i).getBasicsMaterials().getSpecificationItems().size(); j++) {
                                        SpecificationAddBoxItem item = basicsOrderInfo.get(i).getBasicsMaterials().getSpecificationItems().get(j);
                                        if (item.type == SpecificationAddBoxItem.TAG_TAB_ZB) {
                                            item.specificationItem.setEstimateDeliveryTime(orderProduceCartonInfo.get(index).estimateDeliveryTime);
                                            item.specificationItem.setQuantity(orderProduceCartonInfo.get(index).quantity + "");
                                            item.specificationItem.setCouponAmount(orderProduceCartonInfo.get(index).couponAmount);
                                            item.specificationItem.getOrderProduct().couponId = orderProduceCartonInfo.get(index).couponRecordId;
                                            item.specificationItem.getOrderProduct().productPrice = orderProduceCartonInfo.get(index).productPrice;
                                            item.specificationItem.setCouponId(orderProduceCartonInfo.get(index).couponRecordId);
                                            item.specificationItem.setInputQuantity(orderProduceCartonInfo.get(index).inputQuantity);
                                            item.specificationItem.setSizeX(orderProduceCartonInfo.get(index).sizeX);
                                            item.specificationItem.setSizeY(orderProduceCartonInfo.get(index).sizeY);
                                        } else {
                                            item.carTonItem.setEstimateDeliveryTime(orderProduceCartonInfo.get(index).estimateDeliveryTime);
                                            item.specificationItem.setQuantity(orderProduceCartonInfo.get(index).quantity + "");
                                            item.carTonItem.setQuantity(orderProduceCartonInfo.get(index).cartonParam.getQuantity());
                                            item.carTonItem.setCouponAmount(orderProduceCartonInfo.get(index).couponAmount);
                                            item.carTonItem.getOrderProduct().couponId = orderProduceCartonInfo.get(index).couponRecordId;
                                            item.carTonItem.setCouponId(orderProduceCartonInfo.get(index).couponRecordId);
                                            item.carTonItem.getOrderProduct().productPrice = orderProduceCartonInfo.get(index).productPrice;
                                            item.carTonItem.setSizeX(orderProduceCartonInfo.get(index).sizeX);
                                            item.carTonItem.setSizeY(orderProduceCartonInfo.get(index).sizeY);
                                        }
                                        index++;

                                    }
                                }
                                viewModel.setBasicsOrderInfo(basicsOrderInfo);
                            } else if ("2".equals(orderType)) {
                                viewModel.setEnterpriseId(enterpriseId);
                                List<ShoppingCart.Product> fixationOrderInfo = shareModel.getFixationOrderInfo();
                                int index = 0;
                                for (int i = 0; i < fixationOrderInfo.size(); i++) {
                                    for (int j = 0; j < fixationOrderInfo.get(i).getSpecificationItemList().size(); j++) {
                                        SpecificationAddBoxItem item = fixationOrderInfo.get(i).getSpecificationItemList().get(j);
                                        if (item.type == SpecificationAddBoxItem.TAG_TAB_ZB) {
                                            item.specificationItem.setEstimateDeliveryTime(orderProduceCartonInfo.get(index).estimateDeliveryTime);
                                            item.specificationItem.setQuantity(orderProduceCartonInfo.get(index).quantity + "");
                                            item.specificationItem.setCouponAmount(orderProduceCartonInfo.get(index).couponAmount);
                                            item.specificationItem.getOrderProduct().couponId = orderProduceCartonInfo.get(index).couponRecordId;
                                            item.specificationItem.getOrderProduct().productPrice = orderProduceCartonInfo.get(index).productPrice;
                                            item.specificationItem.setCouponId(orderProduceCartonInfo.get(index).couponRecordId);
                                            item.specificationItem.setInputQuantity(orderProduceCartonInfo.get(index).inputQuantity);
                                            item.specificationItem.setSizeX(orderProduceCartonInfo.get(index).sizeX);
                                            item.specificationItem.setSizeY(orderProduceCartonInfo.get(index).sizeY);
                                        } else {
                                            item.carTonItem.setEstimateDeliveryTime(orderProduceCartonInfo.get(index).estimateDeliveryTime);
                                            item.specificationItem.setQuantity(orderProduceCartonInfo.get(index).quantity + "");
                                            item.carTonItem.setQuantity(orderProduceCartonInfo.get(index).cartonParam.getQuantity());
                                            item.carTonItem.setCouponAmount(orderProduceCartonInfo.get(index).couponAmount);
                                            item.carTonItem.getOrderProduct().couponId = orderProduceCartonInfo.get(index).couponRecordId;
                                            item.carTonItem.getOrderProduct().productPrice = orderProduceCartonInfo.get(index).productPrice;
                                            item.carTonItem.setCouponId(orderProduceCartonInfo.get(index).couponRecordId);
                                            item.carTonItem.setSizeX(orderProduceCartonInfo.get(index).sizeX);
                                            item.carTonItem.setSizeY(orderProduceCartonInfo.get(index).sizeY);
                                        }
                                        index++;
                                    }
                                }
                                viewModel.setFixationOrderInfo(fixationOrderInfo);
                            }
                        }
                        break;
                    default:
                        hideLoading();
                        showError(calcResultResource.message);
                        break;
                }
            }
        });

        //订单更新回调
        viewModel.groupOderInfo.observe(this, new Observer<Resource<CalcResult>>() {
            @Override
            public void onChanged(Resource<CalcResult> calcResultResource) {
                if (calcResultResource == null || calcResultResource.data == null) {
                    return;
                }

                switch (calcResultResource.status) {
                    case LOADING:
                        showLoading("计算中...");
                        break;
                    case SUCCESS:
                        hideLoading();
                        isLwReversion = calcResultResource.data.lwReversion;
                        List<OrderProduct> orderProduceCartonInfo = calcResultResource.data.orderProductList;
                        List<SpecificationAddBoxItem> orderInfo = shareModel.getOrderInfo();
                        // The loop runs over the server list, not the items. orderInfo therefore
                        // needs at least as many entries as the result, and any extra items keep
                        // their old figures.
                        for (int i = 0; i < orderProduceCartonInfo.size(); i++) {
                            SpecificationAddBoxItem item = orderInfo.get(i);
                            if (item.type == SpecificationAddBoxItem.TAG_TAB_ZB) {
                                item.specificationItem.setEstimateDeliveryTime(orderProduceCartonInfo.get(i).estimateDeliveryTime);
                                item.specificationItem.setQuantity(orderProduceCartonInfo.get(i).quantity + "");
                                item.specificationItem.setCouponAmount(orderProduceCartonInfo.get(i).couponAmount);
                                item.specificationItem.getOrderProduct().couponId = orderProduceCartonInfo.get(i).couponRecordId;
                                item.specificationItem.getOrderProduct().productPrice = orderProduceCartonInfo.get(i).productPrice;
                                item.specificationItem.setCouponId(orderProduceCartonInfo.get(i).couponRecordId);
                                item.specificationItem.setInputQuantity(orderProduceCartonInfo.get(i).inputQuantity);
                                item.specificationItem.setSizeX(orderProduceCartonInfo.get(i).sizeX);
                                item.specificationItem.setSizeY(orderProduceCartonInfo.get(i).sizeY);
                            } else {
                                item.carTonItem.setEstimateDeliveryTime(orderProduceCartonInfo.get(i).estimateDeliveryTime);
                                item.specificationItem.setQuantity(orderProduceCartonInfo.get(i).quantity + "");
                                item.carTonItem.setQuantity(orderProduceCartonInfo.get(i).cartonParam.getQuantity());
                                item.carTonItem.setCouponAmount(orderProduceCartonInfo.get(i).couponAmount);
                                item.carTonItem.getOrderProduct().couponId = orderProduceCartonInfo.get(i).couponRecordId;
                                item.carTonItem.getOrderProduct().productPrice = orderProduceCartonInfo.get(i).productPrice;
                                item.carTonItem.setCouponId(orderProduceCartonInfo.get(i).couponRecordId);
                                item.carTonItem.setSizeX(orderProduceCartonInfo.get(i).sizeX);
                                item.carTonItem.setSizeY(orderProduceCartonInfo.get(i).sizeY);
                            }
                        }
                        viewModel.setOrderInfo(orderInfo);
                        break;
                    case ERROR:
                        hideLoading();
                        showError(calcResultResource.message);
                        break;
                    default:
                        break;
                }
            }
        });
        // The address is given to the view model only after all three recalculation observers are
        // registered.
        viewModel.setAddress(addressBean);
        // Copies the published entries into orderList instead of keeping the published list.
        // addAll copies references, so the expand toggle changes the very objects the view model
        // published.
        viewModel.getProducts().observe(this, new Observer<List<OrderDetailBean.OrderProductBean>>() {
            @Override
            public void onChanged(@NonNull List<OrderDetailBean.OrderProductBean> products) {
                orderList.clear();
                orderList.addAll(products);
                adapter.setData(orderList);
            }
        });

        // Formats the total as "¥ " followed by the value rounded to 2 decimals by getFinalData.
        // The text is then passed to formatMoney together with its three size arguments.
        viewModel.getPrice().observe(this, new Observer<BigDecimal>() {
            @Override
            public void onChanged(@NonNull BigDecimal price) {
                priceView.setText(
                        BigDecimalUtils.formatMoney(
                                "¥ " + BigDecimalUtils.getFinalData(price.doubleValue(), 2)
                                , 13
                                , 18
                                , 13));
            }
        });

        viewModel.result.observe(this, new Observer<Resource<FixationQuoationBean>>() {
            @Override
            public void onChanged(Resource<FixationQuoationBean> quoationBeanResource) {
                // Cleared for every status, LOADING included, so the commit button accepts taps
                // again as soon as any submit result arrives.
                flag = false;
                switch (quoationBeanResource.status) {
                    case LOADING:
                        showLoading("正在提交");
                        break;
                    case SUCCESS:
                        hideLoading();
                        if (quoationBeanResource.data != null) {
                            // The returned order ids are stored before setPaymentSure is called.
                            // The payment observer below attaches getOrderIdList() to the payment
                            // info it forwards.
                            viewModel.setOrderId(quoationBeanResource.data.getOrderIdList());
                            viewModel.setPaymentSure();
                        }
                        break;

                    default:
                        showError(quoationBeanResource.message);
                        break;
                }
            }
        });

        viewModel.resultPaymentInfo.observe(this, new Observer<Resource<PaymentInfoBean>>() {
            @Override
            public void onChanged(Resource<PaymentInfoBean> paymentInfoBeanResource) {
                // LOADING does nothing here. A SUCCESS without data also does nothing, so the
                // screen neither moves on nor clears its cache.
                switch (paymentInfoBeanResource.status) {
                    case LOADING:
                        break;
                    case SUCCESS:
                        hideLoading();
                        if (paymentInfoBeanResource.data != null) {
                            PaymentInfoBean data = paymentInfoBeanResource.data;
                            data.setOrderIdList(viewModel.getOrderIdList());
                            // The payment screen is pushed with the mode argument 1. The cached
                            // order for this type is cleared only after that push, so a failed
                            // payment response leaves the cache in place.
                            requireNavigationFragment().pushFragment(PaymentSureFragment.newInstance(data, 1));
                            clearCacheOrderInfo();
                        }
                        break;
                    default:
                        showError(paymentInfoBeanResource.message);
                        break;
                }
            }
        });
        // Pull-to-refresh and load-more are switched off; the list shows only what the view model
        // publishes.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));

        // Binds one product row. Which sections appear depends on values read at bind time: the
        // ShareModel display switches, orderType, the credit flag in mineSignInfoBean and
        // isLwReversion. Changing any of them affects only rows that are bound afterwards.
        adapter = new BaseRecyclerviewAdapter<OrderDetailBean.OrderProductBean>(requireActivity(), R.layout.home_comfirm_order_item_layout) {
            Animation rotate;

            @Override
            public void onUpdate(BaseAdapterHelper helper, OrderDetailBean.OrderProductBean item, final int position) {
                // The picture path is built from the item's corrugated type, so every item of one
                // type shows the same image.
                Glide.with(requireActivity())
                        .load(ImageUtil.convertImgUrl("pimg/yy_leng" + item.getCorrugatedType() + ".png"))
                        .into((ImageView) helper.getView(R.id.group_comfirm_iv));

                helper.setText(R.id.group_comfirm_item_code, item.getMaterialCode() + "(" + item.getCorrugatedType() + "楞)");

                helper.setText(R.id.group_order_price, "¥" + item.getTransactionPrice());
                // When isLwReversion is set, the label and the figures swap order. For example,
                // sizeX 1200 and sizeY 800 show as "800*1200" under the width-first label, and as
                // "1200*800" otherwise.
                if (isLwReversion) {
                    helper.setText(R.id.tv_width_length, "宽*长(mm)");
                    helper.setText(R.id.tv_size, item.getSizeY() + "*" + item.getSizeX());
                }else {
                    helper.setText(R.id.tv_width_length, "长*宽(mm)");
                    helper.setText(R.id.tv_size, item.getSizeX() + "*" + item.getSizeY());
                }
                helper.setText(R.id.tv_count, item.getQuantity() + "片");
                helper.setText(R.id.tv_produce_count, item.getRealQuantity() + "片");

                TextView widthTv = helper.getView(R.id.tv_width);
                TextView texCutp = helper.getView(R.id.te_cut);

                helper.setText(R.id.tv_cut_info, item.getCutInfoText());
                // Piece and total area are parsed with Double.valueOf, which throws for null or
                // non-numeric text. Both are rounded to 2 decimals before the m² suffix is added.
                helper.setText(R.id.single_area, BigDecimalUtils.getFinalData(Double.valueOf(item.getPieceArea()), 2) + "m²");
                helper.setText(R.id.total_area, BigDecimalUtils.getFinalData(Double.valueOf(item.getTotalArea()), 2) + "m²");
                helper.setText(R.id.delivery_weight, "¥ " + item.getProductPrice());
                helper.setVisible(R.id.lin_mivisible, View.VISIBLE);
                // The metre figure is shown only when it is non-empty and not numerically zero, so
                // "0" and "0.00" both show "--". Non-numeric text makes parseDouble throw.
                if (!TextUtils.isEmpty(item.productMetre) && Double.parseDouble(item.productMetre) != 0) {
                    helper.setText(R.id.single_areanumber, item.productMetre + "米");
                } else {
                    helper.setText(R.id.single_areanumber, "--");
                }
                // Each ShareModel switch only hides its section; nothing in this method makes
                // these sections visible again.
                if (!shareModel.showExpectedDeliveryTime()) {
                    helper.setVisible(R.id.ll_expect_time, false);
                }

                if (!shareModel.showPoNo()) {
                    helper.setVisible(R.id.ll_po_no, false);
                }
                if (!shareModel.showArticleNumber()) {
                    helper.setVisible(R.id.ll_art_no, false);
                }
                if (!shareModel.showDeliveryRequirement()) {
                    helper.setVisible(R.id.ll_deliver_require, false);
                }
                if (!shareModel.showProductRemark()) {
                    helper.setVisible(R.id.ll_product_remark, false);
                }
                if (!shareModel.showProductRemark()) {
                    helper.setVisible(R.id.ll_product_remark, false);
                }

                // A cut number that is empty or "0" hides both the label and the value. Otherwise
                // the value is shown with the 开 suffix. The width block below follows the same
                // rule with an mm suffix.
                if (TextUtils.isEmpty(item.getCutNumber()) || "0".equals(item.getCutNumber())) {
                    helper.setVisible(R.id.visibletv_ks, false);
                    texCutp.setVisibility(View.GONE);
                } else {
                    helper.setVisible(R.id.visibletv_ks, true);
                    texCutp.setText(item.getCutNumber() + "开");
                }

                if (TextUtils.isEmpty(item.getWidth()) || "0".equals(item.getWidth())) {
                    helper.setVisible(R.id.width_tv, false);
                    widthTv.setVisibility(View.GONE);
                } else {
                    helper.setVisible(R.id.width_tv, true);
                    widthTv.setText(item.getWidth() + "mm");
                }

                // Type "0" never shows the coupon area. For the other types it follows the credit
                // flag once the sign-in info has loaded; until then its visibility is left
                // unchanged.
                if ("0".equals(orderType)) {
                    helper.setVisible(R.id.rl_coupon, false);
                } else if (mineSignInfoBean != null) {
                    if (mineSignInfoBean.isEnabledCredit()) {
                        helper.setVisible(R.id.rl_coupon, true);
                    } else {
                        helper.setVisible(R.id.rl_coupon, false);
                    }
                }

                helper.setOnClickListener(R.id.rl_coupon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Collects the non-zero coupon ids of all other rows and the current id of
                        // this row. For example, with row coupons 5, 0 and 7 and a tap on position
                        // 2, selectIds is [5] and selectId is 7.
                        final List<OrderDetailBean.OrderProductBean> items = adapter.getItems();
                        ArrayList<Integer> selectIds = new ArrayList<>();

                        for (int i = 0; i < items.size(); i++) {
                            OrderDetailBean.OrderProductBean orderProductBean = items.get(i);
                            if (orderProductBean.getCouponId() != 0 && i != position) {
                                selectIds.add(orderProductBean.getCouponId());
                            }
                            if (i == position) {
                                selectId = orderProductBean.getCouponId();
                            }
                        }
                        // Remembered so onFragmentResult applies the chosen coupon to this row's
                        // datalist entry.
                        selectPosition = position;
                        requireNavigationFragment().pushFragment(
                                CouponListFragment.newInstance(item, addressBean.getAddress(), selectIds, selectId));
                    }
                });
                helper.setText(R.id.po_no, item.getPoNo());
                helper.setText(R.id.art_no, item.getArticleNumber());
                // The estimate block is hidden when there is no estimated delivery time and shown
                // with the time otherwise.
                boolean isEstimateTime = !TextUtils.isEmpty(item.getEstimateDeliveryTime());
                helper.setVisible(R.id.ll_es_time, isEstimateTime ? View.VISIBLE : View.GONE);
                if (isEstimateTime) {
                    helper.setText(R.id.tv_es_time, item.getEstimateDeliveryTime());
                }
                // An empty expected time is written as an empty string, so a rebound row does not
                // keep text from an earlier item.
                if (!TextUtils.isEmpty(item.getExpectedDeliveryTimeText())) {
                    helper.setText(R.id.expect_time, item.getExpectedDeliveryTimeText());
                } else {
                    helper.setText(R.id.expect_time, "");
                }
                helper.setText(R.id.product_remark, item.getProductRemark());

                // The amount is shown as a deduction only when it is non-empty and non-zero. For
                // example, "12.5" shows "- ￥ 12.5", while "0" shows nothing. Non-numeric text
                // makes parseDouble throw.
                if (!TextUtils.isEmpty(item.getCouponAmount()) && Double.parseDouble(item.getCouponAmount()) != 0) {
                    helper.setText(R.id.tv_coupon_num, "- ￥ " + item.getCouponAmount());

                } else {
                    helper.setText(R.id.tv_coupon_num, "");
                }

                helper.setText(R.id.deliver_require, item.getDeliveryRequirement());
                // isslide true means collapsed: the details are hidden and the link offers more.
                // False shows the details, with the collapse text and an upward arrow.
                if (item.isslide) {
                    helper.setText(R.id.tv_moretextset, "查看更多");
                    helper.setImageResource(R.id.rotate, R.mipmap.more_arrow);
                    helper.setVisible(R.id.lin_slide_content, View.GONE);
                } else {
                    helper.setText(R.id.tv_moretextset, "收起");
                    helper.setImageResource(R.id.rotate, R.mipmap.more_arrow_up);
                    helper.setVisible(R.id.lin_slide_content, View.VISIBLE);

                }
                helper.setOnClickListener(R.id.lin_click_slide, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the flag on the orderList entry at this position, then rebinds
                        // every row so the text, the arrow and the section change together.
                        orderList.get(position).isslide = !item.isslide;
                        notifyDataSetChanged();
                    }
                });

                // The box section appears only for products with cartonParam. It shows the piece
                // count, the type text with the optional piece text in brackets, and
                // length*breadth*height.
                if (item.cartonParam != null) {
                    helper.setVisible(R.id.lin_slide_content_zx, View.VISIBLE);
                    helper.setText(R.id.tv_box_count, item.cartonParam.quantity + "片");
                    helper.setText(R.id.boxname, item.cartonParam.typeText + (!TextUtils.isEmpty(item.cartonParam.pieceText) ? "(" + item.cartonParam.pieceText + ")" : ""));
                    helper.setText(R.id.box_specification
                            , item.cartonParam.length + "*" +
                                    item.cartonParam.breadth + "*" +
                                    item.cartonParam.height);
                } else {
                    helper.setVisible(R.id.lin_slide_content_zx, View.GONE);
                }
            }
        };

        // Builds the address header from the selected address. The address text uses "^" as its
        // separator.
        View address = LayoutInflater.from(requireActivity()).inflate(R.layout.order_confirm_address_item, recyclerView, false);
        TextView nameAndPhone = address.findViewById(R.id.name_and_phone);
        TextView addressStr = address.findViewById(R.id.address_area);
        TextView addressText = address.findViewById(R.id.address_detail);
        TextView defaultTag = address.findViewById(R.id.default_tag);

        // Text before the last "^" becomes the area, with the remaining separators turned into
        // spaces. The text from the last "^" onward, with the "^" removed, becomes the detail. For
        // example, "A^B^C^D" shows area "A B C" and detail "D". Text with no "^" goes entirely
        // into the area.
        int index = addressBean.getAddress().lastIndexOf("^");
        if (index != -1) {
            addressStr.setText(addressBean.getAddress().substring(0, index).replaceAll("\\^", " "));
            addressText.setText(addressBean.getAddress().substring(index).replaceAll("\\^", ""));
        } else {
            addressStr.setText(addressBean.getAddress());
            addressText.setText("");
        }
        nameAndPhone.setText(addressBean.getContactsName() + "  " + addressBean.getContactsTel() + " ");
        if (addressBean.isDefault()) {
            defaultTag.setVisibility(View.VISIBLE);
        } else {
            defaultTag.setVisibility(View.GONE);
        }


        recyclerView.addHeaderView(address);
        recyclerView.setAdapter(adapter);

        // Puts the cached specification lists into the calculate request: the request list for
        // type "0", the quotations for every other type. This step dereferences
        // orderCalculateRequest, so the KV entry must be present.
        if ("0".equals(orderType)) {
            orderCalculateRequest.setRequestList(specificationDataNormal);
        }else {
            orderCalculateRequest.setQuotations(specificationDataQuotation);
        }
    }

    /**
     * Applies a coupon picked in CouponListFragment. Any result other than RESULT_OK with data is
     * ignored.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Bundle.getInt returns 0 when "id" is absent, so a result without an id sets coupon
            // record id 0 on the row.
            int couponId = data.getInt("id");
            if ("1".equals(orderType)) {
                List<SpecificationDataRequest> requestList = orderCalculateRequest.getRequestList();
                int index = 0;
                // Counts every datalist entry across all requests, in order, and sets the coupon
                // only where the count equals selectPosition. For example, requests with 2 and 3
                // entries count 0-4, and selectPosition 3 sets the coupon on the second request's
                // second entry. Each product row must match one entry in the same order.
                for (int i = 0; i < requestList.size(); i++) {
                    List<SizeBean> datalist = requestList.get(i).getDatalist();
                    for (int j = 0; j < datalist.size(); j++) {
                        if (selectPosition == index) {
                            datalist.get(j).setCouponRecordId(couponId);
                        }
                        index++;
                    }
                }
                // Type "1" resubmits through setBasic.
                if (orderCalculateRequest!=null){
                    viewModel.setBasic(orderCalculateRequest);
                }
            } else {
                // Every type other than "1" edits the quotations list and resubmits through
                // setOrderCalculateRequestMutableLiveData.
                List<SpecificationQuotationsDataRequest> requestList = orderCalculateRequest.getQuotations();
                int index = 0;
                for (int i = 0; i < requestList.size(); i++) {
                    List<SizeBean> datalist = requestList.get(i).getDatalist();
                    for (int j = 0; j < datalist.size(); j++) {
                        if (selectPosition == index) {
                            datalist.get(j).setCouponRecordId(couponId);
                        }
                        index++;
                    }
                }
                if (orderCalculateRequest!=null){
                    viewModel.setOrderCalculateRequestMutableLiveData(orderCalculateRequest);
                }
            }
        }
    }

    /**
     * Submits the order. The submit itself and its LiveData results are handled by the view model
     * and the observers set up in onActivityCreated.
     */
    @OnClick(R.id.group_confirm_commit)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.group_confirm_commit) {
            if (!flag) {
                viewModel.setClicked();
            }
            // The analytics event is sent on every tap, including taps blocked by flag.
            UmengUtils.setUmeng(requireActivity(), "2028");
            flag = true;
        }

    }

    /**
     * Observes the activity-scoped sign-in info. Its credit flag decides whether the coupon area
     * is shown on rows of types other than "0".
     */
    private void initIntegralData() {
        integralViewModel.result.observe(this, new Observer<Resource<MineSignInfoBean>>() {
            @Override
            public void onChanged(Resource<MineSignInfoBean> mineSignInfoBeanResource) {
                switch (mineSignInfoBeanResource.status) {
                    case LOADING:
                        showLoading("正在加载...");
                        break;
                    case SUCCESS:
                        if (mineSignInfoBeanResource.data != null) {
                            mineSignInfoBean = mineSignInfoBeanResource.data;
                            // Rebinds all rows so their coupon areas follow the newly loaded
                            // credit flag.
                            adapter.notifyDataSetChanged();
                        }
                        hideLoading();
                        break;
                    default:
                        showError(mineSignInfoBeanResource.message);
                        break;
                }

            }
        });
    }

    /**
     * Sends analytics event "2027" when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        UmengUtils.setUmeng(requireActivity(), "2027");
    }


    /**
     * 从缓存的订单信息中判断获取数据
     */

    private void fixProductList() {
        if ("0".equals(orderType)) {
            setGroupOrderInfo(productList);
        } else if ("1".equals(orderType)) {
            basicOrderInfo(productList);
        } else {
            fixationOrderInfo(productList);
        }
    }


    /**
     * Walks the flat type "0" item list and copies the entry at the same index from list. list
     * therefore needs at least as many entries as there are items. The updated list is then handed
     * back to the view model.
     */
    private void setGroupOrderInfo(List<OrderProduct> list) {
        List<SpecificationAddBoxItem> orderProductList = shareModel.getOrderInfo();
        for (int i = 0; i < orderProductList.size(); i++) {
            SpecificationAddBoxItem item = orderProductList.get(i);
            if (item.type == SpecificationAddBoxItem.TAG_TAB_ZB) {
                item.specificationItem.setEstimateDeliveryTime(list.get(i).estimateDeliveryTime);
                item.specificationItem.setQuantity(list.get(i).quantity + "");
                item.specificationItem.setCouponAmount(list.get(i).couponAmount);
                item.specificationItem.getOrderProduct().couponId = list.get(i).couponRecordId;
                item.specificationItem.getOrderProduct().productPrice = list.get(i).productPrice;
                item.specificationItem.setCouponId(list.get(i).couponRecordId);
                item.specificationItem.setInputQuantity(list.get(i).inputQuantity);
                item.specificationItem.setSizeX(list.get(i).sizeX);
                item.specificationItem.setSizeY(list.get(i).sizeY);
            } else {
                item.carTonItem.setEstimateDeliveryTime(list.get(i).estimateDeliveryTime);
                item.specificationItem.setQuantity(list.get(i).quantity + "");
                item.carTonItem.setQuantity(list.get(i).cartonParam.getQuantity());
                item.carTonItem.setCouponAmount(list.get(i).couponAmount);
                item.carTonItem.getOrderProduct().couponId = list.get(i).couponRecordId;
                item.carTonItem.getOrderProduct().productPrice = list.get(i).productPrice;
                item.carTonItem.setCouponId(list.get(i).couponRecordId);
                item.carTonItem.setSizeX(list.get(i).sizeX);
                item.carTonItem.setSizeY(list.get(i).sizeY);
            }
        }
        viewModel.setOrderInfo(orderProductList);
    }

    /**
     * Uses the same flat counting over basics-material groups as the recalculation observers. For
     * items other than TAG_TAB_ZB it copies delivery time, quantities, coupon and price, but does
     * not copy the sizes.
     */
    private void basicOrderInfo(List<OrderProduct> list) {
        List<BasicsMaterialItem> orderProductList = shareModel.getBasicsOrderInfo();
        int index = 0;
        for (int i = 0; i < orderProductList.size(); i++) {
            for (int j = 0; j < orderProductList.get(i).getBasicsMaterials().getSpecificationItems().size(); j++) {
                SpecificationAddBoxItem item = orderProductList.get(i).getBasicsMaterials().getSpecificationItems().get(j);
                if (item.type == SpecificationAddBoxItem.TAG_TAB_ZB) {
                    item.specificationItem.setEstimateDeliveryTime(list.get(index).estimateDeliveryTime);
                    item.specificationItem.setQuantity(list.get(index).quantity + "");
                    item.specificationItem.setCouponAmount(list.get(index).couponAmount);
                    item.specificationItem.getOrderProduct().couponId = list.get(index).couponRecordId;
                    item.specificationItem.getOrderProduct().productPrice = list.get(index).productPrice;
                    item.specificationItem.setCouponId(list.get(index).couponRecordId);
                    item.specificationItem.setInputQuantity(list.get(index).inputQuantity);
                    item.specificationItem.setSizeX(list.get(index).sizeX);
                    item.specificationItem.setSizeY(list.get(index).sizeY);
                } else {
                    item.carTonItem.setEstimateDeliveryTime(list.get(index).estimateDeliveryTime);
                    item.specificationItem.setQuantity(list.get(index).quantity + "");
                    item.carTonItem.setQuantity(list.get(index).cartonParam.getQuantity());
                    item.carTonItem.setCouponAmount(list.get(index).couponAmount);
                    item.carTonItem.getOrderProduct().couponId = list.get(index).couponRecordId;
                    item.carTonItem.setCouponId(list.get(index).couponRecordId);
                    item.carTonItem.getOrderProduct().productPrice = list.get(index).productPrice;
                }
                index++;
            }
        }
        viewModel.setBasicsOrderInfo(orderProductList);
    }

    /**
     * Uses the same flat counting over each cart product's specification items, and copies every
     * figure, sizes included, for both item kinds.
     */
    private void fixationOrderInfo(List<OrderProduct> list) {
        List<ShoppingCart.Product> orderProductList = shareModel.getFixationOrderInfo();
        int index = 0;
        for (int i = 0; i < orderProductList.size(); i++) {
            for (int j = 0; j < orderProductList.get(i).getSpecificationItemList().size(); j++) {
                SpecificationAddBoxItem item = orderProductList.get(i).getSpecificationItemList().get(j);

                if (item.type == SpecificationAddBoxItem.TAG_TAB_ZB) {
                    item.specificationItem.setEstimateDeliveryTime(list.get(index).estimateDeliveryTime);
                    item.specificationItem.setQuantity(list.get(index).quantity + "");
                    item.specificationItem.setCouponAmount(list.get(index).couponAmount);
                    item.specificationItem.getOrderProduct().couponId = list.get(index).couponRecordId;
                    item.specificationItem.getOrderProduct().productPrice = list.get(index).productPrice;
                    item.specificationItem.setCouponId(list.get(index).couponRecordId);
                    item.specificationItem.setInputQuantity(list.get(index).inputQuantity);
                    item.specificationItem.setSizeX(list.get(index).sizeX);
                    item.specificationItem.setSizeY(list.get(index).sizeY);
                } else {
                    item.carTonItem.setEstimateDeliveryTime(list.get(index).estimateDeliveryTime);
                    item.specificationItem.setQuantity(list.get(index).quantity + "");
                    item.carTonItem.setQuantity(list.get(index).cartonParam.getQuantity());
                    item.carTonItem.setCouponAmount(list.get(index).couponAmount);
                    item.carTonItem.getOrderProduct().couponId = list.get(index).couponRecordId;
                    item.carTonItem.getOrderProduct().productPrice = list.get(index).productPrice;
                    item.carTonItem.setCouponId(list.get(index).couponRecordId);
                    item.carTonItem.setSizeX(list.get(index).sizeX);
                    item.carTonItem.setSizeY(list.get(index).sizeY);
                }
                index++;
            }
        }
        viewModel.setFixationOrderInfo(orderProductList);
    }


    /**
     * 清空缓存订单信息
     */
    private void clearCacheOrderInfo() {
        try {
            switch (orderType) {
                case "0":
                    // If no current group product is cached there is nothing to clear, and the
                    // method returns.
                    ShoppingCart.Product product = OrderCacheMemoryUtils.getInstance().currentGroupProduce;
                    if (product == null) {
                        return;
                    }
                    // Builds the cache key for the current group product with the "group" type and
                    // clears only that entry.
                    String key = OrderCacheMemoryUtils.getInstance().getSpecificationKey(product, null, "", "group");
                    OrderCacheMemoryUtils.getInstance().clearOrderCacheByTypeAndKey("group", key);
                    break;
                case "1":
                    // The basic order cache is kept while
                    // BasicsQuoationPurchaceFragment.isBasicPaper is set.
                    if (!BasicsQuoationPurchaceFragment.isBasicPaper) {
                        //清空缓存
                        OrderCacheMemoryUtils.getInstance().clearBasicCacheOrderInfo();
                    }
                    break;
                case "2":
                    // 清空缓存
                    OrderCacheMemoryUtils.getInstance().clearQuotationCacheOrderInfo();
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

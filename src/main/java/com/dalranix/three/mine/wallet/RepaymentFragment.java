/*
 * Lets the user repay overdrawn orders to one seller: it lists that seller's repayment orders and
 * lets the user tick orders from a single batch. The user then picks a payment method on a
 * separate screen, after which the fragment fetches payment data and opens the confirmation
 * screen. RepaymentViewModel loads the orders for the seller id taken from the arguments,
 * PaymentModeViewModel fetches payment data for the ticked ids, and the activity-scoped ShareModel
 * carries the pay method to and from the selection screen. The fragment itself keeps the order
 * list with each item's isSelect flag, the locked batch code and the chosen pay method code.
 */
package com.dalranix.three.mine.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.navigation.androidx.FragmentHelper;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.adapter.PurchasePaymentOrderAdapter;
import com.dalranix.three.cart.PaymentModeViewModel;
import com.dalranix.three.cart.PaymentSelectFragment;
import com.dalranix.three.cart.PaymentSureFragment;
import com.dalranix.three.home.ShareModel;
import com.dalranix.three.repo.api.OrderListBean;
import com.dalranix.three.repo.api.PaymentInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 透支还款：选择同一批次的透支订单和支付方式后去支付
 */
public class RepaymentFragment extends BaseFragment {

    private static final String KEY_SCENE_ID = "scene_id";
    private static final String KEY_ENTERPRISE_ID = "enterprise_id";
    private static final String KEY_ENTERPRISE_NAME = "enterprise_name";
    private static final String KEY_SELLER_ENTERPRISE_ID = "seller_enterprise_id";
    private static final String KEY_SELLER_ENTERPRISE_NAME = "seller_enterprise_name";
    private static final String KEY_AMOUNT = "amount";

    @BindView(R.id.tv_enterprise_name)
    TextView tvEnterpriseName;
    @BindView(R.id.tv_seller_name)
    TextView tvSellerName;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_pay_method)
    TextView tvPayMethod;
    @BindView(R.id.comm_recyclerView)
    RecyclerView recyclerView;

    private final List<OrderListBean.OrderBean> orders = new ArrayList<>();
    private PurchasePaymentOrderAdapter adapter;
    private ShareModel shareModel;
    private PaymentModeViewModel paymentModeViewModel;
    /**
     * Pay method code, empty until a method is chosen; the repay button refuses to proceed while
     * it is empty.
     */
    private String payMethod = "";
    /**
     * Batch of the first ticked order, or null when nothing is ticked; while it is set, only
     * orders of this batch can be ticked.
     */
    private String selectedBatchCode;

    public static RepaymentFragment newInstance(String sceneId, String enterpriseId, String enterpriseName,
                                                String sellerEnterpriseId, String sellerEnterpriseName, String amount) {
        RepaymentFragment fragment = new RepaymentFragment();
        Bundle args = FragmentHelper.getArguments(fragment);
        args.putString(KEY_SCENE_ID, sceneId);
        args.putString(KEY_ENTERPRISE_ID, enterpriseId);
        args.putString(KEY_ENTERPRISE_NAME, enterpriseName);
        args.putString(KEY_SELLER_ENTERPRISE_ID, sellerEnterpriseId);
        args.putString(KEY_SELLER_ENTERPRISE_NAME, sellerEnterpriseName);
        args.putString(KEY_AMOUNT, amount);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_repayment_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("还款");
        Bundle args = FragmentHelper.getArguments(this);
        tvEnterpriseName.setText(args.getString(KEY_ENTERPRISE_NAME));
        tvSellerName.setText(args.getString(KEY_SELLER_ENTERPRISE_NAME));
        // getString with a default returns "0" both when the key is absent and when newInstance
        // stored a null amount.
        tvAmount.setText("透支金额：¥" + args.getString(KEY_AMOUNT, "0"));
        // Scoped to the activity, unlike the other two ViewModels, which belong to this fragment;
        // the pay method is written to it before the selection screen is pushed and read back from
        // it in onFragmentResult.
        shareModel = ViewModelProviders.of(requireActivity()).get(ShareModel.class);
        paymentModeViewModel = ViewModelProviders.of(this).get(PaymentModeViewModel.class);
        RepaymentViewModel viewModel = ViewModelProviders.of(this).get(RepaymentViewModel.class);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new PurchasePaymentOrderAdapter(R.layout.item_purchase_payment_order, orders);
        adapter.setEmptyView(R.layout.common_empty_top);
        adapter.setOnItemClickListener((a, view, position) -> toggle(orders.get(position)));
        recyclerView.setAdapter(adapter);

        viewModel.orders.observe(this, resource -> {
            switch (resource.status) {
                case LOADING:
                    showLoading("正在加载");
                    break;
                case SUCCESS:
                    hideLoading();
                    orders.clear();
                    // lwReversion is updated only when a list arrives, so a reply without a list
                    // keeps the previous flag.
                    if (resource.data != null && resource.data.getList() != null) {
                        orders.addAll(resource.data.getList());
                        adapter.setLwReversion(resource.data.isLwReversion());
                    }
                    // A fresh list invalidates the old selection, so the batch lock is cleared
                    // both here and in the adapter.
                    selectedBatchCode = null;
                    adapter.setCurrentSelectedBatchCode(null);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    hideLoading();
                    showError(resource.message);
                    break;
            }
        });
        paymentModeViewModel.resultLists.observe(this, resource -> {
            switch (resource.status) {
                case LOADING:
                    showLoading("正在加载");
                    break;
                case SUCCESS:
                    hideLoading();
                    PaymentInfoBean data = resource.data;
                    if (data == null) {
                        showError("获取支付信息失败");
                        return;
                    }
                    // The ids are recomputed from the ticks at the moment the data arrives and
                    // attached to the payment info before the confirmation screen is pushed.
                    data.setOrderIdList(selectedOrderIds());
                    requireNavigationFragment().pushFragment(PaymentSureFragment.newInstance(data, 0, payMethod));
                    break;
                default:
                    hideLoading();
                    showError(resource.message);
                    break;
            }
        });
        // Set last, after both observers are registered; this triggers the order load through
        // RepaymentViewModel's switchMap.
        viewModel.setSellerEnterpriseId(args.getString(KEY_SELLER_ENTERPRISE_ID));
    }

    /**
     * 一次只能还同一批次的订单
     */
    private void toggle(OrderListBean.OrderBean order) {
        // An empty or null lock accepts any order. Otherwise an order from another batch, or one
        // with a null batch code, is rejected with a message and nothing changes.
        if (!TextUtils.isEmpty(selectedBatchCode) && !selectedBatchCode.equals(order.getBatchCode())) {
            showText("只能选择同一批次的订单");
            return;
        }
        order.isSelect = !order.isSelect;
        // The lock is recomputed from scratch rather than only set, so unticking the last order of
        // a batch frees it. For example, ticking A1 of batch A locks A and B2 is refused;
        // unticking A1 returns the lock to null, so B2 can then be ticked.
        selectedBatchCode = null;
        for (OrderListBean.OrderBean item : orders) {
            if (item.isSelect) {
                selectedBatchCode = item.getBatchCode();
                break;
            }
        }
        adapter.setCurrentSelectedBatchCode(selectedBatchCode);
        adapter.notifyDataSetChanged();
    }

    /**
     * Collects the ids of ticked orders in list order; the result is empty when nothing is ticked.
     */
    private ArrayList<String> selectedOrderIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (OrderListBean.OrderBean item : orders) {
            if (item.isSelect) {
                ids.add(item.getOrderId());
            }
        }
        return ids;
    }

    @OnClick({R.id.rl_pay_method, R.id.btn_repay})
    public void onViewClicked(View view) {
        // Both buttons require at least one ticked order.
        ArrayList<String> ids = selectedOrderIds();
        if (ids.isEmpty()) {
            showText("请选择需要还款的订单");
            return;
        }
        if (view.getId() == R.id.rl_pay_method) {
            // The current method is stored in the shared model before the selection screen opens,
            // and that screen receives the ticked ids.
            shareModel.setSelectPayMethod(payMethod);
            requireNavigationFragment().pushFragment(PaymentSelectFragment.newInstance(ids));
        } else {
            if (TextUtils.isEmpty(payMethod)) {
                showText("请选择支付方式");
                return;
            }
            // The payment data request answers through the resultLists observer registered in
            // onActivityCreated.
            paymentModeViewModel.setOrderCodeList(ids);
            paymentModeViewModel.getPaymentData();
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only result code 15 is acted on; the method is read back from the shared model and its
        // label is shown.
        if (resultCode == 15) {
            payMethod = shareModel.getSelectPayMethod();
            tvPayMethod.setText(payMethodName(payMethod));
        }
    }

    private static String payMethodName(String payMethod) {
        // Null is mapped to the empty string because switching on a null String throws
        // NullPointerException; any unknown code, including the empty one, shows the prompt label.
        switch (payMethod == null ? "" : payMethod) {
            case "5":
                return "微信支付";
            case "9":
                return "预付款支付";
            case "10":
                return "账期支付";
            case "11":
                return "微信支付（小程序）";
            case "12":
                return "支付宝支付";
            case "13":
                return "云闪付";
            default:
                return "请选择";
        }
    }
}

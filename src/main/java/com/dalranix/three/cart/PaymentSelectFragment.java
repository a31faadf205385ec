/*
 * Shows the payment methods returned for the order codes passed in its arguments and lets the user
 * pick one. On start it hands the codes to an activity-scoped PaymentModeViewModel, fires a fetch
 * and observes the result. A successful non-empty list replaces the adapter's rows and preselects
 * the method already kept in ShareModel. Choosing an enabled, unselected row, or tapping one of
 * three fixed rows, stores that method's code in ShareModel, sets result 15 and pops this
 * fragment.
 */
package com.dalranix.three.cart;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.adapter.PaymentSelectedAdapter;
import com.dalranix.three.home.ShareModel;
import com.dalranix.three.repo.api.PaymentInfoBean;

import java.util.ArrayList;
import java.util.List;

public class PaymentSelectFragment extends BaseFragment {

    @BindView(R.id.tv_wx_pay)
    TextView tvWxPay;
    @BindView(R.id.iv_payment_wx)
    ImageView ivPaymentWx;
    @BindView(R.id.ll_payment_wx)
    LinearLayout llPaymentWx;

    @BindView(R.id.tv_account_balance_title)
    TextView tvAccountBalanceTitle;
    @BindView(R.id.tv_account_balance_hint)
    TextView tvAccountBalanceHint;
    @BindView(R.id.tv_account_balance)
    TextView tvAccountBalance;
    @BindView(R.id.iv_payment_month)
    ImageView ivPaymentMonth;
    @BindView(R.id.rl_payment_month)
    RelativeLayout rlPaymentMonth;
    @BindView(R.id.tv_bill_balance_title)
    TextView tvBillBalanceTitle;
    @BindView(R.id.tv_bill_balance_hint)
    TextView tvBillBalanceHint;
    @BindView(R.id.tv_bill_balance)
    TextView tvBillBalance;
    @BindView(R.id.iv_payment_bill)
    ImageView ivPaymentBill;
    @BindView(R.id.rl_payment_bill)
    RelativeLayout rlPaymentBill;
    @BindView(R.id.tv_pay_tip)
    TextView tvPayTip;
    @BindView(R.id.rcv_payment_type)
    RecyclerView rcvPaymentType;
    /**
     * Starts empty, so the list shows no rows until the first successful fetch.
     */
    private List<PaymentInfoBean.PayMent> mResource = new ArrayList<>();
    private PaymentSelectedAdapter paymentSelectedAdapter;

    private ShareModel shareModel;
    private PaymentModeViewModel viewModel;
    private List<String> orderList;
    /**
     * Unselected icon resources for the three fixed rows, which setPayMethod puts back on rows
     * that are not chosen. Only the month icon gets a starting value, in onActivityCreated; the
     * other two hold 0 until setData assigns them.
     */
    int ivPaymentWxImg;
    int ivPaymentMonthImg;
    int ivPaymentBillImg;
    private final static String KEY_ORDER_LIST = "key_order_list";

    public static PaymentSelectFragment newInstance(ArrayList<String> orderCodes) {
        PaymentSelectFragment fragment = new PaymentSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(KEY_ORDER_LIST, orderCodes);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.mine_payment_select_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("选择支付方式");
        ivPaymentMonthImg = R.mipmap.comm_normal_page_no_money;
        // Both view models come from the activity, so they live beyond this fragment, and
        // ShareModel keeps the chosen method after the fragment is popped.
        shareModel = ViewModelProviders.of(requireActivity()).get(ShareModel.class);
        viewModel = ViewModelProviders.of(requireActivity()).get(PaymentModeViewModel.class);
        orderList = getArguments().getStringArrayList(KEY_ORDER_LIST);
        // initView runs first because the observer's success branch uses the adapter that initView
        // creates.
        initView();
        getData();
    }

    private void getData() {
        // The codes go in before the trigger because the view model reads them when the trigger
        // fires.
        viewModel.setOrderCodeList(orderList);
        viewModel.getPaymentData();
        // Observing after the trigger still yields a result: the trigger already holds a value, so
        // the switchMap runs as soon as this observer becomes active.
        viewModel.resultLists.observe(this, listResource -> {
            switch (listResource.status) {
                case LOADING:
                    showLoading("正在加载");
                    break;
                case SUCCESS:
                    hideLoading();
                    // A null body, null list or empty list only hides the loading view and leaves
                    // the current rows as they are.
                    if (listResource.data != null && listResource.data.getPayments() != null && listResource.data.getPayments().size() != 0) {
                        fixPaymentResource(listResource.data.getPayments());
                    }
                    break;
                case ERROR:
                default:
                    showError(listResource.message);
                    break;
            }

        });
    }


    private void initView() {
        rcvPaymentType.setLayoutManager(new LinearLayoutManager(getContext()));
        paymentSelectedAdapter = new PaymentSelectedAdapter(R.layout.item_selected_payment_type, mResource);
        paymentSelectedAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // A tap on the row already selected or on a disabled row does nothing; otherwise the
            // row becomes the selected one and the choice is returned at once. The code is turned
            // into a string with + "" so it can be compared with the string codes kept in
            // ShareModel.
            if (!mResource.get(position).isSelected() && !mResource.get(position).isDisable()) {
                notifyPaymentSelected(mResource.get(position).getPayment() + "");
                setPayMethodResult(mResource.get(position).getPayment() + "");
            }
        });
        rcvPaymentType.setAdapter((paymentSelectedAdapter));

    }

    /**
     * Sets the selected flag on every row whose code string equals payment, clears it on the rest,
     * and redraws the list. A null or empty code returns early and leaves every flag unchanged.
     * Example: rows 5, 9, 10 and payment "9" give false, true, false.
     */
    private void notifyPaymentSelected(String payment) {
        if (TextUtils.isEmpty(payment)) {
            return;
        }
        for (PaymentInfoBean.PayMent payMent : mResource) {
            payMent.setSelected(payment.equals(payMent.getPayment() + ""));
        }
        paymentSelectedAdapter.notifyDataSetChanged();
    }

    /**
     * The list is replaced in place because the adapter holds this same mResource reference;
     * assigning a new list would leave the adapter showing the old one. The rows are shown even
     * when no method is stored yet; afterwards the method stored in ShareModel is preselected.
     */
    private void fixPaymentResource(List<PaymentInfoBean.PayMent> paymentList) {
        mResource.clear();
        mResource.addAll(paymentList);
        paymentSelectedAdapter.notifyDataSetChanged();
        notifyPaymentSelected(shareModel.getSelectPayMethod());
    }

    /**
     * Fills the three fixed rows from a response. Each of the codes 5, 9 and 10 shows its row and
     * makes it clickable only when it is not disabled. It also picks the row's unselected icon:
     * the no-money image when disabled and the cut image otherwise. Other codes are skipped, and a
     * null list changes nothing.
     */
    private void setData(PaymentInfoBean data) {
        List<PaymentInfoBean.PayMent> payments = data.getPayments();
        if (payments != null) {
            for (int i = 0; i < payments.size(); i++) {
                PaymentInfoBean.PayMent payMent = payments.get(i);
                switch (payMent.getPayment() + "") {
                    case "5"://微信支付
                        llPaymentWx.setVisibility(View.VISIBLE);
                        llPaymentWx.setClickable(!payMent.isDisable());
                        tvWxPay.setSelected(!payMent.isDisable());
                        ivPaymentWxImg = payMent.isDisable() ? R.mipmap.comm_normal_page_no_money : R.mipmap.comm_normal_page_cut;
                        break;
                    case "9":
                        rlPaymentMonth.setVisibility(View.VISIBLE);
                        ivPaymentMonthImg = payMent.isDisable() ? R.mipmap.comm_normal_page_no_money : R.mipmap.comm_normal_page_cut;
                        rlPaymentMonth.setClickable(!payMent.isDisable());
                        tvAccountBalanceTitle.setSelected(!payMent.isDisable());
                        // isClickable was just set from the disable flag, so the tip appears only
                        // for a disabled row with a non-empty tip.
                        if (!rlPaymentMonth.isClickable() && !TextUtils.isEmpty(payMent.getTip())) {
                            tvAccountBalanceHint.setVisibility(View.VISIBLE);
                            tvAccountBalanceHint.setText(payMent.getTip());
                        } else {
                            tvAccountBalanceHint.setVisibility(View.GONE);
                        }
                        tvAccountBalance.setText(payMent.getSubTitle());
                        break;
                    case "10":
                        rlPaymentBill.setVisibility(View.VISIBLE);
                        rlPaymentBill.setClickable(!payMent.isDisable());
                        tvBillBalanceTitle.setSelected(!payMent.isDisable());
                        ivPaymentBillImg = payMent.isDisable() ? R.mipmap.comm_normal_page_no_money : R.mipmap.comm_normal_page_cut;
                        if (!rlPaymentBill.isClickable() && !TextUtils.isEmpty(payMent.getTip())) {
                            tvBillBalanceHint.setVisibility(View.VISIBLE);
                            tvBillBalanceHint.setText(payMent.getTip());
                        } else {
                            tvBillBalanceHint.setVisibility(View.GONE);
                        }
                        tvBillBalance.setText(payMent.getSubTitle());
                        break;
                }
            }
            // Icons are applied after the loop, so a row missing from the response shows whatever
            // its field already holds.
            ivPaymentWx.setImageResource(ivPaymentWxImg);
            ivPaymentMonth.setImageResource(ivPaymentMonthImg);
            ivPaymentBill.setImageResource(ivPaymentBillImg);
            // Runs last so that the stored choice's selected icon replaces the unselected icon
            // just set on its row.
            setPayMethod(shareModel.getSelectPayMethod());

        }
    }


    /**
     * Gives the row matching payMethod the selected icon and the other two their stored unselected
     * icons. Code "4" changes nothing, and any other unknown code resets all three rows to
     * unselected. Example: "9" selects the month row while the wx and bill rows show their stored
     * icons.
     */
    private void setPayMethod(String payMethod) {
        switch (payMethod) {
            case "4":
                // leaves the current icons untouched
                break;
            case "5"://微信支付
                ivPaymentWx.setImageResource(R.mipmap.comm_cut_selected);
                ivPaymentMonth.setImageResource(ivPaymentMonthImg);
                ivPaymentBill.setImageResource(ivPaymentBillImg);
                break;
            case "9":
                ivPaymentWx.setImageResource(ivPaymentWxImg);
                ivPaymentMonth.setImageResource(R.mipmap.comm_cut_selected);
                ivPaymentBill.setImageResource(ivPaymentBillImg);
                break;
            case "10":
                ivPaymentWx.setImageResource(ivPaymentWxImg);
                ivPaymentMonth.setImageResource(ivPaymentMonthImg);
                ivPaymentBill.setImageResource(R.mipmap.comm_cut_selected);
                break;
            default:
                ivPaymentWx.setImageResource(ivPaymentWxImg);
                ivPaymentMonth.setImageResource(ivPaymentMonthImg);
                ivPaymentBill.setImageResource(ivPaymentBillImg);
                break;
        }
    }

    @OnClick({R.id.ll_payment_wx, R.id.rl_payment_month, R.id.rl_payment_bill})
    public void onViewClick(View view) {
        // Each fixed row maps its view id to one code string and returns it at once, without
        // updating the list rows.
        switch (view.getId()) {
            case R.id.ll_payment_wx:
                setPayMethodResult("5");
                break;
            case R.id.rl_payment_month:
                setPayMethodResult("9");
                break;
            case R.id.rl_payment_bill:
                setPayMethodResult("10");
                break;
        }
    }

    /**
     * Writes the code to ShareModel before setting result 15 with no data and popping, so the
     * choice is stored before this fragment leaves the stack.
     */
    private void setPayMethodResult(String paymentResult) {
        shareModel.setSelectPayMethod(paymentResult);
        setResult(15, null);
        requireNavigationFragment().popFragment();
    }
}

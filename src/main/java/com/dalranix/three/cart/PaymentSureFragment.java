/*
 * Runs the confirm-payment screen for one or more orders. It reads a PaymentInfoBean, an order
 * type and an optional preselected method from the arguments, then shows the amount, balances, a
 * remaining-time countdown and the selectable payment methods, and sends the chosen payment
 * through PaymentSureViewModel. payMethod is the shared state that selection, the amount query,
 * payReal and paymentResult all branch on. The pay button is disabled when a payment starts and
 * re-enabled by the result or dialog callback that ends it. Balance-type methods collect a pay
 * password through PayPwdFragment, and external methods hand off to PayUtils, a WebView, the
 * browser or a mini program. Success and timeout paths end in toAllOrder.
 */
package com.dalranix.three.cart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.navigation.androidx.FragmentHelper;
import com.navigation.androidx.Style;
import com.navigation.androidx.ToolbarButtonItem;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.Constant;
import com.dalranix.three.R;
import com.dalranix.three.adapter.PaymentSureTypeAdapter;
import com.dalranix.three.data.KV;
import com.dalranix.three.envent.ChangeAllOrderEvent;
import com.dalranix.three.envent.NotifyWxPaySuccess;
import com.dalranix.three.home.ShareModel;
import com.dalranix.three.mine.psd.ForgetPasswordFragment;
import com.dalranix.three.mine.wallet.RepaymentFragment;
import com.dalranix.three.mine.wallet.WalletViewModel;
import com.dalranix.three.order.batch.BatchPaymentFragment;
import com.dalranix.three.order.batch.GroupBuyingOrderPaymentFragment;
import com.dalranix.three.repo.api.PaymentAmountRequest;
import com.dalranix.three.repo.api.PaymentInfoBean;
import com.dalranix.three.repo.api.PaymentRequestBean;
import com.dalranix.three.repo.api.PaymentResultBean;
import com.dalranix.three.repo.api.WalletBean;
import com.dalranix.three.utils.PayUtils;
import com.dalranix.three.utils.StringUtils;
import com.dalranix.three.utils.UmengUtils;
import com.dalranix.three.view.AppOrderTipDialog;
import com.dalranix.three.view.CommDialogUtils;
import com.dalranix.three.vo.Resource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能：确认支付
 **/
public class PaymentSureFragment extends BaseFragment {

    /**
     * Bundle key for the multiPay flag. Only the boolean newInstance sets it, and toAllOrder uses
     * it to return to BatchPaymentFragment instead of the order tab.
     */
    private static final String MULTI_PAY_KEY = "multi_pay";
    /**
     * Request code given to showDialog for the password dialog. onFragmentResult only reads a
     * password when the result carries this code.
     */
    public static final int REQUEST_CODE_PAY_PSD = 1001;

    @BindView(R.id.ll_payment_wx)
    LinearLayout llPaymentWx;
    @BindView(R.id.rl_payment_month)
    RelativeLayout rlPaymentMonth;
    @BindView(R.id.rl_payment_bill)
    RelativeLayout rlPaymentBill;
    @BindView(R.id.iv_payment_wx)
    ImageView ivPaymentWx;
    @BindView(R.id.iv_payment_month)
    ImageView ivPaymentMonth;
    @BindView(R.id.iv_payment_bill)
    ImageView ivPaymentBill;
    @BindView(R.id.btn_payment_money)
    TextView btnPaymentMoney;
    @BindView(R.id.tv_payment_time_min)
    TextView tvPaymentTimeMin;
    @BindView(R.id.tv_payment_time_second)
    TextView tvPaymentTimeSecond;
    @BindView(R.id.tv_payment_money)
    TextView tvPaymentMoney;
    @BindView(R.id.tv_account_balance_hint)
    TextView tvAccountBalanceHint;
    @BindView(R.id.tv_bill_balance_hint)
    TextView tvBillBalanceHint;
    @BindView(R.id.tv_account_balance)
    TextView tvAccountBalance;
    @BindView(R.id.tv_bill_balance)
    TextView tvBillBalance;
    @BindView(R.id.ll_down_time)
    LinearLayout llDownTime;
    @BindView(R.id.rcv_payment_type)
    RecyclerView rcvPaymentType;
    /**
     * Static, so it is shared by every instance of this fragment. getCountDownTimeUnit cancels
     * whatever timer is already running, including one started by another instance, before
     * starting its own.
     */
    private static CountDownTimer timer;
    private PaymentInfoBean paymentInfoBean;
    private static final String KEY_PAYMENT_INFO_BEAN = "paymentInfoBean";
    private static final String KEY_PAYMENT_TYPE = "payType";
    private static final String KEY_PAYMENT_ORDER_TYPE = "orderType";
    /**
     * hours and minutes are rewritten on each countdown tick and reused by showSureDialog to word
     * the leave-page warning.
     */
    private int hours;
    /**
     * Besides 2 (difference payment, sent with the record id instead of order ids), the value 1
     * makes each method switch ask the server for a recalculated amount. The multiPay factory
     * never stores it, so it reads as 0 there.
     */
    private int orderType;   // 2 为补差价支付
    /**
     * Code of the selected method as a string, compared with String.valueOf(PayMent.getPayment()).
     * It is null until a method is preselected through the arguments or picked by the user.
     */
    private String payMethod;
    private boolean multiPay = false;   // 是否来自批量支付

    @BindView(R.id.tv_account_balance_title)
    TextView tvAccountBalanceTitle;
    @BindView(R.id.tv_bill_balance_title)
    TextView tvBillBalanceTitle;
    @BindView(R.id.tv_pay_tip)
    TextView tvPayTip;
    @BindView(R.id.tv_expected_credit)
    TextView tvExpectedCredit;
    @BindView(R.id.tv_wx_pay)
    TextView tvWxPay;
    private ShareModel shareModel;
    private int minutes;
    private PaymentSureTypeAdapter paymentSureTypeAdapter;
    /**
     * Backing list of the adapter. It is cleared and refilled in place rather than replaced,
     * because the adapter was built with this same list.
     */
    private List<PaymentInfoBean.PayMent> mResource = new ArrayList<>();
    private String enterpriseId;
    private String enterpriseName;
    /**
     * Overdraft amount from the wallet response, forwarded with the enterprise fields to
     * RepaymentFragment.
     */
    private String amount;
    /**
     * Amount text shown on the pay button. It starts as the formatted need-payment amount, is
     * replaced by the server text after each amount query, and is compared by prePay with
     * payTipAmount.
     */
    private String payAmount;
    private String needCheckBalanceFlag;

    private String sellerEnterpriseId;
    private String sellerEnterpriseName;
    private AppOrderTipDialog appOrderTipDialog;

    /**
     * Stores no payType, so payMethod stays null and setData preselects nothing.
     */
    public static PaymentSureFragment newInstance(@Nullable PaymentInfoBean paymentInfoBean, int orderType) {
        PaymentSureFragment fragment = new PaymentSureFragment();
        Bundle bundle = FragmentHelper.getArguments(fragment);
        bundle.putParcelable(KEY_PAYMENT_INFO_BEAN, paymentInfoBean);
        bundle.putInt(KEY_PAYMENT_ORDER_TYPE, orderType);
        return fragment;
    }

    /**
     * Same as the first factory plus payType, which setData turns into the preselected method
     * through fixPaymentTypeInfo.
     */
    public static PaymentSureFragment newInstance(@Nullable PaymentInfoBean paymentInfoBean, int orderType,@Nullable String payType) {
        PaymentSureFragment fragment = new PaymentSureFragment();
        Bundle bundle = FragmentHelper.getArguments(fragment);
        bundle.putParcelable(KEY_PAYMENT_INFO_BEAN, paymentInfoBean);
        bundle.putInt(KEY_PAYMENT_ORDER_TYPE, orderType);
        bundle.putString(KEY_PAYMENT_TYPE, payType);
        return fragment;
    }

    /**
     * Batch-payment entry. No order type is stored, so orderType reads 0: no amount queries are
     * made, and requests use order ids rather than the record id.
     */
    public static PaymentSureFragment newInstance(@Nullable PaymentInfoBean paymentInfoBean,
                                                  boolean multiPay) {
        PaymentSureFragment fragment = new PaymentSureFragment();
        Bundle bundle = FragmentHelper.getArguments(fragment);
        bundle.putParcelable(KEY_PAYMENT_INFO_BEAN, paymentInfoBean);
        bundle.putBoolean(MULTI_PAY_KEY, multiPay);
        return fragment;
    }

    /**
     * Swipe-back is off, so the page is left only through the back button and toolbar handlers
     * that show the leave confirmation.
     */
    @Override
    protected void onCustomStyle(@NonNull Style style) {
        super.onCustomStyle(style);
        style.setSwipeBackEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_payment_sure_fragment, container, false);
    }

    private PaymentSureViewModel mViewModel;

    /**
     * The argument bean is dereferenced without a null check, so callers must pass a non-null
     * PaymentInfoBean. Order of steps: arguments are read, order ids are copied, setData runs (it
     * can already select a method and issue an amount query), and only then are the observers
     * attached.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("确认支付");
        // The balance row's unselected icon is assigned before setData, because setPayMethod,
        // reached from setData, uses it when another method is selected.
        ivPaymentMonthImg = R.mipmap.comm_normal_page_no_money;
        // Pairs with the unregister in onDestroy and lets NotifyWxPaySuccess reach the event
        // method.
        EventBus.getDefault().register(this);
        ToolbarButtonItem.Builder builder = new ToolbarButtonItem.Builder();
        builder.icon(R.mipmap.common_back_icon);
        builder.listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSureDialog();
            }
        });
        setLeftBarButtonItem(builder.build());
        // shareModel is scoped to the activity, so its order-list dirty flag and password status
        // are shared with other fragments. The two view models below are scoped to this fragment.
        shareModel = ViewModelProviders.of(requireActivity()).get(ShareModel.class);
        mViewModel = ViewModelProviders.of(this).get(PaymentSureViewModel.class);
        WalletViewModel mWaletModel = ViewModelProviders.of(this).get(WalletViewModel.class);
        Bundle bundle = FragmentHelper.getArguments(this);
        paymentInfoBean = bundle.getParcelable(KEY_PAYMENT_INFO_BEAN);
        orderType = bundle.getInt(KEY_PAYMENT_ORDER_TYPE);
        payMethod = bundle.getString(KEY_PAYMENT_TYPE);
        multiPay = bundle.getBoolean(MULTI_PAY_KEY, false);

        //bundle参数中传入的订单列表
        orderListId = new ArrayList<>();
        // Copying into a fresh list means later users (amount queries, the mini-program ids, the
        // status check) never see null, even when the bean carries no ids.
        if (paymentInfoBean.getOrderIdList() != null && paymentInfoBean.getOrderIdList().size() > 0) {
            orderListId.addAll(paymentInfoBean.getOrderIdList());
        }
        setExpectedCredit();
        initView();
        setData();
        mViewModel.whetherPayPsdResult.observe(this, new Observer<Resource<String>>() {
            @Override
            public void onChanged(@Nullable Resource<String> listResource) {
                // Answer to whetherPayPsd. Data "0" means no password is set, so a dialog offers
                // ForgetPasswordFragment to set one. Any other value opens the password dialog.
                // After the "0" branch the button stays disabled until the set-password status
                // observer re-enables it.
                switch (listResource.status) {
                    case LOADING:
                        break;
                    case SUCCESS:
                        hideLoading();
                        if ("0".equals(listResource.data)) {
                            //支付密码为空,提示框
                            CommDialogUtils.showCommDialog(getActivity(), "提示", "您还未设置支付密码，请先设置支付密码！", "关闭", "去设置", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requireNavigationFragment().pushFragment(ForgetPasswordFragment.newInstance("设置支付密码"));
                                }
                            }).show();
                        } else {
                            toPayPop();
                        }
                        break;
                    default:
                        hideLoading();
                        showError(listResource.message);
                        break;
                }
            }
        });
        // 支付结果 包括微信 支付宝 银联
        mViewModel.paymentResult.observe(this, resource -> {
            // Normal and difference payment results share one handler; payMethod then decides the
            // next step.
            paymentResult(resource);
        });
        // 差价支付结果回调
        mViewModel.paymentDifferenceResult.observe(this, resource -> {
            paymentResult(resource);
        });
        //支付金额 切换支付方式的时候 拿服务器算好的金额显示在下面按钮上
        mViewModel.paymentAmountResult.observe(this, resource -> {
            // Receives the server-side amount requested by setPayMethod. payAmount is updated
            // first. For codes 5 and 9 through 13 the label chosen here goes through
            // setPaymentMoney, which also re-checks whether the method is usable. Other codes
            // leave the button text unchanged.
            switch (resource.status) {
                case LOADING:
                    break;
                case SUCCESS:
                    hideLoading();
                    if (resource.data != null) {
                        String paymentAmountText = resource.data.getPaymentAmountText();
                        payAmount = paymentAmountText;
                        switch (payMethod) {
                            case "5":
                                //微信支付
                                setPaymentMoney("微信支付 ¥ ", paymentAmountText);
                                break;
                            case "9":
                                //预付款支付
                                setPaymentMoney("预付款支付 ¥ ", paymentAmountText);
                                break;
                            case "10":
                                //账期支付
                                setPaymentMoney("账期支付 ¥ ", paymentAmountText);
                                break;
                            case "11":
                                //微信支付
                                setPaymentMoney("微信支付（小程序） ¥ ", paymentAmountText);
                                break;
                            case "12":
                                //支付宝支付
                                setPaymentMoney("支付宝支付 ¥ ", paymentAmountText);
                                break;
                            case "13":
                                //云闪付
                                setPaymentMoney("云闪付 ¥ ", paymentAmountText);
                                break;
                        }
                    }
                    break;
                case ERROR:
                    showError(resource.message);
                    break;
            }
        });
        mWaletModel.res.observe(this, new Observer<Resource<WalletBean>>() {
            @Override
            public void onChanged(@Nullable Resource<WalletBean> listResource) {
                // Wallet data. It stores the buyer and seller enterprise fields and the overdraft
                // amount later passed to RepaymentFragment. It then shows the bean's pay-method
                // text after 3000 ms if that text is non-empty.
                switch (listResource.status) {
                    case LOADING:
                        break;
                    case SUCCESS:
                        hideLoading();
                        if (listResource.data != null) {
                            enterpriseId = listResource.data.getCashAccount().getEnterpriseId();
                            enterpriseName = listResource.data.getCashAccount().getEnterpriseName();
                            sellerEnterpriseId = listResource.data.getCashAccount().getSellerEnterpriseId();
                            sellerEnterpriseName = listResource.data.getCashAccount().getSellerEnterpriseName();
                            amount = listResource.data.getCashAccount().getOverdraftAmount();
                            if (!(paymentInfoBean == null) && !TextUtils.isEmpty(paymentInfoBean.getPayMethodText())) {
                                showTextDelay(3000, paymentInfoBean.getPayMethodText());
                            }
                        }
                        break;
                    case ERROR:
                        hideLoading();
                        showError(listResource.message);
                        break;
                }
            }
        });
        mViewModel.orderPayStatus().observe(this, new Observer<Resource<Boolean>>() {
            @Override
            public void onChanged(@Nullable Resource<Boolean> booleanResource) {
                // Result of the status query started from the reappear dialog. True reports
                // success and leaves through toAllOrder. False or null only reports failure and
                // keeps the user here with the button re-enabled.
                switch (booleanResource.status) {
                    case LOADING:
                        showLoading("查询支付结果中");
                        break;
                    case SUCCESS:
                        hideLoading();
                        btnPaymentMoney.setEnabled(true);
                        if (booleanResource.data != null) {
                            String paySuc = booleanResource.data ? "支付成功" : "支付失败";
                            showError(paySuc);
                            if (booleanResource.data) {
                                toAllOrder();
                            }
                        } else {
                            showError("支付失败");
                        }
                        break;
                    case ERROR:
                        hideLoading();
                        showError(booleanResource.message);
                        btnPaymentMoney.setEnabled(true);
                        break;
                }
            }
        });
        shareModel.getSetPasswordStatus().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer code) {
                // Any emitted code re-enables the pay button; the value itself is not read.
                btnPaymentMoney.setEnabled(true);
            }
        });
    }

    /**
     * Clicks on a row that is already selected or disabled are ignored. Otherwise
     * notifyPaymentType updates the flags and payMethod, and setPayMethod then runs the per-method
     * UI and the amount query.
     */
    private void initView() {
        rcvPaymentType.setLayoutManager(new LinearLayoutManager(getContext()));
        paymentSureTypeAdapter = new PaymentSureTypeAdapter(R.layout.item_selected_payment_type, mResource);
        rcvPaymentType.setAdapter(paymentSureTypeAdapter);
        paymentSureTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!mResource.get(position).isSelected() && !mResource.get(position).isDisable()) {
                    notifyPaymentType(mResource.get(position).getPayment() + "");
                    setPayMethod(payMethod);
                }
            }
        });
    }


    /**
     * Order matters here: setPayMethod enables the button for known codes, and the availability
     * check right after overrides that. Example: preselected "10" with PayMent 10 marked disabled,
     * so setPayMethod enables the button, payMethodInvalidate returns false, and the button ends
     * up disabled. A null or empty list keeps the old rows and only shows an error.
     */
    private void fixPaymentTypeInfo(List<PaymentInfoBean.PayMent> payMents) {
        if (payMents != null && payMents.size() != 0) {
            mResource.clear();
            mResource.addAll(payMents);
            paymentSureTypeAdapter.notifyDataSetChanged();
            if (!TextUtils.isEmpty(payMethod)) {
                setPayMethod(payMethod);
                boolean payMethodInvalidate = payMethodInvalidate(payMethod, payMents);
                btnPaymentMoney.setEnabled(payMethodInvalidate);
                notifyPaymentType(payMethod);
            }
        } else {
            showError("获取支付类型失败");
        }
    }

    /**
     * Each row is flagged by comparing its code as a string with payType, so only matching rows
     * stay selected. An empty payType returns before payMethod or any flag changes.
     */
    private void notifyPaymentType(String payType) {
        if (TextUtils.isEmpty(payType)) return;
        for (int i = 0; i < mResource.size(); i++) {
            mResource.get(i).setSelected((mResource.get(i).getPayment() + "").equals(payType));
        }
        this.payMethod = payType;
        paymentSureTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Statuses other than LOADING and SUCCESS fall to default. On success, a non-null body whose
     * code is not "7202" goes on to the method branch. A body with "7202" shows the overdraft
     * dialog, and a null body shows a failure.
     */
    private void paymentResult(Resource<PaymentResultBean> paymentResultBeanResource) {
        switch (paymentResultBeanResource.status) {
            case LOADING:
                showLoading("正在加载");
                break;
            case SUCCESS:
                hideLoading();
                // Re-enabled before branching, so each outcome, the dialogs included, leaves the
                // button usable.
                btnPaymentMoney.setEnabled(true);
                if (paymentResultBeanResource.data != null && !"7202".equals(paymentResultBeanResource.data.getPaymentResultCode())) {
                    // For 5, 12 and 13, success only means the external payment was started.
                    // Completion arrives through NotifyWxPaySuccess for 5, or through the status
                    // check on reappearance for 12 and 13.
                    if ("5".equals(payMethod)) {
                        //微信支付
                        if (paymentResultBeanResource.data.getWXPayBean() != null) {
                            PayUtils.pay(requireActivity(), paymentResultBeanResource.data.getWXPayBean());
                        } else {
                            showError("支付失败");
                        }

                    } else if ("12".equals(payMethod)) {
                        //支付宝
                        aliPay(paymentResultBeanResource.data.getHandleResult());
                    } else if ("13".equals(payMethod)) {
                        //云闪付
                        unionPay(paymentResultBeanResource.data.getHandleResult());
                    } else {
                        //直接支付成功
                        showText("支付成功");
                        // The 2000 ms delay lets the success toast show before navigating away.
                        // When the page came from group buying, that fragment's static refresh
                        // flag is raised first.
                        tvPaymentMoney.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (GroupBuyingOrderPaymentFragment.fromGroupBuying) {
                                    GroupBuyingOrderPaymentFragment.refresh = true;
                                }
                                toAllOrder();
                            }
                        }, 2000);
                    }

                } else {
                    if (paymentResultBeanResource.data != null) {
                        //透支金额未结清,提示框
                        CommDialogUtils.showCommDialog(getActivity(), "提示",
                                "您有一笔透支金额未结清，请结清后再购买！", "关闭",
                                "去还款", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Passes the wallet fields captured by the wallet
                                        // observer; until that response arrives they are still
                                        // null.
                                        requireNavigationFragment().pushFragment(RepaymentFragment.newInstance(getSceneId(), enterpriseId, enterpriseName, sellerEnterpriseId, sellerEnterpriseName, amount));
                                    }
                                }).show();
                    } else {
                        showError("支付失败");
                    }
                }
                break;
            default:
                hideLoading();
                btnPaymentMoney.setEnabled(true);
                showError(paymentResultBeanResource.message);
                break;
        }
    }

    /**
     * temp1 is the method label and temp2 the amount text. Example: ("预付款支付 ¥ ", "12.50") puts the
     * concatenation on the button, and the large label shows "¥" at 18sp followed by 12.50 at
     * 30sp. The button is enabled only if the current method is listed and not disabled.
     */
    private void setPaymentMoney(String temp1, String temp2) {
        btnPaymentMoney.setText(temp1 + temp2);
        boolean payMethodInvalidate = payMethodInvalidate(payMethod, mResource);
        btnPaymentMoney.setEnabled(payMethodInvalidate);
        SpannableStringBuilder spannableStringBuilder = new SpanUtils()
                .append("¥").setFontSize(ConvertUtils.sp2px(18))
                .append(temp2).setFontSize(ConvertUtils.sp2px(30))
                .create();
        tvPaymentMoney.setText(spannableStringBuilder);
    }

    /**
     * bundle参数中传入的订单列表
     */
    private List<String> orderListId;

    int ivPaymentWxImg;
    /**
     * Unselected icon for the balance row (code 9), set at the start of onActivityCreated.
     */
    int ivPaymentMonthImg;
    int ivPaymentBillImg;

    /**
     * prePay compares payAmount with this value for methods 11 and 12; above it a warning dialog
     * comes first.
     */
    private static final double payTipAmount = 20000d;

    /**
     * Visibility follows getExpectedCredit() > 0, but the text is set either way, so zero credit
     * only hides the view.
     */
    private void setExpectedCredit() {
        if (paymentInfoBean != null) {
            if (paymentInfoBean.getExpectedCredit() > 0) {
                tvExpectedCredit.setVisibility(View.VISIBLE);
            } else {
                tvExpectedCredit.setVisibility(View.GONE);
            }
            tvExpectedCredit.setText("预计获得积分+" + paymentInfoBean.getExpectedCredit());
        }
    }

    /**
     * 初始化交易的数据
     */
    private void setData() {
        // The need-payment amount is formatted to two decimals and shown with the same 18sp/30sp
        // split as setPaymentMoney.
        SpannableStringBuilder spannableStringBuilder = new SpanUtils()
                .append("¥").setFontSize(ConvertUtils.sp2px(18))
                .append(StringUtils.getFormatFloatWithTwo(paymentInfoBean.getNeedPaymentAmount())).setFontSize(ConvertUtils.sp2px(30))
                .create();
        tvPaymentMoney.setText(spannableStringBuilder);
        paymentInfoBean.getNeedCheckBalanceFlag();
        String subsistBalance = paymentInfoBean.getSubsistBalance();
        String billingPeriodBalance = paymentInfoBean.getBillingPeriodBalance();
        paymentInfoBean.getNeedCheckBalanceFlag();
        // The bean's balance fields are overridden by the amounts of the PayMent entries with code
        // 9 (account) and 10 (billing period) when present. Without a payments list they stay as
        // given.
        if (paymentInfoBean.getPayments() != null) {
            for (PaymentInfoBean.PayMent payment : paymentInfoBean.getPayments()) {
                if (payment.getPayment() == Integer.parseInt("9")) {
                    //预付款支付
                    subsistBalance = String.valueOf(payment.getAmount());
                } else if (payment.getPayment() == Integer.parseInt("10")) {
                    //账期支付
                    billingPeriodBalance = String.valueOf(payment.getAmount());
                }
            }
        }
        tvAccountBalance.setText("账户余额：¥" + StringUtils.getFormatFloatWithTwo(subsistBalance));
        tvBillBalance.setText("账期余额：¥" + StringUtils.getFormatFloatWithTwo(billingPeriodBalance));
        // Initial button text and payAmount come from the need-payment amount. With orderType 1,
        // the amount query after a method is selected replaces both.
        btnPaymentMoney.setText("支付¥" + StringUtils.getFormatFloatWithTwo(paymentInfoBean.getNeedPaymentAmount()));
        payAmount = StringUtils.getFormatFloatWithTwo(paymentInfoBean.getNeedPaymentAmount());

        // A non-empty remaining time starts the countdown. An empty one hides the countdown row
        // and also switches showSureDialog to its short form.
        if (!TextUtils.isEmpty(paymentInfoBean.getOrderRemainTime())) {
            getCountDownTimeUnit(paymentInfoBean.getOrderRemainTime());
        } else {
            llDownTime.setVisibility(View.GONE);
        }
        fixPaymentTypeInfo(paymentInfoBean.getPayments());
    }

    /**
     * 判断当前支付方式是否可用
     */
    private boolean payMethodInvalidate(String payMethod, List<PaymentInfoBean.PayMent> payments) {
        // Returns true only when payMethod matches an entry's code and that entry is not disabled;
        // an empty list or no match gives false. Example: "9" against [5 enabled, 9 disabled]
        // gives false. payMethod must be non-null, since equals is called on it.
        if (payments == null || payments.size() == 0) {
            return false;
        }
        for (PaymentInfoBean.PayMent payMent : payments) {
            if (payMethod.equals(String.valueOf(payMent.getPayment()))) {
                return !payMent.isDisable();
            }
        }
        return false;
    }

    /**
     * 点击不同支付方式"进行切换"
     */
    private void setPayMethod(String payMethod) {
        // Records the analytics event first, then stores the code. Each known code enables the
        // button. For the three fixed rows (5, 9, 10), the selected icon goes on one row and the
        // unselected icons on the other two. Codes 11 to 13 touch only the button and the credit
        // text. Unknown codes only update payMethod.
        UmengUtils.setUmeng(requireActivity(), "2032");
        this.payMethod = payMethod;
        switch (this.payMethod) {
            case "5":
                btnPaymentMoney.setEnabled(true);
                ivPaymentWx.setImageResource(R.mipmap.comm_cut_selected);
                ivPaymentMonth.setImageResource(ivPaymentMonthImg);
                ivPaymentBill.setImageResource(ivPaymentBillImg);
                //从订单结算入口进来的订单 切换支付方式需要去服务器查询需要的支付金额
                setExpectedCredit();
                // orderType 1 only: the server recomputes the amount for this method across
                // orderListId, and the reply reaches the paymentAmountResult observer.
                if (orderType == 1) {
                    mViewModel.setPaymentAmountRequest(new PaymentAmountRequest(payMethod, orderListId));
                }
                break;
            case "9":
                //账户余额
                btnPaymentMoney.setEnabled(true);
                ivPaymentWx.setImageResource(ivPaymentWxImg);
                ivPaymentMonth.setImageResource(R.mipmap.comm_cut_selected);
                ivPaymentBill.setImageResource(ivPaymentBillImg);

                //从订单结算入口进来的订单 切换支付方式需要去服务器查询需要的支付金额
                setExpectedCredit();
                if (orderType == 1) {
                    mViewModel.setPaymentAmountRequest(new PaymentAmountRequest(payMethod, orderListId));
                }
                break;
            case "10":
                //账期
                btnPaymentMoney.setEnabled(true);
                ivPaymentWx.setImageResource(ivPaymentWxImg);
                ivPaymentMonth.setImageResource(ivPaymentMonthImg);
                ivPaymentBill.setImageResource(R.mipmap.comm_cut_selected);
                //从订单结算入口进来的订单 切换支付方式需要去服务器查询需要的支付金额
                if (orderType == 1) {
                    mViewModel.setPaymentAmountRequest(new PaymentAmountRequest(payMethod, orderListId));
                }
                // The billing-period choice shows getExpectedPeriodCredit as text, while
                // visibility still follows getExpectedCredit.
                if (paymentInfoBean != null) {
                    if (paymentInfoBean.getExpectedCredit() > 0) {
                        tvExpectedCredit.setVisibility(View.VISIBLE);
                    } else {
                        tvExpectedCredit.setVisibility(View.GONE);
                    }
                    tvExpectedCredit.setText("预计获得积分+" + paymentInfoBean.getExpectedPeriodCredit());
                }
                break;
            case "11":
                //微信小程序支付
                btnPaymentMoney.setEnabled(true);
                setExpectedCredit();
                if(orderType == 1){
                    mViewModel.setPaymentAmountRequest(new PaymentAmountRequest(payMethod, orderListId));
                }
                break;
            case "12":
                //支付宝支付
                btnPaymentMoney.setEnabled(true);
                setExpectedCredit();
                if(orderType == 1){
                    mViewModel.setPaymentAmountRequest(new PaymentAmountRequest(payMethod, orderListId));
                }
                break;
            case "13":
                //云闪付支付
                btnPaymentMoney.setEnabled(true);
                setExpectedCredit();
                if(orderType == 1){
                    mViewModel.setPaymentAmountRequest(new PaymentAmountRequest(payMethod, orderListId));
                }
                break;
        }
    }

    @OnClick({R.id.ll_payment_wx, R.id.rl_payment_bill, R.id.rl_payment_month, R.id.btn_payment_money})
    public void onViewClick(View view) {
        // The three fixed rows map to codes 5, 10 and 9. The pay button goes through prePay, so
        // the large-amount warning runs before any request.
        switch (view.getId()) {
            case R.id.ll_payment_wx:
                setPayMethod("5");
                break;
            case R.id.rl_payment_bill:
                setPayMethod("10");
                break;
            case R.id.rl_payment_month:
                setPayMethod("9");
                break;
            case R.id.btn_payment_money:
                //支付按钮
                prePay();
                break;
        }
    }

    /**
     * Joins the ids with commas and drops the trailing comma, e.g. ["a","b"] becomes "a,b". Null
     * or empty gives "", which wxMicProgramPay treats as failure.
     */
    private String getOrderIdsString() {
        if (orderListId == null || orderListId.size() == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String item : orderListId) {
            stringBuilder.append(item).append(",");
        }
        String res = stringBuilder.toString();
        res = res.substring(0, res.length() - 1);
        return res;
    }

    /**
     * 微信小程序支付 需要order id
     */
    private void wxMicProgramPay() {
        // Order ids are required even for difference payments, which then send recordId in their
        // place. isDifference is "2" for orderType 2 and "1" otherwise. Host, versions, login tag,
        // enterprise id and token come from KV, with empty-string defaults for the last three. The
        // result is checked later, when this page reappears.
        Map<String, String> map = new HashMap<>();
        String orderIds = getOrderIdsString();
        if (TextUtils.isEmpty(orderIds)) {
            showError("未成功获取订单id");
            return;
        }
        if (orderType == 2) {
            map.put("recordId", paymentInfoBean.getRecordId());
        } else {
            map.put("orderIds", orderIds);
        }
        map.put("isDifference", orderType == 2 ? "2" : "1");
        map.put("host", KV.get("baseUrl", "https://service.example"));
        map.put("domainName", KV.get("https://chunhui.ininin.com",
                "https://domain.example"));
        map.put("accountModel", "2");
        map.put("requestSource", "Android");
        map.put("systemVersion", Constant.HEAD_SYSTEM_VERSION);
        map.put("clientVersion", KV.get("ver_name", "3.10.0"));
        map.put("systemFrom", "8");
        map.put("loginTag", KV.get("LOGIN_TAG", ""));
        map.put("enterpriseId", KV.get("supplier_id", ""));
        map.put("token", KV.get("key_token", ""));
        PayUtils.go2WxMicroProgramPay(getContext(), "/pages/index/index", map);
    }

    /**
     * 支付宝支付
     */
    private void aliPay(String html) {
        aliPayByWebView(html);
    }


    /**
     * 支付宝支付时利用WebView加载服务器返回的内容做支付
     */
    private WebView mWebView;

    /**
     * The WebView is built once, reused by later calls and destroyed in onDestroy; the server's
     * handleResult is loaded as a URL. Links starting with "http" stay in the WebView. Any other
     * scheme is handed to an app through ACTION_VIEW, and failing to start one shows an error
     * instead of throwing.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void aliPayByWebView(String html) {
        if (mWebView == null) {
            mWebView = new WebView(getContext());
            mWebView.setWebChromeClient(new WebChromeClient());

            WebSettings mWebSettings = mWebView.getSettings();
            mWebSettings.setJavaScriptEnabled(true);
            mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            mWebSettings.setAllowFileAccess(true);
            mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            mWebSettings.setSupportZoom(true);
            mWebSettings.setBuiltInZoomControls(true);
            mWebSettings.setDisplayZoomControls(false);   // 隐藏原生的缩放控件
            mWebSettings.setUseWideViewPort(true);
            mWebSettings.setSupportMultipleWindows(true);   // 多窗口
            mWebSettings.setLoadWithOverviewMode(true);   // 自适应屏幕

            mWebSettings.setAppCacheEnabled(true);
            mWebSettings.setDatabaseEnabled(true);
            mWebSettings.setDomStorageEnabled(true);
            mWebSettings.setGeolocationEnabled(true);
            mWebSettings.setAppCacheMaxSize(Long.MAX_VALUE);
            mWebSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
            mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);// load online by default
            mWebView.setBackgroundResource(R.color.white);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // 非http链接交给外部应用打开
                    if (url.startsWith("http")) {
                        return super.shouldOverrideUrlLoading(view, url);
                    } else {
                        try {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri uri = Uri.parse(url);
                            intent.setData(uri);
                            startActivity(intent);
                        } catch (Exception ex) {
                            showError("无法打开支付页面！");
                        }
                        // Returning true tells the WebView the URL was handled, so it does not try
                        // to load the non-http scheme itself, even when no app could open it.
                        return true;
                    }
                }
            });
        }
        mWebView.loadUrl(html);
    }

    /**
     * Opens handleResult through ACTION_VIEW. If no app can take it, startActivity throws and an
     * error is shown instead.
     */
    private void unionPay(String url) {
        try {
            //浏览器跳转
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            showError("请先安装浏览器！");
        }
    }

    /**
     * 调起支付密码
     */
    private PayPwdFragment payPwdFragment;

    /**
     * The instance is kept so the countdown's onFinish can close it. The password comes back in
     * onFragmentResult under REQUEST_CODE_PAY_PSD.
     */
    private void toPayPop() {
        payPwdFragment = PayPwdFragment.newInstance(getNavigationFragment());
        Bundle bundle = new Bundle();
        bundle.putString("issueList", "");
        payPwdFragment.setArguments(bundle);
        showDialog(payPwdFragment, REQUEST_CODE_PAY_PSD);
    }

    /**
     * remainTime is parsed as a long number of milliseconds, so a non-numeric string throws
     * NumberFormatException. Any running timer is cancelled first, so only one timer drives the
     * display.
     */
    public void getCountDownTimeUnit(String remainTime) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new CountDownTimer(Long.valueOf(remainTime), 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {

                // Example: 3725000 ms left gives second 3725, sec 5, minutes 62 % 60 = 2 and hours
                // 1, which displays "01:02:05". 125000 ms has hours 0 and displays "00:02:05".
                // Hours are not capped.
                int second = (int) (millisUntilFinished / 1000L);
                int sec = second % 60;
                minutes = second / 60 % 60;
                hours = second / 60 / 60;
                int day = hours / 24;

                String minutesStr = minutes < 10 ? "0" + minutes : minutes + "";
                String secondStr = sec < 10 ? "0" + sec : sec + "";
                String hoursStr = hours < 10 ? "0" + hours : hours + "";
                if (hours == 0) hoursStr = "";
                try {
                    tvPaymentTimeMin.setText((TextUtils.isEmpty(hoursStr) ? "00:" : hoursStr + ":") + minutesStr + ":" + secondStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On expiry, the timeout dialog's confirm button leads to toAllOrder, and the password
            // dialog is closed if one was opened.
            @Override
            public void onFinish() {
                //支付超时，返回订单列表
                CommDialogUtils.showCommDialog(getActivity(), "支付超时", "您的订单支付时间超时已被自动取消，\n请重新提交订单。",
                        "确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (GroupBuyingOrderPaymentFragment.fromGroupBuying) {
                                    GroupBuyingOrderPaymentFragment.refresh = true;
                                }
                                toAllOrder();
                            }
                        }).show();
                if (payPwdFragment !=null ){
                    payPwdFragment.hideDialog();
                }
            }
        };
        timer.start();
    }

    /**
     * Cancels the countdown so onFinish cannot fire after leaving, then marks the shared order
     * list dirty. multiPay pops back to the batch payment page without the event or the tab
     * switch. Otherwise it posts ChangeAllOrderEvent, pops to root and selects tab index 2.
     */
    private void toAllOrder() {
        if (timer != null) {
            timer.cancel();
        }
        shareModel.setOrderListDirty(true);
        if (multiPay) {
            requireNavigationFragment().popToFragment(BatchPaymentFragment.mInstance);
            return;
        }
        EventBus.getDefault().post(new ChangeAllOrderEvent());
        requireNavigationFragment().popToRootFragment(false);
        requireTabBarFragment().setSelectedIndex(2);
    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only RESULT_OK with data under this request code sends a payment, and only with a
        // non-empty password. Difference payments use recordId; others use the bean's order id
        // list and source "APP". Cancel and forget results only re-enable the button.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_PAY_PSD) {
                String psd = data.getString("pay_psd");
                if (!TextUtils.isEmpty(psd)) {
                    if (orderType == 2) {
                        mViewModel.setPaymentDifferenceRequest(new PaymentRequestBean(payMethod, psd, paymentInfoBean.getRecordId()));
                    } else {
                        mViewModel.setPaymentRequest(new PaymentRequestBean(payMethod, psd, paymentInfoBean.getOrderIdList(), "APP"));
                    }
                }
            }
        } else if (resultCode == PayPwdFragment.RESULT_CANCEL) {
            //更改按钮状态
            btnPaymentMoney.setEnabled(true);
        } else if (resultCode == PayPwdFragment.RESULT_FORGET) {
            //更改按钮状态
            btnPaymentMoney.setEnabled(true);
        }
    }

    @Subscribe
    public void event(NotifyWxPaySuccess code) {
        // Outcome of the PayUtils payment started for method 5. Code 0 raises the group-buying
        // refresh flag when relevant and leaves through toAllOrder; any other code shows a failure
        // and keeps the page.
        if (code.getCode() == 0) {
            if (GroupBuyingOrderPaymentFragment.fromGroupBuying) {
                GroupBuyingOrderPaymentFragment.refresh = true;
            }
            toAllOrder();
            showText("支付成功");
        } else {
            showText("支付失败");
        }
    }

    @Override
    protected boolean onBackPressed() {
        // Returning true consumes back, so the hardware back key always goes through the leave
        // confirmation.
        showSureDialog();
        return true;
    }

    private void showSureDialog() {
        // With a remaining time, the message uses hours (omitted when 0) and minutes from the last
        // tick, e.g. hours 1 and minutes 2 give "1小时2分钟". The positive listener only records an
        // event and navigates nowhere; the other leaves via toAllOrder. Without a remaining time,
        // leaving pops straight to root, skipping toAllOrder's dirty flag and tab switch.
        if (!TextUtils.isEmpty(paymentInfoBean.getOrderRemainTime())) {
            CommDialogUtils.showCommDialog(getActivity(),
                    "确认离开支付页面？",
                    "您的订单在" + (hours > 0 ? hours + "小时" : "") + minutes + "分钟内未支付将被取消，请尽快完成支付。",
                    "暂不支付", "继续支付", new CommDialogUtils.CommDialog.OnPositiveClickListener() {
                        @Override
                        public void onPositiveClickListener(View v) {
                            if (getActivity() == null) {
                                return;
                            }
                            UmengUtils.setUmeng(requireActivity(), "2031");
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getActivity() == null) {
                                return;
                            }
                            UmengUtils.setUmeng(requireActivity(), "2030");
                            toAllOrder();
                        }
                    }).show();
        } else {
            CommDialogUtils.showCommDialog(getActivity(),
                    "确认离开支付页面？",
                    "",
                    "暂不支付", "继续支付", new CommDialogUtils.CommDialog.OnPositiveClickListener() {
                        @Override
                        public void onPositiveClickListener(View v) {
                            if (getActivity() == null) {
                                return;
                            }
                            UmengUtils.setUmeng(requireActivity(), "2031");
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requireNavigationFragment().popToRootFragment(false);
                        }
                    }).show();
        }
    }

    private boolean firstIn = true;

    @Override
    protected void onViewAppear() {
        super.onViewAppear();
        // The first appearance is skipped. Later appearances with method 11, 12 or 13, such as
        // returning from the mini program, an app or the browser, ask the user to query the
        // payment status. Method 5 is not included; its result arrives through NotifyWxPaySuccess.
        if (firstIn) {
            firstIn = false;
        } else {
            if ("11".equals(payMethod) ||
                    "12".equals(payMethod) ||
                    "13".equals(payMethod)) {
                showCheckPayValidateDialog();
            }
        }
    }

    private void showCheckPayValidateDialog() {
        // Built once and reused. It cannot be cancelled, so its button is the only way out. The
        // button queries the status of the first order id only, with the difference flag set for
        // orderType 2.
        if (appOrderTipDialog == null) {
            appOrderTipDialog = new AppOrderTipDialog(getActivity(), "查询订单支付状态！", AppOrderTipDialog.TYPE_SINGLE, new AppOrderTipDialog.OnOrderTipDialogEventListener() {
                @Override
                public void onEventClick(int popType) {
                    mViewModel.checkOrderPayStatus(orderListId.get(0), orderType == 2);
                }
            });
        }
        appOrderTipDialog.show();
        appOrderTipDialog.setCancelable(false);
        appOrderTipDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Cancels the static timer so it stops updating this fragment's views, and unregisters to
     * balance the register call. The WebView is stopped and destroyed, and the analytics event is
     * sent only while attached, since requireActivity would throw otherwise.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        EventBus.getDefault().unregister(this);
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
        if (getActivity() == null) {
            return;
        }
        UmengUtils.setUmeng(requireActivity(), "2029");
    }


    /**
     * 显示可能支付失败的 提示弹框
     */
    private void showMayPayFailureDialog() {
        // The positive listener pops this page; the negative listener goes on with payReal.
        CommDialogUtils.showCommDialog(getContext(), "提示", getString(R.string.tip_may_pay_failure),
                "继续支付", "取消", new CommDialogUtils.CommDialog.OnPositiveClickListener() {
                    @Override
                    public void onPositiveClickListener(View v) {
                        requireNavigationFragment().popFragment();
                    }
                }, new CommDialogUtils.CommDialog.OnNegativeClickListener() {
                    @Override
                    public void onNegativeClickListener(View v) {
                        payReal();
                    }
                }).show();
    }

    /**
     * 先判断金额是否超过20000
     */
    private void prePay() {
        // Only methods 11 and 12 are checked, with payAmount parsed by StringUtils.parseDouble.
        // "25000.00" is above 20000 and shows the warning dialog; "19999.99" goes straight to
        // payReal.
        if (("11".equals(payMethod) || "12".equals(payMethod))
                && StringUtils.parseDouble(payAmount) > payTipAmount) {
            showMayPayFailureDialog();
        } else {
            payReal();
        }
    }

    /**
     * Disables the button first so repeated taps cannot start a second request. Codes 5, 12 and 13
     * send requests with an empty password, and 11 opens the mini program. Every other code, such
     * as 9 and 10, first asks whether a pay password exists.
     */
    private void payReal() {
        btnPaymentMoney.setEnabled(false);
        UmengUtils.setUmeng(requireActivity(), "2033");
        if ("5".equals(payMethod)) {
            //微信支付
            if (orderType == 2) {
                mViewModel.setPaymentDifferenceRequest(new PaymentRequestBean(payMethod, "", paymentInfoBean.getRecordId()));
            } else {
                mViewModel.setPaymentRequest(new PaymentRequestBean(payMethod, "", paymentInfoBean.getOrderIdList(), "APP"));
            }
        } else if ("11".equals(payMethod)) {
            //微信小程序支付
            wxMicProgramPay();
        } else if ("12".equals(payMethod)) {
            //支付宝支付
            if (orderType == 2) {
                mViewModel.setPaymentDifferenceRequest(new PaymentRequestBean(payMethod, "", paymentInfoBean.getRecordId()));
            } else {
                mViewModel.setPaymentRequest(new PaymentRequestBean(payMethod, "", paymentInfoBean.getOrderIdList(), "APP"));
            }
        } else if ("13".equals(payMethod)) {
            //云闪付支付
            if (orderType == 2) {
                mViewModel.setPaymentDifferenceRequest(new PaymentRequestBean(payMethod, "", paymentInfoBean.getRecordId()));
            } else {
                mViewModel.setPaymentRequest(new PaymentRequestBean(payMethod, "", paymentInfoBean.getOrderIdList(), "APP"));
            }
        } else {
            mViewModel.whetherPayPsd();
        }
    }
}

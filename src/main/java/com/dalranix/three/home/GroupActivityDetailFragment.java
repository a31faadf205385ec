/*
 * Shows one activity's product page, with price, limits, countdown, sales progress, material rows,
 * picture banner and an HTML description, and handles buying, contacting sales, sharing and
 * opening the cart. newInstance stores the activity id in the arguments, and onActivityCreated
 * reads it, sets a provisional button state, registers observers and then posts the id to groupId.
 * The result observer copies the loaded data into the shared bean field, which setMaterial, the
 * click handlers and the screenshot path all read later. Buying runs clickBuyNow, then the
 * checkRes observer, then the order screen. Sharing runs the permission check, a delayed
 * screenshot and the share dialog, whose result restores the banner.
 */
package com.dalranix.three.home;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import aop.AppFuncTrack;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.navigation.androidx.AwesomeToolbar;
import com.navigation.androidx.FragmentHelper;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.cart.CartFragment;
import com.dalranix.three.neworder.AppOrderFragmentEnter;
import com.dalranix.three.repo.api.GroupActivity;
import com.dalranix.three.repo.api.GroupDetailsBean;
import com.dalranix.three.repo.api.QrCode;
import com.dalranix.three.repo.api.ShoppingCart;
import com.dalranix.three.share.ShareFragment;
import com.dalranix.three.utils.ImageUtil;
import com.dalranix.three.utils.ScreenshotUtils;
import com.dalranix.three.utils.StringUtils;
import com.dalranix.three.utils.permission.MyPermissionResultListener;
import com.dalranix.three.utils.permission.PermissionUtil;
import com.dalranix.three.view.CommDialogUtils;
import com.dalranix.three.vo.Status;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.holder.ViewHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;


/**
 * Implements MyPermissionResultListener so that PermissionUtil.checkPermission in screen() reports
 * back through permissionSuccess or permissionFail with the same request code.
 */
public class GroupActivityDetailFragment extends BaseFragment implements MyPermissionResultListener {

    @BindView(R.id.viewpager_hgadf)
    BannerViewPager viewPager;
    @BindView(R.id.buy_now)
    TextView buyNow;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.enterprise_name)
    TextView enterpriseName;
    @BindView(R.id.pay_desc)
    TextView payDesc;
    @BindView(R.id.scroll)
    NestedScrollView scrollView;
    @BindView(R.id.webViewnew)
    WebView mWebView;
    @BindView(R.id.tv_adderss)
    TextView tvAddress;
    @BindView(R.id.tv_xg_title)
    TextView tvTitle;
    @BindView(R.id.pricetv_vip)
    TextView mTxtVipPrice;
    @BindView(R.id.tv_vippricedes)
    TextView tvPricedes;
    @BindView(R.id.vipprice)
    LinearLayout priceVIp;
    @BindView(R.id.tv_xg_line)
    TextView tvLine;
    @BindView(R.id.tv_texture)
    TextView mTxtTextture;
    @BindView(R.id.tv_data)
    TextView mTxtData;
    @BindView(R.id.tv_data2)
    TextView mTxtData2;
    @BindView(R.id.tv_data3)
    TextView mTxtData3;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.numbertv_hgadf)
    TextView mTvNumber;
    @BindView(R.id.price_tv_hgadf)
    TextView mTvPrice;
    @BindView(R.id.tv_bannertitle)
    TextView mTxtBannerTitle;
    @BindView(R.id.tv_group_activity_name)
    TextView tvGroupActivityName;
    @BindView(R.id.date_visibie_lin)
    LinearLayout mLinVisibleDate;
    @BindView(R.id.tv_algin_hgadf)
    TextView tvResidueText;
    @BindView(R.id.rel_visibletab1)
    RelativeLayout mViewVisibleAddress;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_are)
    TextView tvAre;
    @BindView(R.id.lin_unfold)
    LinearLayout mLinFold;
    @BindView(R.id.tvlenght)
    TextView tvLengthFlied;
    @BindView(R.id.tvwidth)
    TextView tvWidthFlied;
    @BindView(R.id.view_back)
    View viewBack;
    @BindView(R.id.tvween)
    TextView tvWeenFlied;
    @BindView(R.id.tv_shop_cart_count)
    TextView tv_shop_cart_count;
    @BindView(R.id.lin_visibletitle)
    LinearLayout mTxtLinTitleVisible1;
    @BindView(R.id.lin_includeadd)
    LinearLayout mTxtLinAdd;
    @BindView(R.id.share_img)
    ImageView shareImg;


    @BindView(R.id.iv_banner)
    ImageView iv_banner;

    @BindView(R.id.share_head)
    RelativeLayout share_head;
    @BindView(R.id.share_foot)
    RelativeLayout share_foot;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.progress_text)
    TextView progressText;
    @BindView(R.id.progress_layout)
    FrameLayout progressLayout;

    /**
     * Scoped to this fragment, so every observer registered below is bound to this fragment's
     * lifecycle.
     */
    GroupActivityDetailViewModel viewModel;
    /**
     * Taken from the hosting activity, so other fragments of that activity get the same instance;
     * buyNow stores the chosen product id in it.
     */
    ShareModel shareModel;
    /**
     * Parses the end date and end time joined by a space in timeRemaining; it is a single static
     * instance that uses the default time zone.
     */
    private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final String KEY_PRODUCT_ID = "product_id";
    /**
     * Starts as an empty object, so setMaterial and the click handlers can read it before any
     * result arrives; the result observer replaces it on each successful load.
     */
    private GroupDetailsBean bean = new GroupDetailsBean();
    String fileName;
    /**
     * Read from the arguments in onActivityCreated and posted again to groupId when the countdown
     * finishes.
     */
    int groupActivityId = 0;
    /**
     * Last breakdown of the countdown; second, minute and hour are worked out again on every tick,
     * and day only when its threshold is reached.
     */
    long second;
    long minute;
    long hour;
    long day;
    CountDownTimer countDownTimer;
    /**
     * Number of material rows that setMaterial draws on its current call.
     */
    int number = 0;
    /**
     * Set at the end of every setMaterial call, so only the first call can collapse a long
     * material list.
     */
    boolean firstFlag;
    private static final String KEY_GROUP_ACTIVITY_ID = "group_activity_id";
    private static final String KEY_STATUS = "status";
    private WebViewClient mWebViewClient;
    final String mimeType = "text/html";
    final String encoding = "utf-8";

    public GroupActivityDetailFragment() {
        // Creates the client once per fragment instance; initWebView attaches it to the bound
        // WebView.
        mWebViewClient = new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);


            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

        };
    }

    /**
     * Only the activity id goes into the arguments, so onActivityCreated reads KEY_STATUS as its
     * default of 0 unless other code adds it.
     */
    public static GroupActivityDetailFragment newInstance(int groupActivityId) {
        GroupActivityDetailFragment fragment = new GroupActivityDetailFragment();
        Bundle args = FragmentHelper.getArguments(fragment);
        args.putInt(KEY_GROUP_ACTIVITY_ID, groupActivityId);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_group_activity_detail_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are read here rather than in onCreateView because the bound views and the view
        // models are set up in the same pass.
        Bundle bundle = FragmentHelper.getArguments(this);
        groupActivityId = bundle.getInt(KEY_GROUP_ACTIVITY_ID);
        int status = bundle.getInt(KEY_STATUS, 0);
        // The button starts disabled and only the last branch enables it; with status 0, the
        // default, it stays disabled and shows the pending text until the result observer sets the
        // real state.
        buyNow.setEnabled(false);
        if (status == 2) {
            buyNow.setText("已售罄");
            tvResidueText.setText("剩余时间");
        } else if (status == 0) {
            buyNow.setText("即将开始");
            tvResidueText.setText("即将开始");
        } else {

            tvResidueText.setText("剩余时间");
            buyNow.setText("立即购买");
            buyNow.setEnabled(true);

        }
        viewModel = ViewModelProviders.of(this).get(GroupActivityDetailViewModel.class);
        shareModel = ViewModelProviders.of(requireActivity()).get(ShareModel.class);

        // Answers clickBuyNow. On success it opens the group order screen with the returned
        // products and the pay-method text of the first product, or an empty string when the list
        // is null or empty.
        viewModel.checkRes.observe(this, resource -> {
            if (resource == null) return;
            switch (resource.status) {
                case LOADING:
                    showLoading("加载中...");
                    break;
                case SUCCESS:
                    hideLoading();
                    List<ShoppingCart.Product> data = resource.data.getProducts();
                    String payMethodText = "";
                    if (resource.data.getProducts() != null && resource.data.getProducts().size() != 0) {
                        payMethodText = resource.data.getProducts().get(0).getPayMethodText();
                    }
                    AppOrderFragmentEnter.enterGroupOrder(requireNavigationFragment(), data, payMethodText);
                    break;
                default:
                    showError(resource.message);
                    break;
            }

        });
        // Fills the share header and footer that permissionSuccess captures. When the full name is
        // empty or the literal text "null", the user-name view shows only the enterprise name and
        // enterpriseName is left as it was.
        viewModel.qrCode.observe(this, resource -> {
            if (resource.status == Status.SUCCESS && resource.data != null) {
                QrCode qrCode = resource.data;
                Glide.with(shareImg).load(ImageUtil.convertImgUrl((resource.data).getLogoImg())).into(shareImg);
                if (TextUtils.isEmpty(qrCode.getFullName()) || "null".equals(qrCode.getFullName())) {
                    userName.setText(qrCode.getEnterpriseName());
                } else {
                    userName.setText(qrCode.getFullName() + " | " + qrCode.getUserName());
                    enterpriseName.setText(qrCode.getEnterpriseName());
                }
            }
        });
        // Runs before the first result arrives, so it sees the initially constructed bean; the
        // description is loaded again from the result observer below.
        initWebView();
        // Main rendering path for each detail load. It first sets the button, label and date row
        // from status and activityStatus, then fills the prices, limits, banner, tiered VIP price,
        // countdown, HTML body, material rows, pay text, size limits, order intervals and sales
        // progress.
        viewModel.result.observe(this, resource -> {
            switch (resource.status) {
                case LOADING:
                    showLoading("加载中...");
                    break;
                case SUCCESS:
                    hideLoading();
                    bean = resource.data;
                    // A successful but empty result leaves bean null; the null check in buyNow and
                    // permissionSuccess covers that case.
                    if (bean == null) return;
                    viewModel.setCorrugate(bean.getCorrugatedType());
                    viewModel.setEnterprisesId(bean.getProprietaryEnterpriseId() + "");
                    // Status 2 takes priority over activityStatus. It disables buying and hides
                    // the date row, and the check inside the else branch repeats that override
                    // after the activityStatus cases.
                    if (bean.getStatus() == 2) {
                        buyNow.setEnabled(false);
                        buyNow.setText("已结束");
                        tvResidueText.setText("已结束");
                        mLinVisibleDate.setVisibility(View.GONE);
                    } else {
                        buyNow.setEnabled(false);
                        if (bean.getActivityStatus() == GroupActivity.ACTIVITY_STATUS_SOLD_OUT) {
                            buyNow.setText("已售罄");
                            tvResidueText.setText("剩余时间");
                            mLinVisibleDate.setVisibility(View.VISIBLE);
                        } else if (bean.getActivityStatus() == GroupActivity.ACTIVITY_STATUS_PENDING) {
                            buyNow.setText("即将开始");
                            tvResidueText.setText("即将开始");
                            mLinVisibleDate.setVisibility(View.VISIBLE);
                        } else {
                            mLinVisibleDate.setVisibility(View.VISIBLE);
                            buyNow.setText("立即购买");
                            tvResidueText.setText("剩余时间");
                            buyNow.setEnabled(true);

                        }
                        if (bean.getStatus() == 2) {
                            buyNow.setEnabled(false);
                            buyNow.setText("已结束");
                            tvResidueText.setText("已结束");
                            mLinVisibleDate.setVisibility(View.GONE);
                        }
                    }
                    mTvPrice.setText("¥" + bean.getAccountPrice());
                    mTvTitle.setText(bean.getMaterialCode() + "(" + bean.getCorrugatedType() + "楞)");
                    tvGroupActivityName.setText(bean.getTitle());
                    // The text must parse as a number, since Double.parseDouble throws on anything
                    // else. A value that parses to 0 leaves the limit line and title hidden.
                    if (!TextUtils.isEmpty(bean.customerLimitAreaText) && Double.parseDouble(bean.customerLimitAreaText) != 0) {
                        tvLine.setVisibility(View.VISIBLE);
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText("单客限购" + bean.customerLimitAreaText + bean.customerLimitAreaUnit + "m²");
                    }

                    // The sales-rate block at the end of this observer sets mTvNumber again in
                    // both of its branches, so the text written here is replaced before the
                    // observer returns.
                    if (bean.getGroupType() == GroupActivity.GROUP_ACTIVITY_TYPE_PRICE_LIMIT) {
                        mTvNumber.setText("已抢" + bean.newProductSalesVolume + bean.newProductSalesVolumeUnit + StringUtils.getStrUnit(bean.getAreaUnit()));
                    } else if (bean.getGroupType() == GroupActivity.GROUP_ACTIVITY_TYPE_QUANTITY_LIMIT) {
                        mTvNumber.setText("可售" + bean.newCanSalesVolume + bean.newCanSalesVolumeUnit + StringUtils.getStrUnit(bean.getAreaUnit()));
                    }
                    tvAddress.setText(bean.getLimitKey());
                    // Shows the lower limit with its unit only when a unit is present and the
                    // number is positive; otherwise it shows the unlimited text.
                    if (!TextUtils.isEmpty(bean.getLimitUnit()) && bean.getLowerLimitNumber() > 0) {
                        tvAre.setText(bean.getLowerLimitNumberText() + StringUtils.getLimitUnit(bean.getLimitUnit()));
                    } else {
                        tvAre.setText("不限");
                    }
                    // The first picture also goes into iv_banner, the static image that
                    // permissionSuccess swaps in for the pager during a screenshot.
                    if (bean.getPicList() != null && bean.getPicList().size() > 0) {
                        setImage(iv_banner, bean.getPicList().get(0));
                        setPageAdapter(bean.getPicList());
                    }
                    if (bean.getLimitType() != 3) {
                        mViewVisibleAddress.setVisibility(View.GONE);
                    }
                    // Only the first tier is shown. Its price reveals the VIP row, and its lower
                    // limit with the VIP unit forms the threshold sentence.
                    if (bean.tieredPricingData != null && bean.tieredPricingData.size() > 0) {
                        if (bean.tieredPricingData.get(0) != null) {
                            if (!TextUtils.isEmpty(bean.tieredPricingData.get(0).price)) {
                                mTxtVipPrice.setText("¥" + bean.tieredPricingData.get(0).price);
                                priceVIp.setVisibility(View.VISIBLE);
                            }
                            if (!TextUtils.isEmpty(bean.tieredPricingData.get(0).lowerLimit)) {
                                tvPricedes.setText("单一规格满" + bean.tieredPricingData.get(0).lowerLimit + StringUtils.getLimitUnit2(bean.getVipLimitation()) + "立即享受VIP价格");
                            }
                        }
                    }
                    // Math.abs makes a negative countdownMillis count down for its magnitude; a
                    // value of 0 starts no timer.
                    timeData(Math.abs(bean.countdownMillis));
                    if (!TextUtils.isEmpty(bean.appHtml)) {
                        try {
                            // Scale embedded images to the page width
                            mWebView.loadDataWithBaseURL(null, "<script type='text/javascript'> \n" +
                                    "window.onload = function()\n" +
                                    "{var $img = document.getElementsByTagName('img');for(var p in  " +
                                    "$img){" +
                                    "$img[p].style.width = '100%'; $img[p].style.height ='auto'" +
                                    "}}</script>" + bean.appHtml, "text/html", "utf-8", null);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    setMaterial();
                    // Hidden here on every load, then shown again by the sales-rate block below
                    // whenever salesRate is non-empty.
                    progressLayout.setVisibility(View.GONE);

                    // The literal text "null" counts as missing. When a pay text is shown,
                    // viewBack is hidden, and the reverse when it is not.
                    if (!TextUtils.isEmpty(bean.getPayMethodText()) && !"null".equals(bean.getPayMethodText())) {
                        payDesc.setVisibility(View.VISIBLE);
                        viewBack.setVisibility(View.GONE);
                        payDesc.setText(bean.getPayMethodText());
                    } else {
                        payDesc.setVisibility(View.GONE);
                        viewBack.setVisibility(View.VISIBLE);
                    }
                    // Each range is shown only when both bounds are non-empty; the length and
                    // breadth tip observers can overwrite these texts later.
                    if (bean.getWidthLimit() != null && !TextUtils.isEmpty(bean.getWidthLimit().getLowerLimit()) && !TextUtils.isEmpty(bean.getWidthLimit().getUpperLimit())) {
                        tvWidthFlied.setText("宽度：" + bean.getWidthLimit().getLowerLimit() + "~" + bean.getWidthLimit().getUpperLimit() + "mm");
                    }
                    if (bean.getLengthLimit() != null && !TextUtils.isEmpty(bean.getLengthLimit().getLowerLimit()) && !TextUtils.isEmpty(bean.getLengthLimit().getUpperLimit())) {
                        tvLengthFlied.setText("长度：" + bean.getLengthLimit().getLowerLimit() + "~" + bean.getLengthLimit().getUpperLimit() + "mm");
                    }
                    // Joins each interval as min~max m² followed by a slash, then drops the final
                    // slash. With intervals 100–500 and 500–1000 the text becomes the interval
                    // label followed by 100~500m²/500~1000m².
                    if (bean.orderAreaIntervals != null && bean.orderAreaIntervals.size() > 0) {
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append("订单区间：");
                        for (int j = 0; j < bean.orderAreaIntervals.size(); j++) {
                            stringBuffer.append(bean.orderAreaIntervals.get(j).min + "~" + bean.orderAreaIntervals.get(j).max + "m²/");
                        }
                        tvWeenFlied.setText(stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1));
                    } else {
                        tvWeenFlied.setText("");
                        tvWeenFlied.setVisibility(View.GONE);
                    }
                    // A non-empty salesRate shows the progress bar; the text is the being-sold-out
                    // label with the hot icon, the sold-out label with no icon, or salesRate
                    // itself. The icon bounds must be set because setCompoundDrawables draws
                    // nothing for a drawable without bounds.
                    if (!(TextUtils.isEmpty(bean.salesRate))) {
                        if (bean.getActivityStatus() == GroupActivity.ACTIVITY_STATUS_BEING_SOLD_OUT) {
                            progressLayout.setVisibility(View.VISIBLE);
                            progressText.setText("即将售罄");
                            mLinVisibleDate.setVisibility(View.VISIBLE);
                            progressBar.setProgress(bean.getSalesRate());
                            Drawable drawabl = progressText.getContext().getResources().getDrawable(R.mipmap.home_group_activity_hot);
                            drawabl.setBounds(0, 0, drawabl.getMinimumWidth(), drawabl.getMinimumHeight());
                            progressText.setCompoundDrawables(drawabl, null, null, null);
                        } else if (bean.getActivityStatus() == GroupActivity.ACTIVITY_STATUS_SOLD_OUT) {
                            progressLayout.setVisibility(View.VISIBLE);
                            progressText.setText("已售罄");
                            progressBar.setProgress(bean.getSalesRate());
                            progressText.setCompoundDrawables(null, null, null, null);
                        } else {
                            progressLayout.setVisibility(View.VISIBLE);
                            progressBar.setProgress(bean.getSalesRate());
                            progressText.setText(bean.salesRate);
                            progressText.setCompoundDrawables(null, null, null, null);
                        }
                        mTvNumber.setText("可售" + bean.newCanSalesVolume + bean.newCanSalesVolumeUnit + StringUtils.getStrUnit(bean.getAreaUnit()));
                    } else {
                        mTvNumber.setText("已抢" + bean.newProductSalesVolume + bean.newProductSalesVolumeUnit + StringUtils.getStrUnit(bean.getAreaUnit()));
                    }
                    break;
                default:
                    showError(resource.message);
                    break;
            }


        });
        // Posted only after every observer above is registered, so the first load and its LOADING
        // state reach them.
        viewModel.groupId.setValue(groupActivityId + "");
        viewModel.updateShoppingCartCount();
        // Null or 0 makes the badge INVISIBLE, which keeps its layout space, and returns before
        // setting any text; counts above 99 show as 99+, so 150 shows 99+ and 7 shows 7.
        viewModel.shoppingCartNumber.observe(this, (number) -> {
            if (number == null || number == 0) {
                tv_shop_cart_count.setVisibility(View.INVISIBLE);
            } else tv_shop_cart_count.setVisibility(View.VISIBLE);

            if (number == null || number == 0) return;
            tv_shop_cart_count.setText(number > 99 ? "99+" : number + "");

        });

        viewModel.getFactoryConfig().observe(this, resource -> {
        });

        viewModel.getCorrugate().observe(this, _s -> {

        });
        // These tips overwrite the width and length texts set from the bean, whichever arrives
        // last.
        viewModel.getLengthTip().observe(this, s ->
                tvLengthFlied.setText(String.format("长度：%s", s)));
        viewModel.getBreadthTip().observe(this, s -> {
            tvWidthFlied.setText(String.format("宽度：%s", s));
        });
        // A successful result chains straight into startErpOrderInvalidate; LOADING shows a blank
        // loading message and ERROR shows the server message.
        viewModel.getFakerOrderInvalidateResult().observe(this, resource -> {
            if (resource == null) {
                return;
            }
            switch (resource.status) {
                case LOADING:
                    showLoading("");
                    break;
                case SUCCESS:
                    hideLoading();
                    viewModel.startErpOrderInvalidate();
                    break;
                case ERROR:
                    hideLoading();
                    showError(resource.message);
                    break;
            }
        });

    }

    /**
     * Flips isShow, which is true only after setMaterial collapsed a long list, so a click sets it
     * to false and the redraw shows every row. The control is hidden at once, and since firstFlag
     * is already set, setMaterial will not show it again.
     */
    @OnClick(R.id.lin_unfold)
    public void lcickFold() {
        bean.isShow = !bean.isShow;
        mLinFold.setVisibility(View.GONE);
        setMaterial();


    }

    /**
     * Rebuilds the material rows from bean each call. With more than two entries and isShow true
     * it draws 2 rows, otherwise all of them. The first call that sees more than two entries shows
     * the unfold control and sets isShow.
     */
    private void setMaterial() {
        mTxtTextture.setText(bean.getMaterialCode());
        // With no material code and no entries, the whole material section is hidden and no rows
        // are drawn.
        if (TextUtils.isEmpty(bean.getMaterialCode()) && (bean.materialBasepaperDetail == null || bean.materialBasepaperDetail.size() == 0)) {
            mTxtLinTitleVisible1.setVisibility(View.GONE);
        } else {
            if (bean.materialBasepaperDetail != null && bean.materialBasepaperDetail.size() > 2) {
                if (!firstFlag) {
                    mLinFold.setVisibility(View.VISIBLE);
                    bean.isShow = true;
                }
            }
            if (bean.materialBasepaperDetail != null && bean.materialBasepaperDetail.size() > 2 && bean.isShow) {
                number = 2;
            } else {
                number = bean.materialBasepaperDetail == null ? 0 : bean.materialBasepaperDetail.size();
            }
            // Old rows are cleared first, so repeated calls from the result observer or lcickFold
            // do not stack duplicates.
            mTxtLinAdd.removeAllViews();
            for (int m = 0; m < number; m++) {
                View view = LayoutInflater.from(requireActivity()).inflate(R.layout.include_productinfos, null);
                ImageView img_visible3 = view.findViewById(R.id.img_visible3);
                if (!TextUtils.isEmpty(bean.materialBasepaperDetail.get(m).name)) {
                    ((TextView) view.findViewById(R.id.tv_titles)).setText(bean.materialBasepaperDetail.get(m).name);
                }
                if (!TextUtils.isEmpty(bean.materialBasepaperDetail.get(m).basepaperCode)) {
                    ((TextView) view.findViewById(R.id.tv_include_mz)).setText(bean.materialBasepaperDetail.get(m).basepaperCode);
                }
                if (!TextUtils.isEmpty(bean.materialBasepaperDetail.get(m).weight)) {
                    ((TextView) view.findViewById(R.id.tv_include_number)).setText(bean.materialBasepaperDetail.get(m).weight);
                }

                if (!TextUtils.isEmpty(bean.materialBasepaperDetail.get(m).materialDesc)) {
                    ((TextView) view.findViewById(R.id.tv_include_text)).setText(bean.materialBasepaperDetail.get(m).materialDesc);
                }
                // The divider is hidden only on the last entry of the full list. With 5 entries
                // collapsed to 2, both rows keep it; expanded, only row 4 hides it.
                if (m == bean.materialBasepaperDetail.size() - 1) {
                    img_visible3.setVisibility(View.GONE);
                }

                mTxtLinAdd.addView(view);
            }
        }
        firstFlag = true;
    }

    /**
     * Sets up the WebView the description renders into: JavaScript for the image-scaling script,
     * wide viewport with overview mode so the page fits the width, no HTTP cache, and the shared
     * client.
     */
    private void initWebView() {

        WebChromeClient x5WebChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };

        mWebView.setWebChromeClient(x5WebChromeClient);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setAllowContentAccess(true);

        settings.setAppCacheEnabled(true);


        settings.setBuiltInZoomControls(false);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);

        mWebView.setWebViewClient(mWebViewClient);

        // loadData expects URL-encoded text unless base64 is used, so the HTML is passed through
        // URLEncoder first.
        if (!TextUtils.isEmpty(bean.appHtml)) {
            try {
                mWebView.loadData(URLEncoder.encode(bean.appHtml, "utf-8"),
                        mimeType, encoding);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts a one-second CountDownTimer only for a positive duration and keeps it so
     * onDestroyView can cancel it.
     */
    private void timeData(long countdownMillis) {

        if (countdownMillis > 0) {

            countDownTimer = new CountDownTimer(countdownMillis, 1000) {
                @Override
                public void onTick(long mSecondsUntilFinished) {
                    // Whole seconds left; ticks with less than one second remaining leave the
                    // display unchanged, and onFinish writes zeros.
                    long timesV = (mSecondsUntilFinished / 1000);
                    if (timesV > 0) {
                        second = timesV;
                        minute = 0;
                        hour = 0;
                        if (second >= 60) {
                            minute = second / 60;
                            second = second % 60;
                            if (minute >= 60) {
                                hour = minute / 60;
                                minute = minute % 60;
                                // Days are split off only above 24 hours and are never displayed.
                                // For 90061 seconds: 1501 minutes and 1 second, then 25 hours and
                                // 1 minute, then 1 day and 1 hour, so the display shows 01:01:01.
                                // Exactly 24 hours stays as 24.
                                if (hour > 24) {
                                    day = hour / 24;
                                    hour = hour % 24;
                                }
                            }
                        }

                        // Single digits get a leading zero, so 5 becomes 05; values of two or more
                        // digits are shown unchanged.
                        mTxtData.setText(String.valueOf(hour).length() == 1 ? ("0" + hour) : String.valueOf(hour));
                        mTxtData2.setText(String.valueOf(minute).length() == 1 ? ("0" + minute) : String.valueOf(minute));
                        mTxtData3.setText(String.valueOf(second).length() == 1 ? ("0" + second) : String.valueOf(second));


                    }
                }

                @Override
                public void onFinish() {
                    // The timer is cancelled in onDestroyView; this check covers a finish that
                    // arrives while the bound field is unset. Posting the id again repeats the
                    // call that started the first load.
                    if (mTxtData != null) {
                        mTxtData.setText("00");
                        mTxtData2.setText("00");
                        mTxtData3.setText("00");
                        viewModel.groupId.setValue(groupActivityId + "");
                    }
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Milliseconds from now until the end date and time joined by a space; the result is negative
     * once the end has passed and 0 when parsing fails.
     */
    public long timeRemaining() {

        try {
            long activityEndTime = simpleDateFormat.parse(bean.getEndTime() + " " + bean.getGroupEndTime()).getTime();
            long nowTime = System.currentTimeMillis();
            return activityEndTime - nowTime;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The page label starts at 1 of n and then tracks the selected page, which is zero-based, so
     * position 2 of 5 shows 3/5.
     */
    private void setPageAdapter(List<String> urls) {
        viewPager.setIndicatorVisibility(View.GONE);
        viewPager.setHolderCreator(() -> new BannerItemViewHolder());
        viewPager.create(urls);
        mTxtBannerTitle.setText("1/" + urls.size());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mTxtBannerTitle == null || urls == null) return;
                mTxtBannerTitle.setText(position + 1 + "/" + urls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Inner class so that onBind can reach setImage, which loads each banner URL into the item's
     * image view.
     */
    public class BannerItemViewHolder implements ViewHolder<String> {
        private ImageView imageView;

        @Override
        public int getLayoutId() {
            return R.layout.home_banner_item;
        }

        @Override
        public void onBind(View itemView, String data, int position, int size) {
            imageView = itemView.findViewById(R.id.image);
            setImage(imageView, data);
        }
    }

    /**
     * url must not be null. Text containing http: or https: loads as given, text with a leading //
     * gets https: added, and any other non-empty text goes through ImageUtil.convertImgUrl. An
     * empty string loads nothing.
     */
    private void setImage(ImageView imageView, String url) {
        if (url.contains("http:") || url.contains("https:")) {
            Glide.with(imageView).load(url).into(imageView);
        } else if (url.contains("//")) {
            Glide.with(imageView).load("https:" + url).into(imageView);
        } else if (!TextUtils.isEmpty(url)) {
            Glide.with(imageView).load(ImageUtil.convertImgUrl(url)).into(imageView);
        }

    }

    @OnClick(R.id.contact)
    public void contact() {
        // Old observers are removed first, so repeated clicks do not stack observers that would
        // each open the dialog.
        viewModel.user.removeObservers(this);
        viewModel.user.observe(this, resource -> {
            switch (resource.status) {
                case LOADING:
                    showLoading("加载中...");
                    break;
                case SUCCESS:
                    hideLoading();
                    String userName1 = resource.data.userName;
                    if (!TextUtils.isEmpty(userName1)) {
                        // Falls back to the raw value when formatting returns null and shows
                        // spaces as hyphens; confirming hands the raw value to call.
                        String formattedNumber = PhoneNumberUtils.formatNumber(userName1, Locale.getDefault().getCountry());
                        CommDialogUtils.showCommDialog(getActivity(), "提示", formattedNumber == null ? userName1 : formattedNumber.replace(" ", "-"), "取消", "确定", view -> {
                            call(userName1);
                        }).show();
                    } else {
                        showText("获取不到销售信息，请尝试重新登录");
                    }
                    break;
                case ERROR:
                    showError(resource.message);
                    break;
            }

        });

    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and needs no call permission;
     * FLAG_ACTIVITY_NEW_TASK is set on the intent.
     */
    private void call(@NonNull String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.buy_now)
    public void buyNow() {
        // bean is null after a successful but empty load. The click only asks the view model to
        // check the product, and the checkRes observer does the navigation.
        if (bean != null) {
            viewModel.clickBuyNow(bean.getProductId());
            shareModel.setOptionsOderId(String.valueOf(bean.getProductId()));
        }
    }

    @OnClick(2131362481)
    public void finishs() {
        requireNavigationFragment().popFragment(false);
    }

    @OnClick(2131362482)
    public void share() {
        screen();
    }

    @AppFuncTrack(buttonId = "58", module = 0)
    @OnClick(2131362483)
    public void toShop() {
        requireNavigationFragment().pushFragment(CartFragment.newInstance(1));
    }

    private void screen() {
        // Request code 1002 is what permissionSuccess matches before it takes the screenshot.
        PermissionUtil.checkPermission(this, 1002, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void permissionSuccess(int requestCode) {
        // Prepares the page for capture: resets the banner label to 1/n to match the static first
        // picture, swaps the pager for iv_banner, and expands a collapsed material list so every
        // row is captured.
        if (requestCode == 1002) {
            if (bean != null && bean.getPicList() != null && bean.getPicList().size() > 0) {
                mTxtBannerTitle.setText("1/" + bean.getPicList().size());
            }
            iv_banner.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            if (bean != null && bean.isShow) {
                lcickFold();
            }
            // The 500 ms delay lets the visibility and row changes lay out before the scroll view
            // is drawn into a bitmap. The bitmap is recycled once saved, and request code 1 ties
            // the share dialog to onFragmentResult.
            new Handler().postDelayed(() -> {
                showText("图片生成中...");
                Bitmap bitmap = ScreenshotUtils.getBitmapByView(getContext(), scrollView, share_head, share_foot);
                fileName = ScreenshotUtils.saveImageToGallery(getContext(), bitmap);
                bitmap.recycle();

                System.gc();
                hideLoading();
                showDialog(ShareFragment.newInstance(fileName), 1);
            }, 500);
        }
    }

    @Override
    public void permissionFail(int requestCode) {

    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        // Code 1 is the share dialog from permissionSuccess; closing it restores the live pager in
        // place of the static banner.
        if (requestCode == 1) {
            iv_banner.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops ticks from writing to the countdown views after they are gone; the finish callback
        // also stops, so no reload is posted.
        if (countDownTimer != null)
            countDownTimer.cancel();

    }

    /**
     * Returns null in place of a toolbar.
     */
    @Nullable
    @Override
    protected AwesomeToolbar onCreateAwesomeToolbar(View view) {
        return null;
    }
}

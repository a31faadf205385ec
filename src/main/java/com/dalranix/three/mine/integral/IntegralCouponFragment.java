/*
 * Shows the points screen: a list of coupons that can be bought with points, under a header card
 * that holds the balance, a seven-day sign-in strip, an expiry notice and links to points details
 * and rules. Two view models feed it. ExchangeCouponViewModel belongs to this fragment and pages
 * the coupon list and runs the sign-in and exchange requests. MineIntegralViewModel comes from the
 * host activity and supplies the header data. Its clickIntegral is called again after list loads,
 * sign-ins and exchanges. The header view fields are set in initRecyclerView, so that method must
 * run before the observers that write to them.
 */
package com.dalranix.three.mine.integral;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import aop.AppFuncTrack;

import butterknife.BindView;

import com.navigation.androidx.ToolbarButtonItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.BaseWebFragment;
import com.dalranix.three.R;
import com.dalranix.three.home.order.coupon.adapter.ExchangeCouponAdapter;
import com.dalranix.three.home.order.coupon.vm.ExchangeCouponViewModel;
import com.dalranix.three.mine.integral.vm.MineIntegralViewModel;
import com.dalranix.three.repo.api.ExchangeCouponBean;
import com.dalranix.three.repo.api.MineSignInfoBean;
import com.dalranix.three.utils.SlowClickUtils;
import com.dalranix.three.view.CommDialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class IntegralCouponFragment extends BaseFragment {


    private static final String KEY_SIGN_INFO = "key_sing_info";
    /**
     * Bound by IntegralCouponFragment_ViewBinding, and shows the coupon list with the sign-in card
     * added as the adapter's header view.
     */
    @BindView(R.id.comm_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private ExchangeCouponAdapter mAdapter;//兑优惠券列表适配器
    /**
     * Starts empty and is handed to the adapter; initInternetData later replaces it with each full
     * list the view model emits.
     */
    private List<ExchangeCouponBean.ListBean> mData;//服务器返回的数据的存放数组
    /**
     * These header fields are not bound by ButterKnife; initRecyclerView looks them up in the
     * inflated header view, so they are null until it has run.
     */
    TextView tvIntegralNum;//积分数字
    TextView tvSignDayIn;//连续天数
    LinearLayout llDetail;//积分明细
    LinearLayout llDesc;//积分说明
    private ExchangeCouponViewModel mViewModel;
    /**
     * Row for the expiring-points notice; it is visible only while willExpireFlag is set in the
     * latest header data.
     */
    private RelativeLayout rlFailure;
    private TextView tvFailure;
    /**
     * Obtained from the host activity, so every fragment in that activity that asks for this class
     * gets the same instance.
     */
    MineIntegralViewModel integralViewModel;
    /**
     * Latest header data from a successful load; it stays null until then, and the sign-in button
     * ignores taps while it is null.
     */
    private MineSignInfoBean mineSignInfoBean;
    /**
     * Parallel seven-entry lists built by getShareLayout, where index 0 is day one and index 6 is
     * day seven; they are indexed by the count of completed days.
     */
    private List<ImageView> imageViews;
    private List<LinearLayout> layouts;
    private List<TextView> textViews;
    TextView btnSignIn;

    public static IntegralCouponFragment newInstance() {
        return new IntegralCouponFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_integral_coupon, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("我的积分");
        initRightTitleBar();
        mData = new ArrayList<>();
        mViewModel = ViewModelProviders.of(this).get(ExchangeCouponViewModel.class);
        integralViewModel = ViewModelProviders.of(requireActivity()).get(MineIntegralViewModel.class);
        // Creates the adapter on mData and fills the header fields, which the observers registered
        // below depend on.
        initRecyclerView();
        initIntegralData();
        // Asks for the first coupon page; the results reach the observers that are registered in
        // the following calls.
        mViewModel.onRefresh();
        //刷新事件监听
        initRefreshListener();
        //初始化网络数据
        initInternetData();
        //领取优惠券
        getResult();
    }


    /**
     * 获取个人积分界面头部信息数据
     */
    private void initIntegralData() {
        // LOADING shows the spinner; SUCCESS caches the data and redraws the header and day strip;
        // any other status shows its message.
        integralViewModel.result.observe(this, resources -> {

            switch (resources.status) {
                case LOADING:
                    showLoading("正在加载...");
                    break;
                case SUCCESS:
                    // A SUCCESS that carries null data only hides the spinner, so the previous
                    // header and mineSignInfoBean stay as they were.
                    if (resources.data != null) {
                        mineSignInfoBean = resources.data;
                        initHeadData(tvIntegralNum, tvSignDayIn,btnSignIn, rlFailure, tvFailure, resources.data);
                        initSevenDay(resources.data);
                    }
                    hideLoading();
                    break;
                default:
                    showError(resources.message);
                    break;

            }
        });
    }

    /**
     * 设置七天签到状态
     */
    private void initSevenDay(MineSignInfoBean data) {
        // The number of finished cells is signInDays, minus one when today is not yet signed:
        // signInDays 3 unsigned gives 2, so days one and two are marked done and day three becomes
        // the next cell; signInDays 3 signed gives 3.
        int count = 0;
        if (data.finishSignIn) {
            count = data.signInDays;
        } else {
            count = data.signInDays - 1;
        }
        // Only the first count cells are changed here; cells past the next one are left as they
        // are and are not reset.
        for (int i = 0; i < count; i++) {
            imageViews.get(i).setImageResource(R.mipmap.sign_in_finsh);
            layouts.get(i).setBackgroundResource(R.drawable.shape_day_selector);
            textViews.get(i).setTextColor(Color.parseColor("#FFFFFF"));
        }
        //未签到则更新下一格的状态
        if (!data.finishSignIn && count<=6){
            imageViews.get(count).setImageResource(R.mipmap.to_sign_in);
            layouts.get(count).setBackgroundResource(R.drawable.shape_day_normal);
            textViews.get(count).setTextColor(Color.parseColor("#666666"));
        }


    }

    /**
     * 设置各视图值，设置签到状态
     */
    private void initHeadData(TextView integralNumView, TextView signDaysView, TextView btnSignIn,RelativeLayout rlFailure, TextView tvFailure, MineSignInfoBean data) {
        // On null data nothing changes and the previous header stays on screen.
        if (data != null) {
            integralNumView.setText(String.valueOf(data.volume));
            // The button is disabled once today is signed, so no second sign-in request can be
            // started from it.
            if (data.finishSignIn) {
                btnSignIn.setText("今日已签到");
                btnSignIn.setEnabled(false);
            } else {
                btnSignIn.setText("立即签到");
                btnSignIn.setEnabled(true);
            }
            // The notice shows willExpireCredit; when the flag is off, the whole row is hidden.
            if (data.willExpireFlag) {
                rlFailure.setVisibility(View.VISIBLE);
                tvFailure.setText(data.willExpireCredit + "积分将在【12月31日23:59:59】失效，请尽快兑换");
            } else {
                rlFailure.setVisibility(View.GONE);
            }
            int count = data.signInDays;
            // Same rule as initSevenDay: signInDays 4 with today unsigned shows 3 days.
            signDaysView.setText("已经签到" + (data.finishSignIn ? count : count - 1) + "天");
        }
    }


    /**
     * 刷新事件监听
     */
    private void initRefreshListener() {
        // Pull-down calls onRefresh and pull-up calls loadMore; the observers in initInternetData
        // receive the results and end both animations.
        refreshLayout.setOnRefreshListener(refreshlayout -> mViewModel.onRefresh());
        refreshLayout.setOnLoadMoreListener(refreshlayout -> mViewModel.loadMore());
    }

    /**
     * 初始化recyclerView
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The adapter keeps the mData list created in onActivityCreated, so that assignment must
        // happen before this call.
        mAdapter = new ExchangeCouponAdapter(R.layout.item_mine_coupon, mData, ExchangeCouponAdapter.TYPE_EXCHANGE);
        recyclerView.setAdapter(mAdapter);
        // The header is inflated without a parent and added to the adapter, so it scrolls with the
        // list and its views are reached only through headerView.
        View headerView = View.inflate(getContext(), R.layout.fragment_integral_header, null);
        //初始化头部view
        mAdapter.addHeaderView(headerView);
        btnSignIn = headerView.findViewById(R.id.tv_sign_in);
        //初始化七日签到状态
        getShareLayout(headerView);
        tvIntegralNum = headerView.findViewById(R.id.tv_integral_num);
        tvSignDayIn = headerView.findViewById(R.id.tv_sign_in_day);
        llDetail = headerView.findViewById(R.id.ll_integral);
        llDesc = headerView.findViewById(R.id.ll_integral_desc);
        rlFailure = headerView.findViewById(R.id.rl_failure_integral);
        tvFailure = headerView.findViewById(R.id.tv_failure_integral);
        //初始化签到、积分说明、积分详情的监听
        initListener(btnSignIn, llDetail ,llDesc);
        //item中的说明隐藏和显示
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The expanded state is kept on the bean itself: a true flag shows the description and
            // clears the flag, and a false flag hides it and sets the flag.
            ExchangeCouponBean.ListBean bean = (ExchangeCouponBean.ListBean) adapter.getItem(position);
            TextView viewById = view.findViewById(R.id.category_content);
            if (bean.isExpand()) {
                viewById.setVisibility(View.VISIBLE);
                bean.setExpand(false);
            } else {
                viewById.setVisibility(View.GONE);
                bean.setExpand(true);
            }
        });


        //点击兑换事件监听
        mAdapter.setOnExchangeClick(position -> {
            // The tracking call runs on every exchange tap, even when no dialog follows.
            exchangeAspect();
            ExchangeCouponBean.ListBean bean = mAdapter.getData().get(position);
            // Only an empty coupon code skips the dialog; this check does not exclude a null code.
            if (!"".equals(bean.getCouponCode())) {
                showSureDialog(bean);
            }
        });
    }


    /**
     * 获取七日的layout
     */
    private void getShareLayout(View headerView) {
        // The lists are filled in day order, one to seven, so that index i in each list refers to
        // the same day cell; initSevenDay and the sign-in handler rely on that alignment.
        imageViews = new ArrayList<>();
        layouts = new ArrayList<>();
        textViews = new ArrayList<>();
        ImageView imageViewOne = headerView.findViewById(R.id.iv_sign_day_one);
        ImageView imageViewTwo = headerView.findViewById(R.id.iv_sign_day_two);
        ImageView imageViewThree = headerView.findViewById(R.id.iv_sign_day_three);
        ImageView imageViewFour = headerView.findViewById(R.id.iv_sign_day_four);
        ImageView imageViewFive = headerView.findViewById(R.id.iv_sign_day_five);
        ImageView imageViewSix = headerView.findViewById(R.id.iv_sign_day_six);
        ImageView imageViewSeven = headerView.findViewById(R.id.iv_sign_day_seven);
        imageViews.add(imageViewOne);
        imageViews.add(imageViewTwo);
        imageViews.add(imageViewThree);
        imageViews.add(imageViewFour);
        imageViews.add(imageViewFive);
        imageViews.add(imageViewSix);
        imageViews.add(imageViewSeven);


        LinearLayout linearLayoutOne = headerView.findViewById(R.id.ll_one);
        LinearLayout linearLayoutTwo = headerView.findViewById(R.id.ll_two);
        LinearLayout linearLayoutThree = headerView.findViewById(R.id.ll_three);
        LinearLayout linearLayoutFour = headerView.findViewById(R.id.ll_four);
        LinearLayout linearLayoutFive = headerView.findViewById(R.id.ll_five);
        LinearLayout linearLayoutSix = headerView.findViewById(R.id.ll_six);
        LinearLayout linearLayoutSeven = headerView.findViewById(R.id.ll_seven);

        layouts.add(linearLayoutOne);
        layouts.add(linearLayoutTwo);
        layouts.add(linearLayoutThree);
        layouts.add(linearLayoutFour);
        layouts.add(linearLayoutFive);
        layouts.add(linearLayoutSix);
        layouts.add(linearLayoutSeven);

        TextView textViewOne = headerView.findViewById(R.id.tv_sign_one);
        TextView textViewTwo = headerView.findViewById(R.id.tv_sign_two);
        TextView textViewThree = headerView.findViewById(R.id.tv_sign_three);
        TextView textViewFour = headerView.findViewById(R.id.tv_sign_four);
        TextView textViewFive = headerView.findViewById(R.id.tv_sign_five);
        TextView textViewSix = headerView.findViewById(R.id.tv_sign_six);
        TextView textViewSeven = headerView.findViewById(R.id.tv_sign_seven);

        textViews.add(textViewOne);
        textViews.add(textViewTwo);
        textViews.add(textViewThree);
        textViews.add(textViewFour);
        textViews.add(textViewFive);
        textViews.add(textViewSix);
        textViews.add(textViewSeven);
    }

    /**
     * 展示兑优惠券弹框
     */
    private void showSureDialog(ExchangeCouponBean.ListBean bean) {
        // The listener passed here sends the coupon code to the view model, and the outcome
        // arrives through the exchangeResult observer in getResult.
        CommDialogUtils.showCommDialog(getActivity(), "提示", "是否确认兑换该类优惠券？", "取消", "确定", view -> {
            if (null != bean) {
                mViewModel.setClickedUpdate(bean.getCouponCode());
            }
        }).show();
    }


    /**
     * 初始化控件监听
     */
    private void initListener(TextView btnSign, LinearLayout llDetail, LinearLayout llDesc) {

        if (SlowClickUtils.isFastDoubleClick()) {
            return;
        }
        //点击签到
        btnSign.setOnClickListener(view -> {
            // Taps made before the header data has loaded do nothing, because the request needs
            // the current day count.
            if (mineSignInfoBean == null) {
                return;
            }
            // The current signInDays is handed over before setSignClicked starts the request.
            mViewModel.setTimes(mineSignInfoBean.signInDays);
            mViewModel.setSignClicked();
            // Earlier observers are removed first so that repeated taps do not stack handlers, and
            // each result is handled once.
            mViewModel.signResult.removeObservers(IntegralCouponFragment.this);
            mViewModel.signResult.observe(IntegralCouponFragment.this, integerResources -> {
                switch (integerResources.status) {
                    case LOADING:
                        showLoading("正在加载中...");
                        break;
                    case SUCCESS:
                        hideLoading();
                        // number stays 0 when the response has no data; it is passed to the dialog
                        // as the points earned.
                        int number = 0;
                        if (integerResources.data != null) {
                            //返回获得的积分数量，用于dialog显示
                            number = integerResources.data;
                        }
                        //积分模块使用，更新积分
                        updateIntegral();
                        //更新外层页面
                        mViewModel.onRefresh();
                        mAdapter.notifyDataSetChanged(); //签到成功后，提示优惠券可兑换
                        //点击动画和传值
                        Intent intent = new Intent(getActivity(), ActivityIntegralDialog.class);
                        // Both extras come from this response and from the cached
                        // mineSignInfoBean.
                        intent.putExtra("integral_number", number);
                        intent.putExtra("volume_number", mineSignInfoBean.volume);
                        // The index of the cell used as the animation source is worked out as in
                        // initSevenDay: a cached signInDays 2 with today unsigned picks index 1,
                        // the second cell.
                        int count = 0;
                        if (mineSignInfoBean.finishSignIn) {
                            count = mineSignInfoBean.signInDays;
                        } else {
                            count = mineSignInfoBean.signInDays - 1;
                        }

                        ImageView imageView = imageViews.get(count);
                        // The cell image becomes a shared element under the transition name
                        // testImg, which the dialog activity's view must also carry for the
                        // animation to link.
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity(), imageView, "testImg");

                        startActivity(intent, options.toBundle());

                        break;
                    // On failure the error is shown and any running refresh or load-more animation
                    // is stopped.
                    case ERROR:
                        showError(integerResources.message);
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh(500);
                        break;
                }
            });

        });

        //点击积分详情
        llDetail.setOnClickListener(view -> {
            // Both links push a fragment onto the navigation stack, so going back returns to this
            // screen.
            requireNavigationFragment().pushFragment(PointsDetailsFragment.newInstance());
        });
        //点击积分说明
        llDesc.setOnClickListener(view -> {
            requireNavigationFragment().pushFragment(BaseWebFragment.newInstance("integralDescription", "积分说明"));
        });


    }

    /**
     * 积分模块使用，更新积分
     */
    private void updateIntegral() {
        // The same call follows list loads and exchanges, so the header view model is asked for
        // fresh data after each change.
        integralViewModel.clickIntegral();
    }

    /**
     * 设置右上角按钮
     */
    private void initRightTitleBar() {
        // requireNonNull throws if the fragment is not attached to an activity when the toolbar is
        // built.
        ToolbarButtonItem rightButton = new ToolbarButtonItem.Builder()
                .tintColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.color_4295f8))
                .title("兑换记录")
                .listener(v ->
                        requireNavigationFragment().pushFragment(ExchangeRecordFragment.newInstance()))
                .build();
        setRightBarButtonItem(rightButton);
    }

    /**
     * 初始化网络数据
     */
    private void initInternetData() {
        // Each non-empty list replaces the adapter data; an empty list is ignored, so the previous
        // items and visibility remain.
        mViewModel.getResTotal().observe(this, listBeans -> {
            if (listBeans.size() != 0) {
                refreshLayout.setVisibility(View.VISIBLE);
                mData = listBeans;
                mAdapter.setNewData(mData);
                // A new coupon list also re-triggers the header data load.
                integralViewModel.clickIntegral();
                mAdapter.notifyDataSetChanged();
                // Clears an earlier no-more-data state so that pull-up works again after a
                // refresh.
                if (mViewModel.hasMore()) {
                    refreshLayout.resetNoMoreData();
                }
            }
        });

        // res only reports request status: SUCCESS ends the refresh after 500 ms and ends
        // load-more, marking the end when hasMore is false; ERROR shows the message and stops both
        // animations; other statuses are ignored.
        mViewModel.res.observe(this, listBeans -> {
            switch (listBeans.status) {
                case SUCCESS:
                    refreshLayout.finishRefresh(500);
                    if (mViewModel.hasMore()) {
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    break;
                case ERROR:
                    showError(listBeans.message);
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh(500);
                    break;

            }
        });

    }

    /**
     * 领取优惠券
     */
    private void getResult() {
        // LOADING shows the spinner and ERROR shows the message; SUCCESS shows a toast and then
        // does the updates below.
        mViewModel.exchangeResult.observe(this, resources -> {
            switch (resources.status) {
                case LOADING:
                    showLoading("正在加载中...");
                    break;
                case SUCCESS:
                    hideLoading();
                    Toast.makeText(getActivity(), "优惠券兑换成功", Toast.LENGTH_SHORT).show();
                    // After an exchange the page is set back to 1, the header is re-triggered and
                    // the list is redrawn.
                    mViewModel.setPage(1);
                    integralViewModel.clickIntegral();
                    mAdapter.notifyDataSetChanged(); //兑换完成后，提示可兑换优惠券正确更新
                    break;
                case ERROR:
                    showError(resources.message);
                    break;
            }
        });

    }


    //埋点曝光
    @AppFuncTrack(buttonId = "31", module = 3)
    private void exchangeAspect() {
        //注意 请不要删除此方法，用于数据埋点
    }


}

/*
 * Shows the wallet bill page. It has a three-page card carousel with dot indicators, a consumption
 * ranking list for the current month with pull-to-refresh and load-more, and links that open
 * transaction and recharge records. onActivityCreated gets a WalletViewModel scoped to this
 * fragment and registers with EventBus. It then builds the carousel, the dots and the list, and
 * only after that attaches the observers, because they write into adapters and lists created by
 * the earlier steps. The account observer caches the advance account id that the recharge click
 * needs. The amount line is filled from NotifyWalletAmountEvent.
 */
package com.dalranix.three.mine.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import aop.AppFuncTrack;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.adapter.ConsumptionRankingAdapter;
import com.dalranix.three.adapter.ViewPagerDotAdapter;
import com.dalranix.three.adapter.WalletViewPagerAdapter;
import com.dalranix.three.envent.NotifyWalletAmountEvent;
import com.dalranix.three.repo.api.ConsumptionRankingBean;
import com.dalranix.three.utils.TimeUtils;
import com.dalranix.three.utils.UmengUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WalletBillFragment extends BaseFragment {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.recycler_view_vp_dot)
    RecyclerView recyclerViewVpDot;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.rl_detail)
    RelativeLayout rlDetail;
    @BindView(R.id.tv_consumption_ranking)
    TextView tvConsumptionRanking;
    @BindView(R.id.comm_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;

    /**
     * One list of three integers backs both the carousel adapter and the dot adapter. It is
     * created in initViewPager, so initViewPagerDot must run after it.
     */
    private List<Integer> dotList;
    private ViewPagerDotAdapter dotAdapter;
    private WalletViewModel mViewModel;
    private WalletViewPagerAdapter viewPagerAdapter;
    private ConsumptionRankingAdapter adapter;
    /**
     * Shared with ConsumptionRankingAdapter. The observer changes its contents in place rather
     * than reassigning it, so the adapter keeps reading the same list object.
     */
    private List<ConsumptionRankingBean> listBeanList;
    /**
     * Holds the advance account id from the latest successful account load. It stays 0 until that
     * load succeeds, and the recharge click does not navigate while it is 0.
     */
    private int id;

    public static WalletBillFragment newInstance() {
        return new WalletBillFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_wallet_bill_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // of(this) ties the view model to this fragment, so it is a separate instance from the one
        // WalletNewFragment obtains for itself.
        mViewModel = ViewModelProviders.of(this).get(WalletViewModel.class);
        // EventBus throws if an already registered subscriber is registered again, so the check
        // keeps a repeated onActivityCreated from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViewPager();
        initViewPagerDot();
        initView();
        initData();
    }

    private void initData() {
        // Load-more does not fire when the rows do not fill the list's height.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        //刷新
        refreshLayout.setOnRefreshListener(refreshLayout -> mViewModel.onRefresh());
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mViewModel.loadMore();

            }
        });
        // The month is set before the first refresh, so the initial load queries the current
        // year-month.
        mViewModel.setQueryMonth(TimeUtils.getDateYm());
        mViewModel.onRefresh();
        //账户
        mViewModel.res.observe(this, resource -> {
            switch (resource.status) {
                case LOADING:
                    showLoading("正在加载");
                    break;
                case SUCCESS:
                    hideLoading();
                    // A SUCCESS with null data leaves both the carousel info and the cached id as
                    // they were.
                    if (resource.data != null) {
                        viewPagerAdapter.setWalletInfo(resource.data);
                        id = resource.data.getAdvanceAccount().getId();
                    }
                    break;
                case ERROR:
                    showError(resource.message);
                    break;
                default:
            }
        });
        //消费排行榜
        mViewModel.getResTotal().observe(this, list -> {
            // Whatever list is emitted replaces every displayed row. After a load-more, only the
            // rows in that emission are shown.
            listBeanList.clear();
            listBeanList.addAll(list);
            // This is checked on every emission, so load-more turns back on as soon as hasMore()
            // reports more pages again.
            if(!mViewModel.hasMore()){
                refreshLayout.setEnableLoadMore(false);
            }else{
                refreshLayout.setEnableLoadMore(true);
            }
            adapter.notifyDataSetChanged();
            // Both finish calls run on every emission, so the spinner stops whether the load came
            // from a refresh or a load-more.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        });
    }

    private void initView() {
        //消费排行榜
        listBeanList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        adapter = new ConsumptionRankingAdapter(listBeanList);
        recyclerView.setAdapter(adapter);
        // Shown while listBeanList is empty.
        adapter.setEmptyView(R.layout.common_empty_top);

        tvData.setText(TimeUtils.getDateYmText());

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Builds a filter label such as code "A1" with type "B" giving "A1(B楞)". The date
                // range runs from the start to the end of the current month: substring(0,4) is
                // taken as the year and substring(5) as the month of a yyyy-MM value.
                String materialCode = listBeanList.get(position).getMaterialCode() + "(" + listBeanList.get(position).getCorrugatedType() + "楞)";
                // The method body is empty, so the call's only effect comes from whatever handles
                // its @AppFuncTrack annotation.
                transactionAspect();
                UmengUtils.setUmeng(requireActivity(),"2020");
                requireNavigationFragment().pushFragment(TradingRecordListFragment.newInstance(materialCode, TimeUtils.getSupportBeginDayOfMonth(TimeUtils.getDateYmm()),
                        TimeUtils.getSupportEndDayofMonth(TimeUtils.getDateYm().substring(0,4),TimeUtils.getDateYm().substring(5))));
            }
        });
        //交易记录
        rlDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transactionAspect();
                UmengUtils.setUmeng(requireActivity(),"2020");
                // Passes empty material and date arguments, unlike the ranking item click, which
                // fills in all three.
                requireNavigationFragment().pushFragment(TradingRecordListFragment.newInstance("","",""));
            }
        });

    }

    /**
     * 引导点
     */
    private void initViewPagerDot() {
        recyclerViewVpDot.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false));
        dotAdapter = new ViewPagerDotAdapter(dotList);
        recyclerViewVpDot.setAdapter(dotAdapter);
    }

    /**
     * 轮播图
     */
    private void initViewPager() {
        // Three pages, with values 0, 1 and 2.
        dotList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            dotList.add(i);
        }
        viewPagerAdapter = new WalletViewPagerAdapter(dotList);
        viewpager.setAdapter(viewPagerAdapter);
        // With the limit equal to the page count, all three pages stay created while swiping.
        viewpager.setOffscreenPageLimit(dotList.size());
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //ViewPager 进度回调

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            //ViewPager 选中的item
            @Override
            public void onPageSelected(int position) {
                // The highlighted dot follows the selected page index.
                dotAdapter.setPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        viewPagerAdapter.setOnItemClickListener(new WalletViewPagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int type) {
                // Only type 1 is acted on; other types are ignored.
                if (type == 1) {
                    rechargeAspect();
                    UmengUtils.setUmeng(requireActivity(),"2018");
                    // Blocks navigation until an account load has set a non-zero id.
                    if(id!=0){
                        requireNavigationFragment().pushFragment(RechargeRecordNewFragment.newInstance(id));
                    }else {
                        showText("预付款账户有误");
                    }
                }

            }
        });

    }

    @Subscribe
    public void event(NotifyWalletAmountEvent notifyWalletAmountEvent) {
        if (notifyWalletAmountEvent != null) {
            // For example, an amount of 120 and a refund of 5 give "支付¥120，退款¥5".
            tvAmount.setText("支付¥" + notifyWalletAmountEvent.getAmount() + "，退款¥" + notifyWalletAmountEvent.getAmountReturn());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the check made at registration, so unregistering an instance that is not
        // registered is never attempted.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //埋点
    @AppFuncTrack(module = 3,buttonId = "33")
    private void transactionAspect() { }

    /**
     * Like transactionAspect, the body is empty and any effect comes from the annotation.
     */
    @AppFuncTrack(module = 3,buttonId = "35")
    private void rechargeAspect(){ }



}

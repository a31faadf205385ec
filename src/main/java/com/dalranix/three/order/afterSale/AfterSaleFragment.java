/*
 * Builds the after-sale screen: a ViewPager holding three child fragments with an XTabLayout whose
 * titles are the after-sale list, refund records and return records. onActivityCreated gets the
 * activity-scoped ShareAfterSaleModel, sets the title and then wires the pager. tabLayout and
 * viewpager are @BindView fields, so they must be bound before onActivityCreated runs, because
 * initTablayout uses them directly. Selecting a tab moves the pager, calls an empty method that
 * carries an AppFuncTrack annotation, and reports an event code through UmengUtils.
 */
package com.dalranix.three.order.afterSale;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import aop.AppFuncTrack;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.order.CommViewPagerAdapter;
import com.dalranix.three.repo.api.OrderAfterSaleListBean;
import com.dalranix.three.utils.UmengUtils;
import com.dalranix.three.utils.recyclerview.BaseRecyclerviewAdapter;

import java.util.ArrayList;
import java.util.List;

public class AfterSaleFragment extends BaseFragment {

    @BindView(R.id.tablayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    CommViewPagerAdapter viewPagerAdapter;
    /**
     * Tab titles, listed in the same order as the fragments added in initTablayout.
     */
    private String[] tabText = new String[]{"售后列表", "退款记录", "退货记录"};

    /**
     * The values 0, 1 and 2 match the tab positions handled in onTabSelected.
     */
    public static final int KEY_AFTER_SALE_STATUS1 = 0;
    public static final int KEY_AFTER_SALE_STATUS2 = 1;
    public static final int KEY_AFTER_SALE_STATUS3 = 2;

    private List<Fragment> fragments;

    private ShareAfterSaleModel shareModel;

    public static AfterSaleFragment newInstance() {
        return new AfterSaleFragment();
    }

    private static com.dalranix.three.order.AfterSaleFragment instance;
    private int currentPage = 1;
    private BaseRecyclerviewAdapter<OrderAfterSaleListBean.ListBean> adapter;
    public OrderAfterSaleListBean.ListBean bean;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.after_sale_layout, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so this is the same ShareAfterSaleModel instance that
        // AfterSaleListFragment obtains from the same activity.
        shareModel = ViewModelProviders.of(requireActivity()).get(ShareAfterSaleModel.class);
        setTitle("售后管理");
        initTablayout();
    }

    private void initTablayout() {
        fragments = new ArrayList<>();
        fragments.add(AfterSaleListFragment.newInstance());
        fragments.add(ReturnGoodsMoneyFragment.newInstance());
        fragments.add(ReturnRecordFragment.newInstance());
        // Uses the child fragment manager, so the pages belong to this fragment and not to the
        // activity.
        viewPagerAdapter = new CommViewPagerAdapter(getChildFragmentManager(), tabText, fragments);
        viewpager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewpager);
        // The limit equals the page count (3), so all three pages stay alive and switching tabs
        // does not recreate them.
        viewpager.setOffscreenPageLimit(fragments.size());

        // This listener calls setCurrentItem itself, so a tab tap changes the page from here.
        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                viewpager.setCurrentItem(tab.getPosition());
                // Positions follow the fragments list: 0 is the after-sale list, 1 the refunds
                // page and 2 the returns page. Any other position does nothing.
                switch (tab.getPosition()) {
                    case 0:
                        afterSaleListAspect();
                        UmengUtils.setUmeng(requireActivity(), "2001");
                        break;
                    case 1:
                        refundListAspect();
                        UmengUtils.setUmeng(requireActivity(), "2002");
                        break;
                    case 2:
                        refundGoodsListAspect();
                        UmengUtils.setUmeng(requireActivity(), "2003");
                        break;
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    /**
     * Empty body; the tab listener calls it for position 0, and its AppFuncTrack annotation
     * carries button ID 37 in module 3.
     */
    @AppFuncTrack(buttonId = "37", module = 3)
    private void afterSaleListAspect(){}

    /**
     * Declared second but called for tab position 2, the return-records page, with button ID 39.
     */
    @AppFuncTrack(buttonId = "39", module = 3)
    private void refundGoodsListAspect(){}

    /**
     * Called for tab position 1, the refund-records page, with button ID 38.
     */
    @AppFuncTrack(buttonId = "38", module = 3)
    private void refundListAspect(){}

}

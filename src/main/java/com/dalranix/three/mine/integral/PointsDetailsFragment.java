/*
 * Shows the points history as a paged list grouped under month-style headers, with an empty view
 * when no records come back. PointsDetailsViewModel belongs to this fragment and holds the filter
 * and the paging; initInternetData sets an unfiltered query first. The toolbar's filter dialog
 * returns a result that onFragmentResult turns into another setFilterData call. Each full list
 * from getResTotal is rebuilt into header and record SectionBean rows, while result only ends the
 * refresh and load-more animations.
 */
package com.dalranix.three.mine.integral;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.navigation.androidx.ToolbarButtonItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.mine.integral.adapter.PointDetailsAdapter;
import com.dalranix.three.mine.integral.vm.PointsDetailsViewModel;
import com.dalranix.three.repo.api.SectionBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PointsDetailsFragment extends BaseFragment {


    @BindView(R.id.comm_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.emptyviews)
    View mViewEmpty;//没有数据时显示空白图
    private PointDetailsAdapter mAdapter;
    private PointsDetailsViewModel mViewModel;
    /**
     * Section rows shared with the adapter; they are created in initRecyclerView, then cleared and
     * refilled in place for each new list.
     */
    private List<SectionBean> data;


    public static PointsDetailsFragment newInstance() {
        return new PointsDetailsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_points_details, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("积分明细");
        initRightTitleBar();
        mViewModel = ViewModelProviders.of(this).get(PointsDetailsViewModel.class);
        //初始化页面信息
        initRecyclerView();
        //刷新事件监听
        initRefreshListener();
        //初始化网络数据
        initInternetData();
    }

    /**
     * 初始化网络数据
     */
    private void initInternetData() {
        // No time range or type is set, so the first request is unfiltered.
        mViewModel.setFilterData(null, null, null, 1);
        mViewModel.getResTotal().observe(PointsDetailsFragment.this, listBeans -> {
            if (listBeans.size() != 0) {

                // The list is cleared in place because the adapter was built on this same list
                // instance.
                data.clear();
                // Rows are grouped by the first seven characters of recordTime, and a header goes
                // before the first record and wherever that prefix differs from the previous one.
                // For example, three records whose first two share a prefix give header, record,
                // record, header, record. Each recordTime needs at least seven characters, because
                // substring(0, 7) throws otherwise.
                for (int i = 0; i < listBeans.size(); i++) {
                    if (i == 0) {
                        SectionBean sectionBean = new SectionBean();
                        sectionBean.setHeader(true);
                        sectionBean.setHeadContent(listBeans.get(i).getRecordTime().substring(0, 7));
                        // Only the first header also gets the record attached; later headers carry
                        // just the heading text.
                        sectionBean.setPointBean(listBeans.get(i));
                        SectionBean sectionBean1 = new SectionBean();
                        sectionBean1.setHeader(false);
                        sectionBean1.setPointBean(listBeans.get(i));
                        data.add(sectionBean);
                        data.add(sectionBean1);
                    } else {
                        if (!listBeans.get(i).getRecordTime().substring(0, 7).equals(listBeans.get(i - 1).getRecordTime().substring(0, 7))) {
                            SectionBean sectionBean = new SectionBean();
                            sectionBean.setHeadContent(listBeans.get(i).getRecordTime().substring(0, 7));
                            sectionBean.setHeader(true);
                            data.add(sectionBean);
                        }
                        SectionBean sectionBean1 = new SectionBean();
                        sectionBean1.setHeader(false);
                        sectionBean1.setPointBean(listBeans.get(i));
                        data.add(sectionBean1);
                    }
                }
                mAdapter.setNewData(data);
                mAdapter.notifyDataSetChanged();
                mViewEmpty.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);

                // Clears an earlier no-more-data state so that pull-up loading works again.
                if (mViewModel.hasMore()) {
                    refreshLayout.resetNoMoreData();
                }
            } else {
                // An empty list hides the refresh layout and shows the empty view, while the old
                // rows stay in data out of sight.
                refreshLayout.setVisibility(View.GONE);
                mViewEmpty.setVisibility(View.VISIBLE);
            }
        });

        // SUCCESS ends the refresh after 500 ms and ends load-more, marking the end when hasMore
        // is false; ERROR shows the message and stops both animations.
        mViewModel.result.observe(this, listBeans -> {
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
     * 刷新事件监听
     */
    private void initRefreshListener() {
        // Pull-down calls onRefresh and pull-up calls loadMore; the observers in initInternetData
        // receive the results.
        refreshLayout.setOnRefreshListener(refreshlayout -> mViewModel.onRefresh());
        refreshLayout.setOnLoadMoreListener(refreshlayout -> mViewModel.loadMore());
    }


    /**
     * 设置右上角筛选按钮
     */
    private void initRightTitleBar() {

        ToolbarButtonItem rightButton = new ToolbarButtonItem.Builder()
                .tintColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.theme_blue_color))
                .title("筛选")
                .listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The filter opens as a dialog with request code 1001; its answer comes
                        // back through onFragmentResult, which does not check the code.
                        showDialog(PointsFilterFragment.newInstance(), 1001);
                    }
                })
                .build();
        setRightBarButtonItem(rightButton);

    }

    /**
     * 初始化界面
     */
    private void initRecyclerView() {
        // data must exist before the adapter is built and before the observer in initInternetData
        // clears it.
        data = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mAdapter = new PointDetailsAdapter(R.layout.item_point_details_content, R.layout.item_point_header, data);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, or results without a bundle, leave the current filter
        // unchanged.
        if (resultCode == Activity.RESULT_OK && null != data) {
            //拿到筛选传递的数据
            String sTime = data.getString("startTradeTime");
            String eTime = data.getString("endTradeTime");
            String types = data.getString("type");
            //更新界面列表
            mViewModel.setFilterData("".equals(sTime) ? null : sTime, "".equals(eTime) ? null : eTime, "".equals(types) ? null : types, 0);

        }
    }
}

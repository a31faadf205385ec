/*
 * Lists the coupons obtained by exchanging points. Each row's description can be hidden and shown
 * again by tapping it. The fragment binds an adapter to ExchangeRecordViewModel.result and maps
 * loading, success and failure to the loading indicator, the list or an error. The load starts
 * from refresh() at the end of onActivityCreated.
 */
package com.dalranix.three.mine.integral;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.mine.integral.vm.ExchangeRecordViewModel;
import com.dalranix.three.repo.api.ExchangeCouponBean;

import java.util.ArrayList;

/**
 * 积分兑换记录：已兑换的优惠券
 */
public class ExchangeRecordFragment extends BaseFragment {

    @BindView(R.id.comm_recyclerView)
    RecyclerView recyclerView;

    private BaseQuickAdapter<ExchangeCouponBean.ListBean, BaseViewHolder> mAdapter;

    public static ExchangeRecordFragment newInstance() {
        return new ExchangeRecordFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_comm_list_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("兑换记录");
        // Vertical layout in normal (not reversed) order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mAdapter = new BaseQuickAdapter<ExchangeCouponBean.ListBean, BaseViewHolder>(R.layout.item_mine_coupon, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder holder, ExchangeCouponBean.ListBean item) {
                holder.setText(R.id.tv_coupon_amount, "¥" + item.getAmount());
                holder.setText(R.id.tv_coupon_name, item.getCouponName());
                holder.setText(R.id.tv_coupon_condition, item.getUseCondition());
                holder.setText(R.id.tv_coupon_time, item.getValidTime());
                holder.setText(R.id.category_content, item.getDescription());
                // The isExpand flag true means the description is hidden, false means it is
                // visible; rebinding a row restores its state from the bean.
                holder.getView(R.id.category_content).setVisibility(item.isExpand() ? View.GONE : View.VISIBLE);
                holder.setText(R.id.tv_exchange, item.getIntegral() + "积分已兑换");
            }
        };
        mAdapter.setEmptyView(R.layout.common_empty_top);
        recyclerView.setAdapter(mAdapter);
        // Toggles the description of the tapped row directly on its view instead of asking the
        // adapter to rebind it.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ExchangeCouponBean.ListBean bean = mAdapter.getData().get(position);
            View content = view.findViewById(R.id.category_content);
            // The view is set from the old flag and then the flag is flipped, so it matches what
            // convert would draw: a bean with isExpand true becomes VISIBLE with the flag now
            // false.
            content.setVisibility(bean.isExpand() ? View.VISIBLE : View.GONE);
            bean.setExpand(!bean.isExpand());
        });
        ExchangeRecordViewModel viewModel = ViewModelProviders.of(this).get(ExchangeRecordViewModel.class);
        viewModel.result.observe(this, resource -> {
            switch (resource.status) {
                case LOADING:
                    showLoading("正在加载");
                    break;
                case SUCCESS:
                    hideLoading();
                    // A null payload clears the list to empty, so the empty view shows.
                    mAdapter.setNewData(resource.data == null ? new ArrayList<>() : resource.data.getList());
                    break;
                default:
                    hideLoading();
                    showError(resource.message);
                    break;
            }
        });
        // Called after the observer is attached, so the first LOADING state is seen.
        viewModel.refresh();
    }
}

/*
 * Shows the recharge records of one advance account in a list. newInstance stores the account id
 * in the arguments. onActivityCreated sets up the adapter, observes the WalletViewModel's record
 * resource for the lifetime of the view, and then passes the id to setRechargeQuery. Each
 * successful load replaces the list contents, and tapping a record opens a dialog with its
 * details.
 */
package com.dalranix.three.mine.wallet;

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

import com.navigation.androidx.FragmentHelper;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.adapter.RechargeRecordAdapter;
import com.dalranix.three.repo.api.RechargeRecordEntity;
import com.dalranix.three.view.CommDialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 预付款账户的充值记录，按月分组
 */
public class RechargeRecordNewFragment extends BaseFragment {

    private static final String KEY_ID = "advance_account_id";

    @BindView(R.id.comm_recyclerView)
    RecyclerView recyclerView;

    /**
     * Refilled in place on each successful load rather than replaced; the adapter is constructed
     * with this list.
     */
    private final List<RechargeRecordEntity> records = new ArrayList<>();
    private RechargeRecordAdapter adapter;

    public static RechargeRecordNewFragment newInstance(int advanceAccountId) {
        RechargeRecordNewFragment fragment = new RechargeRecordNewFragment();
        FragmentHelper.getArguments(fragment).putInt(KEY_ID, advanceAccountId);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_comm_list_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("充值记录");
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new RechargeRecordAdapter(records);
        adapter.setEmptyView(R.layout.common_empty_top);
        // The dialog lists seller name, type description with amount, and update time on separate
        // lines; its confirm callback is empty.
        adapter.setItemClickListener(item -> CommDialogUtils.showCommDialog(getActivity(), "充值详情",
                item.getSellerEnterpriseName() + "\n" + item.getTypeDesc() + " ¥" + item.getAmount() + "\n" + item.getUpdateTime(),
                "确定", v -> {
                }, 1).show());
        recyclerView.setAdapter(adapter);
        WalletViewModel viewModel = ViewModelProviders.of(this).get(WalletViewModel.class);
        // Observing with the view lifecycle owner ends the subscription when the view is
        // destroyed, so a re-created view does not stack observers.
        viewModel.resRechargeRecord.observe(getViewLifecycleOwner(), resource -> {
            switch (resource.status) {
                case LOADING:
                    showLoading("正在加载");
                    break;
                case SUCCESS:
                    hideLoading();
                    records.clear();
                    // A successful load with null data leaves the list cleared.
                    if (resource.data != null) {
                        records.addAll(resource.data);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                // Any status other than LOADING and SUCCESS is reported as an error using the
                // resource message.
                default:
                    hideLoading();
                    showError(resource.message);
                    break;
            }
        });
        // A missing argument reads as 0, the Bundle default.
        viewModel.setRechargeQuery(FragmentHelper.getArguments(this).getInt(KEY_ID));
    }
}

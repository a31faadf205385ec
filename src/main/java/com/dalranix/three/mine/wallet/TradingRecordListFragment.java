/*
 * Shows trading records for the material code and begin and end dates passed in as arguments.
 * newInstance stores the three filters. onActivityCreated reads them back, sets up the list and
 * its adapter, subscribes to WalletViewModel.resTradingRecord, and only then submits the query, so
 * the loading, success and error states reach the observer. The records list is shared with the
 * adapter and refilled in place on each success.
 */
package com.dalranix.three.mine.wallet;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.dalranix.three.adapter.TradingRecordAdapter;
import com.dalranix.three.repo.api.TradingRecordEntity;
import com.dalranix.three.view.CommDialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录：按月分组，可按材质与起止日期筛选
 */
public class TradingRecordListFragment extends BaseFragment {

    /**
     * Argument keys; each value is read back with an empty-string default.
     */
    private static final String KEY_MATERIAL_CODE = "material_code";
    private static final String KEY_BEGIN = "begin_date";
    private static final String KEY_END = "end_date";

    @BindView(R.id.comm_recyclerView)
    RecyclerView recyclerView;

    private final List<TradingRecordEntity> records = new ArrayList<>();
    private TradingRecordAdapter adapter;

    /**
     * A null filter comes back as an empty string, because Bundle.getString with a default also
     * substitutes the default for a stored null.
     */
    public static TradingRecordListFragment newInstance(String materialCode, String beginDate, String endDate) {
        TradingRecordListFragment fragment = new TradingRecordListFragment();
        Bundle args = FragmentHelper.getArguments(fragment);
        args.putString(KEY_MATERIAL_CODE, materialCode);
        args.putString(KEY_BEGIN, beginDate);
        args.putString(KEY_END, endDate);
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
        Bundle args = FragmentHelper.getArguments(this);
        String materialCode = args.getString(KEY_MATERIAL_CODE, "");
        // An empty or missing material code gives the generic title; otherwise the code itself is
        // the page title.
        setTitle(TextUtils.isEmpty(materialCode) ? "交易记录" : materialCode);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter is built on the same records instance, so clearing and refilling it and then
        // calling notifyDataSetChanged is enough to redraw.
        adapter = new TradingRecordAdapter(records);
        adapter.setEmptyView(R.layout.common_empty_top);
        // The detail dialog puts the type description and "¥" amount on the first line, the trade
        // time on the second and the status on the third; its button action is empty.
        adapter.setItemClickListener(item -> CommDialogUtils.showCommDialog(getActivity(), "交易详情",
                item.getTypeDesc() + " ¥" + item.getAmount() + "\n" + item.getTradeTime() + "\n" + item.getStatusDesc(),
                "确定", v -> {
                }, 1).show());
        recyclerView.setAdapter(adapter);
        // ViewModelProviders.of(this) scopes the ViewModel to this fragment, so each record page
        // gets its own instance, which survives configuration changes.
        WalletViewModel viewModel = ViewModelProviders.of(this).get(WalletViewModel.class);
        viewModel.resTradingRecord.observe(this, resource -> {
            switch (resource.status) {
                case LOADING:
                    showLoading("正在加载");
                    break;
                case SUCCESS:
                    hideLoading();
                    // The list is cleared before the null check, so a success with no data leaves
                    // it empty and the adapter shows its empty view.
                    records.clear();
                    if (resource.data != null) {
                        records.addAll(resource.data);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    hideLoading();
                    showError(resource.message);
                    break;
            }
        });
        // The query goes out after the observer is registered, because the switchMap result only
        // runs the repository call while it has an active observer.
        viewModel.setTradingQuery(materialCode, args.getString(KEY_BEGIN, ""), args.getString(KEY_END, ""));
    }
}

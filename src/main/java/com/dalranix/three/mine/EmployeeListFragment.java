/*
 * Loads the employee list through EmployeeListViewModel and shows each employee's full name and
 * user name, with an empty-state layout when there are none. The observer is attached before
 * refresh starts the load. Loading, success and failure each show or hide the progress indicator.
 */
package com.dalranix.three.mine;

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
import com.dalranix.three.repo.api.EmployeeBean;

import java.util.ArrayList;

/**
 * 我的员工：本企业的员工账号列表
 */
public class EmployeeListFragment extends BaseFragment {

    @BindView(R.id.comm_recyclerView)
    RecyclerView recyclerView;

    private BaseQuickAdapter<EmployeeBean, BaseViewHolder> adapter;

    public static EmployeeListFragment newInstance() {
        return new EmployeeListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_comm_list_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("我的员工");
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new BaseQuickAdapter<EmployeeBean, BaseViewHolder>(R.layout.item_mine_employee, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, EmployeeBean item) {
                helper.setText(R.id.tv_name, item.getFullName());
                helper.setText(R.id.tv_phone, item.getUserName());
            }
        };
        // Shown by the adapter whenever its data is empty, including after a success with a null
        // payload.
        adapter.setEmptyView(R.layout.common_empty_top);
        recyclerView.setAdapter(adapter);
        // Scoped to this fragment and kept across recreation, so the refresh call below reloads
        // every time the activity is created.
        EmployeeListViewModel viewModel = ViewModelProviders.of(this).get(EmployeeListViewModel.class);
        viewModel.result.observe(this, resource -> {
            switch (resource.status) {
                case LOADING:
                    showLoading("正在加载");
                    break;
                case SUCCESS:
                    hideLoading();
                    // Null data becomes an empty list, which brings up the empty view.
                    adapter.setNewData(resource.data == null ? new ArrayList<>() : resource.data);
                    break;
                default:
                    // Loading is hidden before the error is shown so the indicator does not stay
                    // up.
                    hideLoading();
                    showError(resource.message);
                    break;
            }
        });
        // Starts the request; result only follows refresh values, so nothing loads until this
        // runs.
        viewModel.refresh();
    }
}

/*
 * Lets the user pick a bank branch name by typing a keyword and tapping a match. Each text change
 * goes through onSearchChanged to the view model, whose result feeds the list. A tap stores the
 * chosen name in the activity-scoped ShareModel, where other screens of the same activity can read
 * it. It then sets a result and closes the dialog. Cancel closes it without storing anything.
 */
package com.dalranix.three.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.home.ShareModel;

import java.util.ArrayList;

/**
 * 开户银行选择弹框：输入关键字搜索支行，点选后写入 ShareModel
 */
public class BankNameFragment extends BaseFragment {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rcv_bank)
    RecyclerView rcvBank;

    private BankNameViewModel mViewModel;
    private ShareModel shareModel;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_bank_name_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the query state goes away with the picker. ShareModel is
        // scoped to the activity, so the chosen name outlives the picker.
        mViewModel = ViewModelProviders.of(this).get(BankNameViewModel.class);
        shareModel = ViewModelProviders.of(requireActivity()).get(ShareModel.class);
        rcvBank.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Starts with an empty list until the first successful query.
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_bank_name, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_bank_name, item);
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            // position indexes the adapter's current data, which is the list from the latest
            // success.
            shareModel.getBankName().setValue(adapter.getData().get(position));
            // -1 is the value of Activity.RESULT_OK, marking that a name was chosen.
            setResult(-1, null);
            hideDialog();
        });
        rcvBank.setAdapter(adapter);
        mViewModel.result.observe(this, resource -> {
            // A null resource leaves the current list as it is.
            if (resource == null) {
                return;
            }
            switch (resource.status) {
                case LOADING:
                    // Nothing is shown while loading; the old list stays until the new one
                    // arrives.
                    break;
                case SUCCESS:
                    // A null payload clears the list.
                    adapter.setNewData(resource.data == null ? new ArrayList<>() : resource.data.getList());
                    break;
                default:
                    showError(resource.message);
                    break;
            }
        });
    }

    @OnTextChanged(R.id.et_search)
    public void onSearchChanged(CharSequence s) {
        // Called on every text change with trimmed text, so "  x " and "x" query the same keyword.
        mViewModel.setKeyword(s.toString().trim());
    }

    @OnClick(R.id.tv_cancel)
    public void onCancel() {
        // Closes without touching ShareModel or setting a result.
        hideDialog();
    }
}

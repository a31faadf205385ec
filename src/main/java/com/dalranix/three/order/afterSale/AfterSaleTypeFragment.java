/*
 * Lets the user pick one entry from a list stored on an after-sale request row and returns the row
 * with the pick written into it. The row arrives as JSON in the arguments and is parsed in
 * onActivityCreated; its service-type list is shown in mode 0 and its cause list in any other
 * mode. Tapping an option leaves exactly one flagged as selected. Confirming copies the selected
 * option's type and issue into the row and sets the row as the result; cancelling closes with no
 * result.
 */
package com.dalranix.three.order.afterSale;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.navigation.androidx.FragmentHelper;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.adapter.AfterSaleIssueAdapter;
import com.dalranix.three.order.AfterSaleIssueModel;
import com.dalranix.three.repo.api.AfterSaleIssueBean;
import com.dalranix.three.repo.api.AfterSaleListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the service type (mode 0) or the after-sale cause (mode 1) of one request row. The row
 * comes in as JSON and goes back, updated, as the parcelable "data".
 */
public class AfterSaleTypeFragment extends BaseFragment {

    private static final String KEY_MODE = "mode";
    private static final String KEY_ROW = "row";

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private int mode;
    private AfterSaleListBean.ListBean row;
    /**
     * Starts empty so the adapter has a list even when the row carries none; replaced by the row's
     * own list when there is one.
     */
    private List<AfterSaleIssueBean> options = new ArrayList<>();

    public static AfterSaleTypeFragment newInstance(int mode, String rowJson) {
        AfterSaleTypeFragment fragment = new AfterSaleTypeFragment();
        Bundle bundle = FragmentHelper.getArguments(fragment);
        bundle.putInt(KEY_MODE, mode);
        bundle.putString(KEY_ROW, rowJson);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_after_sale_type_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewModelProviders.of(this).get(AfterSaleIssueModel.class);
        Bundle bundle = FragmentHelper.getArguments(this);
        mode = bundle.getInt(KEY_MODE, 0);
        row = new Gson().fromJson(bundle.getString(KEY_ROW), AfterSaleListBean.ListBean.class);
        title.setText(mode == 0 ? "服务类型" : "售后原因");
        // Mode 0 reads the service types and any other mode the causes; the title above follows
        // the same test.
        List<AfterSaleIssueBean> list = mode == 0 ? row.getSaleTypeBeanList() : row.getSaleCauseBeanList();
        if (list != null) {
            // The row's own list is used, not a copy, so the selection flags set by the click
            // listener are stored in the row that is returned.
            options = list;
        }
        AfterSaleIssueAdapter adapter = new AfterSaleIssueAdapter(options);
        // One option at a time.
        adapter.setOnItemClickListener((a, view, position) -> {
            // Clearing every other flag leaves exactly the tapped option selected, whatever the
            // flags held when the row arrived.
            for (int i = 0; i < options.size(); i++) {
                options.get(i).setSelect(i == position);
            }
            adapter.notifyDataSetChanged();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_sure) {
            AfterSaleIssueBean selected = null;
            // There is no break, so if several options arrived flagged and none was tapped, the
            // last flagged one wins.
            for (AfterSaleIssueBean option : options) {
                if (option.isSelect()) {
                    selected = option;
                }
            }
            // Without a pick the page stays open and shows a prompt instead of closing.
            if (selected == null) {
                showText(mode == 0 ? "请选择服务类型" : "请选择售后原因");
                return;
            }
            // Mode 0 fills the service-type fields and any other mode the reason fields; each
            // takes the option's type code and its issue value.
            if (mode == 0) {
                row.setServiceType(selected.getType());
                row.setAfterSaleType(selected.getIssue());
            } else {
                row.setAfterReasonType(selected.getType());
                row.setAfterSaleCause(selected.getIssue());
            }
            Bundle bundle = new Bundle();
            // The updated row goes back under the key "data" of the result bundle.
            bundle.putParcelable("data", row);
            setResult(Activity.RESULT_OK, bundle);
        }
        // Reached by cancel and by a successful confirm, so cancel closes without setting any
        // result.
        hideDialog();
    }
}

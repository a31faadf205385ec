/*
 * Shows six cancel reasons as a toggle list in which each tap flips one entry, so any number of
 * reasons can be picked. Confirming returns the picked codes as an integer list with RESULT_OK.
 * Cancel closes the dialog with no result.
 */
package com.dalranix.three.order;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.adapter.AfterSaleIssueAdapter;
import com.dalranix.three.repo.api.AfterSaleIssueBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one or more cancel reasons. The codes of the picked reasons come back under
 * "CANCEL_ORDER_REASON".
 */
public class CancelOrderReasonFragment extends BaseFragment {

    public static final String KEY_CANCEL_ORDER_REASON = "CANCEL_ORDER_REASON";

    /**
     * Each reason's code comes from its position: the first entry is 1 and the sixth is 6.
     */
    private final String[] reasons = {"信息填写错误", "重复下单", "价格原因", "交期原因", "不想要了", "其它"};

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private final List<AfterSaleIssueBean> reasonList = new ArrayList<>();

    public static CancelOrderReasonFragment newInstance() {
        return new CancelOrderReasonFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_cancel_reason_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reason codes start at 1, in the order shown.
        for (int i = 0; i < reasons.length; i++) {
            // i + 1 gives codes 1 to 6, so the third entry becomes code 3.
            reasonList.add(AfterSaleIssueBean.create(reasons[i], i + 1));
        }
        AfterSaleIssueAdapter adapter = new AfterSaleIssueAdapter(reasonList);
        adapter.setOnItemClickListener((a, view, position) -> {
            AfterSaleIssueBean bean = reasonList.get(position);
            // The tap toggles instead of replacing the choice, so several reasons can stay
            // selected. Only the tapped row is redrawn.
            bean.setSelect(!bean.isSelect());
            adapter.notifyItemChanged(position);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_sure) {
            ArrayList<Integer> selected = new ArrayList<>();
            // Codes are collected in list order, so picking the fifth reason and then the second
            // still yields [2, 5].
            for (AfterSaleIssueBean bean : reasonList) {
                if (bean.isSelect()) {
                    selected.add(bean.getType());
                }
            }
            if (selected.isEmpty()) {
                showText("请选择取消原因");
                // Returning here skips hideDialog, so the dialog stays open until a reason is
                // picked or cancel is pressed.
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putIntegerArrayList(KEY_CANCEL_ORDER_REASON, selected);
            setResult(Activity.RESULT_OK, bundle);
        }
        hideDialog();
    }
}

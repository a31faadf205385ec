/*
 * Cart screen that lists cart items and lets the user tick items one by one or all at once,
 * showing the running total and count. The ticked items can then be deleted, or settled into
 * orders that lead on to payment. Selection is kept as a set of cart ids separate from the item
 * list; each reload trims it to ids still present, and updateSelection rebuilds the total, the
 * settle label, the select-all box and the row checkboxes from it. Settling takes two requests in
 * a row: the settle result supplies order ids, which are kept in a field and attached to the
 * payment info from the second request before the payment screen is pushed. The list is fetched
 * again each time the view appears and after a successful delete or settle.
 */
package com.dalranix.three.cart;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.navigation.androidx.FragmentHelper;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.repo.api.CartListBean;
import com.dalranix.three.repo.api.PaymentInfoBean;
import com.dalranix.three.utils.StringUtils;
import com.dalranix.three.view.CommDialogUtils;
import com.dalranix.three.vo.Resource;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 购物车：勾选商品后结算下单并去支付，或删除
 */
public class CartFragment extends BaseFragment {

    private static final String KEY_TYPE = "type";

    @BindView(R.id.comm_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.cb_all)
    CheckBox cbAll;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_settle)
    TextView tvSettle;

    /**
     * The adapter shares this list, so it is cleared and refilled in place rather than replaced.
     */
    private final List<CartListBean.CartItem> items = new ArrayList<>();
    /**
     * Selected cart ids; being a set, a toggle is a single remove-or-add and an id is never
     * counted twice.
     */
    private final Set<String> selectedIds = new HashSet<>();
    private BaseQuickAdapter<CartListBean.CartItem, BaseViewHolder> adapter;
    private CartViewModel mViewModel;
    /**
     * Order ids from the last successful settle, kept until the payment info response arrives and
     * is tagged with them.
     */
    private List<String> orderIds;

    /**
     * type 1：从其他页面压栈打开（非底部标签页）
     */
    public static CartFragment newInstance(int type) {
        CartFragment fragment = new CartFragment();
        FragmentHelper.getArguments(fragment).putInt(KEY_TYPE, type);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cart_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("购物车");
        mViewModel = ViewModelProviders.of(this).get(CartViewModel.class);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new BaseQuickAdapter<CartListBean.CartItem, BaseViewHolder>(R.layout.item_cart, items) {
            @Override
            protected void convert(BaseViewHolder helper, CartListBean.CartItem item) {
                helper.setText(R.id.tv_len_type, item.getMaterialCode() + "(" + item.getCorrugatedType() + "楞)");
                helper.setText(R.id.tv_width_height, item.getSpecification());
                helper.setText(R.id.tv_total_count, "数量：" + item.getQuantity() + "片");
                helper.setText(R.id.tv_price, "¥" + item.getAmount());
                CheckBox checkBox = helper.getView(R.id.cb_select);
                // Each bind sets the row checkbox from selectedIds, so after notifyDataSetChanged
                // every visible row matches the set.
                checkBox.setChecked(selectedIds.contains(item.getCartId()));
            }
        };
        adapter.setEmptyView(R.layout.common_empty_top);
        adapter.setOnItemClickListener((a, view, position) -> {
            String id = items.get(position).getCartId();
            // remove returns false when the id was not selected, and then the id is added, so one
            // tap toggles the row.
            if (!selectedIds.remove(id)) {
                selectedIds.add(id);
            }
            updateSelection();
        });
        recyclerView.setAdapter(adapter);

        mViewModel.cartList.observe(this, resource -> {
            switch (resource.status) {
                case LOADING:
                    break;
                case SUCCESS:
                    items.clear();
                    // A success without data leaves the list empty.
                    if (resource.data != null) {
                        items.addAll(resource.data.getList());
                    }
                    Set<String> ids = new HashSet<>();
                    for (CartListBean.CartItem item : items) {
                        ids.add(item.getCartId());
                    }
                    // Drops selections for items that are gone: with {a, b} selected and a reload
                    // returning a and c, the set becomes {a}, so the count and the select-all box
                    // stay in step with the list.
                    selectedIds.retainAll(ids);
                    updateSelection();
                    break;
                default:
                    showError(resource.message);
                    break;
            }
        });
        mViewModel.deleteResult.observe(this, event -> {
            Resource<String> resource = event.getContentIfNotHandled();
            if (resource == null) {
                return;
            }
            switch (resource.status) {
                case LOADING:
                    showLoading("正在删除");
                    break;
                case SUCCESS:
                    hideLoading();
                    // The reload after a delete also removes the deleted ids from the selection,
                    // through the retainAll in the list observer.
                    mViewModel.refresh();
                    break;
                default:
                    hideLoading();
                    showError(resource.message);
                    break;
            }
        });
        mViewModel.settleResult.observe(this, event -> {
            Resource<List<String>> resource = event.getContentIfNotHandled();
            if (resource == null) {
                return;
            }
            switch (resource.status) {
                case LOADING:
                    showLoading("正在提交订单");
                    break;
                case SUCCESS:
                    hideLoading();
                    // Settled items leave the selection at once, before the refreshed list comes
                    // back.
                    selectedIds.clear();
                    mViewModel.refresh();
                    // Stored before payment info is requested, because the paymentInfo observer
                    // reads this field to tag the response.
                    orderIds = resource.data;
                    // A success with no order ids stops here without asking for payment info.
                    if (orderIds == null || orderIds.isEmpty()) {
                        showError("下单失败");
                        return;
                    }
                    mViewModel.loadPaymentInfo(orderIds);
                    break;
                default:
                    hideLoading();
                    showError(resource.message);
                    break;
            }
        });
        mViewModel.paymentInfo.observe(this, event -> {
            Resource<PaymentInfoBean> resource = event.getContentIfNotHandled();
            if (resource == null) {
                return;
            }
            switch (resource.status) {
                case LOADING:
                    showLoading("正在加载");
                    break;
                case SUCCESS:
                    hideLoading();
                    // A null payload is skipped with no message; the loading dialog has already
                    // been hidden.
                    if (resource.data != null) {
                        resource.data.setOrderIdList(orderIds);
                        requireNavigationFragment().pushFragment(PaymentSureFragment.newInstance(resource.data, 1));
                    }
                    break;
                default:
                    hideLoading();
                    showError(resource.message);
                    break;
            }
        });
    }

    @Override
    protected void onViewAppear() {
        super.onViewAppear();
        // Refreshes each time the view appears, so coming back from payment or another screen
        // shows the current cart contents.
        mViewModel.refresh();
    }

    /**
     * Sums only selected items whose amount is not empty, using BigDecimal so decimal amounts stay
     * exact: selected amounts "12.50" and "3.5" give 16.00 before formatting.
     */
    private void updateSelection() {
        BigDecimal total = BigDecimal.ZERO;
        for (CartListBean.CartItem item : items) {
            if (selectedIds.contains(item.getCartId()) && !TextUtils.isEmpty(item.getAmount())) {
                total = total.add(new BigDecimal(item.getAmount()));
            }
        }
        tvTotal.setText("合计：¥" + StringUtils.getFormatFloatWithTwo(total.toPlainString()));
        tvSettle.setText("结算(" + selectedIds.size() + ")");
        tvSettle.setEnabled(!selectedIds.isEmpty());
        // Select-all is ticked only when there is at least one item and every item is selected;
        // comparing sizes works because selectedIds only gains ids taken from items and is trimmed
        // to them on each reload.
        cbAll.setChecked(!items.isEmpty() && selectedIds.size() == items.size());
        // Rebinds every row so the row checkboxes follow the set.
        adapter.notifyDataSetChanged();
    }

    /**
     * Collects ids in list order rather than the set's unspecified iteration order.
     */
    private List<String> selectedList() {
        List<String> ids = new ArrayList<>();
        for (CartListBean.CartItem item : items) {
            if (selectedIds.contains(item.getCartId())) {
                ids.add(item.getCartId());
            }
        }
        return ids;
    }

    @OnClick({R.id.cb_all, R.id.tv_settle, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_all:
                // By the time this click runs, the checkbox has already toggled, so isChecked is
                // the new state: checked selects every item, and unchecked leaves the set empty.
                selectedIds.clear();
                if (cbAll.isChecked()) {
                    for (CartListBean.CartItem item : items) {
                        selectedIds.add(item.getCartId());
                    }
                }
                updateSelection();
                break;
            case R.id.tv_settle:
                // Also guarded here, although updateSelection disables the settle button when
                // nothing is selected.
                if (!selectedIds.isEmpty()) {
                    mViewModel.settle(selectedList());
                }
                break;
            case R.id.tv_delete:
                if (selectedIds.isEmpty()) {
                    showText("请选择要删除的商品");
                    return;
                }
                // Deletion happens only from the dialog's delete button, and the ids are collected
                // when that button is pressed rather than when the dialog opens.
                CommDialogUtils.showCommDialog(getActivity(), "提示", "确定删除选中的" + selectedIds.size() + "件商品？", "取消", "删除",
                        v -> mViewModel.delete(selectedList())).show();
                break;
            default:
                break;
        }
    }
}

/*
 * Lets the user pick one coupon for an order line and return its record id to the previous screen.
 * newInstance packs the line's material code, corrugated type, price and delivery address into the
 * arguments, along with the ids already taken and the current choice. onActivityCreated reads them
 * back and asks ExchangeCouponViewModel for usable coupons. It then drops the taken ids before
 * handing the rest to ExchangeCouponAdapter. Row taps change selectId and the adapter's highlight
 * together, and the two bottom buttons write the result and pop the fragment.
 */
package com.dalranix.three.home.order.coupon;

import android.app.Activity;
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
import butterknife.OnClick;

import com.navigation.androidx.FragmentHelper;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.home.order.coupon.adapter.ExchangeCouponAdapter;
import com.dalranix.three.home.order.coupon.vm.ExchangeCouponViewModel;
import com.dalranix.three.repo.api.ExchangeCouponBean;
import com.dalranix.three.repo.api.OrderDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the coupon for one line of the order being confirmed. Coupons already taken by other
 * lines are left out. The chosen coupon record id goes back under "id"; 0 means none.
 */
public class CouponListFragment extends BaseFragment {

    private static final String KEY_MATERIAL_CODE = "material_code";
    private static final String KEY_CORRUGATED_TYPE = "corrugated_type";
    private static final String KEY_PRICE = "price";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_SELECT_IDS = "select_ids";
    private static final String KEY_SELECT_ID = "select_id";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private ExchangeCouponAdapter adapter;
    /**
     * Record id of the coupon currently chosen, or 0 when nothing is chosen. It is read from the
     * argument on every onActivityCreated, so taps are not kept across a recreation.
     */
    private int selectId;

    public static CouponListFragment newInstance(OrderDetailBean.OrderProductBean item, String address, ArrayList<Integer> selectIds, int selectId) {
        CouponListFragment fragment = new CouponListFragment();
        Bundle args = FragmentHelper.getArguments(fragment);
        args.putString(KEY_MATERIAL_CODE, item.getMaterialCode());
        args.putString(KEY_CORRUGATED_TYPE, item.getCorrugatedType());
        // The price travels as the string String.valueOf gives, because getUsableCoupons takes it
        // as a string.
        args.putString(KEY_PRICE, String.valueOf(item.getProductPrice()));
        args.putString(KEY_ADDRESS, address);
        // May be null, in which case no coupon is filtered out.
        args.putIntegerArrayList(KEY_SELECT_IDS, selectIds);
        args.putInt(KEY_SELECT_ID, selectId);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_coupon_list_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("选择优惠券");
        Bundle args = FragmentHelper.getArguments(this);
        selectId = args.getInt(KEY_SELECT_ID);
        List<Integer> takenIds = args.getIntegerArrayList(KEY_SELECT_IDS);

        adapter = new ExchangeCouponAdapter(R.layout.item_mine_coupon, new ArrayList<>(), ExchangeCouponAdapter.TYPE_SELECT);
        adapter.setEmptyView(R.layout.home_coupon_empty);
        // The highlight is set before any data arrives, so rows drawn later already show the
        // incoming choice.
        adapter.setSelectedRecordId(selectId);
        adapter.setOnItemClickListener((a, view, position) -> {
            ExchangeCouponBean.ListBean bean = adapter.getData().get(position);
            // A second tap on the chosen coupon clears the choice.
            selectId = bean.getCouponRecordId() == selectId ? 0 : bean.getCouponRecordId();
            // Example: with selectId 12, tapping record 12 sets 0 and tapping record 15 sets 15;
            // the adapter then redraws every row.
            adapter.setSelectedRecordId(selectId);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(adapter);

        // Scoped to this fragment. Only getUsableCoupons is used here, and it goes straight to the
        // repository without touching the paging state.
        ExchangeCouponViewModel viewModel = ViewModelProviders.of(this).get(ExchangeCouponViewModel.class);
        viewModel.getUsableCoupons(args.getString(KEY_MATERIAL_CODE), args.getString(KEY_CORRUGATED_TYPE),
                args.getString(KEY_PRICE), args.getString(KEY_ADDRESS)).observe(this, resource -> {
            if (resource == null) return;
            switch (resource.status) {
                case LOADING:
                    showLoading("正在加载...");
                    break;
                case SUCCESS:
                    hideLoading();
                    // A fresh list is built on every success, so an empty or missing reply clears
                    // the rows and shows the empty view.
                    List<ExchangeCouponBean.ListBean> list = new ArrayList<>();
                    if (resource.data != null && resource.data.getList() != null) {
                        for (ExchangeCouponBean.ListBean bean : resource.data.getList()) {
                            // Example: taken ids [5, 7] and a reply with record ids 3, 5 and 9
                            // leave rows 3 and 9.
                            if (takenIds == null || !takenIds.contains(bean.getCouponRecordId())) {
                                list.add(bean);
                            }
                        }
                    }
                    adapter.setNewData(list);
                    break;
                // Any status other than LOADING and SUCCESS is shown as an error.
                default:
                    showError(resource.message);
                    break;
            }
        });
    }

    @OnClick({R.id.tv_confirm, R.id.tv_not_use})
    public void onViewClicked(View view) {
        Bundle result = new Bundle();
        // tv_not_use always returns 0, even with a coupon highlighted. tv_confirm returns
        // selectId, which is also 0 when nothing is chosen.
        result.putInt("id", view.getId() == R.id.tv_not_use ? 0 : selectId);
        setResult(Activity.RESULT_OK, result);
        requireNavigationFragment().popFragment();
    }
}

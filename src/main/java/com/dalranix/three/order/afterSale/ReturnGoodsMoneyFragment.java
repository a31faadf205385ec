package com.dalranix.three.order.afterSale;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.dalranix.three.order.afterSale.searchfilter.AfterSaleSearchFilterFragment;

/**
 * Refund records: the after-sale list of type 1, filtered by refund type and refund status.
 */
public class ReturnGoodsMoneyFragment extends AfterSaleListFragment {

    public static ReturnGoodsMoneyFragment newInstance() {
        return new ReturnGoodsMoneyFragment();
    }

    protected int getType() {
        return 1;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        AfterSaleViewModel viewModel = ViewModelProviders.of(this).get(AfterSaleViewModel.class);
        ShareAfterSaleModel share = ViewModelProviders.of(requireActivity()).get(ShareAfterSaleModel.class);
        viewModel.setType(getType());
        setFilter(viewModel, share);
        // Registered before the list's own observer, so the filter is set when the list reloads
        // on the same signal.
        share.mutableLiveDatarefresh.observe(this, type -> setFilter(viewModel, share));
        super.onActivityCreated(savedInstanceState);
        initSearch(mEitSearchKey);
    }

    /**
     * Tapping the search field opens the search page of this list type.
     */
    protected void initSearch(EditText searchInput) {
        mTxtEmpty.setText(getType() == 1 ? "暂无退款记录" : "暂无退货记录");
        searchInput.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.performClick();
                requireNavigationFragment().pushFragment(AfterSaleSearchFilterFragment.getInstance(getType()));
            }
            return true;
        });
    }

    private void setFilter(AfterSaleViewModel viewModel, ShareAfterSaleModel share) {
        if (getType() == 1) {
            viewModel.setFilter(share.refundTypeLiveData.getValue(), share.refundStatusLiveData.getValue());
        } else if (getType() == 2) {
            viewModel.setFilter(share.returnTypeLiveData.getValue(), "");
        }
    }
}

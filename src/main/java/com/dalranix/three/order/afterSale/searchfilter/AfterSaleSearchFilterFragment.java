/*
 * Reuses the refund and return list page as a search page for a list type passed in its arguments.
 * getType reads that argument, so the inherited filter setup and list loading follow the chosen
 * type. initSearch is overridden to make the field typeable and to wire the filter and back
 * buttons.
 */
package com.dalranix.three.order.afterSale.searchfilter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navigation.androidx.FragmentHelper;
import com.dalranix.three.R;
import com.dalranix.three.order.afterSale.AfterSaleFiltrateDialogFragment;
import com.dalranix.three.order.afterSale.ReturnGoodsMoneyFragment;

/**
 * Search page of one after-sale list type (0 after-sale, 1 refund, 2 return): the same list with
 * an editable search field and the filter panel of that type.
 */
public class AfterSaleSearchFilterFragment extends ReturnGoodsMoneyFragment {

    private static final String KEY_TYPE = "type";

    public static AfterSaleSearchFilterFragment getInstance(int type) {
        AfterSaleSearchFilterFragment fragment = new AfterSaleSearchFilterFragment();
        FragmentHelper.getArguments(fragment).putInt(KEY_TYPE, type);
        return fragment;
    }

    @Override
    protected int getType() {
        // Falls back to 0 when the argument is missing.
        return FragmentHelper.getArguments(this).getInt(KEY_TYPE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.after_sale_search_filter_fragment, container, false);
    }

    @Override
    protected void initSearch(EditText searchInput) {
        // Drops the touch listener that the parent page installs and makes the field focusable, so
        // typing happens here instead of opening yet another search page.
        searchInput.setOnTouchListener(null);
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        View root = requireView();
        // Opens the filter panel for this same type; confirming there posts the type on the shared
        // refresh signal, which the inherited observer uses to reapply the filter.
        root.findViewById(R.id.tv_filter).setOnClickListener(v ->
                showDialog(AfterSaleFiltrateDialogFragment.newInstance(getType()), 0));
        root.findViewById(R.id.iv_finish).setOnClickListener(v -> requireNavigationFragment().popFragment());
    }
}

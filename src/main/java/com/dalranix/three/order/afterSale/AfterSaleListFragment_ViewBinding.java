/*
 * Binds AfterSaleListFragment's six view fields by ID under a root view and sends clicks on
 * btn_search to its search method. The typed lookups fail at bind time if an ID is missing or the
 * view has the wrong type. unbind may run only once; it nulls those fields and removes the click
 * listener.
 */
package com.dalranix.three.order.afterSale;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalranix.three.R;

public class AfterSaleListFragment_ViewBinding implements Unbinder {
    private AfterSaleListFragment target;

    /**
     * Held only so unbind can detach the listener the constructor set.
     */
    private View view7f0a00ec;

    @UiThread
    public AfterSaleListFragment_ViewBinding(final AfterSaleListFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recy_afteradapter, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // viewInclude needs no type check, since the fragment only calls setVisibility on it,
        // which is declared on View.
        target.viewInclude = Utils.findRequiredView(source, R.id.include_empty, "field 'viewInclude'");
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
        target.emptyImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'emptyImage'", ImageView.class);
        target.mEitSearchKey = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mEitSearchKey'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_search, "method 'search'");
        view7f0a00ec = view;
        // Debounced, so a burst of taps on the search button runs search once per handled click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AfterSaleListFragment target = this.target;
        // A second call throws here instead of clearing fields that are already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.viewInclude = null;
        target.mTxtEmpty = null;
        target.emptyImage = null;
        target.mEitSearchKey = null;

        // Removes the listener, whose anonymous class holds the fragment through the captured
        // target.
        view7f0a00ec.setOnClickListener(null);
        view7f0a00ec = null;
    }
}

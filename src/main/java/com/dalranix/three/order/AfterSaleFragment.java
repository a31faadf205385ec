/*
 * Shows a paged list of after-sale feedback entries in an XRecyclerView, backed by
 * AfterSaleViewModel. onActivityCreated sets up the list and observes result for the first load
 * behind a loading dialog. onViewAppear wires pull-to-refresh and load-more to the view model and
 * observes listAll, whose data replaces the adapter's rows. The add button hands the orderId
 * argument to the view model, and a success result delivered to this fragment reloads the list.
 */
package com.dalranix.three.order;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.order.afterSale.AfterSaleViewModel;
import com.dalranix.three.repo.api.OrderAfterSaleListBean;
import com.dalranix.three.utils.recyclerview.BaseAdapterHelper;
import com.dalranix.three.utils.recyclerview.BaseRecyclerviewAdapter;

@Deprecated
public class AfterSaleFragment extends BaseFragment {

    private AfterSaleViewModel mViewModel;
    @BindView(R.id.comm_recyclerView)
    XRecyclerView commRecyclerView;
    public OrderAfterSaleListBean.ListBean bean;
    private static AfterSaleFragment instance;
    private BaseRecyclerviewAdapter<OrderAfterSaleListBean.ListBean> adapter;

    /**
     * Returns a fragment with no arguments. Callers must set an arguments Bundle holding "orderId"
     * before the add button is used, because onViewClicked reads it.
     */
    public static AfterSaleFragment newInstance() {
        return new AfterSaleFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_after_sale_fragment, container, false);
    }

    /**
     * The page number is tracked only here: it is reset to 1 on refresh and on a success result,
     * and incremented on load-more. The view model calls themselves take no page number.
     */
    private int currentPage = 1;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("售后反馈");
        // ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance
        // and its loaded data are returned for as long as the fragment lives.
        mViewModel = ViewModelProviders.of(this).get(AfterSaleViewModel.class);
        commRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new BaseRecyclerviewAdapter<OrderAfterSaleListBean.ListBean>(requireContext(), R.layout.order_affter_sale_item_layout) {
            private String corrugatedType;
            @Override
            public void onUpdate(BaseAdapterHelper helper, OrderAfterSaleListBean.ListBean bean, int position) {
                // Each bind empties the row's after_sales_lv container. Nothing else in the row is
                // set from the bean.
                LinearLayout layout = helper.getView(R.id.after_sales_lv);
                layout.removeAllViews();
            }
        };
        commRecyclerView.setAdapter(adapter);
        // result drives the initial load. LOADING shows a blocking dialog, and SUCCESS hides it
        // and fills the adapter only when data is present. ERROR, or any other status, shows the
        // message.
        mViewModel.result.observe(this, resource -> {
            switch (resource.status) {
                case LOADING:
                    showLoading("正在加载");
                    break;
                case SUCCESS:
                    hideLoading();
                    if (resource.data != null) {
                        adapter.setData(resource.data.getList());
                    }
                    break;
                case ERROR:
                default:
                    showError(resource.message);
                    break;
            }
        });

    }

    @Override
    protected void onViewAppear() {
        super.onViewAppear();
        // The refresh and load-more callbacks move currentPage and load that page.
        commRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                mViewModel.refresh();
            }

            @Override
            public void onLoadMore() {
                currentPage++;
                mViewModel.loadMore();
            }
        });
        // LOADING is ignored for listAll, so paging relies on the list's own refresh and load-more
        // spinners rather than the blocking dialog used by result.
        mViewModel.listAll.observe(this, resource -> {
            switch (resource.status) {
                case LOADING:
                    break;
                case SUCCESS:
                    // Both spinners stop on every page, and the rows of all pages loaded are shown.
                    commRecyclerView.refreshComplete();
                    commRecyclerView.loadMoreComplete();
                    adapter.setData(resource.data.getList());
                    break;
                case ERROR:
                default:
                    showError(resource.message);
                    break;
            }
        });
    }

    @OnClick(R.id.tv_add)
    public void onViewClicked(View view) {
        // The id check repeats the @OnClick binding, which only routes tv_add clicks here.
        int id = view.getId();
        if (id == R.id.tv_add) {
            // getArguments() must be non-null here. The orderId passed on may be null if the key
            // was never set.
            mViewModel.setBtnClicked(getArguments().getString("orderId"));
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
        // requestCode is not checked, so any OK result that carries the success value triggers the
        // reload, whichever screen returned it.
        super.onFragmentResult(requestCode, resultCode, data);
        // Only an OK result whose "add_after_sale_success" value is "success" reloads from
        // page 1.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String message = data.getString("add_after_sale_success");
            if ("success".equals(message)) {
                currentPage = 1;
                mViewModel.refresh();
            }
        }
    }
}

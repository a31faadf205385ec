/*
 * Shows the paged after-sale list with pull-to-refresh, load-more, a search box and an empty
 * state. AfterSaleViewModel, scoped to this fragment, does the loading: its result LiveData drives
 * the loading dialog, the load-more switch and the refresh indicators, while listAll supplies the
 * rows. Tapping the search box opens AfterSaleSearchFilterFragment instead of typing here. When
 * the activity-scoped ShareAfterSaleModel signals a change, the view model refreshes with the
 * shared status value. All wiring happens in onActivityCreated, which ends with the first refresh.
 */
package com.dalranix.three.order.afterSale;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.navigation.androidx.AppUtils;
import com.navigation.androidx.AwesomeToolbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.adapter.AfterSaleListAdapter;
import com.dalranix.three.order.afterSale.searchfilter.AfterSaleSearchFilterFragment;
import com.dalranix.three.repo.api.OrderAfterSaleListBean;
import com.dalranix.three.utils.UmengUtils;
import com.dalranix.three.view.SpaceItemDecoration;
import com.dalranix.three.vo.Resource;

import java.util.ArrayList;

public class AfterSaleListFragment extends BaseFragment implements AfterSaleListAdapter.IOnClick {
    /**
     * Returns null, so this page, shown as a tab inside AfterSaleFragment, gets no toolbar of its
     * own.
     */
    @Nullable
    @Override
    protected AwesomeToolbar onCreateAwesomeToolbar(View view) {
        return null;
    }

    @BindView(R.id.recy_afteradapter)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.include_empty)
    View viewInclude;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.empty_image)
    ImageView emptyImage;
    @BindView(R.id.search_input)
    EditText mEitSearchKey;


    private AfterSaleListAdapter adapter;
    /**
     * The last value read from a response's meta, forwarded to the adapter on each successful
     * load.
     */
    private boolean lwReversion;

    private AfterSaleViewModel mViewModel;
    ShareAfterSaleModel shareModel;

    public static AfterSaleListFragment newInstance() {
        return new AfterSaleListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_after_sale_layout, container, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mEitSearchKey.setHint("材质/楞型/售后单号/订单号/订单数量/压线信息");
        // Starts with no rows; rows arrive later through the listAll observer.
        adapter = new AfterSaleListAdapter(new ArrayList<>(), requireActivity(), this);
        recyclerView.setAdapter(adapter);
        // Converts 12 dp to pixels for the current screen density and uses that as the gap between
        // items.
        recyclerView.addItemDecoration(new SpaceItemDecoration(AppUtils.dp2px(requireContext(), 12)));
        // Fragment scope gives this page its own view model, while shareModel below is shared with
        // the other fragments of the same activity.
        mViewModel = ViewModelProviders.of(this).get(AfterSaleViewModel.class);
        shareModel = ViewModelProviders.of(requireActivity()).get(ShareAfterSaleModel.class);

        // Both gestures only ask the view model to load; the spinners are stopped in the result
        // observer, not here.
        refreshLayout.setOnRefreshListener(refreshLayout -> mViewModel.refresh());
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mViewModel.loadMore();
            }
        });

        mViewModel.result.observe(this, new Observer<Resource<OrderAfterSaleListBean>>() {
            @Override
            public void onChanged(Resource<OrderAfterSaleListBean> afterSaleBeanListRespose) {
                // After every update, including LOADING, both the refresh and load-more indicators
                // are finished at the end.
                switch (afterSaleBeanListRespose.status) {
                    case LOADING:
                        showLoading("正在加载");
                        break;
                    case SUCCESS:
                        hideLoading();
                        // Load-more stays on only while the view model reports more pages, so the
                        // footer stops asking once the last page is in.
                        if (mViewModel.hasMore()) {
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                        // The meta is optional; when data or meta is null, the adapter keeps its
                        // previous flag.
                        if (afterSaleBeanListRespose.data != null && afterSaleBeanListRespose.data.getMeta() != null) {
                            lwReversion = afterSaleBeanListRespose.data.getMeta().lwReversion;
                            adapter.setLwReversion(lwReversion);
                        }
                        break;
                    // Any status other than LOADING or SUCCESS shows the response message as an
                    // error.
                    default:
                        showError(afterSaleBeanListRespose.message);
                        break;

                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });


        // Not focusable, so touching the box never raises the keyboard; the touch listener below
        // handles taps instead.
        mEitSearchKey.setFocusable(false);
        mEitSearchKey.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only when the finger lifts, so one tap pushes one search page; performClick
                // also runs the click listener that records the event.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.performClick();
                    requireNavigationFragment().pushFragment(AfterSaleSearchFilterFragment.getInstance(0));
                }
                // Returning true consumes every touch event, so the EditText's own touch handling
                // never runs.
                return true;
            }
        });
        mEitSearchKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengUtils.setUmeng(requireActivity(), "2004");
            }
        });

        mEitSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Stores the typed text as the search key, hides the keyboard and reloads; other
                // editor actions are left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyWord = mEitSearchKey.getText().toString();
                    hideKeyboard(mEitSearchKey);
                    UmengUtils.setUmeng(requireActivity(), "2005");
                    mViewModel.searchKey.setValue(keyWord);
                    mViewModel.refresh();
                    return true;
                }
                return false;
            }
        });

        // Handles only SUCCESS; loading and errors are shown by the result observer. A non-empty
        // list replaces the adapter rows and hides the empty view. An empty list shows the empty
        // view and hides the list, and the adapter keeps its old rows.
        mViewModel.listAll.observe(this, listResource -> {
            switch (listResource.status) {
                case SUCCESS:
                    // Expects data and its list to be non-null whenever the status is SUCCESS.
                    if (listResource.data.getList().size() > 0) {
                        adapter.setData(listResource.data.getList());
                        viewInclude.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    } else {
                        viewInclude.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    }
                    break;
            }
        });
        // The emitted value is ignored; the event only prompts a reload with the value
        // aftersaleLiveData holds at that moment.
        shareModel.mutableLiveDatarefresh.observe(this, ignore -> {
            mViewModel.refreshStatus(shareModel.aftersaleLiveData.getValue());
        });

        mEitSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps searchKey in step with the text on every change, so a later refresh or
                // search-button press uses the latest text.
                mViewModel.searchKey.setValue(s.toString());
            }
        });
        mTxtEmpty.setText("暂无售后记录");
        emptyImage.setImageResource(R.mipmap.default_no_group_activity);

        // The first load, issued after all observers and listeners are set up.
        mViewModel.refresh();
    }

    /**
     * Bound to btn_search; it reloads with the current searchKey, which the text watcher keeps up
     * to date.
     */
    @OnClick(R.id.btn_search)
    public void search() {
        UmengUtils.setUmeng(requireActivity(), "2005");
        hideKeyboard(mEitSearchKey);
        mViewModel.refresh();
    }

    @Override
    public void onItemClick(OrderAfterSaleListBean.ListBean bean, int position) {//跳到售后详情界面
        // The detail page gets the tapped row's record ID and status; position is not used.
        requireNavigationFragment().pushFragment(AfterSaleDetailsFragment.newInstance(bean.getRecordId(), bean.getStatus()));
        UmengUtils.setUmeng(requireActivity(), "2006");
    }


}

/*
 * Shows a searchable, paged list of group-buying activities and lets the user filter it and buy
 * straight from a row. User input, either the search box, the filter dialog or keys pushed through
 * an activity-scoped container model, is written into GroupActivityListViewModel, and refresh or
 * loadMore then fetches pages. LiveData observers registered in registerData feed the adapter,
 * drive the refresh layout and open the order page after a buy-now check. Loading waits for
 * visibility: refresh runs from setUserVisibleHint or the first onViewAppear. Each row holder
 * resets its widgets from one GroupActivity and runs a countdown only while attached to the
 * window.
 */
package com.dalranix.three.home;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import aop.AppFuncTrack;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.navigation.androidx.AppUtils;
import com.navigation.androidx.AwesomeToolbar;
import com.navigation.androidx.FragmentHelper;
import com.navigation.androidx.ToolbarButtonItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.data.KV;
import com.dalranix.three.neworder.AppOrderFragmentEnter;
import com.dalranix.three.repo.api.GroupActivity;
import com.dalranix.three.repo.api.LenBean;
import com.dalranix.three.repo.api.ShoppingCart;
import com.dalranix.three.utils.ImageUtil;
import com.dalranix.three.utils.LenConvertUtils;
import com.dalranix.three.utils.SimpleTextChangeListener;
import com.dalranix.three.utils.StringUtils;
import com.dalranix.three.view.SpaceItemNotLeftDecoration;
import com.dalranix.three.vo.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupActivityListFragment extends BaseFragment {
    @BindView(R.id.bar_search_title)
    AppBarLayout barSearchTitle;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.search_input)
    EditText editText;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Adapter, view model and the two activity-scoped models are created in onActivityCreated and
     * are null before it runs.
     */
    GroupActivityAdapter groupActivityAdapter;
    GroupActivityListViewModel viewModel;
    ShareModel shareModel;
    private ShareGroupActivityListContainModel containModel;
    /**
     * Last filter selection returned by the filter dialog; passed back into the dialog so it
     * reopens with the same choices.
     */
    private List<String> selectedContent = new ArrayList<>();
    /**
     * Corrugation options from the config request; openFilter refuses to open the dialog while
     * this is empty.
     */
    private List<LenBean> lenBeanList = new ArrayList<>();
    /**
     * Makes onViewAppear trigger a refresh only on the first appearance.
     */
    private boolean firstVisibly = true;
    /**
     * Mirrors setUserVisibleHint; observers of the container model use it to decide whether to
     * refresh now or only store the new key.
     */
    private boolean userVisibly = false;

    /**
     * The type string is stored under "queryGroupType" in the arguments and read back in
     * onActivityCreated to set the view model's type.
     */
    public static GroupActivityListFragment newInstance(String type) {
        GroupActivityListFragment instance = new GroupActivityListFragment();
        FragmentHelper.getArguments(instance).putString("queryGroupType", type);
        return instance;
    }

    /**
     * Returns null so no toolbar is built from this fragment's root view.
     */
    @Nullable
    @Override
    protected AwesomeToolbar onCreateAwesomeToolbar(View rootView) {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_group_activity_fragment, container, false);
    }

    /**
     * Does all setup here rather than in onCreateView because the view models and the bound views
     * are needed together; registerData runs last, after listeners and view-model inputs are in
     * place.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("抢购热卖");
        ToolbarButtonItem.Builder builder = new ToolbarButtonItem.Builder();
        builder.listener(view -> {
            openFilter();
        });
        builder.title("筛选").tintColor(getResources().getColor(R.color.theme_blue_color));
        setRightBarButtonItem(builder.build());
        // The list view model is fragment-scoped, while ShareModel and the container model are
        // taken from the activity so that other fragments of the same activity share their data.
        viewModel = ViewModelProviders.of(this).get(GroupActivityListViewModel.class);
        shareModel = ViewModelProviders.of(requireActivity()).get(ShareModel.class);
        //分享容器model
        containModel = ViewModelProviders.of(requireActivity()).get(ShareGroupActivityListContainModel.class);

        // A missing argument becomes an empty type string.
        viewModel.setType(FragmentHelper.getArguments(this).getString("queryGroupType", ""));
        groupActivityAdapter = new GroupActivityAdapter();
        recyclerView.setAdapter(groupActivityAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemNotLeftDecoration(AppUtils.dp2px(requireActivity(), 1), true));
        // Both the search IME action and an unspecified action (such as a hardware enter key)
        // start a search.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                String searchKey = editText.getText().toString().trim();
                if (TextUtils.isEmpty(searchKey)) {
                    showText("请输入搜索关键字");
                    // Returning false for an empty key leaves the keyboard action unhandled, so
                    // the keyboard stays open while the message is shown.
                    return false;
                }
                AppUtils.hideSoftInput(getView());
                viewModel.setInputSearchKey(searchKey);
                return true;
            }
            return false;
        });
        // Clearing the box resets the key to empty but does not refresh on its own.
        editText.addTextChangedListener(new SimpleTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    viewModel.setInputSearchKey("");
                }
            }
        });

        // Pull-down reloads from the first page; pull-up asks the view model for the next page.
        refreshLayout.setOnRefreshListener(refreshLayout -> viewModel.refresh());
        refreshLayout.setOnLoadMoreListener(refreshLayout -> viewModel.loadMore());

        String seller_enterprise_id = KV.get("seller_enterprise_id");
        viewModel.setEnterPriceId(seller_enterprise_id);

        // Same validation and flow as the keyboard search action, for the search button.
        tv_search.setOnClickListener(view -> {
            String searchKey = editText.getText().toString().trim();
            if (TextUtils.isEmpty(searchKey)) {
                showText("请输入搜索关键字");
                return;
            }
            AppUtils.hideSoftInput(getView());
            viewModel.setInputSearchKey(searchKey);
        });
        registerData();
    }

    private void registerData() {
        // Opens the group order page with the products from the buy-now check. This observer is
        // tied to the fragment view's lifecycle.
        viewModel.checkRes.observe(getViewLifecycleOwner(), resource -> {
            // A null value is ignored, so only real status changes show loading or navigate.
            if (resource == null) {
                return;
            }
            switch (resource.status) {
                case LOADING:
                    showLoading("加载中...");
                    break;
                case SUCCESS:
                    hideLoading();
                    // On SUCCESS, resource.data is used without a null check, so a successful
                    // check is expected to carry a product list.
                    List<ShoppingCart.Product> list = resource.data.getProducts();
                    AppOrderFragmentEnter.enterGroupOrder(requireNavigationFragment(), list, null);
                    break;
                default:
                    showError(resource.message);
                    break;
            }
        });
        // Every SUCCESS emission with data appends its converted options to lenBeanList rather
        // than replacing the list.
        viewModel.getConfig().observe(this, resource -> {
            if (resource == null) {
                return;
            }

            if (resource.status == Status.SUCCESS) {
                if (resource.data == null) {
                    return;
                }
                lenBeanList.addAll(LenConvertUtils.convertToLenBean(resource.data.getCorrugatedTypeConfig()));
            }

        });
        // The key is read back from the container model rather than from the lambda argument; a
        // hidden fragment stores the key and picks it up on its next refresh.
        containModel.getSearchKey().observe(this, s -> {
            viewModel.setInputSearchKey(containModel.getSearchKey().getValue());
            if (!userVisibly) {
                return;
            }
            viewModel.refresh();
        });
        // The single corrugation key is wrapped in a one-element list because convertLen2Key takes
        // a list.
        containModel.getCorrugatedSearchKey().observe(this, s -> {
            ArrayList<String> data = new ArrayList<>();
            data.add(s);
            viewModel.setSelectedLens(LenConvertUtils.convertLen2Key(data));
            if (!userVisibly) {
                return;
            }
            viewModel.refresh();
        });


        // Resource status only drives the refresh layout, the empty view and the loading dialog;
        // the rows themselves arrive through getResourceList.
        viewModel.getResourceInfo().observe(this, resourceResource -> {

            switch (resourceResource.status) {
                case LOADING:
                    showLoading(getString(R.string.loading));
                    break;
                case SUCCESS: {

                    // Page 1 means a refresh: the empty view follows the result size, the
                    // pull-down closes after a 500 ms delay and resetNoMoreData turns load-more
                    // back on after an earlier last page.
                    if (viewModel.getCurrentPage() == 1) {
                        if (resourceResource.data.list == null || resourceResource.data.list.size() == 0) {
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                        }
                        refreshLayout.finishRefresh(500);
                        refreshLayout.resetNoMoreData();
                    } else {
                        // On later pages, hasMore decides whether the footer closes normally or
                        // shows that no more data exists.
                        if (viewModel.hasMore()) {
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                    hideLoading();
                }
                break;
                case ERROR: {
                    // Both the refresh and load-more animations are stopped because an error can
                    // come from either request.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    refreshLayout.resetNoMoreData();
                    hideLoading();
                    showError(resourceResource.message);
                    break;
                }
                default:
                    break;
            }
        });
        // Each emission replaces the adapter's whole list, so the view model is expected to emit
        // the accumulated pages.
        viewModel.getResourceList().observe(this, groupActivities -> {

            groupActivityAdapter.setItems(groupActivities);
        });
        // A successful first invalidation step starts the second one through
        // startErpOrderInvalidate; errors stop the chain and show the message.
        viewModel.getFakerOrderInvalidateResult().observe(this, resource -> {
            switch (resource.status) {
                case LOADING:
                    showLoading("");
                    break;
                case SUCCESS:
                    hideLoading();
                    viewModel.startErpOrderInvalidate();
                    break;
                case ERROR:
                    hideLoading();
                    showError(resource.message);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Refreshes at most once, on the first appearance, and only when the fragment is also marked
     * visible; later appearances rely on setUserVisibleHint and the observers.
     */
    @Override
    protected void onViewAppear() {
        super.onViewAppear();
        if (!firstVisibly) {
            return;
        }
        firstVisibly = false;
        if (userVisibly) {
            viewModel.refresh();
        }
    }

    /**
     * 1001 matches the request code passed to showDialog in openFilter; on RESULT_OK the
     * "selected" list is kept for the next opening and converted into view-model keys.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle bundle) {
        super.onFragmentResult(requestCode, resultCode, bundle);
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                selectedContent = bundle.getStringArrayList("selected");
                viewModel.setLenContent(LenConvertUtils.convertLen2Key(selectedContent));
            }
        }
    }

    /**
     * Without corrugation config the dialog would have no options, so an error message is shown
     * instead.
     */
    private void openFilter() {
        if (lenBeanList.size() == 0) {
            showError("获取楞型配置失败");
            return;
        }
        GroupActivityFilterFragment instance = GroupActivityFilterFragment.getInstance();
        showDialog(instance, 1001);
        // fixData is called after showDialog on the same instance and hands it the previous
        // selection and the option list.
        instance.fixData(selectedContent, lenBeanList);
    }

    /**
     * viewModel is null until onActivityCreated, so a hint arriving earlier only records
     * visibility and onViewAppear does the first refresh.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisibly = isVisibleToUser;
        if (viewModel != null && isVisibleToUser) {
            viewModel.refresh();
        }
    }

    /**
     * Empty body; it is called on each item click before the detail page opens and carries only
     * the AppFuncTrack annotation.
     */
    @AppFuncTrack(buttonId = "57", module = 0)
    private void groupDetailAspect() {
    }

    /**
     * Inner class so that holders can reach the fragment's view model, models and navigation.
     */
    public class GroupActivityAdapter extends RecyclerView.Adapter<GroupActivityViewHolder> {

        /**
         * Starts as an empty list so getItemCount returns 0 before the first data arrives.
         */
        private List<GroupActivity> items = Collections.emptyList();

        /**
         * Stores the caller's list reference and redraws every row instead of computing a diff.
         */
        public void setItems(List<GroupActivity> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public GroupActivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_group_buying_activity_item, parent, false);
            return new GroupActivityViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull GroupActivityViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        /**
         * Countdowns tick only while a row is on screen: attach starts one, detach stops it, so
         * recycled holders do not keep timers running.
         */
        @Override
        public void onViewAttachedToWindow(@NonNull GroupActivityViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            holder.startCountdown();
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull GroupActivityViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            holder.countdownView.stop();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }


    }

    /**
     * Every bind resets each widget it touches because RecyclerView reuses holders across
     * different activities.
     */
    public class GroupActivityViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.tv_cardboard)
        TextView tv_cardboard;
        @BindView(R.id.title)
        TextView corrugatedType;
        @BindView(R.id.title2)
        TextView supplierName;
        @BindView(R.id.tv_aleadybuy_number)
        TextView volume;
        @BindView(R.id.tv_aleadybuy_numbernew)
        TextView volumenew;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.buy_now)
        TextView buyNow;
        @BindView(R.id.time_layout)
        LinearLayout timeLayout;
        @BindView(R.id.time_suffix)
        TextView timeSuffix;
        @BindView(R.id.countdown)
        CountdownView countdownView;

        @BindView(R.id.progress_layout)
        FrameLayout progressLayout;
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;
        @BindView(R.id.progress_text)
        TextView progressText;
        @BindView(R.id.lin_visible_badge)
        LinearLayout linVisible1;
        @BindView(R.id.tv_xg_line)
        TextView tvXgLine;
        @BindView(R.id.tv_xg_title)
        TextView tvTitle;
        @BindView(R.id.vip_badge)
        TextView vipPrice;

        @BindView(R.id.iv_exclusive)
        ImageView ivExclusive;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.iv_new_customer)
        ImageView iv_new_customer;
        @BindView(R.id.iv_lowprice)
        ImageView iv_lowprice;

        /**
         * Current row data, set by bind and read by the click listeners and startCountdown.
         */
        private GroupActivity activity;

        /**
         * The click listener is set once per holder but reads the activity field at click time, so
         * it opens whichever item the holder shows then.
         */
        public GroupActivityViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                groupDetailAspect();
                requireNavigationFragment().pushFragment(GroupActivityDetailFragment.newInstance(activity.groupId));
            });
        }

        public void bind(GroupActivity activity) {
            this.activity = activity;

            Glide.with(image).load(ImageUtil.convertImgUrl(activity.coverPic)).into(image);
            corrugatedType.setText(activity.materialCode + "(" + activity.corrugatedType + "楞)");
            // Style 1 is applied as the baseline on every bind; the sold-out and pending branches
            // below override it with styles 2 and 0.
            setItemStyle(1);
            tv_cardboard.setText(activity.seriesName + "");
            // hasLimit decides between the minimum quantity with its unit and the fixed unlimited
            // text.
            if (activity.hasLimit()) {

                supplierName.setText(activity.lowerLimitNumberText + StringUtils.getLimitUnit(activity.limitUnit));
            } else {
                supplierName.setText("不限");
            }
//            单客限购：大于0显示限购数量，类型21以外为0时显示不限购，其余不显示
            if (!TextUtils.isEmpty(activity.customerLimitAreaText) && Double.parseDouble(activity.customerLimitAreaText) != 0) {
                tvXgLine.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("单客限购" + activity.customerLimitAreaText + activity.customerLimitAreaUnit + "m²");

            } else if ("21".equals(viewModel.getType())) {
                tvXgLine.setVisibility(View.GONE);
                tvTitle.setVisibility(View.GONE);
//                是否限购 >0 显示限购 空字符不显示， 0 显示不限购
            } else if (!TextUtils.isEmpty(activity.customerLimitAreaText) && Double.parseDouble(activity.customerLimitAreaText) == 0) {
                tvXgLine.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("不限购");
            } else {
                tvXgLine.setVisibility(View.GONE);
                tvTitle.setVisibility(View.GONE);
            }
//            限购内容结束

            price.setText(activity.accountPrice);
            // The VIP badge row appears only when vipPrice is non-empty; both spans use 14sp.
            if (!TextUtils.isEmpty(activity.vipPrice)) {
                SpannableStringBuilder spannableString = new SpanUtils()

                        .append(" ¥").setFontSize(ConvertUtils.sp2px(14))
                        .append(activity.vipPrice).setFontSize(ConvertUtils.sp2px(14))
                        .create();
                vipPrice.setText(spannableString);
                linVisible1.setVisibility(View.VISIBLE);
            } else {
                linVisible1.setVisibility(View.GONE);
            }


            // Each badge drawable is set or cleared on every bind, so a reused holder never keeps
            // another item's badge.
            if (activity.iconList.contains("CUSTOMER")) {
                ivExclusive.setImageDrawable(image.getResources().getDrawable(R.mipmap.home_group_activity_price_exclusive));
            } else {
                ivExclusive.setImageDrawable(null);
            }
            if (activity.iconList.contains("NEW_CUSTOMER")) {
                iv_new_customer.setImageDrawable(image.getResources().getDrawable(R.mipmap.home_group_new_custom));
            } else {
                iv_new_customer.setImageDrawable(null);
            }
            if (activity.iconList.contains("LOW_PRICE")) {
                iv_lowprice.setImageDrawable(image.getResources().getDrawable(R.mipmap.home_group_low_price));
            } else {
                iv_lowprice.setImageDrawable(null);
            }


            // Defaults before the status branches: progress hidden, time area and buy button
            // disabled, countdown hidden; later branches switch on only what their status needs.
            progressLayout.setVisibility(View.GONE);
            timeLayout.setEnabled(false);
            buyNow.setEnabled(false);
            countdownView.setVisibility(View.GONE);
            // A non-empty salesRate selects the progress display; without it only the grabbed
            // quantity is shown.
            if (!TextUtils.isEmpty(activity.salesRate)) {
                // 即将售罄显示
                if (activity.activityStatus == GroupActivity.ACTIVITY_STATUS_BEING_SOLD_OUT) {
                    progressLayout.setVisibility(View.VISIBLE);
                    progressText.setText("即将售罄");
                    timeLayout.setEnabled(true);
                    countdownView.setVisibility(View.VISIBLE);
                    progressBar.setProgress(activity.getSalesRate());
                    Drawable drawable = progressText.getContext().getResources().getDrawable(R.mipmap.home_group_activity_hot);
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so the
                    // hot icon gets its minimum size here.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    progressText.setCompoundDrawables(drawable, null, null, null);
                }
                // 已售罄
                else if (activity.activityStatus == GroupActivity.ACTIVITY_STATUS_SOLD_OUT) {
                    progressLayout.setVisibility(View.VISIBLE);
                    progressText.setText("已售罄");
                    progressBar.setProgress(activity.salesProgress());
                    // Clears the icon explicitly so a holder reused from a nearly sold-out row
                    // does not keep it.
                    progressText.setCompoundDrawables(null, null, null, null);
                    setItemStyle(2);
                }
// 进行中时显示
                else {
                    progressLayout.setVisibility(View.VISIBLE);
                    progressBar.setProgress(activity.getSalesRate());
                    progressText.setText(activity.salesRate);
                    progressText.setCompoundDrawables(null, null, null, null);
                }
//                有可售数量时，类型20显示已抢数量，其余显示可售数量
                if (activity.newCanSalesVolume != null) {
                    if (activity.groupType == GroupActivity.GROUP_ACTIVITY_TYPE_PRICE_LIMIT) {
                        volumenew.setText("已抢" + activity.newProductSalesVolume + activity.newProductSalesVolumeUnit + StringUtils.getStrUnit(activity.areaUnit));

                    } else {

                        volumenew.setText("可售" + activity.newCanSalesVolume + activity.newCanSalesVolumeUnit + StringUtils.getStrUnit(activity.areaUnit));

                    }

                } else {
                    volumenew.setText("");
                }
                // volume and volumenew are alternatives: one is always cleared, so only one
                // quantity line has text.
                volume.setText("");
            } else {
                //没有销售进度时只显示已抢数量
                if (activity.newProductSalesVolume != null) {
                    volume.setText("已抢" + activity.newProductSalesVolume + activity.newProductSalesVolumeUnit + StringUtils.getStrUnit(activity.areaUnit));

                } else {
                    volume.setText("");
                }
                volumenew.setText("");
            }
            // Price-limit activities hide the progress bar even after a branch above made it
            // visible.
            if (activity.groupType == GroupActivity.GROUP_ACTIVITY_TYPE_PRICE_LIMIT) {
                progressLayout.setVisibility(View.GONE);
            }


            // Status checks run in order sold out, pending, finished, then on sale; only the last
            // branch enables the buy button, which stayed disabled from the defaults.
            if (activity.activityStatus == GroupActivity.ACTIVITY_STATUS_SOLD_OUT) {
                //已经售罄
                timeSuffix.setText("剩余时间");
                buyNow.setText("已售罄");
                buyNow.setBackground(getResources().getDrawable(R.drawable.shape_grab_back_finish));
                timeLayout.setEnabled(true);
                countdownView.setVisibility(View.VISIBLE);
                buyNow.setBackground(getResources().getDrawable(R.drawable.shape_round_8076b4ff_14));
                buyNow.setTextColor(Color.parseColor("#ffffff"));

                tv_status.setVisibility(View.VISIBLE);
                // Style 2 hides timeLayout, so the countdown made visible just above is not shown
                // for sold-out rows.
                setItemStyle(2);
                //没有到抢购时开始为即将开始
            } else if (activity.activityStatus == GroupActivity.ACTIVITY_STATUS_PENDING) {
                timeSuffix.setText("即将开始");
                buyNow.setText("即将开始");
                buyNow.setBackground(getResources().getDrawable(R.drawable.shape_grab_back_finish));
                countdownView.setVisibility(View.VISIBLE);
                buyNow.setBackground(getResources().getDrawable(R.drawable.shape_round_8076b4ff_14));
                initCountDownViewStatus(false);
                buyNow.setTextColor(Color.parseColor("#ffffff"));
                // Style 0 only recolours the countdown; the other widgets keep the style 1 colours
                // set at the start of bind.
                setItemStyle(0);
            } else if (activity.isFinished()) {
                // 已结束
                timeSuffix.setText("已结束");
                buyNow.setText("已结束");
                buyNow.setBackground(getResources().getDrawable(R.drawable.shape_grab_back_finish));
                buyNow.setTextColor(Color.parseColor("#ffffff"));
            } else {
                timeSuffix.setText("剩余时间");
                countdownView.setVisibility(View.VISIBLE);
                //结束后刷新界面，改变样式
                countdownView.setOnCountdownEndListener(cv -> {

                    groupActivityAdapter.notifyDataSetChanged();
                });
                timeLayout.setEnabled(true);
                buyNow.setText("立即抢购");

                buyNow.setEnabled(true);

                buyNow.setBackground(getResources().getDrawable(R.drawable.shape_grab_back));

            }

            // Set on each bind so the listener uses this row's product; the check result comes
            // back through the checkRes observer, which opens the order page.
            buyNow.setOnClickListener(v -> {
                viewModel.clickBuyNow(activity.productId);
                //分享model进行保存下料号
                shareModel.setOptionsOderId(String.valueOf(activity.productId));
            });
        }

        /**
         * @param state 0:活动还未开始 1 活动正在进行时
         */
        private void setItemStyle(int state) {
            switch (state) {
                case 0:
                    initCountDownViewStatus(false);
                    break;
                case 1:
                    tv_status.setVisibility(View.GONE);
                    timeLayout.setVisibility(View.VISIBLE);
                    initCountDownViewStatus(true);
                    corrugatedType.setTextColor(getResources().getColor(R.color.color3));
                    supplierName.setTextColor(getResources().getColor(R.color.color6));
                    volume.setTextColor(getResources().getColor(R.color.color9));
                    price.setTextColor(getResources().getColor(R.color.color_ff4646));
                    break;
                case 2:
                case 4:
                    tv_status.setVisibility(View.VISIBLE);
                    initCountDownViewStatus(true);
                    corrugatedType.setTextColor(getResources().getColor(R.color.colorc));
                    supplierName.setTextColor(getResources().getColor(R.color.colorc));
                    volume.setTextColor(getResources().getColor(R.color.colorc));
                    price.setTextColor(getResources().getColor(R.color.colorc));
                    timeLayout.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * true gives red countdown digits and false gray, both on a white 14-size background with
         * 11-size text.
         */
        private void initCountDownViewStatus(boolean state) {

            DynamicConfig.Builder builder = new DynamicConfig.Builder();
            DynamicConfig.BackgroundInfo backgroundInfo = new DynamicConfig.BackgroundInfo();
            if (state) {
                backgroundInfo.setColor(0xffffffff).setSize(14f);
                builder.setBackgroundInfo(backgroundInfo).setTimeTextColor(0xffff4646).setTimeTextSize(11f) ;

            } else {
                backgroundInfo.setColor(0xffffffff).setSize(14f);
                builder.setBackgroundInfo(backgroundInfo).setTimeTextColor(0xff999999).setTimeTextSize(11f);
            }
            countdownView.dynamicShow(builder.build());
        }

        /**
         * Only a visible countdown is started; called on attach, after bind has set visibility for
         * the current status and the activity field.
         */
        public void startCountdown() {
            if (countdownView.getVisibility() == View.VISIBLE) {
                countdownView.start(activity.timeRemaining());
            }
        }
    }
}

/*
 * Lists a supplier's quoted materials under two tabs, all or frequent, filtered by the search
 * text. Tab taps and the keyboard search action both end in load(). load() drops the observer of
 * the previous request and observes a new getQuotationDetail call built from isFrequent and the
 * trimmed search text. The buy button passes one material and the stored supplier id to the offer
 * order flow. The legend button fetches the price list explanation and shows it in a dialog.
 */
package com.dalranix.three.home.quotation_new;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.data.KV;
import com.dalranix.three.di.Injection;
import com.dalranix.three.neworder.AppOrderFragmentEnter;
import com.dalranix.three.repo.HomeRepository;
import com.dalranix.three.repo.api.OfferMaterialBean;
import com.dalranix.three.repo.api.QuotationDetailBean;
import com.dalranix.three.utils.recyclerview.BaseAdapterHelper;
import com.dalranix.three.utils.recyclerview.BaseRecyclerviewAdapter;
import com.dalranix.three.view.CommDialogUtils;
import com.dalranix.three.vo.Resource;
import com.dalranix.three.vo.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * The supplier's price list: all materials or the frequently bought ones, searchable, with the
 * legend of the price list. Ordering a material opens its order form.
 */
public class QuotationDetailContainNewFragment extends BaseFragment {

    @BindView(R.id.search_input)
    EditText searchInput;
    @BindView(R.id.tv_tab_all)
    TextView tvTabAll;
    @BindView(R.id.tv_tab_frequent)
    TextView tvTabFrequent;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private HomeRepository repository;
    /**
     * True while the frequent tab is selected; read by each load().
     */
    private boolean isFrequent;
    /**
     * The request being observed, kept so the next load() can detach from it.
     */
    private LiveData<Resource<QuotationDetailBean>> detail;
    private BaseRecyclerviewAdapter<OfferMaterialBean> adapter;

    public static QuotationDetailContainNewFragment newInstance() {
        return new QuotationDetailContainNewFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_quotation_detail_contain_new_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("智能报价");
        repository = Injection.instance().getHomeRepository();
        searchInput.setHint("材质/楞型/克重");
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            // Fires on the keyboard's search action or on a hardware Enter key-down. The key-up is
            // ignored, so one press loads once.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                load();
                return true;
            }
            // Other actions are left to the default handling.
            return false;
        });
        adapter = new BaseRecyclerviewAdapter<OfferMaterialBean>(requireActivity(), R.layout.home_quotation_material_item) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, OfferMaterialBean item, int position) {
                // The parentheses are always added, even when the type is empty.
                helper.setText(R.id.tv_title, item.getMaterialCode() + "(" + item.getCorrugatedType() + "楞)");
                // A missing price string gives a blank price, without the unit.
                helper.setText(R.id.tv_price, TextUtils.isEmpty(item.getPriceStr()) ? "" : item.getPriceStr() + "元/㎡");
                helper.setOnClickListener(R.id.tv_buy, v -> {
                    List<OfferMaterialBean> materials = new ArrayList<>();
                    materials.add(item);
                    // supplier_id is read from KV at tap time; an unset key gives an empty string.
                    AppOrderFragmentEnter.enterOfferOrder(requireNavigationFragment(), materials, KV.get("supplier_id", ""));
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(adapter);
        // Opens on the all tab, which also runs the first load.
        selectTab(false);
    }

    @OnClick({R.id.tv_tab_all, R.id.tv_tab_frequent})
    public void onTabClicked(View view) {
        // Any id other than tv_tab_frequent selects the all tab.
        selectTab(view.getId() == R.id.tv_tab_frequent);
    }

    private void selectTab(boolean frequent) {
        isFrequent = frequent;
        tvTabAll.setSelected(!frequent);
        tvTabFrequent.setSelected(frequent);
        load();
    }

    private void load() {
        // Detaching first stops a slower, earlier reply from overwriting the rows of a newer
        // search or tab.
        if (detail != null) detail.removeObservers(this);
        // The first two arguments are left empty; only the search text and the tab vary.
        detail = repository.getQuotationDetail("", "", searchInput.getText().toString().trim(), isFrequent);
        detail.observe(this, resource -> {
            if (resource == null) return;
            switch (resource.status) {
                case LOADING:
                    showLoading("正在加载...");
                    break;
                case SUCCESS:
                    hideLoading();
                    // A missing body or list becomes an empty list, which shows tv_empty.
                    List<OfferMaterialBean> list = resource.data == null || resource.data.getMaterialInfos() == null
                            ? new ArrayList<>() : resource.data.getMaterialInfos();
                    adapter.setData(list);
                    tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    break;
                default:
                    showError(resource.message);
                    break;
            }
        });
    }

    @OnClick(R.id.tv_legend)
    public void showLegend() {
        repository.getQuotationLegendDetail().observe(this, resource -> {
            // LOADING is ignored, so no spinner shows while the legend loads.
            if (resource == null || resource.status == Status.LOADING) return;
            if (resource.status == Status.SUCCESS && resource.data != null) {
                // The button callback has no action of its own.
                CommDialogUtils.showCommDialog(requireActivity(), "报价说明", resource.data.getContent(), "知道了", v -> {
                }).show();
            } else if (resource.status == Status.ERROR) {
                showError(resource.message);
            }
        });
    }
}

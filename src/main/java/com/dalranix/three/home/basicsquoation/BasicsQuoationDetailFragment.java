/*
 * Loads one basic quotation by the id in its arguments and lists its materials, each row with
 * code, corrugated type, price per square metre and a buy button. When is_always is set it also
 * loads the buyer's earlier materials from this seller and keeps only quotation materials that
 * match one of them by code and corrugated type. After a successful load it follows the
 * activity-wide search key: an empty key restores the quotation's list, and any other key shows
 * the seller's search results, filtered the same way. Buying tells the container and opens the
 * basic order form with that single material.
 */
package com.dalranix.three.home.basicsquoation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.navigation.androidx.FragmentHelper;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.data.KV;
import com.dalranix.three.di.Injection;
import com.dalranix.three.neworder.AppOrderFragmentEnter;
import com.dalranix.three.repo.HomeRepository;
import com.dalranix.three.repo.api.AlwaysMaterial;
import com.dalranix.three.repo.api.BasicsQuoationBean;
import com.dalranix.three.utils.recyclerview.BaseAdapterHelper;
import com.dalranix.three.utils.recyclerview.BaseRecyclerviewAdapter;
import com.dalranix.three.vo.Resource;
import com.dalranix.three.vo.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab page of a basic quotation: its materials with their prices, or only those bought before.
 * A search key from the container searches the supplier's materials. Buying a material opens the
 * basic order form for it.
 */
public class BasicsQuoationDetailFragment extends BaseFragment {

    /**
     * Argument keys that newInstance writes and onActivityCreated reads back.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_IS_ALWAYS = "is_always";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private HomeRepository repository;
    private String sellerEnterpriseId;
    private boolean isAlways;
    /**
     * The quotation's materials, empty rather than null, which are shown again whenever the search
     * key is cleared.
     */
    private List<BasicsQuoationBean.Material> allMaterials = new ArrayList<>();
    /**
     * Null until the earlier-materials request succeeds; until then isBoughtBefore matches
     * nothing, so the frequent tab stays empty.
     */
    private List<AlwaysMaterial> alwaysMaterials;
    /**
     * Kept so the next search can remove its observers, which stops results for an older key from
     * overwriting newer ones.
     */
    private LiveData<Resource<List<BasicsQuoationBean.Material>>> searchResult;
    private BaseRecyclerviewAdapter<BasicsQuoationBean.Material> adapter;

    public static BasicsQuoationDetailFragment newInstance(String id, boolean isAlways) {
        BasicsQuoationDetailFragment fragment = new BasicsQuoationDetailFragment();
        // Values put in this bundle are read back through the same helper in onActivityCreated.
        Bundle args = FragmentHelper.getArguments(fragment);
        args.putString(KEY_ID, id);
        args.putBoolean(KEY_IS_ALWAYS, isAlways);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_quotation_material_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        repository = Injection.instance().getHomeRepository();
        Bundle args = FragmentHelper.getArguments(this);
        isAlways = args.getBoolean(KEY_IS_ALWAYS);
        adapter = new BaseRecyclerviewAdapter<BasicsQuoationBean.Material>(requireActivity(), R.layout.home_quotation_material_item) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, BasicsQuoationBean.Material item, int position) {
                // For example code "A1" with type "B" shows "A1(B楞)"; an empty type shows only the
                // code.
                helper.setText(R.id.tv_title, item.getMaterialCode() + (TextUtils.isEmpty(item.getCorrugatedType()) ? "" : "(" + item.getCorrugatedType() + "楞)"));
                helper.setText(R.id.tv_price, item.getPrice() + "元/㎡");
                helper.setOnClickListener(R.id.tv_buy, v -> buy(item));
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(adapter);

        // The container model comes from the activity, so every tab page sees the same search key.
        ShareQuoationDetailContainModel containModel = ViewModelProviders.of(requireActivity()).get(ShareBaseQuoationDetailContainModel.class);
        repository.getBasicsQuoationDetail(args.getString(KEY_ID)).observe(this, resource -> {
            if (resource == null) return;
            switch (resource.status) {
                case LOADING:
                    showLoading("正在加载...");
                    break;
                case SUCCESS:
                    hideLoading();
                    if (resource.data == null) return;
                    sellerEnterpriseId = resource.data.getSellerEnterpriseId();
                    allMaterials = resource.data.getMaterials() == null ? new ArrayList<>() : resource.data.getMaterials();
                    if (isAlways) {
                        // The buyer's id comes from KV "enterprise_id", with "" when it is unset.
                        repository.getAlwaysMaterial(sellerEnterpriseId, KV.get("enterprise_id", "")).observe(this, always -> {
                            // Loading states are skipped. A failure shows its message and leaves
                            // the current list as it was.
                            if (always == null || always.status == Status.LOADING) return;
                            if (always.status != Status.SUCCESS) {
                                showError(always.message);
                                return;
                            }
                            alwaysMaterials = always.data == null ? new ArrayList<>() : always.data;
                            show(allMaterials);
                        });
                    } else {
                        show(allMaterials);
                    }
                    // The search key is observed only after a load succeeds, so sellerEnterpriseId
                    // is set before any search uses it.
                    containModel.getSearchKey().observe(this, this::search);
                    break;
                default:
                    showError(resource.message);
                    break;
            }
        });
    }

    private void search(String key) {
        // The previous search's observer is removed first, even when the new key is empty.
        if (searchResult != null) searchResult.removeObservers(this);
        if (TextUtils.isEmpty(key)) {
            show(allMaterials);
            return;
        }
        searchResult = repository.searchMaterials(sellerEnterpriseId, key);
        searchResult.observe(this, resource -> {
            // Loading and failed search results leave the current list on screen.
            if (resource != null && resource.status == Status.SUCCESS) {
                show(resource.data == null ? new ArrayList<>() : resource.data);
            }
        });
    }

    /**
     * The frequent tab keeps only materials found in the bought-before list.
     */
    private void show(List<BasicsQuoationBean.Material> materials) {
        // Each call builds a new list, and the empty view shows whenever nothing passes the
        // filter, whether from no data, no match or no bought-before list.
        List<BasicsQuoationBean.Material> list = new ArrayList<>();
        for (BasicsQuoationBean.Material material : materials) {
            if (!isAlways || isBoughtBefore(material)) list.add(material);
        }
        adapter.setData(list);
        tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private boolean isBoughtBefore(BasicsQuoationBean.Material material) {
        if (alwaysMaterials == null) return false;
        for (AlwaysMaterial always : alwaysMaterials) {
            // TextUtils.equals treats two nulls as equal, so a material without a corrugated type
            // matches an earlier entry that also has none.
            if (TextUtils.equals(always.getMaterialCode(), material.getMaterialCode())
                    && TextUtils.equals(always.getCorrugatedType(), material.getCorrugatedType())) {
                return true;
            }
        }
        return false;
    }

    private void buy(BasicsQuoationBean.Material material) {
        // The container is told about the purchase before the order page opens.
        QuoationDetailContainFragment.onQuotationBuyNow();
        List<BasicsQuoationBean.Material> list = new ArrayList<>();
        list.add(material);
        AppOrderFragmentEnter.enterBasicOrder(requireNavigationFragment(), list, sellerEnterpriseId);
    }
}

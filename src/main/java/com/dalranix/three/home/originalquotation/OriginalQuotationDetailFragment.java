/*
 * Shows one tab of a base-paper quotation and starts an order for a chosen paper. The arguments
 * pick the source: isAlways loads the frequent list, otherwise the full detail is loaded, which
 * may also supply a newer requirement order id. Each reply replaces allMaterials. show() filters
 * that list by the search and corrugated keys published by an activity-scoped
 * SharePaperQuoationDetailContainModel, so typing never refetches. buy() asks the repository which
 * corrugated types are possible, then pushes BasicsQuoationPurchaceFragment with the seller and
 * requirement order ids.
 */
package com.dalranix.three.home.originalquotation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.navigation.androidx.FragmentHelper;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.di.Injection;
import com.dalranix.three.home.basicsquoation.BasicsQuoationPurchaceFragment;
import com.dalranix.three.home.basicsquoation.QuoationDetailContainFragment;
import com.dalranix.three.repo.HomeRepository;
import com.dalranix.three.repo.api.BasicsQuoationBean;
import com.dalranix.three.utils.recyclerview.BaseAdapterHelper;
import com.dalranix.three.utils.recyclerview.BaseRecyclerviewAdapter;
import com.dalranix.three.vo.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab page of a base-paper quotation: the papers with their prices, or the frequently bought
 * ones, which can also be narrowed by corrugated type. Buying checks which corrugated types the
 * paper can be made into and opens the basic order form as a base-paper order.
 */
public class OriginalQuotationDetailFragment extends BaseFragment {

    private static final String KEY_ID = "id";
    private static final String KEY_IS_ALWAYS = "is_always";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private HomeRepository repository;
    /**
     * Starts as the argument id. Only the full-detail reply replaces it, and only with a non-empty
     * value. buy() sends it to both the check and the order form.
     */
    private String requirementOrderId;
    /**
     * Null until a detail reply arrives.
     */
    private String sellerEnterpriseId;
    /**
     * Unfiltered materials from the last successful reply. It starts empty, so an early show()
     * only reveals the empty view.
     */
    private List<BasicsQuoationBean.Material> allMaterials = new ArrayList<>();
    /**
     * An empty string means no filter; null keys from the shared model are turned into empty
     * strings.
     */
    private String searchKey = "";
    private String corrugatedKey = "";
    private BaseRecyclerviewAdapter<BasicsQuoationBean.Material> adapter;

    public static OriginalQuotationDetailFragment newInstance(String id, boolean isAlways) {
        OriginalQuotationDetailFragment fragment = new OriginalQuotationDetailFragment();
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
        String id = args.getString(KEY_ID);
        requirementOrderId = id;
        boolean isAlways = args.getBoolean(KEY_IS_ALWAYS);
        adapter = new BaseRecyclerviewAdapter<BasicsQuoationBean.Material>(requireActivity(), R.layout.home_quotation_material_item) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, BasicsQuoationBean.Material item, int position) {
                // Example: code M with type T gives "M(T楞)"; with no type, only "M" is shown.
                helper.setText(R.id.tv_title, item.getMaterialCode() + (TextUtils.isEmpty(item.getCorrugatedType()) ? "" : "(" + item.getCorrugatedType() + "楞)"));
                helper.setText(R.id.tv_price, item.getPrice() + "元/㎡");
                // Set on every bind, so a recycled row buys the item it now shows.
                helper.setOnClickListener(R.id.tv_buy, v -> buy(item));
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(adapter);

        // Taken from the activity, not this fragment, so every page under the same activity sees
        // the same search keys.
        SharePaperQuoationDetailContainModel containModel = ViewModelProviders.of(requireActivity()).get(SharePaperQuoationDetailContainModel.class);
        // A key change only refilters allMaterials; nothing is reloaded.
        containModel.getSearchKey().observe(this, key -> {
            searchKey = key == null ? "" : key;
            show();
        });
        containModel.getCorrugatedSearchKey().observe(this, key -> {
            corrugatedKey = key == null ? "" : key;
            show();
        });
        // The frequent list shows no loading state, and its requirement order id stays the
        // argument id.
        if (isAlways) {
            repository.getOriginalQuotationAlwaysDetail(id).observe(this, resource -> {
                if (resource == null) return;
                if (resource.status == Status.SUCCESS) {
                    hideLoading();
                    if (resource.data != null) sellerEnterpriseId = resource.data.getSellerEnterpriseId();
                    // A reply without materials keeps the previous list.
                    if (resource.data != null && resource.data.getMaterials() != null) allMaterials = resource.data.getMaterials();
                    show();
                } else if (resource.status == Status.ERROR) {
                    showError(resource.message);
                }
            });
        } else {
            repository.getOriginalQuotationDetail(id).observe(this, resource -> {
                if (resource == null) return;
                switch (resource.status) {
                    case LOADING:
                        showLoading("正在加载...");
                        break;
                    case SUCCESS:
                        hideLoading();
                        // With no data, the list is left as it was.
                        if (resource.data == null) return;
                        sellerEnterpriseId = resource.data.getSellerEnterpriseId();
                        if (!TextUtils.isEmpty(resource.data.getRequirementOrderId())) {
                            requirementOrderId = resource.data.getRequirementOrderId();
                        }
                        if (resource.data.getMaterials() != null) allMaterials = resource.data.getMaterials();
                        show();
                        break;
                    default:
                        showError(resource.message);
                        break;
                }
            });
        }
    }

    /**
     * Papers whose code contains the search key and whose corrugated type matches the chosen one.
     */
    private void show() {
        List<BasicsQuoationBean.Material> list = new ArrayList<>();
        for (BasicsQuoationBean.Material material : allMaterials) {
            // The code match is a plain, case-sensitive substring test; a null code matches only
            // when no key is set.
            boolean keyMatches = TextUtils.isEmpty(searchKey)
                    || (material.getMaterialCode() != null && material.getMaterialCode().contains(searchKey));
            // The corrugated type must equal the key exactly; a null type never matches a
            // non-empty key.
            boolean corrugatedMatches = TextUtils.isEmpty(corrugatedKey) || corrugatedKey.equals(material.getCorrugatedType());
            // Example: search key "12" with corrugated key "B" keeps ("A120", "B") but drops
            // ("A120", "C") and ("X9", "B").
            if (keyMatches && corrugatedMatches) list.add(material);
        }
        adapter.setData(list);
        tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void buy(BasicsQuoationBean.Material material) {
        QuoationDetailContainFragment.onQuotationBuyNow();
        // Each tap starts its own check and its own observer.
        repository.checkBasicPaperMaterialEnable(requirementOrderId, material.getMaterialCode()).observe(this, resource -> {
            if (resource == null) return;
            switch (resource.status) {
                case LOADING:
                    showLoading("加载中...");
                    break;
                case SUCCESS:
                    hideLoading();
                    String corrugatedType = material.getCorrugatedType();
                    // The paper's own type wins; without one, the first type the check returns is
                    // used.
                    if (TextUtils.isEmpty(corrugatedType) && resource.data != null
                            && resource.data.getCorrugates() != null && !resource.data.getCorrugates().isEmpty()) {
                        corrugatedType = resource.data.getCorrugates().get(0);
                    }
                    // Neither source gave a type, so a message is shown and no form opens.
                    if (TextUtils.isEmpty(corrugatedType)) {
                        showText("该原纸暂不支持下单");
                        return;
                    }
                    // Two parallel one-element lists: codes.get(0) goes with corrugates.get(0).
                    ArrayList<String> codes = new ArrayList<>();
                    ArrayList<String> corrugates = new ArrayList<>();
                    codes.add(material.getMaterialCode());
                    corrugates.add(corrugatedType);
                    requireNavigationFragment().pushFragment(BasicsQuoationPurchaceFragment.newInstance(
                            sellerEnterpriseId, requirementOrderId, codes, corrugates, true));
                    break;
                default:
                    showError(resource.message);
                    break;
            }
        });
    }
}

/*
 * Both modes end in bindViewModel, which picks a FixationQuotationsPurchaseViewModel stored under
 * the search key and fills it with products on first use. It then wires that model's LiveData to
 * the adapter, the total price and the loading state. The adapter draws the model's OrderItems by
 * view type: 0 is the address, 1 a material header, 2 a specification row, and any other type the
 * add-row button. Buying goes through triggerNext, then nextResult, then toConfirm, which writes
 * the quoted entries into every row and hands data over to the confirm page through KV and
 * ShareModel. Picker results return through onFragmentResult and are written into the model by row
 * position.
 */
package com.dalranix.three.home.fixationquoation;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.navigation.androidx.FragmentHelper;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.adapter.BaseSpecificationViewHolder;
import com.dalranix.three.data.KV;
import com.dalranix.three.di.Injection;
import com.dalranix.three.home.ShareModel;
import com.dalranix.three.home.basicsquoation.QuoationDetailContainFragment;
import com.dalranix.three.home.order.AdditionNewItem;
import com.dalranix.three.home.order.AddressItem;
import com.dalranix.three.home.order.CutInfoFragment;
import com.dalranix.three.home.order.DatetimePickerFragment;
import com.dalranix.three.home.order.GroupConfirmOrderFragment;
import com.dalranix.three.home.order.GroupPurchaseOrdersViewModel;
import com.dalranix.three.home.order.MaterialItem;
import com.dalranix.three.home.order.OrderItem;
import com.dalranix.three.home.order.SpecificationAddBoxItem;
import com.dalranix.three.mine.address.AddressFragment;
import com.dalranix.three.neworder.AppOrderCalculationParameter;
import com.dalranix.three.repo.api.AddressListBean;
import com.dalranix.three.repo.api.AlwaysMaterial;
import com.dalranix.three.repo.api.BuyAgain;
import com.dalranix.three.repo.api.OrderProduct;
import com.dalranix.three.repo.api.QuotationsDetailsBean;
import com.dalranix.three.repo.api.ShoppingCart;
import com.dalranix.three.repo.api.SizeBean;
import com.dalranix.three.utils.ImageUtil;
import com.dalranix.three.utils.SoftKeyBoardListener;
import com.dalranix.three.vo.Resource;
import com.dalranix.three.vo.VOHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The materials of a fixed quotation, each with its specification rows, to be bought together.
 * As a tab of QuoationDetailContainFragment it loads the quotation (all materials, or only the
 * frequently bought ones) and follows the search key; opened with products of its own it is the
 * order form for them. Ticked materials are quoted together and go to the confirm page as order
 * type "2", or into the cart.
 */
public class FixationQuotationsDetailsFragment extends BaseFragment {

    private static final String KEY_REQUIREMENT_ORDER_ID = "requirement_order_id";
    private static final String KEY_IS_ALWAYS = "is_always";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;

    /**
     * Non-null only when the fragment is built by the product factories; this field alone selects
     * form mode in onActivityCreated and onFragmentResult.
     */
    private List<ShoppingCart.Product> orderProducts;
    private BuyAgain buyAgain;
    /**
     * Set by the factory in form mode, and from the loaded quotation in tab mode.
     */
    private String sellerEnterpriseId;
    /**
     * Comes from the first product in form mode and from the arguments in tab mode; it is passed
     * on to the confirm page.
     */
    private String requirementOrderId;
    /**
     * Unfiltered products of the tab; filter builds each key's list from this field.
     */
    private List<ShoppingCart.Product> quotationProducts = new ArrayList<>();

    private ShareModel shareModel;
    private ShareFixQuoationDetailContainModel containModel;
    /**
     * Replaced on every key change and null until the first bind, which is why buy, cart and
     * results check it first.
     */
    private FixationQuotationsPurchaseViewModel viewModel;
    private SoftKeyBoardListener softKeyBoardListener;
    private Adapter adapter = new Adapter();

    /**
     * Tab page of the quotation: all its materials, or with isAlways only those bought before.
     */
    public static FixationQuotationsDetailsFragment newInstance(String requirementOrderId, boolean isAlways) {
        FixationQuotationsDetailsFragment fragment = new FixationQuotationsDetailsFragment();
        Bundle args = FragmentHelper.getArguments(fragment);
        args.putString(KEY_REQUIREMENT_ORDER_ID, requirementOrderId);
        args.putBoolean(KEY_IS_ALWAYS, isAlways);
        return fragment;
    }

    /**
     * Order form for the materials of the given quotation, all ticked.
     */
    public static FixationQuotationsDetailsFragment newInstance(QuotationsDetailsBean bean) {
        // Every material starts ticked, and no earlier order is given to fill rows.
        return newInstance(bean.getSellerEnterpriseId(), toProducts(bean, true), null);
    }

    /**
     * Order form for the given products; buyAgain, when given, fills the first row from an earlier
     * order.
     */
    public static FixationQuotationsDetailsFragment newInstance(String sellerEnterpriseId, List<ShoppingCart.Product> products, BuyAgain buyAgain) {
        FixationQuotationsDetailsFragment fragment = new FixationQuotationsDetailsFragment();
        fragment.sellerEnterpriseId = sellerEnterpriseId;
        // Null products become an empty list, which still counts as form mode because
        // orderProducts is then non-null.
        fragment.orderProducts = products == null ? new ArrayList<>() : products;
        fragment.buyAgain = buyAgain;
        // Only the first product's order id is kept, so all products are taken as belonging to one
        // quotation.
        if (!fragment.orderProducts.isEmpty()) {
            fragment.requirementOrderId = fragment.orderProducts.get(0).getRequirementOrderId();
        }
        return fragment;
    }

    /**
     * Null materials are skipped. A null bean or null material list gives an empty list. Each
     * product copies its material's code, corrugated type and material id, plus the quotation's
     * order and seller ids. select sets the tick: true for the order form and false for tab pages,
     * where the user ticks materials.
     */
    static List<ShoppingCart.Product> toProducts(QuotationsDetailsBean bean, boolean select) {
        List<ShoppingCart.Product> products = new ArrayList<>();
        if (bean == null || bean.getMaterials() == null) return products;
        for (QuotationsDetailsBean.QuotationsDetailsMaterial material : bean.getMaterials()) {
            if (material == null) continue;
            ShoppingCart.Product product = new ShoppingCart.Product();
            product.setMaterialCode(material.getMaterialCode());
            product.setCorrugatedType(material.getCorrugatedType());
            product.setRequirementMaterialId(material.getRequirementMaterialId());
            product.setRequirementOrderId(bean.getRequirementOrderId());
            product.setSellerEnterpriseId(bean.getSellerEnterpriseId());
            product.setSelect(select);
            products.add(product);
        }
        return products;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_fixation_quotations_details_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        shareModel = ViewModelProviders.of(requireActivity()).get(ShareModel.class);
        softKeyBoardListener = new SoftKeyBoardListener(requireActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(adapter);

        // Form mode stops here, with no container model and no search key, and one form bound
        // under the empty key.
        if (orderProducts != null) {
            setTitle("填写规格");
            bindViewModel("", orderProducts);
            return;
        }
        containModel = ViewModelProviders.of(requireActivity()).get(ShareFixQuoationDetailContainModel.class);
        Bundle args = FragmentHelper.getArguments(this);
        requirementOrderId = args.getString(KEY_REQUIREMENT_ORDER_ID);
        boolean isAlways = args.getBoolean(KEY_IS_ALWAYS);
        // The load's SUCCESS is the point where the seller id becomes known, before either list is
        // shown.
        Injection.instance().getHomeRepository().getBuyerOrderDetails(requirementOrderId).observe(this, resource -> {
            if (resource == null) return;
            switch (resource.status) {
                case LOADING:
                    showLoading("正在加载...");
                    break;
                case SUCCESS:
                    hideLoading();
                    if (resource.data == null) return;
                    sellerEnterpriseId = resource.data.getSellerEnterpriseId();
                    // Tab pages start unticked, so nothing is ordered until the user ticks a
                    // material.
                    List<ShoppingCart.Product> products = toProducts(resource.data, false);
                    if (isAlways) {
                        loadAlways(products);
                    } else {
                        showQuotation(products);
                    }
                    break;
                default:
                    showError(resource.message);
                    break;
            }
        });
    }

    /**
     * Keeps the materials the user has ordered before.
     */
    private void loadAlways(List<ShoppingCart.Product> products) {
        // The enterprise id comes from KV and defaults to an empty string when none is stored.
        Injection.instance().getHomeRepository().getAlwaysMaterial(sellerEnterpriseId, KV.get("enterprise_id", "")).observe(this, resource -> {
            if (resource == null || resource.status == com.dalranix.three.vo.Status.LOADING) return;
            // On an error nothing is bound, so the page keeps whatever it showed before.
            if (resource.status != com.dalranix.three.vo.Status.SUCCESS) {
                showError(resource.message);
                return;
            }
            // Quotation order is kept, and each product is added at most once. A product matches
            // only when both the code and the corrugated type equal those of one always-bought
            // entry; a null data list gives an empty page.
            List<ShoppingCart.Product> always = new ArrayList<>();
            if (resource.data != null) {
                for (ShoppingCart.Product product : products) {
                    for (AlwaysMaterial material : resource.data) {
                        if (TextUtils.equals(material.getMaterialCode(), product.getMaterialCode())
                                && TextUtils.equals(material.getCorrugatedType(), product.getCorrugatedType())) {
                            always.add(product);
                            break;
                        }
                    }
                }
            }
            showQuotation(always);
        });
    }

    private void showQuotation(List<ShoppingCart.Product> products) {
        quotationProducts = products;
        // Each key change rebinds with the filtered products, and a null key is bound as the empty
        // key.
        containModel.getSearchKey().observe(this, key -> bindViewModel(key == null ? "" : key, filter(key)));
        // When the key holds no value, the full list is bound here under the empty key.
        if (containModel.getSearchKey().getValue() == null) {
            bindViewModel("", quotationProducts);
        }
    }

    /**
     * Materials whose code or corrugated type contains the key.
     */
    private List<ShoppingCart.Product> filter(String key) {
        // An empty or null key returns quotationProducts itself, not a copy.
        if (TextUtils.isEmpty(key)) return quotationProducts;
        List<ShoppingCart.Product> list = new ArrayList<>();
        for (ShoppingCart.Product product : quotationProducts) {
            // The match is a case-sensitive substring test, and a null code or type never matches.
            if ((product.getMaterialCode() != null && product.getMaterialCode().contains(key))
                    || (product.getCorrugatedType() != null && product.getCorrugatedType().contains(key))) {
                list.add(product);
            }
        }
        return list;
    }

    /**
     * Each search key gets its own form, so rows typed under one key stay with it.
     */
    private void bindViewModel(String key, List<ShoppingCart.Product> products) {
        // The old form's observers are removed so it cannot overwrite the list, total or loading
        // state shown for the new form.
        if (viewModel != null) {
            viewModel.getItems().removeObservers(this);
            viewModel.getTotalPrice().removeObservers(this);
            viewModel.getToast().removeObservers(this);
            viewModel.getCalcResult().removeObservers(this);
            viewModel.getNextResult().removeObservers(this);
            viewModel.paperboardConfig.removeObservers(this);
        }
        // Forms live in this fragment's own store under "fixation:" plus the key, so going back to
        // an earlier key finds its form as it was left.
        viewModel = ViewModelProviders.of(this).get("fixation:" + key, FixationQuotationsPurchaseViewModel.class);
        // Rows keep the form they were made for, so a new form gets new rows.
        adapter = new Adapter();
        recyclerView.setAdapter(adapter);
        // Only a fresh form is filled, and a form whose product 0 exists keeps its rows. The list
        // is copied, but the product objects are shared with the caller's list.
        if (viewModel.getProduct(0) == null && !products.isEmpty()) {
            viewModel.setBuyAgain(buyAgain);
            viewModel.setProduct(new ArrayList<>(products));
            viewModel.setSellerEnterpriseId(sellerEnterpriseId);
            viewModel.setUpdateAddress();
        }
        // A local copy keeps each lambda tied to its own form after the viewModel field is
        // replaced.
        FixationQuotationsPurchaseViewModel model = viewModel;
        model.getItems().observe(this, items -> {
            // The rows read the config through ShareModel, so it is handed over before they bind.
            if (model.getPaperboardConfig() != null) {
                shareModel.setPaperboardConfig(model.getPaperboardConfig());
            }
            adapter.setItems(items);
        });
        model.paperboardConfig.observe(this, this::showLoadState);
        model.getTotalPrice().observe(this, price -> tvTotalPrice.setText("¥ " + price));
        model.getToast().observe(this, event -> {
            String message = event.getContentIfNotHandled();
            if (message != null) showText(message);
        });
        model.getCalcResult().observe(this, this::showLoadState);
        // showLoadState runs first so the loading indicator is cleared. Then a successful quote
        // with data moves on to the confirm page.
        model.getNextResult().observe(this, resource -> {
            showLoadState(resource);
            if (resource != null && resource.status == com.dalranix.three.vo.Status.SUCCESS && resource.data != null) {
                toConfirm(resource.data.lwReversion, resource.data.orderProductList);
            }
        });
        // An empty product list leaves the form unfilled, so the adapter is cleared here directly.
        if (products.isEmpty()) {
            adapter.setItems(Collections.emptyList());
        }
    }

    /**
     * Maps a Resource status to showing loading, hiding it, or showing the error message; a null
     * resource is ignored.
     */
    private void showLoadState(Resource<?> resource) {
        if (resource == null) return;
        switch (resource.status) {
            case LOADING:
                showLoading("正在加载...");
                break;
            case SUCCESS:
                hideLoading();
                break;
            default:
                showError(resource.message);
                break;
        }
    }

    /**
     * Requires orderProducts to hold at least as many entries as there are rows across the ticked
     * materials, since each row takes the next entry in turn.
     */
    private void toConfirm(boolean lwReversion, List<OrderProduct> orderProducts) {
        // The full quote answers for every row of the ticked materials, in row order.
        int index = 0;
        for (ShoppingCart.Product product : viewModel.getProductList()) {
            for (SpecificationAddBoxItem item : product.getSpecificationItemList()) {
                GroupPurchaseOrdersViewModel.applyOrderProduct(item, orderProducts.get(index++));
            }
        }
        viewModel.getTotalPriceData();
        // The order type, the reversion flag and the quoted products go through KV, and the rows
        // and address go through ShareModel, all before the confirm page is pushed.
        KV.put("orderType", "2");
        KV.put(GroupConfirmOrderFragment.IS_LW_REVERSION, lwReversion);
        KV.put(GroupConfirmOrderFragment.KEY_PRODUCT_LIST, orderProducts);
        shareModel.setFixationOrderInfo(viewModel.getProductList());
        shareModel.setSelectededAddress(viewModel.getAddress());
        requireNavigationFragment().pushFragment(GroupConfirmOrderFragment.newInstance("2", sellerEnterpriseId, requirementOrderId));
    }

    @OnClick(R.id.tv_buy)
    public void buy() {
        // With no form bound yet, for example while the tab is still loading, the click does
        // nothing.
        if (viewModel == null) return;
        if (viewModel.getProductList().isEmpty()) {
            showText("请选择物料");
            return;
        }
        QuoationDetailContainFragment.onQuotationBuyNow();
        // The quote runs in the view model; its answer arrives through nextResult in
        // bindViewModel, which then calls toConfirm.
        viewModel.triggerNext();
    }

    /**
     * Puts every ticked material with its complete rows into the cart.
     */
    @OnClick(R.id.tv_add_cart)
    public void addToCart() {
        if (viewModel == null) return;
        List<ShoppingCart.Product> products = viewModel.getProductList();
        if (products.isEmpty()) {
            showText("请选择物料");
            return;
        }
        // Stops before any request when validate returns false.
        if (!viewModel.validate()) return;
        QuoationDetailContainFragment.onQuotation2ShoppingCart();
        // One parameter is built per ticked material, with one size per row. Rows of type
        // TAG_TAB_ZB convert specificationItem, and every other row converts carTonItem.
        List<AppOrderCalculationParameter> parameters = new ArrayList<>();
        for (ShoppingCart.Product product : products) {
            List<SizeBean> sizeBeans = new ArrayList<>();
            for (SpecificationAddBoxItem item : product.getSpecificationItemList()) {
                sizeBeans.add(item.type == SpecificationAddBoxItem.TAG_TAB_ZB
                        ? VOHelper.convertToSizeBean(item.specificationItem)
                        : VOHelper.convertToBasicsSizeBeanZx(item.carTonItem));
            }
            parameters.add(new AppOrderCalculationParameter(sellerEnterpriseId, product.getRequirementOrderId(),
                    product.getRequirementMaterialId(), product.getMaterialCode(), product.getCorrugatedType(), sizeBeans));
        }
        LiveData<Resource<ArrayList<String>>> result = Injection.instance().getHomeRepository().addToShoppingCart(parameters);
        result.observe(this, resource -> {
            if (resource == null) return;
            switch (resource.status) {
                case LOADING:
                    showLoading("正在加入购物车...");
                    break;
                case SUCCESS:
                    hideLoading();
                    showText("已加入购物车");
                    // Only tab mode has a container model whose cart count can be refreshed.
                    if (containModel != null) containModel.updateShoppingCartCount();
                    break;
                default:
                    showError(resource.message);
                    break;
            }
        });
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // As a tab, only the page on screen takes results handed down by the container.
        if (viewModel == null || (orderProducts == null && !isMenuVisible())) return;
        // Result codes 10 and 12 are taken as an address change, and the address is read from
        // ShareModel, not from data.
        if (resultCode == 10 || resultCode == 12) {
            AddressListBean.AddressBean address = shareModel.getSelectedAddress();
            if (address != null) viewModel.setAddress(address);
            return;
        }
        // Every other result needs RESULT_OK and a bundle.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        int group = data.getInt(CutInfoFragment.KEY_GROUP_POSITION);
        int child = data.getInt(CutInfoFragment.KEY_CHILD_POSITION);
        int type = data.getInt(CutInfoFragment.KEY_TYPE);
        // A time result carries KEY_TIME. A cut result carries only the flag, with the CutInfo
        // itself waiting in ShareModel. In both cases group, child and type name the row exactly
        // as the picker echoed them.
        if (data.containsKey(DatetimePickerFragment.KEY_TIME)) {
            viewModel.setExpectTime(group, child, data.getString(DatetimePickerFragment.KEY_TIME), type);
        } else if (data.getBoolean(CutInfoFragment.KEY_CUT_INFO)) {
            viewModel.setCutInfo(group, child, shareModel.getCutInfo(), type);
        }
    }

    /**
     * Opens the address list marked with the current address id, or null when none is set, so the
     * list can show the current choice.
     */
    private void chooseAddress() {
        AddressListBean.AddressBean address = viewModel.getAddress();
        requireNavigationFragment().pushFragment(AddressFragment.newInstance(address == null ? null : address.getAddressId(),
                true, getSceneId(), false, 1002));
    }

    /**
     * A new adapter is made for each form, because FixationQuotationsSpecificationViewHolder takes
     * the viewModel field when it is created.
     */
    class Adapter extends RecyclerView.Adapter<BaseSpecificationViewHolder> {
        private List<OrderItem> items = Collections.emptyList();

        void setItems(List<OrderItem> items) {
            // Null becomes an empty list, and every change redraws the whole list.
            this.items = items == null ? Collections.emptyList() : items;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).getViewType();
        }

        @NonNull
        @Override
        public BaseSpecificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case 0:
                    return new AddressViewHolder(inflater.inflate(R.layout.order_confirm_address_item, parent, false));
                case 1:
                    return new MaterialViewHolder(inflater.inflate(R.layout.home_purchase_material_item, parent, false));
                case 2:
                    return new FixationQuotationsSpecificationViewHolder(inflater.inflate(R.layout.home_fixation_specification_item, parent, false),
                            shareModel, viewModel, FixationQuotationsDetailsFragment.this, softKeyBoardListener);
                default:
                    return new AdditionViewHolder(inflater.inflate(R.layout.home_purchase_addition_item, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull BaseSpecificationViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    class AddressViewHolder extends BaseSpecificationViewHolder {
        AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(v -> chooseAddress());
        }

        @Override
        public void bind(OrderItem item) {
            AddressListBean.AddressBean address = ((AddressItem) item).address;
            TextView nameAndPhone = itemView.findViewById(R.id.name_and_phone);
            TextView area = itemView.findViewById(R.id.address_area);
            TextView detail = itemView.findViewById(R.id.address_detail);
            TextView defaultTag = itemView.findViewById(R.id.default_tag);
            if (address == null) {
                nameAndPhone.setText("请选择收货地址");
                area.setText("");
                detail.setText("");
                defaultTag.setVisibility(View.GONE);
                return;
            }
            String text = address.getAddress() == null ? "" : address.getAddress();
            // The address text joins its parts with '^': all but the last part form the area line,
            // with '^' turned into spaces, and the last part is the detail. For example, "A^B^C"
            // gives area "A B" and detail "C"; with no '^', the whole text is the area and the
            // detail is empty.
            int index = text.lastIndexOf("^");
            area.setText(index == -1 ? text : text.substring(0, index).replaceAll("\\^", " "));
            detail.setText(index == -1 ? "" : text.substring(index + 1));
            nameAndPhone.setText(address.getContactsName() + "  " + address.getContactsTel());
            defaultTag.setVisibility(address.isDefault() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Material header with the tick that puts it into the order.
     */
    class MaterialViewHolder extends BaseSpecificationViewHolder {
        MaterialViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(OrderItem item) {
            ShoppingCart.Product product = ((MaterialItem) item).product;
            ((TextView) itemView.findViewById(R.id.tv_title)).setText(product.getMaterialCode() + "(" + product.getCorrugatedType() + "楞)");
            ImageView image = itemView.findViewById(R.id.image);
            // The picture path is built from the corrugated type, so each type has its own image.
            Glide.with(image).load(ImageUtil.convertImgUrl("pimg/yy_leng" + product.getCorrugatedType() + ".png")).into(image);
            ImageView select = itemView.findViewById(R.id.iv_select);
            select.setVisibility(View.VISIBLE);
            select.setSelected(product.isSelect());
            // The tick writes straight into the product object and asks the view model for a new
            // total.
            select.setOnClickListener(v -> {
                product.setSelect(!product.isSelect());
                select.setSelected(product.isSelect());
                viewModel.getTotalPriceData();
            });
        }
    }

    class AdditionViewHolder extends BaseSpecificationViewHolder {
        /**
         * Set again on each bind because holders are reused between materials; the click reads it
         * when pressed, not when the holder is made.
         */
        private int groupPosition;

        AdditionViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.findViewById(R.id.tv_add_specification).setOnClickListener(v -> viewModel.newSpecification(groupPosition));
        }

        @Override
        public void bind(OrderItem item) {
            groupPosition = ((AdditionNewItem) item).groupPosition;
        }
    }
}

/*
 * Shows the basic-quotation order form and drives it from BasicsQuoationPurchaceViewModel. On
 * activity creation it reads its arguments and seeds the view model's material groups only when
 * the view model is fresh. It then observes the item list, the config load, the total price,
 * toasts and the two quote results. The adapter maps each OrderItem's view type to a holder, and
 * the holders call back into the view model. Address picks, dates and cut info return through
 * onFragmentResult. When the next-step quote succeeds, toConfirm passes the result on through
 * KV.put and ShareModel and then pushes the confirm page.
 */
package com.dalranix.three.home.basicsquoation;

import android.app.Activity;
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
import butterknife.OnClick;

import com.navigation.androidx.FragmentHelper;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.data.KV;
import com.dalranix.three.home.ShareModel;
import com.dalranix.three.home.order.AdditionNewItem;
import com.dalranix.three.home.order.AddressItem;
import com.dalranix.three.home.order.CutInfoFragment;
import com.dalranix.three.home.order.DatetimePickerFragment;
import com.dalranix.three.home.order.GroupConfirmOrderFragment;
import com.dalranix.three.home.order.GroupPurchaseOrdersFragment;
import com.dalranix.three.home.order.GroupSpecificationViewHolder;
import com.dalranix.three.home.order.OrderItem;
import com.dalranix.three.mine.address.AddressFragment;
import com.dalranix.three.repo.api.AddressListBean;
import com.dalranix.three.repo.api.OrderProduct;
import com.dalranix.three.utils.SoftKeyBoardListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Order form of a basic quotation, or of a base-paper quotation when isBasicPaper is set: the
 * address, then each material with its specification rows. "下一步" quotes every row and opens
 * the confirm page with order type "1".
 */
public class BasicsQuoationPurchaceFragment extends BaseFragment {

    /**
     * True while the open form is a base-paper order. Such an order is sent as a multi-paper
     * order, and its cached rows are kept after paying.
     */
    public static boolean isBasicPaper;

    /**
     * Argument keys written by newInstance and read back in onActivityCreated, so both sides must
     * use the same strings.
     */
    private static final String KEY_ENTERPRISE_ID = "enterprise_id";
    private static final String KEY_REQUIREMENT_ORDER_ID = "requirement_order_id";
    private static final String KEY_MATERIAL_CODES = "material_codes";
    private static final String KEY_CORRUGATED_TYPES = "corrugated_types";
    private static final String KEY_BASIC_PAPER = "basic_paper";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;

    /**
     * Scoped to this fragment, so its groups and rows survive a configuration change but are not
     * shared with other screens.
     */
    private BasicsQuoationPurchaceViewModel viewModel;
    /**
     * Scoped to the activity, so it carries the address, cut info, paperboard config and order
     * info between this form, its row holders and the pages pushed on top.
     */
    private ShareModel shareModel;
    private SoftKeyBoardListener softKeyBoardListener;
    /**
     * Created with the fragment before any view exists. setItems swaps its list each time the view
     * model posts a new one.
     */
    private final Adapter adapter = new Adapter();

    /**
     * setMaterials reads materialCodes and corrugatedTypes pairwise by index, so corrugatedTypes
     * must hold at least as many entries as materialCodes. An empty or null enterpriseId is
     * replaced later in onActivityCreated.
     */
    public static BasicsQuoationPurchaceFragment newInstance(String enterpriseId, String requirementOrderId, ArrayList<String> materialCodes,
                                                             ArrayList<String> corrugatedTypes, boolean basicPaper) {
        BasicsQuoationPurchaceFragment fragment = new BasicsQuoationPurchaceFragment();
        Bundle args = FragmentHelper.getArguments(fragment);
        args.putString(KEY_ENTERPRISE_ID, enterpriseId);
        args.putString(KEY_REQUIREMENT_ORDER_ID, requirementOrderId);
        args.putStringArrayList(KEY_MATERIAL_CODES, materialCodes);
        args.putStringArrayList(KEY_CORRUGATED_TYPES, corrugatedTypes);
        args.putBoolean(KEY_BASIC_PAPER, basicPaper);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_basics_quoation_purchace_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = FragmentHelper.getArguments(this);
        // The static flag is overwritten every time a form is created, so the form opened most
        // recently decides its value.
        isBasicPaper = args.getBoolean(KEY_BASIC_PAPER);
        setTitle(isBasicPaper ? "原纸下单" : "填写规格");
        viewModel = ViewModelProviders.of(this).get(BasicsQuoationPurchaceViewModel.class);
        shareModel = ViewModelProviders.of(requireActivity()).get(ShareModel.class);
        softKeyBoardListener = new SoftKeyBoardListener(requireActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(adapter);

        // Groups are seeded only when the view model has none, so after recreation the existing
        // groups and any rows typed into them are kept. Null argument lists become empty lists,
        // which creates no groups.
        if (viewModel.getGroups().isEmpty()) {
            List<String> codes = args.getStringArrayList(KEY_MATERIAL_CODES);
            List<String> corrugates = args.getStringArrayList(KEY_CORRUGATED_TYPES);
            viewModel.setMaterials(codes == null ? new ArrayList<>() : codes, corrugates == null ? new ArrayList<>() : corrugates,
                    args.getString(KEY_REQUIREMENT_ORDER_ID));
        }
        // The paperboard config is copied into ShareModel before setItems, because binding the new
        // items is what makes the rows read it.
        viewModel.getItems().observe(this, items -> {
            // The rows read the config through ShareModel, so it is handed over before they bind.
            if (viewModel.getPaperboardConfig() != null) {
                shareModel.setPaperboardConfig(viewModel.getPaperboardConfig());
            }
            adapter.setItems(items);
        });
        // The config load drives the spinner: LOADING shows it, SUCCESS hides it, and any other
        // status shows the resource message as an error.
        viewModel.paperboardConfig.observe(this, resource -> {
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
        });
        // The price is prefixed with "¥ ", so a posted "12.50" shows as "¥ 12.50".
        viewModel.getTotalPrice().observe(this, price -> tvTotalPrice.setText("¥ " + price));
        viewModel.getToast().observe(this, event -> {
            String message = event.getContentIfNotHandled();
            if (message != null) showText(message);
        });
        // Status handling matches nextResult, but a successful calculation only hides the spinner
        // and does not navigate.
        viewModel.getCalcResult().observe(this, resource -> {
            if (resource == null) return;
            switch (resource.status) {
                case LOADING:
                    showLoading("计算中...");
                    break;
                case SUCCESS:
                    hideLoading();
                    break;
                default:
                    showError(resource.message);
                    break;
            }
        });
        // The quote started by triggerNext. Only a SUCCESS that carries data moves on to the
        // confirm page, using its lwReversion flag and product list.
        viewModel.getNextResult().observe(this, resource -> {
            if (resource == null) return;
            switch (resource.status) {
                case LOADING:
                    showLoading("计算中...");
                    break;
                case SUCCESS:
                    hideLoading();
                    // A SUCCESS with null data hides the spinner and leaves the user on this form.
                    if (resource.data != null) {
                        toConfirm(resource.data.lwReversion, resource.data.orderProductList);
                    }
                    break;
                default:
                    showError(resource.message);
                    break;
            }
        });

        // A missing or empty enterprise id falls back to KV.get("supplier_id", ""), so the seller
        // id may end up as the empty string.
        String enterpriseId = args.getString(KEY_ENTERPRISE_ID);
        if (TextUtils.isEmpty(enterpriseId)) {
            enterpriseId = KV.get("supplier_id", "");
        }
        // The seller id is set after every observer is attached. setUpdateAddress is the last step
        // of setup.
        viewModel.setSellerEnterpriseId(enterpriseId);
        viewModel.setUpdateAddress();
    }

    /**
     * The lwReversion flag and the product list are passed to the confirm page under its own KV
     * keys. The groups go through ShareModel as a new ArrayList, so adding or removing groups on
     * this form later does not change the list the confirm page holds. The chosen address goes
     * through ShareModel as well.
     */
    private void toConfirm(boolean lwReversion, List<OrderProduct> orderProducts) {
        KV.put("orderType", "1");
        KV.put(GroupConfirmOrderFragment.IS_LW_REVERSION, lwReversion);
        KV.put(GroupConfirmOrderFragment.KEY_PRODUCT_LIST, orderProducts);
        shareModel.setBasicsOrderInfo(new ArrayList<>(viewModel.getGroups()));
        shareModel.setSelectededAddress(viewModel.getAddress());
        requireNavigationFragment().pushFragment(GroupConfirmOrderFragment.newInstance("1",
                viewModel.getSellerEnterpriseId(), viewModel.getRequirementOrderId()));
    }

    /**
     * onQuotationBuyNow runs before the quote is triggered. The quote's outcome arrives later
     * through nextResult, not as a return value.
     */
    @OnClick(R.id.tv_next)
    public void next() {
        QuoationDetailContainFragment.onQuotationBuyNow();
        viewModel.triggerNext();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Result codes 10 and 12 are treated as an address pick. The choice is read from
        // ShareModel rather than from the bundle, and a null selection leaves the current address
        // unchanged.
        if (resultCode == 10 || resultCode == 12) {
            AddressListBean.AddressBean address = shareModel.getSelectedAddress();
            if (address != null) viewModel.setAddress(address);
            return;
        }
        // Every other result needs RESULT_OK and a non-null bundle. The child position and type in
        // the bundle say which row and tab the value belongs to.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        int child = data.getInt(CutInfoFragment.KEY_CHILD_POSITION);
        int type = data.getInt(CutInfoFragment.KEY_TYPE);
        // A bundle holding KEY_TIME carries a picked date. Otherwise a true KEY_CUT_INFO flag
        // means new cut info is waiting in ShareModel. A bundle with neither is ignored.
        if (data.containsKey(DatetimePickerFragment.KEY_TIME)) {
            viewModel.setExpectTime(child, data.getString(DatetimePickerFragment.KEY_TIME), type);
        } else if (data.getBoolean(CutInfoFragment.KEY_CUT_INFO)) {
            viewModel.setCutInfo(child, shareModel.getCutInfo(), type);
        }
    }

    /**
     * The current address id is passed along, or null when no address has been chosen yet,
     * together with fixed options and request code 1002.
     */
    private void chooseAddress() {
        AddressListBean.AddressBean address = viewModel.getAddress();
        requireNavigationFragment().pushFragment(AddressFragment.newInstance(address == null ? null : address.getAddressId(),
                true, getSceneId(), false, 1002));
    }

    /**
     * Renders the flat OrderItem list posted by the view model. Each item's getViewType decides
     * which holder class draws it.
     */
    class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<OrderItem> items = Collections.emptyList();

        void setItems(List<OrderItem> items) {
            // A null list is treated as empty. The whole list is redrawn on every update, because
            // no diff is computed.
            this.items = items == null ? Collections.emptyList() : items;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).getViewType();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Types 1 and 6 share the material holder, which decides between a plain group and a
            // box material from the item's class. Type 2 is a specification row, and any other
            // type gets the add-row holder.
            switch (viewType) {
                case 0:
                    return new AddressViewHolder(inflater.inflate(R.layout.order_confirm_address_item, parent, false));
                case 1:
                case 6:
                    return new BasicsquoationMaterialViewHolder(inflater.inflate(R.layout.home_basics_material_item, parent, false),
                            viewModel, shareModel, BasicsQuoationPurchaceFragment.this, softKeyBoardListener);
                case 2:
                    return new GroupSpecificationViewHolder(inflater.inflate(R.layout.home_group_specification_item, parent, false),
                            shareModel, viewModel, BasicsQuoationPurchaceFragment.this, softKeyBoardListener);
                default:
                    return new AdditionViewHolder(inflater.inflate(R.layout.home_purchase_addition_item, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            OrderItem item = items.get(position);
            // Binding follows the holder's class, not the view type. A holder that matches none of
            // the checks is left as it was.
            if (holder instanceof GroupPurchaseOrdersFragment.ViewHolder) {
                ((GroupPurchaseOrdersFragment.ViewHolder) holder).bindItem(item);
            } else if (holder instanceof BasicsquoationMaterialViewHolder) {
                ((BasicsquoationMaterialViewHolder) holder).bind(item);
            } else if (holder instanceof AddressViewHolder) {
                ((AddressViewHolder) holder).bind((AddressItem) item);
            } else if (holder instanceof AdditionViewHolder) {
                ((AdditionViewHolder) holder).groupPosition = ((AdditionNewItem) item).groupPosition;
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    class AddressViewHolder extends RecyclerView.ViewHolder {
        AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(v -> chooseAddress());
        }

        /**
         * A null address shows a prompt, blanks the other lines and hides the default tag, so a
         * recycled holder shows nothing from its previous address.
         */
        void bind(AddressItem item) {
            AddressListBean.AddressBean address = item.address;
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
            // The address text is split at its last "^". Everything before it, with any remaining
            // "^" turned into spaces, becomes the area line, and everything after it becomes the
            // detail line. For example, "A^B^C 5" gives area "A B" and detail "C 5". With no "^",
            // the whole text is the area and the detail is empty.
            int index = text.lastIndexOf("^");
            area.setText(index == -1 ? text : text.substring(0, index).replaceAll("\\^", " "));
            detail.setText(index == -1 ? "" : text.substring(index + 1));
            nameAndPhone.setText(address.getContactsName() + "  " + address.getContactsTel());
            defaultTag.setVisibility(address.isDefault() ? View.VISIBLE : View.GONE);
        }
    }

    class AdditionViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set again on every bind, so a recycled add-row adds a row to the material it is
         * currently showing.
         */
        int groupPosition;

        AdditionViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.findViewById(R.id.tv_add_specification).setOnClickListener(v -> viewModel.newSpecification(groupPosition));
        }
    }
}

/*
 * Builds the group-buy specification form. The view model turns the given products into an ordered
 * list of rows, and the inner Adapter maps each row by view type to a view holder. Pages opened
 * from the rows answer through onFragmentResult, and their values go into the view model by child
 * position and type. Next asks the view model to quote. On success the order type, reversion flag
 * and product list go into KV, and the specifications and address go into ShareModel, before the
 * confirm page is pushed. When the product has no seller id, the one stored in KV is used.
 */
package com.dalranix.three.home.order;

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
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalranix.three.BaseFragment;
import com.dalranix.three.R;
import com.dalranix.three.data.KV;
import com.dalranix.three.home.ShareModel;
import com.dalranix.three.mine.address.AddressFragment;
import com.dalranix.three.repo.api.AddressListBean;
import com.dalranix.three.repo.api.ShoppingCart;
import com.dalranix.three.utils.ImageUtil;
import com.dalranix.three.utils.SoftKeyBoardListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Specification form of a group-buy product. "下一步" quotes every row and opens the confirm page
 * with order type "0".
 */
public class GroupPurchaseOrdersFragment extends BaseFragment {

    /**
     * Rows of the form list. bind fills the row from its item.
     */
    public static abstract class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        abstract void bind(OrderItem item);

        /**
         * Lets adapters of other packages bind these rows.
         */
        public final void bindItem(OrderItem item) {
            bind(item);
        }
    }

    /**
     * Request codes for pages opened from this form; REQUEST_ADDRESS is handed to the address
     * page.
     */
    public static final int REQUEST_ADDRESS = 1002;
    public static final int REQUEST_CUT = 1000;
    public static final int REQUEST_DATE = 1;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.pay_desc)
    TextView payDesc;

    /**
     * newInstance ignores a null list, so this is never null.
     */
    private List<ShoppingCart.Product> products = new ArrayList<>();
    private String payMethodText;
    private GroupPurchaseOrdersViewModel viewModel;
    private ShareModel shareModel;
    private SoftKeyBoardListener softKeyBoardListener;
    /**
     * The adapter is an inner class and reaches viewModel, shareModel and softKeyBoardListener
     * through the fragment. These are set in onActivityCreated before the adapter is attached.
     */
    private final Adapter adapter = new Adapter();

    public static GroupPurchaseOrdersFragment newInstance(List<ShoppingCart.Product> products, String payMethodText) {
        GroupPurchaseOrdersFragment fragment = new GroupPurchaseOrdersFragment();
        if (products != null) fragment.products = products;
        fragment.payMethodText = payMethodText;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_group_purchase_orders_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("填写规格");
        viewModel = ViewModelProviders.of(this).get(GroupPurchaseOrdersViewModel.class);
        // Scoped to the activity, so the address page and the confirm page see the same instance.
        shareModel = ViewModelProviders.of(requireActivity()).get(ShareModel.class);
        softKeyBoardListener = new SoftKeyBoardListener(requireActivity());

        // An empty value and the literal text "null" both hide the description.
        if (!TextUtils.isEmpty(payMethodText) && !"null".equals(payMethodText)) {
            payDesc.setVisibility(View.VISIBLE);
            payDesc.setText(payMethodText);
        } else {
            payDesc.setVisibility(View.GONE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(adapter);

        // The products go in before observing; the view model derives the rows from them.
        viewModel.setProducts(products);
        viewModel.getItems().observe(this, items -> {
            // The rows read the config through ShareModel, so it is handed over before they bind.
            if (viewModel.getPaperboardConfig() != null) {
                shareModel.setPaperboardConfig(viewModel.getPaperboardConfig());
            }
            adapter.setItems(items);
        });
        // Config loading drives the loading dialog only; the config reaches the rows through the
        // items observer.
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
        // Shown as "¥ " followed by the value's string form.
        viewModel.getTotalPrice().observe(this, price -> tvTotalPrice.setText("¥ " + price));
        viewModel.getToast().observe(this, event -> {
            String message = event.getContentIfNotHandled();
            if (message != null) showText(message);
        });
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
        // A success with data opens the confirm page; a success with null data only hides the
        // loading dialog.
        viewModel.getNextResult().observe(this, resource -> {
            if (resource == null) return;
            switch (resource.status) {
                case LOADING:
                    showLoading("计算中...");
                    break;
                case SUCCESS:
                    hideLoading();
                    if (resource.data != null) {
                        toConfirm(resource.data.lwReversion, resource.data.orderProductList);
                    }
                    break;
                default:
                    showError(resource.message);
                    break;
            }
        });

        // When the product or its seller id is missing, the id becomes "", "null" or "0", and the
        // stored supplier_id is used instead. That fallback defaults to "".
        ShoppingCart.Product product = viewModel.getProduct();
        String sellerId = product == null ? "" : String.valueOf(product.getSellerEnterpriseId());
        if (TextUtils.isEmpty(sellerId) || "null".equals(sellerId) || "0".equals(sellerId)) {
            sellerId = KV.get("supplier_id", "");
        }
        viewModel.setSellerEnterpriseId(sellerId);
        viewModel.setUpdateAddress();
    }

    /**
     * KV and ShareModel are written before the push, because the confirm page reads them.
     */
    private void toConfirm(boolean lwReversion, List<com.dalranix.three.repo.api.OrderProduct> orderProducts) {
        KV.put("orderType", "0");
        KV.put(GroupConfirmOrderFragment.IS_LW_REVERSION, lwReversion);
        KV.put(GroupConfirmOrderFragment.KEY_PRODUCT_LIST, orderProducts);
        shareModel.setOrderInfo(viewModel.getSpecifications());
        shareModel.setSelectededAddress(viewModel.getAddress());
        ShoppingCart.Product product = viewModel.getProduct();
        // Order type "0" selects the group path on the confirm page; requirementOrderId is null
        // when there is no product.
        requireNavigationFragment().pushFragment(GroupConfirmOrderFragment.newInstance("0",
                viewModel.getSellerEnterpriseId(), product == null ? null : product.getRequirementOrderId()));
    }

    @OnClick(R.id.tv_next)
    public void next() {
        viewModel.triggerNext();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // The address page answers 10 or 12 after storing the pick in ShareModel.
        if (resultCode == 10 || resultCode == 12) {
            AddressListBean.AddressBean address = shareModel.getSelectedAddress();
            if (address != null) viewModel.setAddress(address);
            return;
        }
        // Any other result counts only if it is RESULT_OK and carries data.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        // Only the child position and type are read here; the group position in the bundle is not
        // used.
        int child = data.getInt(CutInfoFragment.KEY_CHILD_POSITION);
        int type = data.getInt(CutInfoFragment.KEY_TYPE);
        // Having the key marks a date result, not its value. A cleared date arrives as "" and
        // still resets the row's time.
        if (data.containsKey(DatetimePickerFragment.KEY_TIME)) {
            viewModel.setExpectTime(child, data.getString(DatetimePickerFragment.KEY_TIME), type);
        } else if (data.getBoolean(CutInfoFragment.KEY_CUT_INFO)) {
            // The cut info travels through ShareModel; the bundle carries only a flag saying it
            // was set.
            viewModel.setCutInfo(child, shareModel.getCutInfo(), type);
        }
    }

    private void chooseAddress() {
        AddressListBean.AddressBean address = viewModel.getAddress();
        // The current address id, or null if none is chosen, is passed with REQUEST_ADDRESS so the
        // page's answer can be told apart.
        requireNavigationFragment().pushFragment(AddressFragment.newInstance(address == null ? null : address.getAddressId(),
                true, getSceneId(), true, REQUEST_ADDRESS));
    }

    /**
     * View type 0 is the address row, 1 the product, 2 a specification row; any other type falls
     * to the add-specification row.
     */
    class Adapter extends RecyclerView.Adapter<ViewHolder> {
        private List<OrderItem> items = Collections.emptyList();

        void setItems(List<OrderItem> items) {
            // A null list shows as empty; notifyDataSetChanged rebinds every row.
            this.items = items == null ? Collections.emptyList() : items;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).getViewType();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case 0:
                    return new AddressViewHolder(inflater.inflate(R.layout.order_confirm_address_item, parent, false));
                case 1:
                    return new ProductViewHolder(inflater.inflate(R.layout.home_purchase_material_item, parent, false));
                case 2:
                    // Specification rows get the shared models, the fragment and the keyboard
                    // listener, so they can edit the view model and open other pages.
                    return new GroupSpecificationViewHolder(inflater.inflate(R.layout.home_group_specification_item, parent, false),
                            shareModel, viewModel, GroupPurchaseOrdersFragment.this, softKeyBoardListener);
                default:
                    return new AdditionViewHolder(inflater.inflate(R.layout.home_purchase_addition_item, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    class AddressViewHolder extends ViewHolder {
        AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            // The listener is set once here, so rebinding does not stack listeners; tapping
            // anywhere on the row opens the address chooser.
            itemView.setOnClickListener(v -> chooseAddress());
        }

        @Override
        void bind(OrderItem item) {
            // Assumes items of view type 0 are AddressItem; any other item type would throw
            // ClassCastException.
            AddressListBean.AddressBean address = ((AddressItem) item).address;
            TextView nameAndPhone = itemView.findViewById(R.id.name_and_phone);
            TextView area = itemView.findViewById(R.id.address_area);
            TextView detail = itemView.findViewById(R.id.address_detail);
            TextView defaultTag = itemView.findViewById(R.id.default_tag);
            // With no address, a prompt is shown and the other fields are blanked, so a recycled
            // row keeps no old text.
            if (address == null) {
                nameAndPhone.setText("请选择收货地址");
                area.setText("");
                detail.setText("");
                defaultTag.setVisibility(View.GONE);
                return;
            }
            // Parts of the address are joined by "^"; the last part is the street detail.
            String text = address.getAddress() == null ? "" : address.getAddress();
            // For "A^B^C" the area becomes "A B" and the detail "C"; text without "^" is shown
            // whole as the area.
            int index = text.lastIndexOf("^");
            area.setText(index == -1 ? text : text.substring(0, index).replaceAll("\\^", " "));
            detail.setText(index == -1 ? "" : text.substring(index + 1));
            nameAndPhone.setText(address.getContactsName() + "  " + address.getContactsTel());
            defaultTag.setVisibility(address.isDefault() ? View.VISIBLE : View.GONE);
        }
    }

    class ProductViewHolder extends ViewHolder {
        ProductViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        void bind(OrderItem item) {
            ShoppingCart.Product product = ((MaterialItem) item).product;
            ((TextView) itemView.findViewById(R.id.tv_title)).setText(product.getMaterialCode() + "(" + product.getCorrugatedType() + "楞)");
            ImageView image = itemView.findViewById(R.id.image);
            // The image path also comes from the corrugated type: type "B" gives
            // "pimg/yy_lengB.png", passed through convertImgUrl.
            Glide.with(image).load(ImageUtil.convertImgUrl("pimg/yy_leng" + product.getCorrugatedType() + ".png")).into(image);
            // The selection mark from the shared layout is hidden because nothing is selected on
            // this form.
            itemView.findViewById(R.id.iv_select).setVisibility(View.GONE);
        }
    }

    class AdditionViewHolder extends ViewHolder {
        AdditionViewHolder(@NonNull View itemView) {
            super(itemView);
            // The row holds no data, so bind is empty; its only job is to ask the view model for
            // another specification row.
            itemView.findViewById(R.id.tv_add_specification).setOnClickListener(v -> viewModel.newSpecification());
        }

        @Override
        void bind(OrderItem item) {
        }
    }
}

/*
 * Holds the state of a group-buy purchase form and turns the user's edits into server quotes.
 * Setting sellerEnterpriseId loads the config, and nothing else can start before it arrives: no
 * list is built and no row is added, and its first successful answer creates the first empty row.
 * Two Void triggers drive the quote chains. calc quotes only the row at calcPosition. next
 * validates the whole form and then quotes every row from requestRows(). Both answers arrive in
 * the items mediator, which writes each OrderProduct back onto its row, rebuilds the adapter list
 * and recomputes totalPrice.
 */
package com.dalranix.three.home.order;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.dalranix.three.di.Injection;
import com.dalranix.three.repo.HomeRepository;
import com.dalranix.three.repo.api.AddressListBean;
import com.dalranix.three.repo.api.CalcResult;
import com.dalranix.three.repo.api.OrderProduct;
import com.dalranix.three.repo.api.PaperboardConfigBean;
import com.dalranix.three.repo.api.ShoppingCart;
import com.dalranix.three.repo.api.SizeBean;
import com.dalranix.three.repo.api.SpecificationDataRequest;
import com.dalranix.three.utils.AbsentLiveData;
import com.dalranix.three.vo.Event;
import com.dalranix.three.vo.Resource;
import com.dalranix.three.vo.Status;
import com.dalranix.three.vo.VOHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Purchase form of a group-buy product: the delivery address, the product and its specification
 * rows. A row is quoted alone when the keyboard hides or its cut info changes; "next" quotes every
 * row and its answer opens the confirm page. specifications is the one list all rows share, so a
 * row's getPosition() is its index here.
 */
public class GroupPurchaseOrdersViewModel extends ViewModel {

    /**
     * placeOrderType sent with group-buy calculations.
     */
    public static final int PLACE_ORDER_TYPE_GROUP = 2;

    /**
     * Each switchMap chain below asks this repository for a fresh LiveData every time its trigger
     * fires.
     */
    protected final HomeRepository homeRepository;
    /**
     * getProduct() reads only index 0, so with several products the quotes and the product row use
     * the first one.
     */
    protected final List<ShoppingCart.Product> products = new ArrayList<>();
    /**
     * Every row keeps a reference to this same list, so getPosition() and shouldShowDeleteButton()
     * see each add and remove. That is why it is changed in place.
     */
    protected final List<SpecificationAddBoxItem> specifications = new ArrayList<>();

    /**
     * A new id makes switchMap drop the previous config load and start another.
     */
    private final MutableLiveData<String> sellerEnterpriseId = new MutableLiveData<>();
    public final LiveData<Resource<PaperboardConfigBean>> paperboardConfig;
    /**
     * Each setValue(null) still emits, so every call to setUpdateAddress() fetches the address
     * list again.
     */
    private final MutableLiveData<Void> updateAddress = new MutableLiveData<>();
    /**
     * Fed both by setAddress() and by each fetched address answer, so whichever arrives last wins.
     */
    public final MediatorLiveData<AddressListBean.AddressBean> address = new MediatorLiveData<>();
    protected final MediatorLiveData<List<OrderItem>> items = new MediatorLiveData<>();
    private final MutableLiveData<Void> calc = new MutableLiveData<>();
    private final MutableLiveData<Void> next = new MutableLiveData<>();
    private final LiveData<Resource<CalcResult>> calcResult;
    private final LiveData<Resource<CalcResult>> nextResult;
    /**
     * Starts at "0.00" so the total label has a value before any quote returns.
     */
    private final MutableLiveData<String> totalPrice = new MutableLiveData<>("0.00");
    protected final MutableLiveData<Event<String>> toast = new MutableLiveData<>();

    /**
     * Index in specifications of the row the next single quote is for.
     */
    private Integer calcPosition;
    /**
     * The row the pending single quote was sent for.
     */
    private SpecificationAddBoxItem calcRow;
    /**
     * Time of the last accepted keyboard hide. Because it starts at 0, the first hide is always
     * accepted.
     */
    private long systemTime = 0;

    @Keep
    public GroupPurchaseOrdersViewModel() {
        this(Injection.instance().getHomeRepository());
    }

    public GroupPurchaseOrdersViewModel(HomeRepository homeRepository) {
        this.homeRepository = homeRepository;
        // switchMap keeps only the load for the latest id, so an answer for an older id is not
        // delivered.
        paperboardConfig = Transformations.switchMap(sellerEnterpriseId, homeRepository::getConfig);
        LiveData<Resource<AddressListBean.AddressBean>> addressList =
                Transformations.switchMap(updateAddress, v -> homeRepository.getAddressLists());
        address.addSource(addressList, resource -> {
            // An answer with no data, such as a loading or error state, leaves the current address
            // as it is.
            if (resource != null && resource.data != null) {
                address.setValue(resource.data);
            }
        });
        calcResult = Transformations.switchMap(calc, v -> {
            // calcPosition is null after a row is removed. A quote triggered then is dropped
            // instead of reading a stale or out-of-range index. For example, with 2 rows, removing
            // one leaves size 1 and calcPosition null, so the chain returns AbsentLiveData.
            if (calcPosition == null || calcPosition < 0 || calcPosition >= specifications.size()) {
                return AbsentLiveData.create();
            }
            List<SpecificationAddBoxItem> rows = new ArrayList<>();
            // The row object is kept, not its index, so the answer reaches the row that was sent
            // even if rows shift while the request runs.
            calcRow = specifications.get(calcPosition);
            rows.add(calcRow);
            return performRequest(rows);
        });
        // validate() posts its own toast when it fails, so a failed check shows a message and
        // sends no request.
        nextResult = Transformations.switchMap(next, v -> validate() ? performRequest(requestRows()) : AbsentLiveData.create());

        // Starts empty so that observers get a list before the config arrives.
        items.setValue(Collections.emptyList());
        // A new address rebuilds the list so the address row shows it.
        items.addSource(address, v -> buildOrderItems());
        items.addSource(paperboardConfig, resource -> {
            // Only the first successful config, with no rows yet, adds a row; addSpecification()
            // then rebuilds the list. Later emissions only rebuild, and buildOrderItems() does
            // nothing until config data exists.
            if (resource != null && resource.status == Status.SUCCESS && resource.data != null && specifications.isEmpty()) {
                newSpecification();
            } else {
                buildOrderItems();
            }
        });
        // Only the first answer is applied, to the row that was quoted.
        items.addSource(calcResult, resource -> {
            // Null answers are skipped. A loading answer matches neither branch below and changes
            // nothing.
            if (resource == null) return;
            if (resource.status == Status.SUCCESS && resource.data != null) {
                if (resource.data.orderProductList != null && resource.data.orderProductList.size() > 0
                        && calcRow != null && specifications.contains(calcRow)) {
                    applyOrderProduct(calcRow, resource.data.orderProductList.get(0));
                }
                buildOrderItems();
                getTotalPriceData();
            } else if (resource.status == Status.ERROR) {
                // On error the rows keep their previous quotes and the total is not recomputed.
                buildOrderItems();
            }
        });
        // The full quote refreshes every row with its own answer, in row order.
        items.addSource(nextResult, resource -> {
            // Loading and error answers leave every row unchanged.
            if (resource == null || resource.status != Status.SUCCESS || resource.data == null
                    || resource.data.orderProductList == null) return;
            List<OrderProduct> list = resource.data.orderProductList;
            // The rows are read again when the answer arrives, so the answer's order must still
            // match the order in which they were sent.
            List<SpecificationAddBoxItem> rows = requestRows();
            // Pairs answers to rows by index and stops at the shorter list. For example, with 3
            // rows and 2 answers, the third row keeps its old quote.
            for (int i = 0; i < list.size() && i < rows.size(); i++) {
                applyOrderProduct(rows.get(i), list.get(i));
            }
            buildOrderItems();
            getTotalPriceData();
        });
    }

    public void setProducts(List<ShoppingCart.Product> list) {
        products.clear();
        // A null list leaves no products, and getProduct() then returns null.
        if (list != null) products.addAll(list);
    }

    public ShoppingCart.Product getProduct() {
        return products.isEmpty() ? null : products.get(0);
    }

    public void setSellerEnterpriseId(String id) {
        sellerEnterpriseId.setValue(id);
    }

    public String getSellerEnterpriseId() {
        return sellerEnterpriseId.getValue();
    }

    public PaperboardConfigBean getPaperboardConfig() {
        // Null until a config answer exists, and also while that answer has no data.
        Resource<PaperboardConfigBean> resource = paperboardConfig.getValue();
        return resource == null ? null : resource.data;
    }

    public void setUpdateAddress() {
        updateAddress.setValue(null);
    }

    public void setAddress(AddressListBean.AddressBean bean) {
        // A later setUpdateAddress() fetch replaces this value when its answer arrives.
        address.setValue(bean);
    }

    public AddressListBean.AddressBean getAddress() {
        return address.getValue();
    }

    public LiveData<List<OrderItem>> getItems() {
        return items;
    }

    public List<SpecificationAddBoxItem> getSpecifications() {
        return specifications;
    }

    public LiveData<Resource<CalcResult>> getCalcResult() {
        return calcResult;
    }

    public LiveData<Resource<CalcResult>> getNextResult() {
        return nextResult;
    }

    public LiveData<String> getTotalPrice() {
        return totalPrice;
    }

    public MutableLiveData<Event<String>> getToast() {
        return toast;
    }

    public void triggerNext() {
        // Starts the full check and quote. The result comes through getNextResult().
        next.setValue(null);
    }

    /**
     * Address row, the product, its rows and the add-row. Subclasses lay out other lists.
     */
    protected void buildOrderItems() {
        // Until the config has data, the list stays as it was. Callers may call this freely.
        if (getPaperboardConfig() == null) return;
        List<OrderItem> list = new ArrayList<>();
        // The address row is always present. It gets null when no address has been chosen.
        list.add(new AddressItem(getAddress()));
        ShoppingCart.Product product = getProduct();
        if (product != null) {
            list.add(new MaterialItem(product));
        }
        list.addAll(specifications);
        list.add(new AdditionItem());
        // A new list is set each time, so observers always receive a fresh instance.
        items.setValue(list);
    }

    /**
     * Appends an empty row; its tab follows the config's defaultCarton.
     */
    public void newSpecification() {
        PaperboardConfigBean config = getPaperboardConfig();
        if (config == null) return;
        // The row is given the shared specifications list, which its position and delete button
        // depend on.
        SpecificationAddBoxItem item = new SpecificationAddBoxItem(getProduct(), config, specifications);
        // A missing purchase specification falls back to the board tab.
        item.type = config.getPurchaseSpecification() != null && config.getPurchaseSpecification().defaultCarton
                ? SpecificationAddBoxItem.TAG_TAB_ZX : SpecificationAddBoxItem.TAG_TAB_ZB;
        addSpecification(item);
    }

    protected void addSpecification(SpecificationAddBoxItem item) {
        specifications.add(item);
        // childPosition mirrors the list index. For example, adding a third row sets it to 2.
        item.setChildPosition(specifications.size() - 1);
        buildOrderItems();
    }

    public void removeSpecification(SpecificationAddBoxItem item) {
        specifications.remove(item);
        // Renumbers the rows after the gap. For example, removing row 1 of rows 0, 1, 2 turns the
        // old row 2 into row 1.
        for (int i = 0; i < specifications.size(); i++) {
            specifications.get(i).setChildPosition(i);
        }
        // Cleared so that a later calc cannot quote a row by an index that has shifted.
        calcPosition = null;
        buildOrderItems();
        // Recomputed so the total no longer includes the removed row's price.
        getTotalPriceData();
    }

    public void setCutPosition(int position) {
        // Only records the index. The next calc trigger quotes the row at this index.
        calcPosition = position;
    }

    /**
     * Keyboard hides within 1000 ms of the last accepted one are ignored. An incomplete row is
     * not quoted.
     */
    public void notifyKeyboardHidden(SpecificationAddBoxItem item, int adapterPosition) {
        // For example, a hide accepted at 5000 ms means one at 5600 ms is ignored, and one at 6000
        // ms passes because 6000 − 5000 is not below 1000.
        if (System.currentTimeMillis() - systemTime < 1000) return;
        systemTime = System.currentTimeMillis();
        // The index comes from list identity, so it stays correct after earlier rows are removed.
        calcPosition = item.getPosition();
        // Checked without toasts so that a half-filled row gives no messages. Cut info is still
        // required.
        boolean valid = item.type == SpecificationAddBoxItem.TAG_TAB_ZB
                ? validate(item.specificationItem, true, false)
                : validateCarTonItem(item.carTonItem, true, false);
        // Without an address no quote is sent, and performRequest() would toast anyway.
        if (valid && getAddress() != null) {
            calc.setValue(null);
        }
    }

    public void setCutInfo(int position, CutInfo cutInfo, int type) {
        if (position < 0 || position >= specifications.size()) return;
        SpecificationAddBoxItem item = specifications.get(position);
        // The form is chosen by the type argument, not by item.type.
        if (type == SpecificationAddBoxItem.TAG_TAB_ZB) {
            item.specificationItem.setCutInfo(cutInfo);
        } else {
            item.carTonItem.setCutInfo(cutInfo);
        }
        // Set before calc fires, so the calc chain quotes this row.
        calcPosition = position;
        // Rebuilt first so the new cut info is shown before the quote returns.
        buildOrderItems();
        boolean valid = type == SpecificationAddBoxItem.TAG_TAB_ZB
                ? validate(item.specificationItem, true, false)
                : validateCarTonItem(item.carTonItem, true, false);
        if (valid && getAddress() != null) {
            calc.setValue(null);
        }
    }

    public void setExpectTime(int position, String expectTime, int type) {
        if (position < 0 || position >= specifications.size()) return;
        SpecificationAddBoxItem item = specifications.get(position);
        if (type == SpecificationAddBoxItem.TAG_TAB_ZB) {
            item.specificationItem.setExpectedDeliveryTime(expectTime);
        } else {
            item.carTonItem.setExpectedDeliveryTime(expectTime);
        }
        // Only a rebuild follows. A new delivery time does not start a quote.
        buildOrderItems();
    }

    /**
     * An empty value is stored as the text "null"; -1 means no row.
     */
    public void notifyFieldChange(String key, String value, int adapterPosition) {
        // adapterPosition indexes the adapter list, which starts with the address and product
        // rows. It is not an index into specifications.
        List<OrderItem> list = items.getValue();
        if (adapterPosition < 0 || list == null || adapterPosition >= list.size()) return;
        // Any other kind of row at that position is ignored.
        if (list.get(adapterPosition) instanceof SpecificationAddBoxItem) {
            ((SpecificationAddBoxItem) list.get(adapterPosition)).carTonItem.mapFileName.put(key, TextUtils.isEmpty(value) ? "null" : value);
        }
    }

    /**
     * Sizes, then quantity, then quantity above 0, then cut info when required. Messages only
     * when toast is set.
     */
    public boolean validate(SpecificationItem specificationItem, boolean cutRequired, boolean toast) {
        // Each check posts a toast only when the toast flag is set, and stops at the first
        // failure.
        if (TextUtils.isEmpty(specificationItem.getSizeX()) || TextUtils.isEmpty(specificationItem.getSizeY())) {
            if (toast) this.toast.setValue(new Event<>("请输入长宽"));
            return false;
        }
        return validateQuantity(specificationItem.getQuantity(), specificationItem.getCutInfo(), cutRequired, toast);
    }

    public boolean validateCarTonItem(CarTonItem carTonItem, boolean cutRequired, boolean toast) {
        if (TextUtils.isEmpty(carTonItem.getBoxSizeX()) || TextUtils.isEmpty(carTonItem.getBoxSizeY())) {
            if (toast) this.toast.setValue(new Event<>("请输入长宽"));
            return false;
        }
        if (TextUtils.isEmpty(carTonItem.getSizeH())) {
            if (toast) this.toast.setValue(new Event<>("请输入高"));
            return false;
        }
        return validateQuantity(carTonItem.getQuantity(), carTonItem.getCutInfo(), cutRequired, toast);
    }

    private boolean validateQuantity(String quantity, CutInfo cutInfo, boolean cutRequired, boolean toast) {
        if (TextUtils.isEmpty(quantity)) {
            if (toast) this.toast.setValue(new Event<>("请输入数量"));
            return false;
        }
        int qty;
        try {
            // Non-numeric or overflowing text becomes 0 and then fails as not positive. For
            // example, "abc" and "3000000000" both fail.
            qty = Integer.parseInt(quantity);
        } catch (NumberFormatException e) {
            qty = 0;
        }
        if (qty <= 0) {
            if (toast) this.toast.setValue(new Event<>("数量必须大于 0"));
            return false;
        }
        // Cut info is checked last, so a row with bad sizes or quantity reports that problem
        // first.
        if (cutRequired && cutInfo == null) {
            if (toast) this.toast.setValue(new Event<>("请选择压切信息"));
            return false;
        }
        return true;
    }

    /**
     * Full check before "next": an address, at least one row, and every row complete.
     */
    public boolean validate() {
        // These messages are always posted, since this is the user-pressed check.
        if (getAddress() == null) {
            toast.setValue(new Event<>("请选择收货地址"));
            return false;
        }
        if (specifications.isEmpty()) {
            toast.setValue(new Event<>("请添加规格"));
            return false;
        }
        // Stops at the first incomplete row, so only that row's message is shown.
        for (SpecificationAddBoxItem item : specifications) {
            boolean valid = item.type == SpecificationAddBoxItem.TAG_TAB_ZB
                    ? validate(item.specificationItem, true, true)
                    : validateCarTonItem(item.carTonItem, true, true);
            if (!valid) return false;
        }
        return true;
    }

    /**
     * Every row, in the order the full quote sends them and answers for them.
     */
    protected List<SpecificationAddBoxItem> requestRows() {
        // Returns the live list itself. Subclasses may return other rows, but the answer pairing
        // in the constructor follows this order.
        return specifications;
    }

    protected SizeBean toSizeBean(SpecificationAddBoxItem item) {
        SizeBean sizeBean;
        if (item.type == SpecificationAddBoxItem.TAG_TAB_ZB) {
            sizeBean = VOHelper.convertToSizeBean(item.specificationItem);
        } else {
            sizeBean = VOHelper.convertToBasicsSizeBeanZx(item.carTonItem);
        }
        // materialNum is always 1. specNum is one-based, so row index 0 is sent as 1.
        sizeBean.setMaterialNum(1);
        sizeBean.setSpecNum(item.getPosition() + 1);
        return sizeBean;
    }

    /**
     * Quotes the given rows of the group product. Subclasses send other kinds of orders.
     */
    protected LiveData<Resource<CalcResult>> performRequest(List<SpecificationAddBoxItem> rows) {
        ShoppingCart.Product product = getProduct();
        AddressListBean.AddressBean addressBean = getAddress();
        // A missing product or an empty row list gives no request and no toast. Only a missing
        // address is reported.
        if (product == null || addressBean == null || rows.isEmpty()) {
            if (addressBean == null) toast.setValue(new Event<>("请选择收货地址"));
            return AbsentLiveData.create();
        }
        List<SizeBean> sizeBeans = new ArrayList<>();
        for (SpecificationAddBoxItem item : rows) {
            sizeBeans.add(toSizeBean(item));
        }
        List<SpecificationDataRequest> requests = new ArrayList<>();
        // All rows go together in one request, so the answers come back as one list.
        requests.add(new SpecificationDataRequest(sizeBeans));
        return homeRepository.calculateOrder(product.getCartProductId(), requests, PLACE_ORDER_TYPE_GROUP,
                addressBean.getAddressId(), getSellerEnterpriseId(), product.getRequirementOrderId());
    }

    /**
     * Writes a quote answer onto its row. Carton rows take the sheet size worked out by the
     * server.
     */
    public static void applyOrderProduct(SpecificationAddBoxItem item, OrderProduct orderProduct) {
        // A null answer leaves the row as it was.
        if (orderProduct == null) return;
        if (item.type == SpecificationAddBoxItem.TAG_TAB_ZB) {
            // The quantity is stored as text, so the form fields can show it directly.
            item.specificationItem.setRealQuantity(orderProduct.realQuantity + "");
            item.specificationItem.setOrderProduct(orderProduct);
            item.specificationItem.productMetre = orderProduct.productMetre;
        } else {
            // The server's sheet size overwrites the carton row's sizeX and sizeY.
            item.carTonItem.setSizeX(orderProduct.sizeX);
            item.carTonItem.setSizeY(orderProduct.sizeY);
            item.carTonItem.setRealQuantity(orderProduct.realQuantity + "");
            item.carTonItem.productMetre = orderProduct.productMetre;
            item.carTonItem.setOrderProduct(orderProduct);
        }
    }

    /**
     * Sum of the quoted prices; rows not quoted yet count as 0.
     */
    public void getTotalPriceData() {
        double total = 0;
        for (SpecificationAddBoxItem item : specifications) {
            // Each row counts the price from the form its type selects. A quote held by the other
            // form is not counted.
            OrderProduct orderProduct = item.type == SpecificationAddBoxItem.TAG_TAB_ZB
                    ? item.specificationItem.getOrderProduct() : item.carTonItem.getOrderProduct();
            if (orderProduct != null) total += orderProduct.productPrice;
        }
        // For example, 12.5 + 3.456 = 15.956 is shown as "15.96". Locale.CHINA gives a '.' decimal
        // point.
        totalPrice.setValue(String.format(java.util.Locale.CHINA, "%.2f", total));
    }
}

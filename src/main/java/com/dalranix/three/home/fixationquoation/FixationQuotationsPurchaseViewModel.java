/*
 * Drives a purchase screen where each of several materials holds a list of box or board
 * specifications that are priced by a server-side calculation. Setters write into the shared
 * productList and then fire trigger LiveData such as _calc, _next and updateAddress. switchMap
 * turns each trigger into a repository request, and the results flow back into the _items
 * mediator. _items rebuilds the flat row list for the adapter, which is the address row, then for
 * each material its material row, its specification rows and an add row. A calculation targets the
 * single row named by groupPositionData and childPositionData, so callers set that pair before
 * firing _calc.
 */
package com.dalranix.three.home.fixationquoation;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.dalranix.three.di.Injection;
import com.dalranix.three.home.order.AdditionNewItem;
import com.dalranix.three.home.order.AddressItem;
import com.dalranix.three.home.order.CarTonItem;
import com.dalranix.three.home.order.CutInfo;
import com.dalranix.three.home.order.MaterialItem;
import com.dalranix.three.home.order.OrderItem;
import com.dalranix.three.home.order.SpecificationAddBoxItem;
import com.dalranix.three.home.order.SpecificationItem;
import com.dalranix.three.repo.HomeRepository;
import com.dalranix.three.repo.api.AddressListBean;
import com.dalranix.three.repo.api.BuyAgain;
import com.dalranix.three.repo.api.CalcResult;
import com.dalranix.three.repo.api.OrderProduct;
import com.dalranix.three.repo.api.PaperboardConfigBean;
import com.dalranix.three.repo.api.ShoppingCart;
import com.dalranix.three.repo.api.SizeBean;
import com.dalranix.three.repo.api.SpecificationQuotationsDataRequest;
import com.dalranix.three.utils.AbsentLiveData;
import com.dalranix.three.utils.OrderCacheMemoryUtils;
import com.dalranix.three.utils.StringUtils;
import com.dalranix.three.vo.Event;
import com.dalranix.three.vo.Resource;
import com.dalranix.three.vo.Status;
import com.dalranix.three.vo.VOHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FixationQuotationsPurchaseViewModel extends ViewModel {

    /**
     * Data from a previous order. When non-null, buildOrderItems seeds each empty specification
     * list from it instead of from the local history cache.
     */
    private BuyAgain buyAgain;
    /**
     * Seller id that keys the paperboard config request. Each new value re-runs getConfig through
     * the switchMap on paperboardConfig.
     */
    private MutableLiveData<String> sellerEnterpriseIdData = new MutableLiveData<>();
    /**
     * Group half of the row that a single-item calculation targets.
     * performSpecificationDataRequest and updateSpecificationItems both index productList with
     * this pair, so both values must be set and in range before _calc fires.
     */
    public MutableLiveData<Integer> groupPositionData = new MutableLiveData<>();//当前点击的是外层item
    public MutableLiveData<Integer> childPositionData = new MutableLiveData<>();//获下标

    // 计算完成后自动弹出选择压切信息
    public MutableLiveData<Integer> cutInfoParentPosition = new MutableLiveData<>();
    /**
     * Set only through setCutPosition. On a failed calculation these mark the board row whose
     * newly chosen cut info is cleared again, and on any success or failure outcome they are reset
     * to null.
     */
    public MutableLiveData<Integer> cutInfoChildPosition = new MutableLiveData<>();

    // 计算完成后是否打开期望交期选择
    public MutableLiveData<Boolean> flagExpectData = new MutableLiveData<>();
    // 位置选择期望交期
    public MutableLiveData<Integer> flagExpectDataPosition = new MutableLiveData<>();

    // 计算完成后自动弹出压切信息
    private MutableLiveData<Integer> cutChangeParentPosition = new MutableLiveData<>();
    /**
     * Row whose cut change is waiting to be applied. cutInfoChange reads this pair, clears it, and
     * then writes the result, so each selection is consumed once.
     */
    private MutableLiveData<Integer> cutChangeChildPosition = new MutableLiveData<>();
    /**
     * Fire-and-forget trigger, where setValue(null) starts a new single-row calculation through
     * calcResult. Because of switchMap semantics, only the latest request stays observed.
     */
    public final MutableLiveData<Void> _calc = new MutableLiveData<>();
    // 地址
    public final MediatorLiveData<AddressListBean.AddressBean> address = new MediatorLiveData<>();
    /**
     * Time of the last accepted notifyKeyboardHidden call, in milliseconds. It throttles repeated
     * calls to at most one per second.
     */
    long systemTime = 0;
    /**
     * Emitting a list here makes _items rebuild the rows and recompute the total. The observer
     * ignores the emitted value itself and always reads productList.
     */
    private MutableLiveData<List<SpecificationAddBoxItem>> specifications = new MutableLiveData<>();

    /**
     * Source of the address list, the seller config and the quotation calculation requests.
     */
    private final HomeRepository homeRepository;

    //规格
    private List<SpecificationAddBoxItem> specificationsList = new ArrayList<>();
    // 总价
    private MutableLiveData<String> totalPrice = new MutableLiveData<>("0.00");
    /**
     * Address lookup that runs each time setUpdateAddress fires. Its data is copied into address
     * when non-null.
     */
    private LiveData<Resource<AddressListBean.AddressBean>> addressList;

    /**
     * Flat, ordered row list for the adapter, rebuilt by buildOrderItems. notifyFieldChange
     * indexes into it by flat position.
     */
    private MediatorLiveData<List<OrderItem>> _items = new MediatorLiveData<>();

    /**
     * Trigger for the whole-order calculation. nextResult validates everything before it sends the
     * request.
     */
    private final MutableLiveData<Void> _next = new MutableLiveData<>();
    /**
     * Trigger that reloads the address list.
     */
    private final MutableLiveData<Void> updateAddress = new MutableLiveData<>();
    /**
     * Material index whose seller id and requirement order id are sent with a calculation. It
     * defaults to 0 when unset.
     */
    private final MutableLiveData<Integer> cutInfogroupPositionData = new MutableLiveData<>();

    /**
     * One-shot user messages wrapped in Event so that each message is shown once.
     */
    private MutableLiveData<Event<String>> toast = new MutableLiveData<>();

    /**
     * Result of a single-row calculation. The constructor's _items source applies it to the
     * targeted row.
     */
    private final LiveData<Resource<CalcResult>> calcResult;
    /**
     * Result of the whole-order calculation across all selected materials. It is absent when
     * validate() fails.
     */
    private final LiveData<Resource<CalcResult>> nextResult;
    /**
     * Materials shown on the screen and owned by this model. The same list instance is handed to
     * OrderCacheMemoryUtils in setProduct, and every position index in this class refers to it.
     */
    private List<ShoppingCart.Product> productList = new ArrayList<>();

    /**
     * Seller configuration, which supplies the size limits, cutting configs and the default row
     * type. buildOrderItems does nothing until this has data.
     */
    public final LiveData<Resource<PaperboardConfigBean>> paperboardConfig;


    @Keep
    public FixationQuotationsPurchaseViewModel() {
        this(Injection.instance().getHomeRepository());
    }

    /**
     * Wires triggers to requests and sets up _items as a mediator. Any change in address,
     * specifications, config or calculation result rebuilds the rows from productList.
     */
    public FixationQuotationsPurchaseViewModel(HomeRepository homeRepository) {
        this.homeRepository = homeRepository;

        // Single-row mode, so only the row at groupPositionData and childPositionData is sent.
        calcResult = Transformations.switchMap(_calc, v -> performSpecificationDataRequest(false));
        addressList = Transformations.switchMap(updateAddress, v -> homeRepository.getAddressLists());

        // Whole-order mode runs only after validate() passes. On failure an absent LiveData is
        // returned, and validate() has already posted a toast.
        nextResult = Transformations.switchMap(_next, v -> {
            if (validate()) {
                return performSpecificationDataRequest(true);
            }
            return AbsentLiveData.create();
        });

        // The switchMap reads the current field value rather than the lambda argument. Both hold
        // the same id at this point.
        paperboardConfig = Transformations.switchMap(sellerEnterpriseIdData, it -> {
            return homeRepository.getConfig(sellerEnterpriseIdData.getValue());
        });

        // A result with null data leaves the current address untouched, including one the user
        // picked with setAddress.
        address.addSource(addressList, v -> {
            if (addressList.getValue().data != null) {
                address.setValue(addressList.getValue().data);
            }
        });

        // Starts with an empty list so observers never receive null before the config arrives.
        _items.setValue(Collections.emptyList());
        // Rebuilding on address change keeps the address row at position 0 up to date.
        _items.addSource(address, v -> {
            buildOrderItems();
        });

        // A specification was added or removed, so the rows and the total price both need
        // refreshing.
        _items.addSource(specifications, v -> {
            buildOrderItems();
            getTotalPriceData();
        });

        // The first arrival of config is what first lets buildOrderItems produce rows and seed
        // empty specification lists.
        _items.addSource(paperboardConfig, v -> {
            buildOrderItems();
        });

        // Loading states fall through both branches and do nothing. Only SUCCESS and ERROR change
        // state.
        _items.addSource(calcResult, v -> {
            if (v != null) {
                if (v.status == Status.SUCCESS) {
                    if (v.data != null) {
                        if (v.data.orderProductList.size() > 0) {
                            updateSpecificationItems(v.data.orderProductList.get(0));
                        }
                        buildOrderItems();
                        getTotalPriceData();
                    }
                    // Once a calculation succeeds, the row no longer needs its cut info rolled
                    // back on error.
                    cutInfoParentPosition.setValue(null);
                    cutInfoChildPosition.setValue(null);
                } else if (v.status == Status.ERROR) {
                    // A failed calculation drops the pending cut change so that a later success
                    // does not apply it to that row.
                    cutChangeParentPosition.setValue(null);
                    cutChangeChildPosition.setValue(null);
                    // Only a board row (TAG_TAB_ZB) has its just-chosen cut info undone. A carton
                    // row keeps the failed choice.
                    if (cutInfoParentPosition.getValue() != null && cutInfoChildPosition.getValue() != null) {
                        if (productList.get(cutInfoParentPosition.getValue()).getSpecificationItemList().get(cutInfoChildPosition.getValue()).type == SpecificationAddBoxItem.TAG_TAB_ZB) {
                            productList.get(cutInfoParentPosition.getValue()).getSpecificationItemList().get(cutInfoChildPosition.getValue()).specificationItem.setCutInfo(null);
                            cutInfoParentPosition.setValue(null);
                            cutInfoChildPosition.setValue(null);
                        }
                    }
                    buildOrderItems();
                }
            }
        });
    }

    /**
     * Entry point that prices the first row of the first material. It selects row (0,0), builds
     * the rows, and then fires the calculation.
     */
    public void setCall(){
        groupPositionData.setValue(0);
        childPositionData.setValue(0);

        // Building first seeds empty specification lists with default or cached rows, so that row
        // (0,0) exists before the calculation indexes it. This only happens once the config has
        // loaded.
        buildOrderItems();

        // Fires the single-row calculation for the row just selected.
        _calc.setValue(null);
    }

    /**
     * Appends the products rather than replacing them, so calling this twice duplicates materials.
     * The list is also registered with OrderCacheMemoryUtils.
     */
    public void setProduct(List<ShoppingCart.Product> products) {
        productList.addAll(products);
        OrderCacheMemoryUtils.getInstance().setCurrentQuotationList(productList);
    }

    public void setSellerEnterpriseId(String sellerEnterpriseId) {
        sellerEnterpriseIdData.setValue(sellerEnterpriseId);
    }

    /**
     * Returns null only when the list is empty. Any other position must be in range or ArrayList
     * throws.
     */
    public ShoppingCart.Product getProduct(int position) {
        if (productList != null && productList.size() > 0){
            return productList.get(position);
        }
        return null;
    }

    /**
     * Copies only the materials marked selected into a new list, preserving their order.
     */
    public List<ShoppingCart.Product> getProductList() {
        List<ShoppingCart.Product> list = new ArrayList<>();
        for (int i = 0; i < productList.size(); i++) {
            if (productList.get(i).isSelect()){
                list.add(productList.get(i));
            }
        }
        return list;
    }

    /**
     * Must be set before the rows are first built for it to affect seeding, because seeding only
     * happens while a material's list is empty.
     */
    public void setBuyAgain(BuyAgain bean) {
        buyAgain = bean;
    }

    /**
     * Setting this directly triggers a row rebuild through the _items source on address.
     */
    public void setAddress(AddressListBean.AddressBean bean) {
        address.setValue(bean);
    }

    /**
     * May return null before any address is loaded or chosen, and the calculation refuses to run
     * then.
     */
    public AddressListBean.AddressBean getAddress() {
        return address.getValue();
    }

    // 通知压切信息变化， 需要触发计算
    public void setCutInfo(int groupPosition, int childPosition, CutInfo cutInfo, int type) {
        // A board row (TAG_TAB_ZB) records its new cut info and goes through setCutPosition, which
        // makes it eligible for rollback on failure. A carton row only marks the target and the
        // pending cut change. Both paths then recalculate.
        if (type == SpecificationAddBoxItem.TAG_TAB_ZB) {
            if (productList != null)
                productList.get(groupPosition).getSpecificationItemList().get(childPosition).specificationItem.setCutInfo(cutInfo);
            // Also sets the cutInfo pair, which the ERROR handler uses to undo this board cut
            // info.
            setCutPosition(groupPosition, childPosition);
        } else {
            // A carton cut change leaves the cutInfo pair alone, so a failed calculation keeps the
            // new carton cut info.
            groupPositionData.setValue(groupPosition);
            childPositionData.setValue(childPosition);
            cutChangeParentPosition.setValue(groupPosition);
            cutChangeChildPosition.setValue(childPosition);
            if (productList != null)
                productList.get(groupPosition).getSpecificationItemList().get(childPosition).carTonItem.setCutInfo(cutInfo);
        }
        // Recalculates the row just edited. The cut info must already be stored, because the
        // request is built from the row's current fields.
        _calc.setValue(null);
    }

    /**
     * Marks one row as the target for the calculation, for rollback on error and for the pending
     * cut change, all at once.
     */
    public void setCutPosition(int groupPosition, int childPosition) {
        groupPositionData.setValue(groupPosition);
        childPositionData.setValue(childPosition);

        cutInfoParentPosition.setValue(groupPosition);
        cutInfoChildPosition.setValue(childPosition);

        cutChangeParentPosition.setValue(groupPosition);
        cutChangeChildPosition.setValue(childPosition);
    }

    /**
     * Called when editing ends. It validates the row silently and recalculates it, or resets the
     * displayed total to "0.00" when the row is incomplete.
     */
    public void notifyKeyboardHidden(int groupPosition,int childPosition,SpecificationAddBoxItem item) {
        // Throttle to one call per second. For example, a call at t=5000 ms is accepted and sets
        // systemTime, and a call at t=5600 ms returns without doing anything.
        if (System.currentTimeMillis() - systemTime < 1000) return;
        systemTime = System.currentTimeMillis();
        setCutPosition(groupPosition,childPosition);
        // setCutPosition has already run, so the row stays targeted even when validation stops the
        // calculation.
        if (item.type == SpecificationAddBoxItem.TAG_TAB_ZB) {
            if (!validate(item.specificationItem, true, false)) {
                totalPrice.setValue("0.00");
                return;
            }
        } else {
            if (!validateCarTonItem(item.carTonItem, true, false)) {
                totalPrice.setValue("0.00");
                return;
            }
        }
        _calc.setValue(null);
    }
    // 设置期望交期
    public void setExpectTime(int parentPosition, int childPosition, String expectTime, int type) {
        // Records the chosen expected delivery time on whichever half of the row is active and
        // rebuilds the rows. No calculation is fired.
        groupPositionData.setValue(parentPosition);
        childPositionData.setValue(childPosition);
        if (type == SpecificationAddBoxItem.TAG_TAB_ZB) {
            if (productList != null)
                productList.get(parentPosition).getSpecificationItemList().get(childPosition).specificationItem.setExpectedDeliveryTime(expectTime);
        } else {
            if (productList != null)
                productList.get(parentPosition).getSpecificationItemList().get(childPosition).carTonItem.setExpectedDeliveryTime(expectTime);
        }
        // Rebuild only, with no recalculation and no total update.
        buildOrderItems();
    }

    /**
     * Appends a blank specification row to one material and posts the list so that the rows and
     * the total refresh. Nothing happens until the config has loaded.
     */
    public void newSpecification(int position) {
        PaperboardConfigBean config = getPaperboardConfig();

        if (config != null && productList != null && productList.get(position) != null) {
            List<SpecificationAddBoxItem> specifications = new ArrayList<>();
            SpecificationAddBoxItem item = new SpecificationAddBoxItem(productList.get(position), config, specifications);
            // The default row kind comes from the config: carton (TAG_TAB_ZX) when defaultCarton
            // is true, otherwise board (TAG_TAB_ZB).
            item.type = getPaperboardConfig().getPurchaseSpecification().defaultCarton ? SpecificationAddBoxItem.TAG_TAB_ZX : SpecificationAddBoxItem.TAG_TAB_ZB;
            // The child position is the list size before the add. For example, with 2 existing
            // rows the new row gets 2.
            item.setChildPosition(productList.get(position).getSpecificationItemList().size());
            item.setGroupPosition(position);
            productList.get(position).getSpecificationItemList().add(item);
            // Renumbers childCurrentPosition across the whole list after the append.
            initCurrentPosition(productList.get(position).getSpecificationItemList());
            specifications = productList.get(position).getSpecificationItemList();
            // Posting the material's list drives the _items source, which rebuilds the rows and
            // recomputes the total.
            this.specifications.setValue(specifications);
        }
    }

    //初始化开始坐标
    private void initCurrentPosition(List<SpecificationAddBoxItem> list) {
        // Rewrites childCurrentPosition as 0..n-1 in list order. For example, after [a,b,c] loses
        // b, a keeps 0 and c becomes 1.
        if (list == null || list.size() == 0) return;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).childCurrentPosition = i;
        }
    }

    /**
     * Removes one specification row from a material, renumbers childCurrentPosition, and re-emits
     * specifications so that the rows and the total rebuild. The position must be in range.
     */
    public void removeSpecification(int grandPosition, int position) {
        ShoppingCart.Product list = getProduct(grandPosition);
        if (list != null) {
            List<SpecificationAddBoxItem> specifications = list.getSpecificationItemList();
            specifications.remove(position);
            initCurrentPosition(specifications);
            // The emitted value is not read by the observer. Emitting is what triggers the rebuild
            // from productList.
            this.specifications.setValue(specificationsList);
        }
    }

    /**
     * Unwraps the config resource, or returns null while the config has not loaded or failed.
     */
    public PaperboardConfigBean getPaperboardConfig() {
        Resource<PaperboardConfigBean> resource = paperboardConfig.getValue();
        if (resource != null && resource.data != null) {
            return resource.data;
        }
        return null;
    }

    /**
     * Returns the list held in specificationsList, which no shown code adds to.
     */
    public List<SpecificationAddBoxItem> getList() {
        return specificationsList;
    }

    /**
     * Text of the summed price of selected materials. getTotalPriceData sets it after each rebuild
     * caused by specifications or a successful calculation.
     */
    public LiveData<String> getTotalPrice() {
        return totalPrice;
    }

    public LiveData<List<OrderItem>> getItems() {
        return _items;
    }

    public LiveData<Resource<CalcResult>> getCalcResult() {
        return calcResult;
    }

    /**
     * Starts the whole-order calculation. The result arrives on getNextResult.
     */
    public void triggerNext() {
        _next.setValue(null);
    }

    /**
     * Reloads the address list. The first non-null data then replaces address.
     */
    public void setUpdateAddress() {
        updateAddress.setValue(null);
    }

    public LiveData<Resource<CalcResult>> getNextResult() {
        return nextResult;
    }

    /**
     * Sums productPrice over every row of each selected material that already has a priced order
     * product. Rows without one add nothing.
     */
    public void getTotalPriceData() {
        double total = 0;
        for (int i = 0; i < productList.size(); i++) {
            if (!productList.get(i).isSelect()) continue;
            for (SpecificationAddBoxItem item : productList.get(i).getSpecificationItemList()) {
                if (item.type == SpecificationAddBoxItem.TAG_TAB_ZB) {
                    if (item.specificationItem.getOrderProduct() == null) continue;
                    total += item.specificationItem.getOrderProduct().productPrice;
                } else {
                    if (item.carTonItem.getOrderProduct() == null) continue;
                    total += item.carTonItem.getOrderProduct().productPrice;
                }
            }
        }
        // Converts the double by string concatenation. For example, 12.5 + 3 gives "15.5" and an
        // empty sum gives "0.0", not the two-decimal "0.00" used elsewhere.
        totalPrice.setValue(total + "");
    }

    /**
     * Chooses which material supplies the seller id and requirement order id for the next request.
     */
    public void setGroupPosition(int groupPosition) {
        cutInfogroupPositionData.setValue(groupPosition);
    }

    /**
     * Builds the request list for one row (isNext false) or for all selected materials (isNext
     * true). It returns an absent LiveData when there is nothing to send or no address.
     */
    private LiveData<Resource<CalcResult>> performSpecificationDataRequest(boolean isNext) {

        // An unset value falls back to material 0. That material must exist, or the request is
        // dropped.
        int groupPosition = cutInfogroupPositionData.getValue() == null ? 0 : cutInfogroupPositionData.getValue();
        ShoppingCart.Product product = getProduct(groupPosition);
        if (product == null) return AbsentLiveData.create();
        List<SpecificationQuotationsDataRequest> list = new ArrayList<>();
        // In whole-order mode there is one request per selected material, numbered from 1. A
        // material whose rows all fail validation still adds a request with an empty size list.
        if (isNext) {
            for (int i = 0; i < productList.size(); i++) {
                if (productList.get(i).isSelect()) list.add(getRequestData(i + 1, productList.get(i).getSpecificationItemList(), productList.get(i)));
            }
        } else {
            // A single-row calculation needs both target indexes set. setCall and setCutPosition
            // are the usual ways they get set.
            if (groupPositionData.getValue() == null || childPositionData.getValue() == null) return AbsentLiveData.create();
            List<SizeBean> sizeBeans = new ArrayList<>();
            // Indexes productList directly, so the target must be in range.
            SpecificationAddBoxItem item = productList.get(groupPositionData.getValue()).getSpecificationItemList().get(childPositionData.getValue());
            int i = groupPositionData.getValue();
            int j = childPositionData.getValue();

            if (item.type == SpecificationAddBoxItem.TAG_TAB_ZB) {
                if (!validate(item.specificationItem, true, false)) {
                } else {
                    SizeBean sizeBean = VOHelper.convertToSizeBean(item.specificationItem);
                    sizeBean.setInputQuantity(item.specificationItem.getQuantity());
                    // Material and specification numbers sent to the server are one-based. For
                    // example, target (1,2) is sent as material 2, spec 3.
                    sizeBean.setMaterialNum(i + 1);
                    sizeBean.setSpecNum(j + 1);
                    // A board row still reads the estimate flag and time from its carton half. The
                    // argument 2 is passed as given.
                    if (item.carTonItem.isEstimate) {
                        sizeBean.setEstimateDeliveryTime(item.carTonItem.getEstimateDeliveryTime(2));
                    }
                    sizeBeans.add(sizeBean);
                }
            } else {
                if (!validateCarTonItem(item.carTonItem, true, false)) {

                } else {
                    SizeBean sizeBean = VOHelper.convertToBasicsSizeBeanZx(item.carTonItem);
                    sizeBean.setInputQuantity(item.carTonItem.getQuantity());
                    sizeBean.setMaterialNum(i + 1);
                    sizeBean.setSpecNum(j + 1);
                    sizeBeans.add(sizeBean);
                }
            }
            // An incomplete row adds no size, leaves the list empty, and so ends in an absent
            // result below without a toast.
            if (sizeBeans.size() > 0){
                ShoppingCart.Product item2 = getProduct(groupPositionData.getValue());
                list.add(new SpecificationQuotationsDataRequest(sizeBeans, item2.getSellerEnterpriseId(), item2.getRequirementMaterialId()));
            }
        }
        AddressListBean.AddressBean addressItem = getAddress();
        // The address toast is shown only when the address is missing. An empty request list fails
        // silently.
        if (list.size() == 0 || addressItem == null) {
            if (addressItem == null) {
                toast.setValue(new Event<>("请选择收货地址"));
            }
            return AbsentLiveData.create();
        } else {
            // The seller and requirement order ids come from the material chosen by
            // cutInfogroupPositionData, not necessarily the one being priced. The literal 1 is
            // passed through unchanged.
            return homeRepository.quotationsCalculateOrder(list, 1, String.valueOf(product.getSellerEnterpriseId()),
                    product.getRequirementOrderId(), addressItem.getAddressId());
        }

    }

    /**
     * Collects every valid row of one material into a single request. The argument i is already
     * the one-based material number.
     */
    private SpecificationQuotationsDataRequest getRequestData(int i, List<SpecificationAddBoxItem> specificationItems,ShoppingCart.Product product){

        List<SizeBean> sizeBeans = new ArrayList<>();
        // Invalid rows are skipped silently while the others keep their original one-based index.
        // For example, if row 0 is invalid, row 1 is still sent as spec 2.
        for (int j = 0; j < specificationItems.size(); j++) {
           SpecificationAddBoxItem item =  specificationItems.get(j);
            if (item.type == SpecificationAddBoxItem.TAG_TAB_ZB) {
                if (!validate(item.specificationItem, true, false)) {
                } else {
                    SizeBean sizeBean = VOHelper.convertToSizeBean(item.specificationItem);
                    sizeBean.setInputQuantity(item.specificationItem.getQuantity());
                    sizeBean.setMaterialNum(i);
                    sizeBean.setSpecNum(j + 1);
                    sizeBeans.add(sizeBean);
                }
            } else {
                if (!validateCarTonItem(item.carTonItem, true, false)) {

                } else {
                    SizeBean sizeBean = VOHelper.convertToBasicsSizeBeanZx(item.carTonItem);
                    sizeBean.setInputQuantity(item.carTonItem.getQuantity());
                    sizeBean.setMaterialNum(i);
                    sizeBean.setSpecNum(j + 1);
                    sizeBeans.add(sizeBean);
                }
            }
        }
                // The request carries the material's own seller id and requirement material id.
                return new SpecificationQuotationsDataRequest(sizeBeans,
                product.getSellerEnterpriseId(), product.getRequirementMaterialId());
            }

    /**
     * Exposes the mutable event so the view can observe toast messages.
     */
    public MutableLiveData<Event<String>> getToast() {
        return toast;
    }

    /**
     * Checks a board row in this order: length and width, quantity, quantity above zero, then cut
     * info when required. It stops at the first failure and posts a toast only when the toast flag
     * is set.
     */
    public boolean validate(SpecificationItem specificationItem, boolean cutRequired, boolean toast) {
        // 尺寸有效性检测
        if (TextUtils.isEmpty(specificationItem.getSizeX()) || TextUtils.isEmpty(specificationItem.getSizeY())) {
            if (toast) {
                this.toast.setValue(new Event<>("请输入长宽"));
            }
            return false;
        }
        // Empty quantity fails before parsing, but non-numeric text such as "abc" reaches
        // Integer.valueOf below and throws NumberFormatException.
        if (TextUtils.isEmpty(specificationItem.getQuantity())) {
            if (toast) {
                this.toast.setValue(new Event<>("请输入数量"));
            }
            return false;
        }

        ShoppingCart.Product product = getProduct(0);
        // Zero or negative fails. For example, "0" returns false.
        int qty = Integer.valueOf(specificationItem.getQuantity());
        if (qty <= 0) {
            if (toast) {
                this.toast.setValue(new Event<>("数量必须大于 0"));
            }
            return false;
        }
        // With cutRequired false, a row without cut info can still pass.
        if (cutRequired) {
            // 压切信息必填检测
            if (specificationItem.getCutInfo() == null) {
                if (toast) {
                    this.toast.setValue(new Event<>("请选择压切信息"));
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Writes a form field into the carton parameter map of the row at a flat index in _items.
     * Empty values are stored as the text "null", and -1 means no row.
     */
    public void notifyFieldChange(String key, String value, int groupPosition) {

        // The index counts address, material and add rows too, so it must point at a specification
        // row or the cast fails.
        if (groupPosition != -1)
            ((SpecificationAddBoxItem) _items.getValue().get(groupPosition)).carTonItem.mapFileName.put(key, TextUtils.isEmpty(value) ? "null" : value);
    }

    /**
     * Checks a carton row in this order: box length and width, height, quantity, quantity above
     * zero, then cut info when required. It posts a toast only when asked.
     */
    public boolean validateCarTonItem(CarTonItem carTonItem, boolean cutRequired, boolean toast) {
        // 尺寸有效性检测
        if (TextUtils.isEmpty(carTonItem.getBoxSizeX()) || TextUtils.isEmpty(carTonItem.getBoxSizeY())) {
            if (toast) {
                this.toast.setValue(new Event<>("请输入长宽"));
            }
            return false;
        }
        // Height is required for cartons but not for board rows.
        if (TextUtils.isEmpty(carTonItem.getSizeH())) {
            if (toast) {
                this.toast.setValue(new Event<>("请输入高"));
            }
            return false;
        }
        if (TextUtils.isEmpty(carTonItem.getQuantity())) {
            if (toast) {
                this.toast.setValue(new Event<>("请输入数量"));
            }
            return false;
        }

        ShoppingCart.Product product = getProduct(0);
        // A non-numeric quantity throws here in the same way as in the board check.
        int qty = Integer.valueOf(carTonItem.getQuantity());
        if (qty <= 0) {
            if (toast) {
                this.toast.setValue(new Event<>("数量必须大于 0"));
            }
            return false;
        }
        if (cutRequired) {
            // 压切信息必填检测
            if (carTonItem.getCutInfo() == null) {
                if (toast) {
                    this.toast.setValue(new Event<>("请选择压切信息"));
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Full pre-submit check behind triggerNext. It requires an address, then checks every row of
     * each selected material with toasts on, stopping at the first failure so only one message
     * shows.
     */
    public boolean validate() {
        // Checked first, so a missing address is reported before any row problem.
        if (address.getValue() == null) {
            toast.setValue(new Event<>("请选择收货地址"));
            return false;
        }

        List<SpecificationItem> items = new ArrayList<>();
        if (productList == null) return false;

        for (ShoppingCart.Product product : productList) {
            if (!product.isSelect()) continue;
            List<SpecificationAddBoxItem> list = product.getSpecificationItemList();
        }

        // Unselected materials are skipped entirely, so their incomplete rows never block
        // submission.
        for (ShoppingCart.Product product : productList) {
            if (!product.isSelect()) continue;
            // A selected material with a null row list fails without any toast.
            if (product.getSpecificationItemList() == null) return false;
            for (int i = 0; i < product.getSpecificationItemList().size(); i++) {
                SpecificationAddBoxItem specificationAddBoxItem = product.getSpecificationItemList().get(i);
                if (specificationAddBoxItem.type == SpecificationAddBoxItem.TAG_TAB_ZB) {
                    // Cut info is required here, unlike the silent checks that run on keyboard
                    // hide.
                    if (!validate(specificationAddBoxItem.specificationItem, true, true)) return false;
                } else {
                    if (!validateCarTonItem(specificationAddBoxItem.carTonItem, true, true)) return false;
                }
            }
        }
        return true;
    }

    // 计算成功后更新界面展示的数据
    public void updateSpecificationItems(OrderProduct orderProduct) {
        // Applies a calculation result to the row at groupPositionData and childPositionData, then
        // passes the same result to cutInfoChange for any pending cut-change row. Without both
        // indexes set, only the cutInfoChange step runs.
        if (groupPositionData.getValue() != null && childPositionData.getValue() != null) {
            int i = groupPositionData.getValue();
            int j = childPositionData.getValue();
            // The row is changed in place, so the lists in productList see the new values
            // directly.
            SpecificationAddBoxItem item = productList.get(i).getSpecificationItemList().get(j);
            if (orderProduct != null) {
                List<SpecificationAddBoxItem> items = new ArrayList<>();
                // A board row only takes the server's real quantity, priced order product and
                // metre value. Its own sizes and cut info are left as entered.
                if (item.type == SpecificationAddBoxItem.TAG_TAB_ZB) {
                    item.specificationItem.setRealQuantity(orderProduct.realQuantity + "");
                    item.specificationItem.setOrderProduct(orderProduct);
                    item.specificationItem.productMetre = orderProduct.productMetre;
                    if (!validate(item.specificationItem, true, false)) {
                    } else {
                        items.add(item);
                    }
                } else {
                    if (!validateCarTonItem(item.carTonItem, true, false)) {
                    } else {
                        items.add(item);
                    }
                    // The builder starts from the carton row's current cut info, so fields the
                    // server does not return are kept.
                    CutInfo.Builder builder = new CutInfo.Builder(productList.get(i).getSpecificationItemList().get(j).carTonItem.getCutInfo());

                    // Carton sizes are replaced by the server's computed sheet size. The breadth
                    // from cartonParam wins over sizeY when it is present.
                    item.carTonItem.setSizeX(orderProduct.sizeX);
                    if (orderProduct.cartonParam != null && !TextUtils.isEmpty(orderProduct.cartonParam.breadth)) {
                        item.carTonItem.setSizeY(orderProduct.cartonParam.breadth);
                        item.carTonItem.setBoxSizeY(orderProduct.cartonParam.breadth);

                    } else {
                        item.carTonItem.setSizeY(orderProduct.sizeY);
                    }
                    item.carTonItem.setRealQuantity(orderProduct.realQuantity + "");
                    item.carTonItem.productMetre = orderProduct.productMetre;
                    // Only cutting mode 1 rebuilds the cut info from the server's line mode,
                    // depth, count and sizes. Other modes leave it unchanged.
                    if (orderProduct.cuttingMode == 1) {
                        builder.cutMode(orderProduct.cuttingMode).build();
                        builder.lineMode(orderProduct.lineMode).build();
                        builder.lineDepth(orderProduct.lineDepth).build();
                        builder.lineCount(orderProduct.lineNumber).build();
                        try {
                            // Line sizes fill slots 0..5 from A..F, and a zero size leaves its
                            // slot as it was. An exception thrown while setting any slot is
                            // printed, and the builder's state at that point is what gets stored.
                            if (orderProduct.lineSizeA != 0) {
                                builder.lineSize(0, orderProduct.lineSizeA).build();
                            }
                            if (orderProduct.lineSizeB != 0) {
                                builder.lineSize(1, orderProduct.lineSizeB).build();
                            }
                            if (orderProduct.lineSizeC != 0) {
                                builder.lineSize(2, orderProduct.lineSizeC).build();
                            }
                            if (orderProduct.lineSizeD != 0) {
                                builder.lineSize(3, orderProduct.lineSizeD).build();
                            }
                            if (orderProduct.lineSizeE != 0) {
                                builder.lineSize(4, orderProduct.lineSizeE).build();
                            }
                            if (orderProduct.lineSizeF != 0) {
                                builder.lineSize(5, orderProduct.lineSizeF).build();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        CutInfo cutInfo = builder.build();
                        item.carTonItem.setCutInfo(cutInfo);
                    }
                    item.carTonItem.setOrderProduct(orderProduct);

                }
            } else {
                // A null result clears the priced product. A board row also loses its cut info,
                // and a carton row keeps its cut info.
                if (item.type == SpecificationAddBoxItem.TAG_TAB_ZB) {
                    item.specificationItem.setOrderProduct(null);
                    item.specificationItem.setCutInfo(null);
                } else {
                    item.carTonItem.setOrderProduct(null);
                }
                productList.get(i).getSpecificationItemList().set(j, item);
            }
        }

        // Runs even when no row was targeted above, so a pending cut change is still applied.
        cutInfoChange(orderProduct);
    }

    // 压切重新选择计算完成后更新方法
    public void cutInfoChange(OrderProduct orderProduct) {
        // Nothing is pending unless setCutInfo or setCutPosition marked a row and no failure
        // cleared it.
        if (cutChangeParentPosition.getValue() == null || cutChangeChildPosition.getValue() == null)
            return;
        int i = cutChangeParentPosition.getValue();
        int j = cutChangeChildPosition.getValue();
        // Cleared before applying, so the same result is never applied twice to the pending row.
        cutChangeParentPosition.setValue(null);
        cutChangeChildPosition.setValue(null);
        // The steps below mirror updateSpecificationItems, applied to the pending cut-change row
        // instead of the calculation target.
        SpecificationAddBoxItem item = productList.get(i).getSpecificationItemList().get(j);
        if (orderProduct != null) {
            List<SpecificationAddBoxItem> items = new ArrayList<>();
            if (item.type == SpecificationAddBoxItem.TAG_TAB_ZB) {
                item.specificationItem.setRealQuantity(orderProduct.realQuantity + "");
                item.specificationItem.setOrderProduct(orderProduct);
                item.specificationItem.productMetre = orderProduct.productMetre;
                if (!validate(item.specificationItem, true, false)) {
                } else {
                    items.add(item);
                }
            } else {
                if (!validateCarTonItem(item.carTonItem, true, false)) {
                } else {
                    items.add(item);
                }
                CutInfo.Builder builder = new CutInfo.Builder(productList.get(i).getSpecificationItemList().get(j).carTonItem.getCutInfo());

                item.carTonItem.setSizeX(orderProduct.sizeX);
                if (orderProduct.cartonParam != null && !TextUtils.isEmpty(orderProduct.cartonParam.breadth)) {
                    item.carTonItem.setSizeY(orderProduct.cartonParam.breadth);
                    item.carTonItem.setBoxSizeY(orderProduct.cartonParam.breadth);

                } else {
                    item.carTonItem.setSizeY(orderProduct.sizeY);
                }
                item.carTonItem.setRealQuantity(orderProduct.realQuantity + "");
                item.carTonItem.productMetre = orderProduct.productMetre;
                if (orderProduct.cuttingMode == 1) {
                    builder.cutMode(orderProduct.cuttingMode).build();
                    builder.lineMode(orderProduct.lineMode).build();
                    builder.lineDepth(orderProduct.lineDepth).build();
                    builder.lineCount(orderProduct.lineNumber).build();
                    try {
                        if (orderProduct.lineSizeA != 0) {
                            builder.lineSize(0, orderProduct.lineSizeA).build();
                        }
                        if (orderProduct.lineSizeB != 0) {
                            builder.lineSize(1, orderProduct.lineSizeB).build();
                        }
                        if (orderProduct.lineSizeC != 0) {
                            builder.lineSize(2, orderProduct.lineSizeC).build();
                        }
                        if (orderProduct.lineSizeD != 0) {
                            builder.lineSize(3, orderProduct.lineSizeD).build();
                        }
                        if (orderProduct.lineSizeE != 0) {
                            builder.lineSize(4, orderProduct.lineSizeE).build();
                        }
                        if (orderProduct.lineSizeF != 0) {
                            builder.lineSize(5, orderProduct.lineSizeF).build();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CutInfo cutInfo = builder.build();
                    item.carTonItem.setCutInfo(cutInfo);
                }
                item.carTonItem.setOrderProduct(orderProduct);

            }
        } else {
            if (item.type == SpecificationAddBoxItem.TAG_TAB_ZB) {
                item.specificationItem.setOrderProduct(null);
                item.specificationItem.setCutInfo(null);
            } else {
                item.carTonItem.setOrderProduct(null);
            }
            productList.get(i).getSpecificationItemList().set(j, item);
        }
    }

    /**
     * Rebuilds the adapter rows from productList. Per material it also applies the config size
     * limits and seeds an empty row list from the history cache, from buyAgain, or with one
     * default row.
     */
    private void buildOrderItems() {
        PaperboardConfigBean config = getPaperboardConfig();
        // Until the config has loaded no rows are produced, and _items keeps its previous value.
        if (config  == null) return;

        List<OrderItem> list = new ArrayList<>();

        // The address row is always first, even when no address has been chosen yet, in which case
        // it holds null.
        AddressListBean.AddressBean address = getAddress();
        list.add(new AddressItem(address));
        PaperboardConfigBean.LayerCuttingConfigBean cuttingConfig = null;
        if (productList != null) {
            // _items is posted after each material, and the last post holds every material. An
            // empty productList posts nothing.
            for (int i = 0; i < productList.size(); i++) {
                ShoppingCart.Product product = productList.get(i);
                // Keeps each material's position equal to its index so later calls can refer back
                // to it.
                product.setPosition(i);
                PaperboardConfigBean.QuotationConfigBean quotationConfig = config.getQuotationConfig();
                // Copies the seller's length and width limits onto the material when the config
                // has them.
                if (quotationConfig != null) {
                    product.setMinLength(quotationConfig.getMinWidth());
                    product.setMaxLength(quotationConfig.getMaxLength());
                    product.setMinWidth(quotationConfig.getMinWidth());
                    product.setMaxWidth(quotationConfig.getMaxWidth());
                }
                MaterialItem materialItem = new MaterialItem(product);
                list.add(materialItem);
                List<SpecificationAddBoxItem> specificationItems = new ArrayList<>();
                // Seeding happens only while a material's list is null or empty. Once filled,
                // later rebuilds reuse the rows.
                if (productList.get(i).getSpecificationItemList() == null || productList.get(i).getSpecificationItemList().size() == 0) {
                    // 历史规格查询
                    if (buyAgain == null) {
                        // History is looked up under a key built from the material and requirement
                        // order id, in the "quotation" cache type.
                        String historyKey = OrderCacheMemoryUtils.getInstance().getSpecificationKey(product, null, product.getRequirementOrderId(), "quotation");
                        List<OrderCacheMemoryUtils.OrderItemParameterInfo> infoList = OrderCacheMemoryUtils.getInstance().getOrderCacheByTypeAndKey("quotation", historyKey);
                        // Each cached entry becomes one row at child position j. Its stored type
                        // decides which half, carton or board, is restored.
                        if (infoList != null && infoList.size() != 0) {
                            for (int j = 0; j < infoList.size(); j++) {
                                OrderCacheMemoryUtils.OrderItemParameterInfo orderItemParameterInfo = infoList.get(j);
                                SpecificationAddBoxItem specificationItem = new SpecificationAddBoxItem(product, config, specificationItems);

                                specificationItem.setGroupPosition(i);
                                specificationItem.setChildPosition(j);

                                // A carton entry restores box dimensions, box options, sheet size,
                                // cut info, priced product and extra fields, and the row becomes
                                // TAG_TAB_ZX.
                                if (orderItemParameterInfo.type == SpecificationAddBoxItem.TAG_TAB_ZX) {
                                    specificationItem.carTonItem.setQuantity(orderItemParameterInfo.quantity);
                                    specificationItem.carTonItem.setRealQuantity(orderItemParameterInfo.quantity);
                                    specificationItem.carTonItem.setBoxSizeX(orderItemParameterInfo.length);
                                    specificationItem.carTonItem.setBoxSizeY(orderItemParameterInfo.breadth);
                                    specificationItem.carTonItem.setSizeH(orderItemParameterInfo.sizeH);
                                    specificationItem.carTonItem.type = orderItemParameterInfo.boxType;
                                    specificationItem.carTonItem.tongue = orderItemParameterInfo.tongue;
                                    specificationItem.carTonItem.shrinkage = orderItemParameterInfo.shrinkage;
                                    specificationItem.carTonItem.widen = orderItemParameterInfo.widen;
                                    specificationItem.carTonItem.attribute = orderItemParameterInfo.attribute;
                                    specificationItem.carTonItem.setPiece(orderItemParameterInfo.piece);
                                    specificationItem.carTonItem.setPieceText(orderItemParameterInfo.pieceText);
                                    specificationItem.carTonItem.typeText = orderItemParameterInfo.typeText;
                                    specificationItem.carTonItem.setSizeX(orderItemParameterInfo.sizeX);
                                    specificationItem.carTonItem.setSizeY(orderItemParameterInfo.sizeY);
                                    specificationItem.carTonItem.setCutInfo(orderItemParameterInfo.cutInfo);

                                    specificationItem.carTonItem.setOrderProduct(orderItemParameterInfo.orderProduct);
                                    specificationItem.carTonItem.productMetre = orderItemParameterInfo.orderProduct != null ? orderItemParameterInfo.orderProduct.productMetre : "";
                                    if (specificationItem.carTonItem.getOrderProduct() != null) {
                                        double productPrice = specificationItem.carTonItem.getOrderProduct().productPrice;
                                    }
                                    // Fills the carton parameter map from the cached entry so the
                                    // carton form shows its saved values.
                                    OrderCacheMemoryUtils.getInstance().fillCartonParameter(specificationItem.carTonItem.mapFileName, orderItemParameterInfo);
                                    specificationItem.carTonItem.setRequirementMaterialId(product.getRequirementMaterialId());
                                    specificationItem.carTonItem.setNote(orderItemParameterInfo.note);
                                    specificationItem.carTonItem.setArtNo(orderItemParameterInfo.artNo);
                                    specificationItem.carTonItem.setPoNo(orderItemParameterInfo.poNo);
                                    specificationItem.carTonItem.setDeliveryRequire(orderItemParameterInfo.deliveryRequire);
                                    specificationItem.type = SpecificationAddBoxItem.TAG_TAB_ZX;
                                } else {
                                    specificationItem.specificationItem.setSizeX(orderItemParameterInfo.sizeX);
                                    specificationItem.specificationItem.setSizeY(orderItemParameterInfo.sizeY);
                                    specificationItem.specificationItem.setRealQuantity(orderItemParameterInfo.realQuantity);
                                    specificationItem.specificationItem.setQuantity(orderItemParameterInfo.quantity);
                                    specificationItem.specificationItem.setInputQuantity(orderItemParameterInfo.inputQuantity);
                                    specificationItem.specificationItem.setCutInfo(orderItemParameterInfo.cutInfo);
                                    specificationItem.specificationItem.setRequirementMaterialId(product.getRequirementMaterialId());
                                    specificationItem.specificationItem.setOrderProduct(orderItemParameterInfo.orderProduct);
                                    specificationItem.specificationItem.productMetre = orderItemParameterInfo.orderProduct != null ? orderItemParameterInfo.orderProduct.productMetre : "";
                                    if (specificationItem.specificationItem.getOrderProduct() != null) {
                                        double productPrice = specificationItem.specificationItem.getOrderProduct().productPrice;
                                    }
                                    specificationItem.specificationItem.setNote(orderItemParameterInfo.note);
                                    specificationItem.specificationItem.setArtNo(orderItemParameterInfo.artNo);
                                    specificationItem.specificationItem.setPoNo(orderItemParameterInfo.poNo);
                                    specificationItem.specificationItem.setDeliveryRequire(orderItemParameterInfo.deliveryRequire);
                                    specificationItem.type = SpecificationAddBoxItem.TAG_TAB_ZB;
                                }

                                specificationItems.add(specificationItem);
                            }
                            productList.get(i).setSpecificationItemList(specificationItems);

                            // A restored list retargets row (0,0) but does not fire a calculation,
                            // so the cached order products stay as loaded.
                            groupPositionData.setValue(0);
                            childPositionData.setValue(0);
                        } else {
                            // With no history, a single default row is added. Its kind comes from
                            // the config's defaultCarton flag, and both halves get the material's
                            // requirement id.
                            boolean itemCacheBox = getPaperboardConfig().getPurchaseSpecification().defaultCarton;
                            SpecificationAddBoxItem specificationItem = new SpecificationAddBoxItem(product, config, specificationItems);

                            specificationItem.type = itemCacheBox ? SpecificationAddBoxItem.TAG_TAB_ZX : SpecificationAddBoxItem.TAG_TAB_ZB;

                            specificationItem.setGroupPosition(i);
                            specificationItem.setChildPosition(0);
                            specificationItems.add(specificationItem);
                            specificationItem.specificationItem.setRequirementMaterialId(product.getRequirementMaterialId());
                            specificationItem.carTonItem.setRequirementMaterialId(product.getRequirementMaterialId());
                            productList.get(i).setSpecificationItemList(specificationItems);

                        }
                    } else {
                        // 再次购买
                        BuyAgain.OrderProduct orderProduct = buyAgain.orderProduct;
                        // Buy-again seeds one row from the previous order, using the same order
                        // data for every material whose list is empty.
                        SpecificationAddBoxItem specificationItem = new SpecificationAddBoxItem(product, config, specificationItems);

                        specificationItem.setGroupPosition(i);
                        specificationItem.setChildPosition(0);
                        // The new order product carries only the piece and total areas until a
                        // calculation replaces it.
                        OrderProduct orderProduct1 = new OrderProduct();
                        orderProduct1.pieceArea = orderProduct.pieceArea;
                        orderProduct1.totalArea = orderProduct.totalArea;
                        // The cutting config is chosen by the layer count derived from the old
                        // corrugated type, and it shapes how the old order's cut info is
                        // converted.
                        cuttingConfig = getCuttingConfig(StringUtils.getLayerNum(orderProduct.corrugatedType));
                        // Carton parameters decide the row kind. When present, a carton row is
                        // rebuilt with the old box dimensions and options, otherwise a board row
                        // takes the old sheet size and quantity.
                        if (buyAgain.cartonParam != null) {
                            specificationItem.carTonItem.setQuantity(buyAgain.cartonParam.quantity);
                            specificationItem.carTonItem.setBoxSizeX(buyAgain.cartonParam.length + "");
                            specificationItem.carTonItem.setBoxSizeY(buyAgain.cartonParam.breadth + "");
                            specificationItem.carTonItem.setSizeH(buyAgain.cartonParam.height + "");
                            specificationItem.carTonItem.type = Integer.parseInt(buyAgain.cartonParam.type);
                            specificationItem.carTonItem.tongue = buyAgain.cartonParam.tongue;
                            specificationItem.carTonItem.shrinkage = buyAgain.cartonParam.shrinkage;
                            specificationItem.carTonItem.widen = buyAgain.cartonParam.widen;
                            if (!TextUtils.isEmpty(buyAgain.cartonParam.piece)) {
                                specificationItem.carTonItem.piece = buyAgain.cartonParam.piece;
                            }
                            if (!TextUtils.isEmpty(buyAgain.cartonParam.pieceText)) {
                                specificationItem.carTonItem.pieceText = buyAgain.cartonParam.pieceText;
                            }
                            if (!TextUtils.isEmpty(buyAgain.cartonParam.typeText)) {
                                specificationItem.carTonItem.typeText = buyAgain.cartonParam.typeText;
                            }
                            if (!TextUtils.isEmpty(buyAgain.cartonParam.attribute)) {
                                specificationItem.carTonItem.attribute = buyAgain.cartonParam.attribute;
                            }
                            specificationItem.carTonItem.setSizeX(orderProduct.sizeX);
                            specificationItem.carTonItem.setSizeY(orderProduct.sizeY);
                            // The cut info is converted from the previous order using the chosen
                            // layer config.
                            CutInfo nowOrderProduct = VOHelper.convertToCutInfo(orderProduct, cuttingConfig);
                            specificationItem.carTonItem.setCutInfo(nowOrderProduct);
                            specificationItem.carTonItem.setRequirementMaterialId(orderProduct.requirementProductId);
                            specificationItem.carTonItem.setOrderProduct(orderProduct1);
                            specificationItem.type = SpecificationAddBoxItem.TAG_TAB_ZX;
                        } else {
                            // A board row gets the old sheet size, the old input quantity and the
                            // converted cut info.
                            specificationItem.specificationItem.setSizeX(orderProduct.sizeX);
                            specificationItem.specificationItem.setSizeY(orderProduct.sizeY);
                            specificationItem.specificationItem.setQuantity(orderProduct.inputQuantity);
                            CutInfo nowOrderProduct = VOHelper.convertToCutInfo(orderProduct, cuttingConfig);
                            specificationItem.specificationItem.setCutInfo(nowOrderProduct);
                            specificationItem.specificationItem.setRequirementMaterialId(orderProduct.requirementProductId);
                            specificationItem.specificationItem.setOrderProduct(orderProduct1);
                            specificationItem.type = SpecificationAddBoxItem.TAG_TAB_ZB;
                        }
                        specificationItems.add(specificationItem);
                        productList.get(i).setSpecificationItemList(specificationItems);

                        // Targets the seeded row and prices it at once. The next rebuild finds the
                        // list filled and does not seed or fire again.
                        groupPositionData.setValue(0);
                        childPositionData.setValue(0);
                        _calc.setValue(null);
                    }
                } else {
                    // Existing rows are reused as they are, which keeps user edits across
                    // rebuilds.
                    specificationItems = productList.get(i).getSpecificationItemList();
                }
                list.addAll(specificationItems);

                // Each material ends with an add row carrying its index, which newSpecification
                // uses.
                AdditionNewItem additionNewItem = new AdditionNewItem(i);
                list.add(additionNewItem);

                _items.setValue(list);
            }
        }
    }

    /**
     * Maps a layer count of 2 to 7 to that layer's cutting config. For example, 5 returns
     * getLayer5(). Must only be called after the config has loaded.
     */
    public PaperboardConfigBean.LayerCuttingConfigBean getCuttingConfig(int layerCount) {
        PaperboardConfigBean.CuttingConfigBean configBean = getPaperboardConfig().getCuttingConfig();
        switch (layerCount) {
            case 2:
                return configBean.getLayer2();
            case 3:
                return configBean.getLayer3();
            case 4:
                return configBean.getLayer4();
            case 5:
                return configBean.getLayer5();
            case 6:
                return configBean.getLayer6();
            case 7:
                return configBean.getLayer7();
            // Any count outside 2..7 yields null, which is then passed on to the cut info
            // conversion.
            default:
                return null;
        }
    }
}

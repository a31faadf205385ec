/*
 * Holds values that several pages of one activity write and read as they move between screens; it
 * loads nothing by itself. Once set, the supplier's paperboard config decides which order fields
 * are shown, their length limits and the cutting config for each layer count. Order rows, the
 * address, ids and the pay method are plain fields that setters replace whole. The LiveData
 * members carry signals between pages that observe the same instance. Online and offline filters
 * live in parallel fields, and resetAllFilter returns both sets to empty.
 */
package com.dalranix.three.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalranix.three.home.order.BasicsMaterialItem;
import com.dalranix.three.home.order.CutInfo;
import com.dalranix.three.home.order.SpecificationAddBoxItem;
import com.dalranix.three.repo.api.AddressListBean;
import com.dalranix.three.repo.api.LenBean;
import com.dalranix.three.repo.api.PaperboardConfigBean;
import com.dalranix.three.repo.api.ShoppingCart;
import com.dalranix.three.repo.data.entity.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity-scoped state handed between pages: the supplier's paperboard config, the order being
 * built (group, basic or quotation rows), the chosen address, cut info and pay method, the order
 * list filters (online and offline kept apart) and a few refresh signals.
 */
public class ShareModel extends ViewModel {

    /**
     * Null until setPaperboardConfig is called. Every lookup below treats null as no config, so
     * all fields show, every limit is 0 and no cutting config is found.
     */
    private PaperboardConfigBean paperboardConfig;
    private CutInfo cutInfo;

    /**
     * These lists start empty, but each setter stores the caller's list reference without copying
     * it, so later changes by the caller show here and a setter can also store null.
     */
    private List<SpecificationAddBoxItem> orderInfo = new ArrayList<>();
    private List<BasicsMaterialItem> basicsOrderInfo = new ArrayList<>();
    private List<ShoppingCart.Product> fixationOrderInfo = new ArrayList<>();
    private List<ShoppingCart.Product> checkedProducts = new ArrayList<>();

    private AddressListBean.AddressBean selectedAddress;
    private AddressListBean.AddressBean updateAddress;
    private String vehicleMaximumLength;
    private String selectPayMethod;
    private String optionsOderId;
    private String orderProductId;
    private String orderProductIdReal;
    private User user;

    /**
     * A plain flag that nobody is notified about. orderNumDirty, by contrast, is LiveData that
     * starts as false, so a new observer gets a value straight away.
     */
    private boolean orderListDirty;
    public final MutableLiveData<Boolean> orderNumDirty = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> moreStatusClick = new MutableLiveData<>();
    private final MutableLiveData<String> onlineOrderStatus = new MutableLiveData<>();
    private final MutableLiveData<String> offlineOrderStatus = new MutableLiveData<>();
    private final MutableLiveData<Integer> setPasswordStatus = new MutableLiveData<>();
    private final MutableLiveData<Boolean> refreshAddressList = new MutableLiveData<>();
    private final MutableLiveData<String> bankName = new MutableLiveData<>();
    public final MutableLiveData<Boolean> mutableLiveDatarefresh = new MutableLiveData<>();
    public final MutableLiveData<String> aftersaleLiveData = new MutableLiveData<>();
    /**
     * Public fields with no accessors; pages read and write them directly.
     */
    public List<String> listCity = new ArrayList<>();
    public String bankcode;

    /**
     * A final list that getLenConfig returns as is, so callers fill or clear it in place.
     * resetAllFilter leaves it alone.
     */
    private final List<LenBean> lenConfig = new ArrayList<>();

    // 在线订单筛选
    private String proprietaryFlag = "";
    /**
     * Text filters use "" rather than null for no value, and resetAllFilter puts that empty state
     * back.
     */
    private String startTime = "";
    private String endTime = "";
    /**
     * A day count where 0 is the reset value.
     */
    private int distanceDay;
    private String inputWidth = "";
    private String inputHeight = "";
    private String inputNum = "";
    private String cutuInfo = "";
    /**
     * A final list returned directly by getMainOnLineSelected and cleared in place by
     * resetAllFilter, so any reference a page holds always sees the current selection.
     */
    private final List<String> mainOnLineSelected = new ArrayList<>();
    /**
     * Public flags that pages set directly; resetAllFilter sets both to false.
     */
    public boolean mainOnlineAll;
    public boolean mainOnlineAllSelected;

    // 线下订单筛选
    private String startTimeOffLine = "";
    private String endTimeOffLine = "";
    /**
     * The offline fields mirror the online ones one for one, starting empty and reset together
     * with them.
     */
    private int distanceDayOffLine;
    private String inputWidthOffLine = "";
    private String inputHeightOffLine = "";
    private String inputNumOffLine = "";
    private String cutuInfoOffLine = "";
    private final List<String> mainOffLineSelected = new ArrayList<>();
    public boolean mainOfflineAll;
    public boolean mainOfflineAllSelected;

    public PaperboardConfigBean getPaperboardConfig() {
        return paperboardConfig;
    }

    public void setPaperboardConfig(PaperboardConfigBean paperboardConfig) {
        this.paperboardConfig = paperboardConfig;
    }

    /**
     * The order parameter entry for a field, or null when the config or the entry is missing.
     */
    private PaperboardConfigBean.OrderParamConfigBean getOrderParam(String field) {
        // Returns the first entry whose field equals the given name exactly, skipping null
        // entries. The show and limit methods below pass fixed names such as "poNo".
        if (paperboardConfig == null || paperboardConfig.getOrderParamConfig() == null) return null;
        for (PaperboardConfigBean.OrderParamConfigBean bean : paperboardConfig.getOrderParamConfig()) {
            if (bean != null && field.equals(bean.getField())) return bean;
        }
        return null;
    }

    /**
     * A field is shown unless the config lists it as disabled.
     */
    private boolean isShow(String field) {
        PaperboardConfigBean.OrderParamConfigBean bean = getOrderParam(field);
        // No config or no matching entry means the field is shown; for example with no config
        // showPoNo() is true. Only an entry with isEnabled false hides a field.
        return bean == null || bean.isEnabled();
    }

    /**
     * 0 means no limit.
     */
    private int getLengthLimit(String field) {
        PaperboardConfigBean.OrderParamConfigBean bean = getOrderParam(field);
        // No config gives 0 as well, so a missing entry cannot be told apart from an explicit 0.
        return bean == null ? 0 : bean.getLengthLimit();
    }

    public boolean showExpectedDeliveryTime() {
        return isShow("expectedDeliveryTime");
    }

    public boolean showPoNo() {
        return isShow("poNo");
    }

    public boolean showArticleNumber() {
        return isShow("articleNumber");
    }

    public boolean showDeliveryRequirement() {
        return isShow("deliveryRequirement");
    }

    public boolean showProductRemark() {
        return isShow("productRemark");
    }

    public int getPoNoLengthLimit() {
        return getLengthLimit("poNo");
    }

    public int getRequirementLengthLimit() {
        return getLengthLimit("deliveryRequirement");
    }

    public int getRemarkLengthLimit() {
        return getLengthLimit("productRemark");
    }

    /**
     * Layer counts 2 to 7 have a cutting config; any other count, or no config, gives null.
     */
    public PaperboardConfigBean.LayerCuttingConfigBean getCuttingConfig(int layerCount) {
        if (paperboardConfig == null || paperboardConfig.getCuttingConfig() == null) return null;
        PaperboardConfigBean.CuttingConfigBean configBean = paperboardConfig.getCuttingConfig();
        // For example getCuttingConfig(5) returns getLayer5(), while 1 or 8 falls through to null.
        // The value for a listed layer may itself be null.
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
            default:
                return null;
        }
    }

    public CutInfo getCutInfo() {
        return cutInfo;
    }

    public void setCutInfo(CutInfo cutInfo) {
        this.cutInfo = cutInfo;
    }

    public List<SpecificationAddBoxItem> getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(List<SpecificationAddBoxItem> orderInfo) {
        this.orderInfo = orderInfo;
    }

    public List<BasicsMaterialItem> getBasicsOrderInfo() {
        return basicsOrderInfo;
    }

    public void setBasicsOrderInfo(List<BasicsMaterialItem> basicsOrderInfo) {
        this.basicsOrderInfo = basicsOrderInfo;
    }

    public List<ShoppingCart.Product> getFixationOrderInfo() {
        return fixationOrderInfo;
    }

    public void setFixationOrderInfo(List<ShoppingCart.Product> fixationOrderInfo) {
        this.fixationOrderInfo = fixationOrderInfo;
    }

    public List<ShoppingCart.Product> getCheckedProducts() {
        return checkedProducts;
    }

    public void setCheckedProducts(List<ShoppingCart.Product> checkedProducts) {
        this.checkedProducts = checkedProducts;
    }

    public AddressListBean.AddressBean getSelectedAddress() {
        return selectedAddress;
    }

    /**
     * Stores the given address without copying it; getSelectedAddress returns that same object.
     */
    public void setSelectededAddress(AddressListBean.AddressBean selectedAddress) {
        this.selectedAddress = selectedAddress;
    }

    public AddressListBean.AddressBean getUpdateAddress() {
        return updateAddress;
    }

    public void setUpdateAddress(AddressListBean.AddressBean updateAddress) {
        this.updateAddress = updateAddress;
    }

    public String getVehicleMaximumLength() {
        return vehicleMaximumLength;
    }

    public void setVehicleMaximumLength(String vehicleMaximumLength) {
        this.vehicleMaximumLength = vehicleMaximumLength;
    }

    /**
     * The mutable LiveData itself is returned, so any page can set a value and every observer of
     * this model gets it.
     */
    public MutableLiveData<Boolean> getRefreshAddressList() {
        return refreshAddressList;
    }

    public String getSelectPayMethod() {
        return selectPayMethod;
    }

    public void setSelectPayMethod(String selectPayMethod) {
        this.selectPayMethod = selectPayMethod;
    }

    public MutableLiveData<Integer> getSetPasswordStatus() {
        return setPasswordStatus;
    }

    public String getOptionsOderId() {
        return optionsOderId;
    }

    public void setOptionsOderId(String optionsOderId) {
        this.optionsOderId = optionsOderId;
    }

    public String getOrderProductId() {
        return orderProductId;
    }

    public void setOrderProductId(String orderProductId) {
        this.orderProductId = orderProductId;
    }

    public String getOrderProductIdReal() {
        return orderProductIdReal;
    }

    /**
     * Writes orderProductIdReal, which getOrderProductIdReal reads. orderProductId is a separate
     * field with its own setter.
     */
    public void setOrderProductReal(String orderProductIdReal) {
        this.orderProductIdReal = orderProductIdReal;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public MutableLiveData<String> getBankName() {
        return bankName;
    }

    public boolean isOrderListDirty() {
        return orderListDirty;
    }

    public void setOrderListDirty(boolean orderListDirty) {
        this.orderListDirty = orderListDirty;
    }

    /**
     * setValue notifies observers at once and, under LiveData's rules, has to be called on the
     * main thread.
     */
    public void setOrderNumDirty(boolean dirty) {
        orderNumDirty.setValue(dirty);
    }

    public MutableLiveData<Boolean> getMoreStatusClick() {
        return moreStatusClick;
    }

    public MutableLiveData<String> getOnlineOrderStatus() {
        return onlineOrderStatus;
    }

    public MutableLiveData<String> getOfflineOrderStatus() {
        return offlineOrderStatus;
    }

    public List<LenBean> getLenConfig() {
        return lenConfig;
    }

    /**
     * Clears both the online and the offline order filters.
     */
    public void resetAllFilter() {
        // Simple values return to "" or 0, and the selection lists are emptied in place, so lists
        // already taken from the getters are cleared too. The paperboard config, order data,
        // address and lenConfig are left untouched.
        proprietaryFlag = "";
        startTime = "";
        endTime = "";
        distanceDay = 0;
        inputWidth = "";
        inputHeight = "";
        inputNum = "";
        cutuInfo = "";
        mainOnLineSelected.clear();
        mainOnlineAll = false;
        mainOnlineAllSelected = false;
        startTimeOffLine = "";
        endTimeOffLine = "";
        distanceDayOffLine = 0;
        inputWidthOffLine = "";
        inputHeightOffLine = "";
        inputNumOffLine = "";
        cutuInfoOffLine = "";
        mainOffLineSelected.clear();
        mainOfflineAll = false;
        mainOfflineAllSelected = false;
    }

    public String getProprietaryFlag() {
        return proprietaryFlag;
    }

    public void setProprietaryFlag(String proprietaryFlag) {
        this.proprietaryFlag = proprietaryFlag;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getDistanceDay() {
        return distanceDay;
    }

    public void setDistanceDay(int distanceDay) {
        this.distanceDay = distanceDay;
    }

    public String getInputWidth() {
        return inputWidth;
    }

    public void setInputWidth(String inputWidth) {
        this.inputWidth = inputWidth;
    }

    public String getInputHeight() {
        return inputHeight;
    }

    public void setInputHeight(String inputHeight) {
        this.inputHeight = inputHeight;
    }

    public String getInputNum() {
        return inputNum;
    }

    public void setInputNum(String inputNum) {
        this.inputNum = inputNum;
    }

    public String getCutuInfo() {
        return cutuInfo;
    }

    public void setCutuInfo(String cutuInfo) {
        this.cutuInfo = cutuInfo;
    }

    /**
     * Returns the list itself, so callers add or remove selections directly.
     */
    public List<String> getMainOnLineSelected() {
        return mainOnLineSelected;
    }

    public String getStartTimeOffLine() {
        return startTimeOffLine;
    }

    public void setStartTimeOffLine(String startTimeOffLine) {
        this.startTimeOffLine = startTimeOffLine;
    }

    public String getEndTimeOffLine() {
        return endTimeOffLine;
    }

    public void setEndTimeOffLine(String endTimeOffLine) {
        this.endTimeOffLine = endTimeOffLine;
    }

    public int getDistanceDayOffLine() {
        return distanceDayOffLine;
    }

    public void setDistanceDayOffLine(int distanceDayOffLine) {
        this.distanceDayOffLine = distanceDayOffLine;
    }

    public String getInputWidthOffLine() {
        return inputWidthOffLine;
    }

    public void setInputWidthOffLine(String inputWidthOffLine) {
        this.inputWidthOffLine = inputWidthOffLine;
    }

    public String getInputHeightOffLine() {
        return inputHeightOffLine;
    }

    public void setInputHeightOffLine(String inputHeightOffLine) {
        this.inputHeightOffLine = inputHeightOffLine;
    }

    public String getInputNumOffLine() {
        return inputNumOffLine;
    }

    public void setInputNumOffLine(String inputNumOffLine) {
        this.inputNumOffLine = inputNumOffLine;
    }

    public String getCutuInfoOffLine() {
        return cutuInfoOffLine;
    }

    public void setCutuInfoOffLine(String cutuInfoOffLine) {
        this.cutuInfoOffLine = cutuInfoOffLine;
    }

    /**
     * Returns the list itself, which resetAllFilter empties along with the online one.
     */
    public List<String> getMainOffLineSelected() {
        return mainOffLineSelected;
    }
}

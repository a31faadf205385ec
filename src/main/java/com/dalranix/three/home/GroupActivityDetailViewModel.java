/*
 * Keeps the group-buy detail page's state as LiveData chains, each started by a trigger value.
 * Setting groupId loads the detail. Buying runs in a fixed order: clickBuyNow starts the
 * first-order check, and startErpOrderInvalidate then runs the group check. The group check reads
 * the product id stored by the last clickBuyNow, so that call has to come first.
 * updateShoppingCartCount refreshes the cart badge as an integer. setEnterprisesId loads the
 * supplier config, whose quotation ranges become the length and width tips whenever the loaded
 * detail sets no limits of its own.
 */
package com.dalranix.three.home;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.dalranix.three.data.KV;
import com.dalranix.three.di.Injection;
import com.dalranix.three.repo.HomeRepository;
import com.dalranix.three.repo.OrderRepository;
import com.dalranix.three.repo.api.GroupDetailsBean;
import com.dalranix.three.repo.api.PaperboardConfigBean;
import com.dalranix.three.repo.api.QrCode;
import com.dalranix.three.repo.api.ShoppingCart;
import com.dalranix.three.repo.data.entity.User;
import com.dalranix.three.utils.AbsentLiveData;
import com.dalranix.three.vo.Resource;
import com.dalranix.three.vo.Status;

/**
 * State of the group-buy detail page. Buying runs the first-order check, then the ERP check, then
 * the group check whose products open the group order page.
 */
public class GroupActivityDetailViewModel extends ViewModel {

    /**
     * An empty or null id maps to AbsentLiveData instead of a request, and each new id switches
     * result to a fresh checkGroupData call.
     */
    public final MutableLiveData<String> groupId = new MutableLiveData<>();
    public final LiveData<Resource<GroupDetailsBean>> result;
    public final LiveData<Resource<QrCode>> qrCode;
    public final LiveData<Resource<ShoppingCart>> checkRes;
    public final LiveData<Resource<User>> user;
    public final MediatorLiveData<Integer> shoppingCartNumber = new MediatorLiveData<>();

    private final MutableLiveData<Integer> buyNowClicked = new MutableLiveData<>();
    private final MutableLiveData<Void> erpOrderInvalidateRequest = new MutableLiveData<>();
    private final LiveData<Resource<Boolean>> fakerOrderInvalidateResult;
    private final MutableLiveData<Void> shoppingCartRequest = new MutableLiveData<>();
    private final MutableLiveData<String> enterprisesId = new MutableLiveData<>();
    private final LiveData<Resource<PaperboardConfigBean>> factoryConfig;
    private final MutableLiveData<String> corrugate = new MutableLiveData<>();
    private final MediatorLiveData<String> lengthTip = new MediatorLiveData<>();
    private final MediatorLiveData<String> breadthTip = new MediatorLiveData<>();

    @Keep
    public GroupActivityDetailViewModel() {
        this(Injection.instance().getHomeRepository(), Injection.instance().getOrderRepository());
    }

    public GroupActivityDetailViewModel(HomeRepository repo, OrderRepository orderRepository) {
        result = Transformations.switchMap(groupId, id -> TextUtils.isEmpty(id) ? AbsentLiveData.create() : repo.checkGroupData(id));
        qrCode = repo.qrcode();
        // The seller is fetched only once the contact button starts observing it.
        MutableLiveData<Void> userRequest = new MutableLiveData<>();
        // switchMap only calls its function after its source has a value, so without this null
        // getSellerUserName would never be requested.
        userRequest.setValue(null);
        user = Transformations.switchMap(userRequest, v -> repo.getSellerUserName());
        // Each clickBuyNow sets a new value, even for the same product, so each tap starts a fresh
        // check. The id itself is not passed to fakerOrderInvalidate.
        fakerOrderInvalidateResult = Transformations.switchMap(buyNowClicked, id -> orderRepository.fakerOrderInvalidate());
        // The group check takes the product chosen by the last buy tap.
        checkRes = Transformations.switchMap(erpOrderInvalidateRequest, v -> buyNowClicked.getValue() == null
                ? AbsentLiveData.create()
                : repo.checkGroup(String.valueOf(buyNowClicked.getValue()), KV.get("supplier_id")));

        // A new count request starts each time updateShoppingCartCount is called.
        LiveData<Resource<String>> cartCount = Transformations.switchMap(shoppingCartRequest, v -> repo.shoppingCartShowCount());
        // Loading and failed results are ignored, so the badge keeps its last number. Empty or "0"
        // gives 0, and any other string is parsed, so "12" gives 12.
        shoppingCartNumber.addSource(cartCount, resource -> {
            if (resource == null || resource.status != Status.SUCCESS) return;
            if (TextUtils.isEmpty(resource.data) || "0".equals(resource.data)) {
                shoppingCartNumber.setValue(0);
            } else {
                shoppingCartNumber.setValue(Integer.parseInt(resource.data));
            }
        });

        // Each setEnterprisesId call loads the config for that id through repo.getConfig.
        factoryConfig = Transformations.switchMap(enterprisesId, repo::getConfig);
        // The supplier's size range is the fallback tip, used only when the activity itself sets
        // no length or width limit.
        lengthTip.addSource(factoryConfig, resource -> {
            PaperboardConfigBean.QuotationConfigBean config = quotationConfig(resource);
            // hasLengthLimit reads whatever detail is loaded when the config arrives. A detail
            // that comes later neither sets nor clears a tip already shown.
            if (config != null && !hasLengthLimit()) {
                lengthTip.setValue(config.getMinWidth() + "~" + config.getMaxLength() + "mm");
            }
        });
        breadthTip.addSource(factoryConfig, resource -> {
            PaperboardConfigBean.QuotationConfigBean config = quotationConfig(resource);
            if (config != null && !hasWidthLimit()) {
                // The tip is min, "~", max and "mm"; for example a width range of 300 to 1800
                // gives "300~1800mm".
                breadthTip.setValue(config.getMinWidth() + "~" + config.getMaxWidth() + "mm");
            }
        });
    }

    /**
     * Returns null unless the resource succeeded and carries data, and the quotation config inside
     * may itself be null.
     */
    private PaperboardConfigBean.QuotationConfigBean quotationConfig(Resource<PaperboardConfigBean> resource) {
        if (resource == null || resource.status != Status.SUCCESS || resource.data == null) return null;
        return resource.data.getQuotationConfig();
    }

    /**
     * Returns the detail of the current result, or null before any load or while the resource
     * holds no data.
     */
    private GroupDetailsBean detail() {
        Resource<GroupDetailsBean> resource = result.getValue();
        return resource == null ? null : resource.data;
    }

    /**
     * A limit counts only when both its lower and upper strings are non-empty, so a lower bound on
     * its own still lets the supplier tip show.
     */
    private boolean hasLengthLimit() {
        GroupDetailsBean bean = detail();
        return bean != null && bean.getLengthLimit() != null
                && !TextUtils.isEmpty(bean.getLengthLimit().getLowerLimit())
                && !TextUtils.isEmpty(bean.getLengthLimit().getUpperLimit());
    }

    /**
     * Same rule as hasLengthLimit, applied to the width limit.
     */
    private boolean hasWidthLimit() {
        GroupDetailsBean bean = detail();
        return bean != null && bean.getWidthLimit() != null
                && !TextUtils.isEmpty(bean.getWidthLimit().getLowerLimit())
                && !TextUtils.isEmpty(bean.getWidthLimit().getUpperLimit());
    }

    /**
     * The stored id both triggers the first-order check and is read later by checkRes.
     */
    public void clickBuyNow(int productId) {
        buyNowClicked.setValue(productId);
    }

    public LiveData<Resource<Boolean>> getFakerOrderInvalidateResult() {
        return fakerOrderInvalidateResult;
    }

    /**
     * Runs the group check with the stored product id and the "supplier_id" value from KV. Before
     * any clickBuyNow it yields AbsentLiveData.
     */
    public void startErpOrderInvalidate() {
        erpOrderInvalidateRequest.setValue(null);
    }

    public void updateShoppingCartCount() {
        shoppingCartRequest.setValue(null);
    }

    public void setEnterprisesId(String id) {
        enterprisesId.setValue(id);
    }

    public LiveData<Resource<PaperboardConfigBean>> getFactoryConfig() {
        return factoryConfig;
    }

    /**
     * The value is only stored and exposed through getCorrugate; nothing in this class reads it.
     */
    public void setCorrugate(String corrugatedType) {
        corrugate.setValue(corrugatedType);
    }

    public LiveData<String> getCorrugate() {
        return corrugate;
    }

    public LiveData<String> getLengthTip() {
        return lengthTip;
    }

    public LiveData<String> getBreadthTip() {
        return breadthTip;
    }
}

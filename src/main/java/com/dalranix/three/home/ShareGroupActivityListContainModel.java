/*
 * Holds state shared by the home screens: search keys, the paperboard config and the shopping-cart
 * count. The paperboard config is reloaded from HomeRepository each time setEnterpriseIdTrigger is
 * called. Corrugated types are requested once, at construction, with the supplier_id stored in KV.
 * updateShoppingCartCount triggers a cart-count request, and a successful response is turned into
 * an Integer on shoppingCartNumber.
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
import com.dalranix.three.repo.api.PaperboardConfigBean;
import com.dalranix.three.repo.data.dao.UserDao;
import com.dalranix.three.vo.Resource;
import com.dalranix.three.vo.Status;

import java.util.List;

public class ShareGroupActivityListContainModel extends ViewModel {
    private MutableLiveData<String> searchKey = new MutableLiveData<>();//统一搜索key
    private MutableLiveData<String> corrugatedSearchKey = new MutableLiveData<>();//统一瓦楞搜索key
    private MutableLiveData<String> enterpriseIdTrigger = new MutableLiveData<>();

    public MediatorLiveData<PaperboardConfigBean> paperboardConfigData = new MediatorLiveData<>();

    public final LiveData<Resource<PaperboardConfigBean>> paperboardConfig;

    public final LiveData<Resource<List<String>>> searchCurrugatedType;//s搜索瓦楞类型

    private MutableLiveData<Void> shoppingCartRequestNumber = new MutableLiveData<>();//购物车数量

    /**
     * Observed only through shoppingCartNumber, so the request runs only while shoppingCartNumber
     * has an active observer.
     */
    private LiveData<Resource<String>> shoppingCartNumberResult;
    public MediatorLiveData<Integer> shoppingCartNumber = new MediatorLiveData<>();//购物车数量

    public final UserDao userDao;

    @Keep
    public ShareGroupActivityListContainModel() {
        this(Injection.instance().getHomeRepository(), Injection.instance().getUserDao());
    }

    public ShareGroupActivityListContainModel(HomeRepository homeRepository, UserDao userDao) {
        this.userDao = userDao;
        // switchMap drops the previous getConfig source whenever a new enterprise id arrives, so
        // only the latest request feeds paperboardConfig.
        paperboardConfig = Transformations.switchMap(enterpriseIdTrigger,
                trigger -> homeRepository.getConfig(enterpriseIdTrigger.getValue()));

        // supplier_id is read only once here, so a later change in KV does not reach this
        // LiveData.
        searchCurrugatedType = homeRepository.corrugate(KV.get("supplier_id"));

        shoppingCartNumberResult = Transformations.switchMap(shoppingCartRequestNumber, trigger -> homeRepository.shoppingCartShowCount());
        shoppingCartNumber.addSource(shoppingCartNumberResult, res -> {
            // Loading and error results are ignored, so the last successful count stays.
            if (res != null && res.data != null && res.status == Status.SUCCESS) {
                // An empty string or "0" gives 0; any other text is parsed, for example "12" gives
                // 12.
                if (TextUtils.isEmpty(res.data) || "0".equals(res.data)) {
                    shoppingCartNumber.setValue(0);
                } else {
                    shoppingCartNumber.setValue(Integer.parseInt(res.data));
                }
            }
        });
    }

    public void setEnterpriseIdTrigger(String enterpriseId) {
        enterpriseIdTrigger.setValue(enterpriseId);
    }

    /**
     * Returns null until a config result with data has arrived.
     */
    public PaperboardConfigBean getPaperboardConfig() {
        Resource<PaperboardConfigBean> res = this.paperboardConfig.getValue();
        if (res != null && res.data != null) return res.data;
        return null;
    }

    public MutableLiveData<String> getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey.setValue(searchKey);
    }


    public MutableLiveData<String> getCorrugatedSearchKey() {
        return corrugatedSearchKey;
    }

    public void setCorrugatedSearchKey(String corrugatedSearchKey) {
        this.corrugatedSearchKey.setValue(corrugatedSearchKey);
    }
    //购物车
    public void updateShoppingCartCount() {
        // Setting null is enough, because each setValue re-runs the switchMap and requests a new
        // count.
        shoppingCartRequestNumber.setValue(null);
    }
}

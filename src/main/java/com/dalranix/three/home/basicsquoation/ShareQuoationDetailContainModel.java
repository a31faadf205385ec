/*
 * Holds the state shared by a quote screen and its pages: search keywords, the enterprise id, the
 * class type, the paperboard config, the corrugated types and the shopping cart count. Setters
 * write MutableLiveData triggers, and switchMap turns the enterprise id and the cart refresh
 * trigger into repository requests whose results the views observe. The corrugated types are
 * requested once, at construction. A mediator parses the cart count text into an Integer.
 */
package com.dalranix.three.home.basicsquoation;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.dalranix.three.data.KV;
import com.dalranix.three.repo.HomeRepository;
import com.dalranix.three.repo.api.PaperboardConfigBean;
import com.dalranix.three.repo.data.dao.UserDao;
import com.dalranix.three.vo.Resource;
import com.dalranix.three.vo.Status;

import java.util.List;

public abstract class ShareQuoationDetailContainModel extends ViewModel {

    public final UserDao userDao;

    //搜索关键词（材质，楞型）
    private MutableLiveData<String> searchKey;

    //选择楞型的关键词
    private MutableLiveData<String> corrugatedSearchKey;

    //企业模块
    private MutableLiveData<String> enterpriseIdTrigger;

    public final LiveData<Resource<PaperboardConfigBean>> paperboardConfig;

    public MediatorLiveData<PaperboardConfigBean> paperboardConfigData;

    public final LiveData<Resource<List<String>>> searchCurrugatedType;

    //购物车数量刷新
    private MutableLiveData<Void> shoppingCartRequestNumber;
    private LiveData<Resource<String>> shoppingCartNumberResult;
    public MediatorLiveData<Integer> shoppingCartNumber;

    private MutableLiveData<Integer> classType;

    public ShareQuoationDetailContainModel(HomeRepository homeRepository, UserDao userDao) {
        searchKey = new MutableLiveData<>();
        this.userDao = userDao;
        corrugatedSearchKey = new MutableLiveData<>();
        enterpriseIdTrigger = new MutableLiveData<>();

        paperboardConfigData = new MediatorLiveData<>();
        // Starts at 0, TYPE_BASE, until setClassType runs; getClassType relies on this initial
        // value being present.
        classType = new MutableLiveData<>(0);

        // Each value set on enterpriseIdTrigger, null included, starts a new getConfig request and
        // drops the previous source.
        paperboardConfig = Transformations.switchMap(enterpriseIdTrigger, id ->
                homeRepository.getConfig(enterpriseIdTrigger.getValue()));

        // Requested once, with the supplier_id read from KV when the model is built; later changes
        // to that key do not refresh it.
        searchCurrugatedType= homeRepository.corrugate(KV.get("supplier_id"));
        shoppingCartRequestNumber = new MutableLiveData<>();
        // setValue emits even when the value is the same null, so each updateShoppingCartCount
        // call makes a new request.
        shoppingCartNumberResult = Transformations.switchMap(shoppingCartRequestNumber, v -> homeRepository.shoppingCartShowCount());
        shoppingCartNumber = new MediatorLiveData<>();

        shoppingCartNumber.addSource(shoppingCartNumberResult, listResource -> {
            // Only a successful result with data changes the count, so LOADING or a failure leaves
            // the last value. Empty text or "0" gives 0, and "12" gives 12.
            if (listResource != null && listResource.data != null && listResource.status == Status.SUCCESS) {
                if(!TextUtils.isEmpty(listResource.data) && !"0".equals(listResource.data)) {
                    shoppingCartNumber.setValue(Integer.parseInt(listResource.data));
                } else {
                    shoppingCartNumber.setValue(0);
                }
            }
        });

    }

    public void setEnterpriseIdTrigger(String id){
        enterpriseIdTrigger.setValue(id);
    }

    /**
     * Returns null until a config resource with data has arrived.
     */
    public PaperboardConfigBean getPaperboardConfig(){
        Resource<PaperboardConfigBean> resource = paperboardConfig.getValue();
        if(resource == null || resource.data == null){
            return null;
        }
        return resource.data;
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

    public void updateShoppingCartCount() {
        shoppingCartRequestNumber.setValue(null);
    }

    public int getClassType(){
        return classType.getValue();
    }

    public void setClassType(int classType) {
        this.classType.setValue(classType);
    }
}

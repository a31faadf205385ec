/*
 * Holds the main screen's state and turns trigger calls into AuthRepository requests. It also
 * decides when to send the user to the main screen or the auth screen. Each public set or logout
 * method pushes null into a private MutableLiveData trigger, and Transformations.switchMap maps
 * that trigger to a fresh repository call exposed as request, userRequest, result or supplierBean.
 * toMain and toAuth are MediatorLiveData that post one-shot Event values when isLogin or
 * logoutClickedSuccess change, and they react to their sources only while they are observed.
 * mineTables is filled once, in the constructor, with the fixed menu entries.
 */
package com.dalranix.three;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.dalranix.three.data.KV;
import com.dalranix.three.di.Injection;
import com.dalranix.three.neworder.AppOrderFactoryAdapter;
import com.dalranix.three.repo.AuthRepository;
import com.dalranix.three.repo.api.MineTableBean;
import com.dalranix.three.repo.api.UserInfoBean;
import com.dalranix.three.repo.data.SupplierBean;
import com.dalranix.three.repo.data.entity.User;
import com.dalranix.three.vo.Event;
import com.dalranix.three.vo.Resource;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class MainViewModel extends ViewModel {
    final MediatorLiveData<Event<String>> toMain = new MediatorLiveData<>();
    final MediatorLiveData<Event<String>> toAuth = new MediatorLiveData<>();
    private MutableLiveData<List<MineTableBean>> mineTables = new MutableLiveData<>();

    public LiveData<Resource<UserInfoBean>> request;
    public LiveData<Resource<UserInfoBean>> userRequest;
    public LiveData<Resource<String>> result;
    public LiveData<Resource<SupplierBean>> supplierBean;

    private MediatorLiveData<Boolean> isLogin = new MediatorLiveData<>();
    @Keep
    public MainViewModel() {
        // @Keep protects this no-argument constructor from code shrinking; it delegates with the
        // repository from Injection.
        this(Injection.instance().getAuthRepository());
    }

    private final MutableLiveData<Void> logoutClickedSuccess = new MutableLiveData<>();
    private final MutableLiveData<Void> logoutClicked= new MutableLiveData<>();
    private MutableLiveData<Void> refresh=new MutableLiveData<>();
    private MutableLiveData<Void> supplier=new MutableLiveData<>();
    public final LiveData<User> user;
    private MutableLiveData<Void> userInfo=new MutableLiveData<>();
    public MainViewModel(AuthRepository authRepository) {
        // initMineTables uses setValue, which LiveData only allows on the main thread, so the
        // ViewModel must be constructed there.
        initMineTables();
        this.user = authRepository.getUser();
        // The null trigger value is ignored; each setRefresh call starts a new getUserInfo() and
        // switchMap drops the previous source.
        request = Transformations.switchMap(refresh, input -> authRepository.getUserInfo());
        // This uses its own trigger, so setUserInfo and setRefresh feed different observers even
        // though both call getUserInfo().
        userRequest = Transformations.switchMap(userInfo, input -> authRepository.getUserInfo());
        result = Transformations.switchMap(logoutClicked, input -> authRepository.logout());
        supplierBean = Transformations.switchMap(supplier, input -> authRepository.getSupplier());
        // This listener is one-shot because it removes its own source on the first isLogin value.
        // Only that first value can send the user to auth, and only when it is false.
        toAuth.addSource(isLogin, isLogin -> {
            toAuth.removeSource(this.isLogin);
            if (!isLogin) {
                Timber.w("去登录页面");
                toAuth.postValue(new Event<>(""));
            }
        });
        // The repository cache is cleared before the auth event is posted, so the auth screen
        // starts without the old user's cached data.
        toAuth.addSource(logoutClickedSuccess,input -> {
            authRepository.clearCache();
            toAuth.postValue(new Event<>(""));
        });
        // Unlike toAuth, this source stays attached, so every true value of isLogin posts a new
        // navigation event.
        toMain.addSource(isLogin, isLogin -> {
            if (isLogin) {
                Timber.w("去主页面");
                toMain.postValue(new Event<>(""));
            }
        });
    }

    /**
     * This only starts the repository logout, whose outcome appears on result; the caller must
     * call logoutSuccess itself once that outcome is a success.
     */
    public void logout() {
        logoutClicked.setValue(null);

    }

    /**
     * The setValue triggers toAuth, which clears the cache and navigates; the stored login flag
     * and per-user values are then reset to false or empty.
     */
    public void logoutSuccess(){
        logoutClickedSuccess.setValue(null);
        KV.put("LOGIN_STATE", false);
        KV.put(Constant.SHOW_ADVERTISEMENT_IMG,"");
        KV.put("seller_enterprise_id","");
        KV.put("user_qq","");
        KV.put("x_app_id","");
        KV.put("x_mch_id","");
        AppOrderFactoryAdapter.setIsNewOrderRelease(false);//初始化是否可以发布订单
    }





    /**
     * The first MineTableBean argument is not the list position: the display order here is ids 6,
     * 0, 1, 2, 7, 3, 4, 5.
     */
    public void initMineTables(){
        List<MineTableBean> tables=new ArrayList<>();
        MineTableBean order=new MineTableBean(6, R.mipmap.delivery_logo,"送货管理");
        MineTableBean after_sale_record=new MineTableBean(0,R.mipmap.after_sale_img,"售后管理");
        MineTableBean mine_address=new MineTableBean(1,R.mipmap.mine_address,"收货地址");
        MineTableBean mine_add=new MineTableBean(2,R.mipmap.mine_add,"我的员工");
        MineTableBean mine_order_request=new MineTableBean(7,R.mipmap.mine_order_request,"箱型参数");
        MineTableBean mine_invoice=new MineTableBean(3,R.mipmap.mine_invoice,"发票资料");
        MineTableBean mine_tools=new MineTableBean(4,R.mipmap.mine_tools,"常用工具");
        MineTableBean mine_faq=new MineTableBean(5,R.mipmap.mine_faq,"常见问题");

        tables.add(order);
        tables.add(after_sale_record);
        tables.add(mine_address);
        tables.add(mine_add);
        tables.add(mine_order_request);
        tables.add(mine_invoice);
        tables.add(mine_tools);
        tables.add(mine_faq);

        mineTables.setValue(tables);
    }

    public void setUserInfo(){
        userInfo.setValue(null);
    }
    public void setRefresh(){
        refresh.setValue(null);
    }
    public void setSupplier(){
        supplier.setValue(null);
    }
    public LiveData<List<MineTableBean>> mineTable(){
        return mineTables;
    }

    /**
     * Setting true posts to toMain. If toAuth's one-shot listener has not fired yet, this value
     * also consumes it without going to auth.
     */
    public void toMain() {
        isLogin.setValue(true);
    }
}

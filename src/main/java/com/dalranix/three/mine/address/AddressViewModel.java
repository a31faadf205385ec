/*
 * Exposes the delivery address list and reloads it on demand through a switchMap over a refresh
 * trigger.
 */
package com.dalranix.three.mine.address;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.dalranix.three.di.Injection;
import com.dalranix.three.repo.MineRepository;
import com.dalranix.three.repo.api.AddressListBean;
import com.dalranix.three.vo.Resource;

/**
 * 收货地址列表，创建时即加载一次，setNeedRefresh 重新加载
 */
public class AddressViewModel extends ViewModel {

    /**
     * Starts at true, so the list is fetched as soon as resultLists is first observed, without any
     * call to setNeedRefresh.
     */
    private final MutableLiveData<Boolean> needRefresh = new MutableLiveData<>(true);
    public final LiveData<Resource<AddressListBean>> resultLists;

    @Keep
    public AddressViewModel() {
        this(Injection.instance().getMineRepository());
    }

    public AddressViewModel(MineRepository repository) {
        resultLists = Transformations.switchMap(needRefresh, v -> repository.getAddressList());
    }

    public void setNeedRefresh() {
        // The value itself is ignored. Any setValue triggers a new repository query.
        needRefresh.setValue(true);
    }
}

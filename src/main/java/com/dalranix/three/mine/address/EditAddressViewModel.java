/*
 * Turns save and delete requests for a delivery address into repository calls. Each public method
 * pushes its input into a trigger LiveData, and a switchMap starts the matching repository call
 * and exposes that call's progress wrapped in an Event. The switchMap only reacts to triggers
 * while its result is observed.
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
import com.dalranix.three.vo.Event;
import com.dalranix.three.vo.Resource;

/**
 * 新建/修改/删除收货地址
 */
public class EditAddressViewModel extends ViewModel {

    private final MutableLiveData<AddressListBean.AddressBean> save = new MutableLiveData<>();
    private final MutableLiveData<String> delete = new MutableLiveData<>();

    public final LiveData<Event<Resource<String>>> saveResult;
    public final LiveData<Event<Resource<String>>> deleteResult;

    @Keep
    public EditAddressViewModel() {
        // Takes the repository from Injection; the other constructor accepts one directly.
        this(Injection.instance().getMineRepository());
    }

    public EditAddressViewModel(MineRepository repository) {
        // Every save(bean) replaces the previous repository LiveData, so saveResult follows only
        // the latest request.
        saveResult = Transformations.switchMap(save, bean -> Event.wrap(repository.saveAddress(bean)));
        deleteResult = Transformations.switchMap(delete, id -> Event.wrap(repository.deleteAddress(id)));
    }

    public void save(AddressListBean.AddressBean bean) {
        save.setValue(bean);
    }

    public void delete(String addressId) {
        delete.setValue(addressId);
    }
}

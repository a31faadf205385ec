/*
 * Holds the maximum-length list as a LiveData taken once from MineRepository when the view model
 * is built, so every observer of this instance shares that one result.
 */
package com.dalranix.three.mine.address;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.dalranix.three.di.Injection;
import com.dalranix.three.repo.MineRepository;
import com.dalranix.three.repo.api.MaxLengthsBean;
import com.dalranix.three.vo.Resource;

public class AddressMaxCarViewModel extends ViewModel {

    public final LiveData<Resource<MaxLengthsBean>> result;

    @Keep
    public AddressMaxCarViewModel() {
        this(Injection.instance().getMineRepository());
    }

    public AddressMaxCarViewModel(MineRepository repository) {
        result=repository.getMaxLengths();
    }
}

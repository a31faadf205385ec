/*
 * Loads and saves the default box parameters. load() and save(bean) push values into trigger
 * LiveData. switchMap turns each new value into a repository call and exposes its Resource stream
 * to the fragment.
 */
package com.dalranix.three.mine;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.dalranix.three.di.Injection;
import com.dalranix.three.repo.MineRepository;
import com.dalranix.three.repo.api.EditDefaultValRequestBean;
import com.dalranix.three.vo.Event;
import com.dalranix.three.vo.Resource;

/**
 * 箱型参数（下单默认值）的读取与保存
 */
public class OrderRequestViewModel extends ViewModel {

    private final MutableLiveData<Void> load = new MutableLiveData<>();
    private final MutableLiveData<EditDefaultValRequestBean> save = new MutableLiveData<>();

    public final LiveData<Resource<EditDefaultValRequestBean>> defaultVal;
    public final LiveData<Event<Resource<String>>> saveResult;

    @Keep
    public OrderRequestViewModel() {
        this(Injection.instance().getMineRepository());
    }

    public OrderRequestViewModel(MineRepository repository) {
        // Each load() call starts a fresh repository query. Nothing is fetched until load() runs
        // and defaultVal is observed.
        defaultVal = Transformations.switchMap(load, v -> repository.getDefaultVal());
        // Wrapped in Event so each save result is acted on once.
        saveResult = Transformations.switchMap(save, bean -> Event.wrap(repository.editDefaultVal(bean)));
    }

    public void load() {
        load.setValue(null);
    }

    public void save(EditDefaultValRequestBean bean) {
        save.setValue(bean);
    }
}

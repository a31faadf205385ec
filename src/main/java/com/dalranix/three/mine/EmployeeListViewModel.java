/*
 * Reloads the employee list each time refresh is called and exposes the latest load as result.
 */
package com.dalranix.three.mine;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.dalranix.three.di.Injection;
import com.dalranix.three.repo.MineRepository;
import com.dalranix.three.repo.api.EmployeeBean;
import com.dalranix.three.vo.Resource;

import java.util.List;

public class EmployeeListViewModel extends ViewModel {

    /**
     * Carries no data; setting it, even to null, is the reload signal.
     */
    private final MutableLiveData<Void> refresh = new MutableLiveData<>();
    public final LiveData<Resource<List<EmployeeBean>>> result;

    @Keep
    public EmployeeListViewModel() {
        this(Injection.instance().getMineRepository());
    }

    public EmployeeListViewModel(MineRepository repository) {
        // Each refresh value calls getEmployeeList again and switches result to the new source.
        result = Transformations.switchMap(refresh, v -> repository.getEmployeeList());
    }

    public void refresh() {
        refresh.setValue(null);
    }
}

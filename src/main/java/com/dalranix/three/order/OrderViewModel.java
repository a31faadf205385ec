package com.dalranix.three.order;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Refresh signal of an order list host, raised when another page marks the order counts dirty.
 */
public class OrderViewModel extends ViewModel {

    private final MutableLiveData<Boolean> refresh = new MutableLiveData<>();

    public LiveData<Boolean> getRefresh() {
        return refresh;
    }

    public void setRefresh() {
        refresh.setValue(true);
    }
}

/*
 * Supplies a LiveData that only ever holds null; postValue delivers it to observers later on the
 * main thread.
 */
package com.dalranix.three.utils;

import androidx.lifecycle.LiveData;

/**
 * 值为null的LiveData
 */
public class AbsentLiveData<T> extends LiveData<T> {

    private AbsentLiveData() {
        postValue(null);
    }

    public static <T> LiveData<T> create() {
        return new AbsentLiveData<>();
    }
}

/*
 * Turns one network request into a LiveData of Resource states: LOADING at construction, then the
 * call is started by the first active observer, then SUCCESS after saveCallResult runs on the disk
 * executor, or ERROR for any other response. Subclasses supply only createCall and saveCallResult.
 */
package com.dalranix.three.repo;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.dalranix.three.repo.api.Result;
import com.dalranix.three.utils.AppExecutors;
import com.dalranix.three.vo.Resource;

/**
 * 网络请求资源：LOADING之后发起createCall，成功时在磁盘线程保存结果再回到主线程给出SUCCESS
 */
public abstract class NetworkResource<T> {

    private final AppExecutors appExecutors;

    private final MediatorLiveData<Resource<T>> result = new MediatorLiveData<Resource<T>>() {
        // Makes the fetch run once per instance, so later activations reuse the stored value.
        private boolean started;

        @Override
        protected void onActive() {
            super.onActive();
            if (!started) {
                started = true;
                fetchFromNetwork();
            }
        }
    };

    @MainThread
    public NetworkResource(AppExecutors appExecutors) {
        this.appExecutors = appExecutors;
        // setValue here is why construction must happen on the main thread.
        result.setValue(Resource.loading(null));
    }

    private void fetchFromNetwork() {
        LiveData<Result<T>> apiResponse = createCall();
        result.addSource(apiResponse, response -> {
            // Dropped after the first emission, so only one response is ever turned into a state.
            result.removeSource(apiResponse);
            if (response != null && response.isSuccessful()) {
                appExecutors.diskIO().execute(() -> {
                    // A successful response with null data skips the save but still yields SUCCESS
                    // with null.
                    if (response.data != null) {
                        saveCallResult(response.data);
                    }
                    appExecutors.mainThread().execute(() -> result.setValue(Resource.success(response.data)));
                });
            } else {
                result.setValue(Resource.error(response == null ? null : response.message, response == null ? null : response.data));
            }
        });
    }

    public LiveData<Resource<T>> asLiveData() {
        return result;
    }

    @NonNull
    @MainThread
    protected abstract LiveData<Result<T>> createCall();

    @WorkerThread
    protected abstract void saveCallResult(@NonNull T item);
}

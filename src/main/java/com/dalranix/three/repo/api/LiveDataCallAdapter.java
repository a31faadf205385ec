/*
 * Turns a Retrofit call whose body is a Result envelope into a LiveData. The request starts only
 * when the LiveData first gets an active observer, and one Result is posted per call. Non-2xx
 * responses and 2xx responses with a null body are rebuilt by errorResult. Transport failures
 * become a Result with code -1.
 */
package com.dalranix.three.repo.api;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveDataCallAdapter<R> implements CallAdapter<Result<R>, LiveData<Result<R>>> {

    private final Type responseType;

    public LiveDataCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public LiveData<Result<R>> adapt(Call<Result<R>> call) {
        return new LiveData<Result<R>>() {
            // compareAndSet makes sure the call is enqueued only once, even when observers leave
            // and come back. A Retrofit Call cannot be enqueued twice.
            private final AtomicBoolean started = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                super.onActive();
                if (started.compareAndSet(false, true)) {
                    call.enqueue(new Callback<Result<R>>() {
                        @Override
                        public void onResponse(@NonNull Call<Result<R>> call, @NonNull Response<Result<R>> response) {
                            Result<R> result = response.body();
                            if (!response.isSuccessful() || result == null) {
                                result = errorResult(response);
                            }
                            // This runs for every response, including the ones rebuilt by
                            // errorResult. It does not run on the onFailure path.
                            new DealResponseManager().deal(result.code, call.request(), result);
                            postValue(result);
                        }

                        @Override
                        public void onFailure(@NonNull Call<Result<R>> call, @NonNull Throwable throwable) {
                            postValue(new Result<>("网络异常，请稍后重试", -1));
                        }
                    });
                }
            }
        };
    }

    private Result<R> errorResult(Response<Result<R>> response) {
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {
            try {
                // The error body is parsed as the full Result type. The parsed envelope is kept
                // only when it reports failure. If it does not, or if parsing throws, a generic
                // Result carrying the HTTP status is returned. For example, a 502 with an HTML
                // body gives code 502. A 2xx with an empty body has no errorBody, so it also falls
                // through here and gets that 2xx code.
                Result<R> result = new Gson().fromJson(errorBody.string(), responseType);
                if (result != null && !result.isSuccessful()) {
                    return result;
                }
            } catch (Exception ignored) {
            }
        }
        return new Result<>("服务异常(" + response.code() + ")", response.code());
    }
}

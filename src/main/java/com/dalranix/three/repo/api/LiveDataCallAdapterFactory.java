/*
 * Lets service methods return LiveData<Result<T>>. For such return types it returns a
 * LiveDataCallAdapter whose response type is Result<T> itself, so the converter parses the whole
 * envelope. For example, LiveData<Result<User>> gives Result<User>.
 */
package com.dalranix.three.repo.api;

import androidx.lifecycle.LiveData;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * 让Service的方法返回LiveData<Result<T>>
 */
public class LiveDataCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit try its other adapter factories for methods that do not
        // return LiveData.
        if (getRawType(returnType) != LiveData.class) {
            return null;
        }
        Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (getRawType(observableType) != Result.class) {
            throw new IllegalArgumentException("type must be Result");
        }
        if (!(observableType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Result must be parameterized");
        }
        return new LiveDataCallAdapter<>(observableType);
    }
}

/*
 * Filters LiveData results down to successful API bodies and hands only those to onResult.
 */
package com.hh.wallpaper.net;

import androidx.lifecycle.Observer;

import app.api.ApiResult;
import app.network.livedata.Resource;

/** Passes on only successful results (a body with code 0). */
public abstract class ApiObserver<T> implements Observer<Resource<ApiResult<T>>> {
    @Override
    public void onChanged(Resource<ApiResult<T>> resource) {
        // Null resources, missing bodies and non-zero codes are dropped without any callback.
        if (resource != null && resource.data != null && resource.data.code == 0) {
            onResult(resource.data);
        }
    }

    public abstract void onResult(ApiResult<T> apiResult);
}

/*
 * Retrofit call adapter that starts the call right away and returns a MutableLiveData that later
 * receives one Resource: the body on a 2xx response, or an error for a failed status or a network
 * failure. Canceled calls post nothing.
 */
package app.network.livedata;

import androidx.lifecycle.MutableLiveData;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public final class LiveDataCallAdapter<R> implements CallAdapter {

    public final Type type;

    public LiveDataCallAdapter(Type type) {
        this.type = type;
    }

    @Override
    public Type responseType() {
        return type;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object adapt(Call call) {
        // The Call is enqueued inside adapt, so the request goes out when the service method is
        // invoked, not when the LiveData gains an observer.
        MutableLiveData<Resource<R>> liveData = new MutableLiveData<Resource<R>>();
        call.enqueue(new ResultCallback<R>(liveData));
        return liveData;
    }

    @SuppressWarnings("unchecked")
    public static class ResultCallback<T> implements Callback<T> {
        public final MutableLiveData<Resource<T>> liveData;

        public ResultCallback(MutableLiveData<Resource<T>> liveData) {
            this.liveData = liveData;
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (call.isCanceled()) return;
            if (response.isSuccessful()) {
                Resource<T> resource = new Resource<T>();
                resource.data = response.body();
                // postValue works from any thread; a 2xx with no body yields a Resource whose data
                // and error are both null.
                liveData.postValue(resource);
            } else {
                liveData.postValue(Resource.<T> fromError(new HttpException(response)));
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            if (call.isCanceled()) return;
            liveData.postValue(Resource.<T> fromError(t));
        }
    }
}

/*
 * Call adapter for LiveData<Response<...>> methods: enqueues the call at once and posts one
 * Response wrapping a Resource. A 2xx posts a success Response carrying the body; a network
 * failure posts a success Response whose Resource holds the throwable.
 */
package app.network.livedata;

import androidx.lifecycle.MutableLiveData;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;

public final class ResponseCallAdapter<R> implements CallAdapter {

    public final Type type;

    public ResponseCallAdapter(Type type) {
        this.type = type;
    }

    @Override
    public Type responseType() {
        return type;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object adapt(Call call) {
        MutableLiveData<Response<Resource<R>>> liveData = new MutableLiveData<Response<Resource<R>>>();
        call.enqueue(new ResponseCallback<R>(liveData));
        return liveData;
    }

    @SuppressWarnings("unchecked")
    public static class ResponseCallback<T> implements Callback<T> {

        public final MutableLiveData<Response<Resource<T>>> liveData;

        public ResponseCallback(MutableLiveData<Response<Resource<T>>> liveData) {
            this.liveData = liveData;
        }

        /**
         * Both callbacks return without posting when the call was canceled, so observers of a
         * canceled call never get a value.
         */
        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // A non-2xx status is passed on as an error Response with its status and error body.
            if (call.isCanceled()) return;
            if (!response.isSuccessful()) {
                liveData.postValue(Response.<Resource<T>>error(response.errorBody(), response.raw()));
                return;
            }
            Resource<T> resource = new Resource<T>();
            resource.data = response.body();
            liveData.postValue(Response.success(resource));
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            if (call.isCanceled()) return;
            // A network failure therefore looks like a successful Response: isSuccessful() is
            // true, and only resource.error shows the failure, for example a timeout.
            liveData.postValue(Response.success(Resource.<T>fromError(t)));
        }
    }
}

/*
 * Picks a call adapter for service methods returning LiveData: LiveData<Response<X>> gets
 * ResponseCallAdapter, any other LiveData<X> gets LiveDataCallAdapter, and non-LiveData return
 * types get null so Retrofit tries the next factory.
 */
package app.network.livedata;

import androidx.lifecycle.LiveData;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

public final class LiveDataCallAdapterFactory extends CallAdapter.Factory {
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != LiveData.class) {
            return null;
        }
        // A bare LiveData with no type argument is rejected with an exception rather than passed
        // on.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("Response must be parametrized"
                    + " as LiveData<Resource> or LiveData<? extends Resource>");
        }
        Type type = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (getRawType(type) == Response.class) {
            if (!(type instanceof ParameterizedType)) {
                throw new IllegalStateException("Response must be parametrized"
                        + " as LiveData<Response<Resource>> or"
                        + " LiveData<Response<? extends Resource>>");
            }
            // The response type handed on is the full Response<X>; ResponseConverterFactory
            // unwraps such types before body conversion.
            return new ResponseCallAdapter<Object>(type);
        }
        return new LiveDataCallAdapter<Object>(getParameterUpperBound(0, (ParameterizedType) returnType));
    }
}

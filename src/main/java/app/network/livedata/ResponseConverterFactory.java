/*
 * Converter factory that unwraps Resource<X> and Response<Resource<X>> to X and asks the next
 * converter for that type, so the body is parsed as X; any other type is passed on unchanged.
 */
package app.network.livedata;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

public final class ResponseConverterFactory extends Converter.Factory {
    @Override public Converter<ResponseBody,?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            if (parameterizedType.getRawType() == Response.class) {
                // For Response<Resource<User>> this step yields Resource<User>, then User below; a
                // Response with a non-parameterized argument keeps the Response type and is passed
                // on unchanged.
                Type actualType = parameterizedType.getActualTypeArguments()[0];
                if (actualType instanceof ParameterizedType) {
                    parameterizedType = (ParameterizedType) actualType;
                }
            }
            if (parameterizedType.getRawType() == Resource.class) {
                return retrofit.nextResponseBodyConverter(this, parameterizedType.getActualTypeArguments()[0], annotations);
            }
        }
        return retrofit.nextResponseBodyConverter(this, type, annotations);
    }
}

/*
 * Static wrappers around a Retrofit interface of the server's endpoints, each taking a
 * RequestCallback. Every public method builds its call through api(), which caches the Retrofit
 * client and rebuilds it when the base URL changes. It then hands the call to call() along with
 * the Java type the envelope's data should become. call() enqueues the request and sorts the
 * outcome into four cases: HTTP or body error, nonzero envelope code, conversion failure or
 * success. Whichever case applies, one callback method is posted to the main thread. An OkHttp
 * interceptor reads the saved authorization at send time and adds it as a header.
 */
package app.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.a.R;
import com.hh.wallpaper.bean.ImageListBean;
import com.hh.wallpaper.bean.LoginNewBean;
import com.hh.wallpaper.bean.MusicListBean;
import com.hh.wallpaper.bean.MyAppServerConfigInfo;
import com.hh.wallpaper.bean.OrderInofBean;
import com.hh.wallpaper.bean.UserInfo;
import com.hh.wallpaper.bean.VideoListBean;

import org.json.JSONArray;

import java.io.File;

import app.api.callback.RequestCallback;
import app.network.livedata.LiveDataCallAdapterFactory;
import app.network.livedata.ResponseConverterFactory;
import app.utils.AdConfigManager;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's server calls. The server address is the System property "wallpaper.server", else the
 * string resource server_url; every request carries the saved authorization. Results and errors
 * reach the RequestCallback on the main thread.
 */
public class ApiService {

    /**
     * Every endpoint answers with the same ApiResult envelope, and data stays a raw JsonElement,
     * so call() picks the target type per request instead of each endpoint fixing it.
     */
    interface Api {
        @GET("api/config")
        Call<ApiResult<JsonElement>> config(@Query("channel") String channel);

        @FormUrlEncoded
        @POST("api/login/visitor")
        Call<ApiResult<JsonElement>> visitorLogin(@Field("deviceId") String deviceId);

        @FormUrlEncoded
        @POST("api/login")
        Call<ApiResult<JsonElement>> login(@Field("type") int type, @Field("code") String code);

        /**
         * Every caller shown here passes the saved authorization string as this id.
         */
        @GET("api/user/info")
        Call<ApiResult<JsonElement>> userInfo(@Query("id") String authorizationOrUserId);

        @FormUrlEncoded
        @POST("api/logout")
        Call<ApiResult<JsonElement>> logout(@Field("token") String token);

        @FormUrlEncoded
        @POST("api/user/bindPhone")
        Call<ApiResult<JsonElement>> bindPhone(@Field("phone") String phone);

        /**
         * Retrofit writes the boolean field as the text true or false.
         */
        @FormUrlEncoded
        @POST("api/like")
        Call<ApiResult<JsonElement>> like(@Field("id") String id, @Field("like") boolean like, @Field("type") int type);

        @GET("api/media/list")
        Call<ApiResult<JsonElement>> mediaList(@Query("mediaType") int mediaType, @Query("page") int page, @Query("category") int category);

        @GET("api/media/collect")
        Call<ApiResult<JsonElement>> collectList(@Query("mediaType") int mediaType, @Query("page") int page);

        @GET("api/ring/list")
        Call<ApiResult<JsonElement>> ringList(@Query("category") int category, @Query("keyword") String keyword, @Query("page") int page);

        @GET("api/ring/collect")
        Call<ApiResult<JsonElement>> collectRings(@Query("page") int page);

        /**
         * One endpoint serves every report: event names the kind, and the meaning of a and b
         * depends on the event (see the report methods below).
         */
        @FormUrlEncoded
        @POST("api/report")
        Call<ApiResult<JsonElement>> report(@Field("event") String event, @Field("a") String a, @Field("b") String b);

        @GET("api/barrage")
        Call<ApiResult<JsonElement>> barrage();

        @GET("api/vip/packages")
        Call<ApiResult<JsonElement>> packages();

        @FormUrlEncoded
        @POST("api/order/create")
        Call<ApiResult<JsonElement>> createOrder(@Field("packageId") int packageId, @Field("payType") int payType);

        /**
         * Not form-encoded: the raw file bytes form the body and the file name travels in the
         * query.
         */
        @POST("api/upload")
        Call<ApiResult<JsonElement>> upload(@Query("name") String name, @Body RequestBody file);

        @GET("api/share")
        Call<ApiResult<JsonElement>> share();

        @GET("api/alipay/auth")
        Call<ApiResult<JsonElement>> aliPayAuth();
    }

    /**
     * Shared by the Retrofit converter and convert(), so the envelope and its data are parsed
     * alike.
     */
    static final Gson GSON = new Gson();
    /**
     * Cached together with apiBase, the base URL it was built for; both are read and written only
     * inside synchronized api().
     */
    static Api api;
    static String apiBase;

    public static String baseUrl() {
        String url = System.getProperty("wallpaper.server");
        // TextUtils.isEmpty treats null and "" alike, so an unset or empty property falls back to
        // the resource.
        if (TextUtils.isEmpty(url)) url = MyApplication.app.getString(R.string.server_url);
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * The interceptor reads the authorization on each request rather than when the client is
     * built, so a login saved later still reaches requests sent afterwards; with no saved
     * authorization the header is left off.
     */
    static OkHttpClient client() {
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            String authorization = AdConfigManager.getAuthorization(MyApplication.app);
            Request request = chain.request();
            if (!TextUtils.isEmpty(authorization)) {
                request = request.newBuilder().header("Authorization", authorization).build();
            }
            return chain.proceed(request);
        }).build();
    }

    /**
     * Synchronized so two threads cannot build clients at once and leave api and apiBase out of
     * step; a changed base URL triggers a rebuild, while calls created earlier keep the old base.
     */
    static synchronized Api api() {
        String base = baseUrl();
        if (api == null || !base.equals(apiBase)) {
            api = new Retrofit.Builder().baseUrl(base).client(client())
                    .addConverterFactory(GsonConverterFactory.create(GSON)).build().create(Api.class);
            apiBase = base;
        }
        return api;
    }

    /** The Retrofit calls whose results the LiveData screens observe as Resource<ApiResult<T>>. */
    public static LiveApi liveApi() {
        // Unlike api(), this builds a new Retrofit on each call. Retrofit tries converter
        // factories in the order they were added, so ResponseConverterFactory gets the first
        // chance at every type.
        return new Retrofit.Builder().baseUrl(baseUrl()).client(client())
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .addConverterFactory(new ResponseConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .build().create(LiveApi.class);
    }

    /** Runs the call; the envelope's data becomes resultType (null: no result). */
    static void call(Call<ApiResult<JsonElement>> call, Class<?> resultType, RequestCallback callback) {
        call.enqueue(new Callback<ApiResult<JsonElement>>() {
            @Override
            public void onResponse(Call<ApiResult<JsonElement>> c, Response<ApiResult<JsonElement>> response) {
                // body() is null for a non-2xx HTTP answer or an empty body; the HTTP status code
                // then becomes the error code.
                ApiResult<JsonElement> result = response.body();
                // The endpoint path is used as the error detail, so the caller can tell which
                // request failed.
                String path = c.request().url().encodedPath();
                if (result == null) {
                    deliverError(callback, String.valueOf(response.code()), "服务器错误", path);
                } else if (result.code != 0) {
                    // The server's own code and message pass through unchanged.
                    deliverError(callback, String.valueOf(result.code), result.msg, path);
                } else {
                    Object value;
                    try {
                        // Conversion runs inside try, so malformed data becomes error -2 carrying
                        // the exception text instead of an exception escaping onResponse.
                        value = convert(result.data, resultType);
                    } catch (Exception e) {
                        deliverError(callback, "-2", "数据错误", e.toString());
                        // Returning here ensures no success follows the error.
                        return;
                    }
                    // value is null both when resultType is null and when data is null or JSON
                    // null; callbacks must accept null.
                    if (callback != null) main(() -> callback.onSuccess(value));
                }
            }

            @Override
            public void onFailure(Call<ApiResult<JsonElement>> c, Throwable t) {
                // Transport failures land here, and so does a body that cannot be parsed as the
                // envelope.
                deliverError(callback, "-1", "网络连接失败", t.toString());
            }
        });
    }

    /**
     * For example, a JSONArray type gets a new JSONArray from the JSON text. For String, a
     * primitive "abc" yields abc without quotes, while an object yields its JSON text such as
     * {"a":1}. Any other type is mapped by Gson.
     */
    static Object convert(JsonElement data, Class<?> type) throws Exception {
        if (type == null || data == null || data.isJsonNull()) return null;
        if (type == JSONArray.class) return new JSONArray(data.toString());
        if (type == String.class) return data.isJsonPrimitive() ? data.getAsString() : data.toString();
        return GSON.fromJson(data, type);
    }

    /**
     * Fire-and-forget reports pass a null callback, so their errors are dropped here.
     */
    static void deliverError(RequestCallback callback, String code, String message, String detail) {
        if (callback != null) main(() -> callback.onError(code, message, detail));
    }

    /**
     * The post happens even on the main thread, so a callback always runs from the queue later and
     * never inside the caller's own stack.
     */
    static void main(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void getServerConfig(String channel, RequestCallback callback) {
        call(api().config(channel), MyAppServerConfigInfo.class, callback);
    }

    public static void visitorLogin(String deviceId, RequestCallback callback) {
        call(api().visitorLogin(deviceId), LoginNewBean.class, callback);
    }

    /** type 1: WeChat code, 2: one-key token (the phone number). */
    public static void login(int type, String code, RequestCallback callback) {
        call(api().login(type, code), LoginNewBean.class, callback);
    }

    public static void getUserInfo(String authorizationOrUserId, RequestCallback callback) {
        call(api().userInfo(authorizationOrUserId), UserInfo.class, callback);
    }

    public static void logout(String token, RequestCallback callback, Object unused) {
        call(api().logout(token), null, callback);
    }

    public static void bindPhone(String phone, RequestCallback callback) {
        call(api().bindPhone(phone), LoginNewBean.class, callback);
    }

    /** type 0 video, 1 image, 2 ring. */
    public static void setLike(String id, boolean like, int type, RequestCallback callback) {
        call(api().like(id, like, type), null, callback);
    }

    /** actType is the category id, 0 for all. */
    public static void loadMediaList(int mediaType, int page, int actType, RequestCallback callback) {
        // mediaType 0 parses as VideoListBean; every other value parses as ImageListBean.
        call(api().mediaList(mediaType, page, actType), mediaType == 0 ? VideoListBean.class : ImageListBean.class, callback);
    }

    public static void loadCollectList(int mediaType, int page, RequestCallback callback) {
        call(api().collectList(mediaType, page), mediaType == 0 ? VideoListBean.class : ImageListBean.class, callback);
    }

    public static void loadMusicList(int category, String keyword, int page, RequestCallback callback) {
        call(api().ringList(category, keyword, page), MusicListBean.class, callback);
    }

    public static void loadCollectMusicList(int page, RequestCallback callback) {
        call(api().collectRings(page), MusicListBean.class, callback);
    }

    /**
     * Sent as event "view", with a = type and b = id.
     */
    public static void reportMediaView(String type, String id) {
        call(api().report("view", type, id), null, null);
    }

    public static void reportDownload(String id, int actionType, int target) {
        // Here a is the id and b joins the two ints, so actionType 3 and target 7 give "3:7".
        call(api().report("download", id, actionType + ":" + target), null, null);
    }

    public static void report(String userId, String token, int type) {
        // Sent as event "user", with a = the type as text and b = userId.
        call(api().report("user", String.valueOf(type), userId), null, null);
    }

    public static void report(String event, String a, String b) {
        call(api().report(event, a, b), null, null);
    }

    public static void getBarrage(RequestCallback callback) {
        // The data arrives as an org.json JSONArray built from its JSON text.
        call(api().barrage(), JSONArray.class, callback);
    }

    public static void getVipPackages(RequestCallback callback) {
        call(api().packages(), JSONArray.class, callback);
    }

    public static void createOrder(int packageId, int payType, RequestCallback callback) {
        // The data is parsed straight into the nested OrderInfoBean class.
        call(api().createOrder(packageId, payType), OrderInofBean.OrderInfoBean.class, callback);
    }

    public static void upload(String filePath, RequestCallback callback) {
        File file = new File(filePath);
        // The body streams the file from disk; a missing file fails only when the body is written
        // and so reaches onFailure as -1.
        call(api().upload(file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file)), String.class, callback);
    }

    public static void getShareContent(RequestCallback callback) {
        // A JSON string answer arrives without quotes; any other JSON arrives as its text.
        call(api().share(), String.class, callback);
    }

    public static void getAliPayAuthInfo(RequestCallback callback) {
        call(api().aliPayAuth(), String.class, callback);
    }
}

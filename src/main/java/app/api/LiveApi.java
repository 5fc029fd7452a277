package app.api;

import androidx.lifecycle.LiveData;

import com.hh.wallpaper.bean.LoginBean;
import com.hh.wallpaper.bean.VipPackageInfo;

import java.util.List;

import app.network.livedata.Resource;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** The server calls that the LiveData screens observe (built by ApiService.liveApi()). */
public interface LiveApi {
    /** type 1: WeChat code, 2: one-key token (the phone number). */
    @FormUrlEncoded
    @POST("api/login")
    LiveData<Resource<ApiResult<LoginBean>>> login(@Field("type") int type, @Field("code") String code);

    /** The VIP packages on sale. */
    @GET("api/vip/packages")
    LiveData<Resource<ApiResult<List<VipPackageInfo>>>> payInfo();
}

/*
 * Stores a newly fetched UserInfo in the application and then has the mine fragment redraw its
 * user section. Errors are ignored, which leaves the stored info unchanged.
 */
package app.fragment.callback;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.bean.UserInfo;
import com.hh.wallpaper.fragment.MineFragment;

import app.api.callback.RequestCallback;

/**
 * 刷新用户资料！
 */
public class MineUserInfoCallback implements RequestCallback {
    public final MineFragment fragment;

    public MineUserInfoCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String failCode, String failMsg, String functionName) {
    }

    @Override
    public void onSuccess(Object response) {
        //更新用户信息成功！
        UserInfo userInfo = (UserInfo) response;
        MyApplication.setUserInfo(userInfo);
        fragment.updateUserView();
    }
}

/*
 * Starts payment for a created order: payType 0 sends a WeChat pay request built from the order's
 * fields, any other value runs Alipay's payV2 on a new thread and posts its result to the
 * activity's handler as message 1. A failed order creation only shows a toast.
 */
package app.handlers;

import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.activity.BecomeVipNewActivity;
import com.hh.wallpaper.bean.OrderInofBean;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

import app.api.callback.RequestCallback;
import app.utils.AppUtils;

public class PayOrderCallback implements RequestCallback {
    public final BecomeVipNewActivity activity;

    public PayOrderCallback(BecomeVipNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String type, String which, String message) {
        AppUtils.showToast(this.activity, "创建订单失败！");
    }

    @Override
    public void onSuccess(Object result) {

        OrderInofBean.OrderInfoBean orderInfo = (OrderInofBean.OrderInfoBean) result;
        // Only 0 selects WeChat; every other value, not just one, is treated as Alipay.
        if (this.activity.payType == 0) {
            PayReq req = new PayReq();
            req.appId = orderInfo.getAppid();
            req.partnerId = orderInfo.getPartnerid();
            req.prepayId = orderInfo.getPrepayid();
            req.nonceStr = orderInfo.getNoncestr();
            req.timeStamp = orderInfo.getTimestamp();
            req.packageValue = orderInfo.getPackageX();
            req.sign = orderInfo.getSign();
            req.extData = "app data";
            // This only sends the request; no payment outcome is handled in this class.
            MyApplication.wxApi.sendReq(req);
        } else {
            // payV2 blocks until Alipay returns, which is why it runs on its own thread; the
            // result map reaches the activity only through the handler message.
            Runnable payRunnable = new Runnable() {
                public void run() {
                    PayTask alipay = new PayTask(activity);
                    Map<String, String> payResult = alipay.payV2(orderInfo.getOrderString(), true);
                    Log.i("msp", payResult.toString());
                    Message message = new Message();
                    message.what = 1;
                    message.obj = payResult;
                    activity.handler.sendMessage(message);


                }
            };
            (new Thread(payRunnable)).start();
        }

    }
}

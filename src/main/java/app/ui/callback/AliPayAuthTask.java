/*
 * Runnable that performs Alipay's authV2 login with the given auth string and delivers the result
 * map to MainActivity's handler as message 1; the call blocks, so it belongs on a worker thread.
 */
package app.ui.callback;

import android.os.Message;

import com.alipay.sdk.app.AuthTask;
import com.hh.wallpaper.MainActivity;

import java.util.Map;

public class AliPayAuthTask implements Runnable {
    public final MainActivity activity;
    public final String authInfo;

    public AliPayAuthTask(MainActivity activity, String authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    @Override
    public void run() {
        Map<String, String> result = (new AuthTask(this.activity)).authV2(authInfo, true);
        Message message = new Message();
        message.what = 1;
        message.obj = result;
        this.activity.handler.sendMessage(message);
    }
}

/*
 * Gate callback that posts the same RefreshEvent on the default EventBus for both login and
 * logout, so subscribers cannot tell them apart; the owner argument is dropped.
 */
package app.ui.callback;

import com.hh.wallpaper.MainActivity;

import app.achievement.RefreshEvent;
import app.listener.GateCallback;
import org.greenrobot.eventbus.EventBus;

public class LoginEventPoster implements GateCallback {
    public LoginEventPoster(MainActivity.LoginHandler owner) {
    }

    @Override
    public void postLoginEvent() {
        EventBus.getDefault().post(new RefreshEvent());
    }

    @Override
    public void postLogoutEvent() {
        EventBus.getDefault().post(new RefreshEvent());
    }
}

package app.ui.callback;

import com.hh.wallpaper.MainActivity;

import app.achievement.RefreshEvent;
import app.listener.LoginStateListener;
import k.b.a.c_2;

public class LoginEventPoster implements LoginStateListener {
    public LoginEventPoster(MainActivity.LoginHandler owner) {
    }

    /**
     * Login and logout post the same RefreshEvent, so subscribers cannot tell them apart.
     */
    @Override
    public void postLoginEvent() {
        c_2 eventBus = c_2.c();
        eventBus.f(new RefreshEvent());
    }

    @Override
    public void postLogoutEvent() {
        c_2 eventBus = c_2.c();
        eventBus.f(new RefreshEvent());
    }
}

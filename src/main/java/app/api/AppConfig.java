package app.api;

import com.hhjz.adlib.base.BaseAdApp;

import app.utils.AdConfigManager;
import lib.text.StringUtils;

/**
 * The session token, read once from the saved authorization, and the keys of the report events.
 */
public class AppConfig {
    public static AppConfig instance = new AppConfig();

    private String token;

    public static AppConfig getInstance() {
        return instance;
    }

    /**
     * Drops the cached token, so the next getToken reads the authorization saved since.
     */
    public void clear() {
        token = null;
    }

    public String getToken() {
        if (token == null && BaseAdApp.app != null) {
            token = AdConfigManager.getAuthorization(BaseAdApp.app);
        }
        return token;
    }

    /**
     * Report-event key of a paid VIP package.
     */
    public String getById(int packageId) {
        return StringUtils.buildKey("vip_pay_", packageId);
    }

    /**
     * Report-event key of the restart game entered from the given channel.
     */
    public String getConfig(String channel) {
        return "restart_game_" + channel;
    }
}

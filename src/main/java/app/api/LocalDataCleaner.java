package app.api;

import com.hh.wallpaper.MyApplication;

/**
 * Clears the user kept on the device before a new login.
 */
public class LocalDataCleaner {
    public static LocalDataCleaner instance = new LocalDataCleaner();

    public void clear() {
        MyApplication.setUserInfo(null);
    }
}

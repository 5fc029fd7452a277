package com.hh.wallpaper.bean;

public class EB_UpdateUserInfo {
    private final boolean refresh;

    public EB_UpdateUserInfo(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}

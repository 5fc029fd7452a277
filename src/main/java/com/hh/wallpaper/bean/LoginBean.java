/*
 * Holds the authorization text and the user id returned by sign-in, with getters only.
 */
package com.hh.wallpaper.bean;

public class LoginBean {
    private String authorization;
    private String userId;

    public String getAuthorization() {
        return authorization;
    }

    public String getUserId() {
        return userId;
    }
}

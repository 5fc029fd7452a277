/*
 * Has no fields. MineFragment subscribes to this type and reloads the user info whenever one
 * arrives.
 */
package com.hh.wallpaper.bean;

public class EB_UpdateUserInfo {
    public EB_UpdateUserInfo(boolean refresh) {
    }
}

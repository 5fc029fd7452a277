/*
 * Adds nothing to LoginBean and exists only as a separate type.
 */
package com.hh.wallpaper.bean;

public class LoginNewBean extends LoginBean {
}

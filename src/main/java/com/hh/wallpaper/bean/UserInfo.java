/*
 * Holds the signed-in user's account. MineFragment counts the user as a member only when
 * memberStatus is "1" and the current time in milliseconds is before memberEnd. A true visitor
 * flag marks an account that has not logged in fully.
 */
package com.hh.wallpaper.bean;

public class UserInfo {
    private String userId;
    private String token;
    private String nickName;
    private String headImg;
    private String phoneNum;
    private String memberStatus;
    /**
     * Compared against System.currentTimeMillis(), so it is an epoch time in milliseconds.
     */
    private long memberEnd;
    private boolean visitor;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getMemberStatus() {
        return memberStatus;
    }

    public long getMemberEnd() {
        return memberEnd;
    }

    public boolean isVisitor() {
        return visitor;
    }

    public void setVisitor(boolean visitor) {
        this.visitor = visitor;
    }
}

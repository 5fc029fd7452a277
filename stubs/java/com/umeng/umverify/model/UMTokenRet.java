// Stand-in for the one-key login SDK's token result model (not served): the JSON the listeners get.
package com.umeng.umverify.model;

import com.google.gson.Gson;

public class UMTokenRet {
    private String code;
    private String token;

    public static UMTokenRet fromJson(String json) {
        return new Gson().fromJson(json, UMTokenRet.class);
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}

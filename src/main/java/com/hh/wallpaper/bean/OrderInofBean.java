/*
 * The outer class is only a container; the nested type carries the fields of a payment order
 * returned by the server.
 */
package com.hh.wallpaper.bean;

import com.google.gson.annotations.SerializedName;

public class OrderInofBean {

    /**
     * Holds the signed fields needed to start a payment (app id, partner id, prepay id, nonce,
     * timestamp, package and signature), plus a separate order string.
     */
    public static class OrderInfoBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        /**
         * "package" is a Java keyword, so Gson maps the JSON key "package" onto the field
         * packageX.
         */
        @SerializedName("package")
        private String packageX;
        private String sign;
        private String orderString;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }

        public String getOrderString() {
            return orderString;
        }
    }
}

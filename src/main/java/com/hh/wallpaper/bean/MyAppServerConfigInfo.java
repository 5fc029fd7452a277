/*
 * Holds the app configuration sent by the server. The ad switches are strings and are read through
 * the canShow methods. The interstitial interval falls back to a default when the server sends
 * none.
 */
package com.hh.wallpaper.bean;

/** The server's app config. The ad switches are "1" when on. */
public class MyAppServerConfigInfo {
    private String value;
    private String splashStatus;
    private String infoStreamAd;
    private String openScreenAd;
    private String insertScreenAd;
    private String videoAd;
    private String riskSplashStatus;
    private String vivoSdkInit;
    private String xxId;
    private int provinceStatus;
    private int forceAdICount;

    public boolean canShowVideoAd() {
        // Comparing with "1".equals means that null, a missing value or any other string counts as
        // off. canShowInterAd and canShowFeedAd use the same rule.
        return "1".equals(videoAd);
    }

    public boolean canShowInterAd() {
        return "1".equals(insertScreenAd);
    }

    public boolean canShowFeedAd() {
        return "1".equals(infoStreamAd);
    }

    /** Number of scrolls between interstitials; 5 when the server sets none. */
    public int getForceAdICount() {
        // Values of zero or below fall back to the default. For example, 0 or -2 gives 5, and 8
        // gives 8.
        return forceAdICount > 0 ? forceAdICount : 5;
    }

    public int getProvinceStatus() {
        return provinceStatus;
    }

    public void setProvinceStatus(int provinceStatus) {
        this.provinceStatus = provinceStatus;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getSplashStatus() {
        return splashStatus;
    }

    public void setSplashStatus(String splashStatus) {
        this.splashStatus = splashStatus;
    }

    public String getInfoStreamAd() {
        return infoStreamAd;
    }

    public void setInfoStreamAd(String infoStreamAd) {
        this.infoStreamAd = infoStreamAd;
    }

    public String getOpenScreenAd() {
        return openScreenAd;
    }

    public void setOpenScreenAd(String openScreenAd) {
        this.openScreenAd = openScreenAd;
    }

    public String getInsertScreenAd() {
        return insertScreenAd;
    }

    public void setInsertScreenAd(String insertScreenAd) {
        this.insertScreenAd = insertScreenAd;
    }

    public String getVideoAd() {
        return videoAd;
    }

    public void setVideoAd(String videoAd) {
        this.videoAd = videoAd;
    }

    public String getRiskSplashStatus() {
        return riskSplashStatus;
    }

    public void setRiskSplashStatus(String riskSplashStatus) {
        this.riskSplashStatus = riskSplashStatus;
    }

    public String getVivoSdkInit() {
        return vivoSdkInit;
    }

    public void setVivoSdkInit(String vivoSdkInit) {
        this.vivoSdkInit = vivoSdkInit;
    }

    public String getXxId() {
        return xxId;
    }

    public void setXxId(String xxId) {
        this.xxId = xxId;
    }
}

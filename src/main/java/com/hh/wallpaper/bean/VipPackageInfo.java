/*
 * Holds one membership package: id, name, price and original price. Both prices are strings and
 * are inserted into a format string by VipPackageAdapter.
 */
package com.hh.wallpaper.bean;

public class VipPackageInfo {
    private int id;
    private String name;
    private String price;
    private String originalPrice;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }
}

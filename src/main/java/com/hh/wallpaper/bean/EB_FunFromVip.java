/*
 * Holds an id, a URL and two ints, all fixed in the constructor. The class is Serializable, so it
 * can travel in a Bundle or Intent.
 */
package com.hh.wallpaper.bean;

import java.io.Serializable;

public class EB_FunFromVip implements Serializable {
    private final String id;
    private final String url;
    private final int type;
    private final int extra;

    public EB_FunFromVip(String id, String url, int type, int extra) {
        this.id = id;
        this.url = url;
        this.type = type;
        this.extra = extra;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public int getExtra() {
        return extra;
    }
}

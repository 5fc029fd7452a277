/*
 * Describes one wallpaper item: id, title, image and video URLs, liked state and a layout type. It
 * is Serializable, so MediaChildAdFragment can store one in its arguments and
 * CategoryChildFragment can send a list of them to the details screen.
 */
package com.hh.wallpaper.bean;

import java.io.Serializable;

public class MediaDetailsInfo implements Serializable {
    private String id;
    private String title;
    private String imgUrl;
    private String movUrl;
    /**
     * Mutable so that the collect button's state can be changed on the item.
     */
    private boolean like;
    /**
     * When this is non-zero, MediaChildAdFragment shows a feed ad on the page instead of the
     * media. There is no setter.
     */
    private int layoutType;
    private int mediaType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMovUrl() {
        return movUrl;
    }

    public void setMovUrl(String movUrl) {
        this.movUrl = movUrl;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public int getLayoutType() {
        return layoutType;
    }
}

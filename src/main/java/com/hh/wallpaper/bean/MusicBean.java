/*
 * Describes one ring tone: id, title, singer, audio URL and liked state. Only the liked state can
 * be changed after loading.
 */
package com.hh.wallpaper.bean;

public class MusicBean {
    private String id;
    private String title;
    private String singer;
    private String audioUrl;
    private boolean like;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSinger() {
        return singer;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }
}

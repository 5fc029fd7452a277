/*
 * Holds an id and an audio URL, both fixed in the constructor.
 */
package com.hh.wallpaper.bean;

public class EB_SetRing {
    private final String id;
    private final String audioUrl;

    public EB_SetRing(String id, String audioUrl) {
        this.id = id;
        this.audioUrl = audioUrl;
    }

    public String getId() {
        return id;
    }

    public String getAudioUrl() {
        return audioUrl;
    }
}

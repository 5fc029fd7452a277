/*
 * One page of video items, plus a flag saying whether more pages follow.
 */
package com.hh.wallpaper.bean;

import java.util.ArrayList;

public class VideoListBean {
    private ArrayList<MediaDetailsInfo> videoList;
    private boolean lastPage;

    public ArrayList<MediaDetailsInfo> getVideoList() {
        return videoList;
    }

    public boolean isLastPage() {
        return lastPage;
    }
}

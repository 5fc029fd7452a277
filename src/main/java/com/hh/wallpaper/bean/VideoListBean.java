package com.hh.wallpaper.bean;

import java.util.ArrayList;

public class VideoListBean {
    private ArrayList<MediaDetailsInfo> videoList;
    private boolean lastPage;

    public ArrayList<MediaDetailsInfo> getVideoList() {
        return videoList;
    }

    public void setVideoList(ArrayList<MediaDetailsInfo> videoList) {
        this.videoList = videoList;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }
}

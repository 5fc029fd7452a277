package com.hh.wallpaper.bean;

import java.util.ArrayList;

public class ImageListBean {
    private ArrayList<MediaDetailsInfo> photoList;
    private boolean lastPage;

    public ArrayList<MediaDetailsInfo> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(ArrayList<MediaDetailsInfo> photoList) {
        this.photoList = photoList;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }
}

/*
 * One page of media items, plus a flag saying whether more pages follow.
 */
package com.hh.wallpaper.bean;

import java.util.ArrayList;

public class ImageListBean {
    private ArrayList<MediaDetailsInfo> photoList;
    private boolean lastPage;

    public ArrayList<MediaDetailsInfo> getPhotoList() {
        return photoList;
    }

    public boolean isLastPage() {
        return lastPage;
    }
}

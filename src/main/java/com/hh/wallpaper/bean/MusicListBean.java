/*
 * One page of ring tones, plus a flag saying whether more pages follow.
 */
package com.hh.wallpaper.bean;

import java.util.ArrayList;

public class MusicListBean {
    private ArrayList<MusicBean> musicList;
    private boolean lastPage;

    public ArrayList<MusicBean> getMusicList() {
        return musicList;
    }

    public boolean isLastPage() {
        return lastPage;
    }
}

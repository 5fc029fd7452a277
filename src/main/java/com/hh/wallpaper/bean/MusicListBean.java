package com.hh.wallpaper.bean;

import java.util.ArrayList;

public class MusicListBean {
    private ArrayList<MusicBean> musicList;
    private boolean lastPage;

    public ArrayList<MusicBean> getMusicList() {
        return musicList;
    }

    public void setMusicList(ArrayList<MusicBean> musicList) {
        this.musicList = musicList;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }
}

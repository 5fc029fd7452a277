/*
 * Holds a single content text, with a getter only.
 */
package com.hh.wallpaper.bean;

public class BarrageInfo {
    private String content;

    public String getContent() {
        return content;
    }
}

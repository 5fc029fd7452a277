// Stand-in for the tracking library's TrackManager (not served): counts the interstitial shows it is told of.
package com.svkj.lib_trackz;

public class TrackManager {
    private static final TrackManager INSTANCE = new TrackManager();
    private int innerShows;

    public static TrackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void showInner() {
        innerShows++;
    }
}

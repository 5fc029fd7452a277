/*
 * Reads and discards the opening bytes of a url on ThreadPool.executor. The synchronized set
 * records every url already requested, so each url is fetched at most once. A url whose fetch
 * throws is taken back out of the set, so a later call can try it again.
 */
package com.hh.wallpaper;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.utils.ThreadPool;

public class PreloadManager {
    private final Set<String> preloaded = Collections.synchronizedSet(new HashSet<>());

    /** Reads the first kilobytes KB of url off the main thread, once per url. */
    public void addPreloadTask(String url, int kilobytes) {
        // add returns false for a url that is already present, so a repeated request returns here
        // at once. The set is synchronized because the worker thread also removes from it.
        if (url == null || !preloaded.add(url)) return;
        ThreadPool.executor.execute(() -> {
            try {
                URLConnection connection = new URL(url).openConnection();
                // For example, kilobytes 2 asks for "bytes=0-2047", an inclusive range of 2048
                // bytes.
                connection.setRequestProperty("Range", "bytes=0-" + (kilobytes * 1024 - 1));
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    int left = kilobytes * 1024;
                    // The counter stops reading at the limit even if the server ignores Range and
                    // sends the whole file. Each read asks for no more than the bytes left, so for
                    // example 2048 bytes take one 2048-byte read.
                    for (int n; left > 0 && (n = in.read(buffer, 0, Math.min(buffer.length, left))) > 0; ) left -= n;
                }
            } catch (Exception e) {
                preloaded.remove(url);
            }
        });
    }
}

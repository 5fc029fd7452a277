package app.webview;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import app.utils.ThreadPool;

/**
 * Downloads a URL into the app's own storage (external files "download", else the files dir) off the
 * main thread, and reports the file's path or an error to its listener on the main thread.
 */
public class FileDownloader {

    public interface DownloadListener {
        void onDownloadSuccess(String path);

        void error(String error);
    }

    public FileDownloader(Context context, String url, DownloadListener listener) {
        Context app = context.getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        ThreadPool.executor.execute(() -> {
            try {
                File file = download(app, url);
                main.post(() -> listener.onDownloadSuccess(file.getAbsolutePath()));
            } catch (Exception e) {
                main.post(() -> listener.error(String.valueOf(e.getMessage())));
            }
        });
    }

    /** The folder downloads go to. */
    public static File folder(Context context) {
        File dir = context.getExternalFilesDir("download");
        return dir != null ? dir : new File(context.getFilesDir(), "download");
    }

    private static File download(Context context, String url) throws Exception {
        File dir = folder(context);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IllegalStateException("no folder " + dir);
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) name = "download_" + System.currentTimeMillis();
        File file = new File(dir, name);
        File part = new File(dir, name + ".part");
        // file: URLs (the local images) are copied as they are; HTTP answers must be 2xx.
        URLConnection conn = new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        if (conn instanceof HttpURLConnection && ((HttpURLConnection) conn).getResponseCode() / 100 != 2) {
            throw new IllegalStateException("HTTP " + ((HttpURLConnection) conn).getResponseCode());
        }
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        if (!part.renameTo(file)) throw new IllegalStateException("cannot write " + file);
        return file;
    }
}

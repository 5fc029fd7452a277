/*
 * Lists the device's images. On ThreadPool it queries MediaStore for each image's file path,
 * newest first, and turns each path into a MediaDetailsInfo. It then replaces imageList and posts
 * LocalImageListRunnable, which gets this activity, to the main thread.
 */
package com.hh.wallpaper.activity;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hh.wallpaper.a.R;
import com.hh.wallpaper.adapter.LocalImageListAdapter;
import com.hh.wallpaper.bean.MediaDetailsInfo;

import java.io.File;
import java.util.ArrayList;

import app.handlers.LocalImageListRunnable;
import app.utils.ThreadPool;

public class LocalImageListActivity extends FragmentActivity {
    public LocalImageListAdapter adapter;
    public ArrayList<MediaDetailsInfo> imageList = new ArrayList<>();
    public RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_image_list);
        recyclerView = findViewById(R.id.recycler_view);
        ThreadPool.executor.execute(() -> {
            ArrayList<MediaDetailsInfo> images = new ArrayList<>();
            // The device's pictures, newest first.
            try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                while (cursor.moveToNext()) {
                    File file = new File(cursor.getString(0));
                    MediaDetailsInfo info = new MediaDetailsInfo();
                    // Id and title are both the file name, so two files with the same name in
                    // different folders share an id.
                    info.setId(file.getName());
                    info.setTitle(file.getName());
                    info.setImgUrl(Uri.fromFile(file).toString());
                    images.add(info);
                }
            }
            // The whole list is swapped in with one assignment after the query ends, instead of
            // growing the shown list from the worker thread.
            imageList = images;
            runOnUiThread(new LocalImageListRunnable(this));
        });
    }
}

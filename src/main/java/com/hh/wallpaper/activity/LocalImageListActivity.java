package com.hh.wallpaper.activity;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hh.wallpaper.a.R;
import com.hh.wallpaper.adapter.LocalImageListAdapter;
import com.hh.wallpaper.bean.MediaDetailsInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.handlers.LocalImageListRunnable;
import app.utils.ThreadPool;
import app.webview.FileDownloader;

public class LocalImageListActivity extends FragmentActivity {
    public LocalImageListAdapter adapter;
    public ArrayList<MediaDetailsInfo> imageList = new ArrayList<>();
    public RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_image_list);
        recyclerView = findViewById(R.id.recycler_view);
        File dir = FileDownloader.folder(this);
        ThreadPool.executor.execute(() -> {
            File[] found = dir.listFiles(f -> f.isFile() && f.getName().toLowerCase(Locale.ROOT).matches(".*\\.(png|jpe?g|webp|gif|bmp)"));
            List<File> files = found == null ? new ArrayList<>() : Arrays.asList(found);
            files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            ArrayList<MediaDetailsInfo> images = new ArrayList<>();
            for (File file : files) {
                MediaDetailsInfo info = new MediaDetailsInfo();
                info.setId(file.getName());
                info.setTitle(file.getName());
                info.setImgUrl(Uri.fromFile(file).toString());
                images.add(info);
            }
            imageList = images;
            runOnUiThread(new LocalImageListRunnable(this));
        });
    }
}

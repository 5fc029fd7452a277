/*
 * Shows images from local files, decoding each one on bind from the path of the item's image URI.
 */
package com.hh.wallpaper.adapter;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.hh.wallpaper.a.R;
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.wallpaper.bean.MediaDetailsInfo;

import java.util.List;

public class LocalImageListAdapter extends BaseQuickAdapter<MediaDetailsInfo> {

    public LocalImageListAdapter(List<MediaDetailsInfo> data) {
        super(R.layout.item_local_image_list, data);
    }

    @Override
    protected void convert(ViewHolder holder, MediaDetailsInfo item, int position) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // An inSampleSize of 4 decodes at a quarter of the width and height, about one sixteenth
        // of the pixels; for example, 4000x3000 becomes 1000x750.
        options.inSampleSize = 4;
        ((ImageView) holder.getView(R.id.iv_image)).setImageBitmap(BitmapFactory.decodeFile(Uri.parse(item.getImgUrl()).getPath(), options));
    }
}

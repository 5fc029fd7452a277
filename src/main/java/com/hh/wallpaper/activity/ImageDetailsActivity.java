/*
 * Shows the passed media as full-width pages in a horizontal RecyclerView, with PagerSnapHelper
 * snapping each swipe to one page. currentPosition starts at the "position" extra.
 * ImageDetailsScrollListener receives the activity, and performAction uses currentPosition to
 * choose the item it acts on. Each bound page loads its image with Glide and wires its back,
 * action, more and share buttons to listeners. Each listener receives the page's Host, which
 * carries the activity.
 */
package com.hh.wallpaper.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hh.wallpaper.a.R;
import com.hh.wallpaper.bean.MediaDetailsInfo;

import java.util.ArrayList;

import app.feed.ads.AdGatedActionHandler;
import app.handlers.ImageDetailsActionListener;
import app.handlers.ImageDetailsBackListener;
import app.handlers.ImageDetailsMoreListener;
import app.handlers.ImageDetailsScrollListener;
import app.handlers.ImageDetailsShareListener;

/** Images one per page, swiped sideways. Extras: "videos" (ArrayList of MediaDetailsInfo) and "position". */
public class ImageDetailsActivity extends FragmentActivity {
    public ArrayList<MediaDetailsInfo> mediaList;
    public int currentPosition;
    public final PagerSnapHelper snapHelper = new PagerSnapHelper();
    public LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_details);
        // A missing extra becomes an empty list, so getItemCount and performAction never see null.
        mediaList = (ArrayList<MediaDetailsInfo>) getIntent().getSerializableExtra("videos");
        if (mediaList == null) mediaList = new ArrayList<>();
        currentPosition = getIntent().getIntExtra("position", 0);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(new PageAdapter());
        // The jump happens after the adapter is set, so the requested page already exists to
        // scroll to.
        recyclerView.scrollToPosition(currentPosition);
        recyclerView.addOnScrollListener(new ImageDetailsScrollListener(this));
    }

    public void performAction() {
        // With an empty list, or a position outside it, no dialog opens.
        if (currentPosition < 0 || currentPosition >= mediaList.size()) return;
        MediaDetailsInfo item = mediaList.get(currentPosition);
        // The list's order follows the handler's actionType: 2 desktop, 3 lock screen, 4 float window, 5 save.
        new AlertDialog.Builder(this).setItems(R.array.details_actions,
                (dialog, which) -> new AdGatedActionHandler(this).gateAction(item.getId(), item.getImgUrl(), which + 2, 1)).show();
    }

    /**
     * A ViewHolder that also carries the activity, so the page listeners can reach it through the
     * holder.
     */
    public static class Host extends RecyclerView.ViewHolder {
        public final ImageDetailsActivity activity;

        public Host(View itemView, ImageDetailsActivity activity) {
            super(itemView);
            this.activity = activity;
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<Host> {
        @Override
        public Host onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Host(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_details, parent, false),
                    ImageDetailsActivity.this);
        }

        @Override
        public void onBindViewHolder(Host holder, int position) {
            // Listeners are set again on every bind because recycled pages are reused for other
            // items, and each new listener gets the info for this position.
            MediaDetailsInfo info = mediaList.get(position);
            View page = holder.itemView;
            ((TextView) page.findViewById(R.id.tv_title)).setText(info.getTitle());
            Glide.with(page).load(info.getImgUrl()).into((ImageView) page.findViewById(R.id.iv_image));
            page.findViewById(R.id.iv_back).setOnClickListener(new ImageDetailsBackListener(holder));
            page.findViewById(R.id.tv_action).setOnClickListener(new ImageDetailsActionListener(holder, info));
            page.findViewById(R.id.iv_more).setOnClickListener(new ImageDetailsMoreListener(holder, info));
            page.findViewById(R.id.iv_share).setOnClickListener(new ImageDetailsShareListener(holder, info));
        }

        @Override
        public int getItemCount() {
            return mediaList.size();
        }
    }
}

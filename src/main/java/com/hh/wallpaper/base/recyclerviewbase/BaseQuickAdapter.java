/*
 * Adapts a list of items to one row layout, and a subclass fills each row in convert. Taps on a
 * row reach OnItemClickListener through the listener set in onCreateViewHolder. Taps on a child
 * view that convert registered with addOnClickListener reach OnItemChildClickListener through the
 * holder's reference back to its adapter. Load-more is a flag handshake: binding the last row sets
 * loading and posts one request. Further requests are blocked until loadMoreComplete, setNewData
 * or setOnLoadMoreListener clears the flag again.
 */
package com.hh.wallpaper.base.recyclerviewbase;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The app's list adapter: one row layout, item and child clicks, load-more when the last row shows. */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseQuickAdapter.ViewHolder> {

    /**
     * Receives the row's current binding position, which is read at tap time.
     */
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** Click on a child view registered with ViewHolder.addOnClickListener. */
    public interface OnItemChildClickListener {
        boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /**
     * Every row inflates this layout; the adapter has a single view type.
     */
    private final int layoutResId;
    /**
     * This is the list itself, not a copy. addData appends to it in place, while setNewData swaps
     * in a different list object.
     */
    public List<T> data;
    public OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled;
    /**
     * While true, binding the last row sends no further request.
     */
    private boolean loading;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never see null.
        this.data = data == null ? new ArrayList<>() : data;
    }

    /**
     * Runs on every bind, including binds of recycled holders, so it must set every view state it
     * changes, not only the non-default ones.
     */
    protected abstract void convert(ViewHolder holder, T item, int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    /** Also turns load-more on. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
        // Registering a listener switches load-more on and clears any pending flag, so the next
        // time the last row binds it can request a page.
        loadMoreEnabled = true;
        loading = false;
    }

    public void setEnableLoadMore(boolean enable) {
        // Turning this off stops new requests but does not cancel one that is already posted.
        loadMoreEnabled = enable;
    }

    public void loadMoreComplete() {
        // The owner calls this after a page arrives. Until then, scrolling to the last row
        // requests nothing.
        loading = false;
    }

    public void addData(List<T> newData) {
        // The inserted range starts at the old size. For example, 20 rows plus 10 new ones gives
        // notifyItemRangeInserted(20, 10).
        int start = data.size();
        data.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    public void setNewData(List<T> newData) {
        // Resetting loading lets the new list's last row trigger a request again.
        data = newData == null ? new ArrayList<>() : newData;
        loading = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, and RecyclerView attaches the view itself, which is
        // why attachToRoot is false.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        ViewHolder holder = new ViewHolder(view, this);
        view.setOnClickListener(v -> {
            // The position is read when the tap happens, because rows may have moved since
            // binding. NO_POSITION, returned for a row that is being removed or laid out, is
            // skipped.
            int position = holder.getBindingAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, data.get(position), position);
        // For example, with 30 items, binding position 29 while load-more is on, nothing is
        // loading and a listener is set causes exactly one request.
        if (position == data.size() - 1 && loadMoreEnabled && !loading && loadMoreListener != null) {
            loading = true;
            // posted: the listener may change the list, which RecyclerView forbids during a layout
            holder.itemView.post(() -> loadMoreListener.onLoadMoreRequested());
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        private final BaseQuickAdapter<?> adapter;

        public ViewHolder(View itemView, BaseQuickAdapter<?> adapter) {
            super(itemView);
            this.rootView = itemView;
            // The holder keeps the adapter so that child clicks can reach its child listener.
            this.adapter = adapter;
        }

        public <V extends View> V getView(int id) {
            // Searches the row's view tree on every call and returns null if the id is not in the
            // layout.
            return rootView.findViewById(id);
        }

        public ViewHolder setText(int id, CharSequence text) {
            TextView view = getView(id);
            view.setText(text);
            return this;
        }

        public ViewHolder addOnClickListener(int viewId) {
            // Calling this again for the same id replaces the earlier listener, so registering in
            // convert on every bind does not stack listeners.
            getView(viewId).setOnClickListener(v -> {
                // Same rule as a row click: the position is read at tap time, and NO_POSITION is
                // ignored.
                int position = getBindingAdapterPosition();
                if (adapter.mOnItemChildClickListener != null && position != RecyclerView.NO_POSITION) {
                    adapter.mOnItemChildClickListener.onItemChildClick(adapter, v, position);
                }
            });
            return this;
        }
    }
}

/*
 * Binds a list of Bookmark or Folder objects into RecyclerView rows inflated from list_item.
 * onCreateViewHolder inflates a row, and Holder looks up its two text views once. onBindViewHolder
 * fills those views by the item's runtime type, stores the item as the row's tag and attaches one
 * shared ListItemClickListener, which later reads that tag to learn which item was pressed. The
 * row count is fixed when the adapter is built.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bookmark.data.Bookmark;
import app.bookmark.data.Folder;
import app.ui.ListItemClickListener;

import com.draritro.simplebookmarkmanager.R;

import java.util.List;

/**
 * Rows of folders (name and description) or of bookmarks (name and URL). Each row carries its item
 * as the view's tag and hands taps and long presses to the ListItemClickListener.
 */
public final class ListItemAdapter extends RecyclerView.Adapter<ListItemAdapter.Holder> {
    /**
     * Raw list whose elements must each be a Bookmark or a Folder, since binding casts anything
     * that is not a Bookmark to Folder.
     */
    private final List items;
    /**
     * Returned by getItemCount as is and never updated. It must not exceed items.size(), or
     * items.get throws IndexOutOfBoundsException when that position is bound.
     */
    private final int count;
    private final ListItemClickListener listener;
    private final Activity activity;

    public ListItemAdapter(List folders, int count, ListItemClickListener listener, Activity activity) {
        this.items = folders;
        this.count = count;
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * The bookmark list; listType tells it from the folder list's constructor and is not read.
     */
    public ListItemAdapter(List bookmarks, int count, ListItemClickListener listener, Activity activity, int listType) {
        this(bookmarks, count, listener, activity);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        return new Holder(activity.getLayoutInflater().inflate(R.layout.list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Object item = items.get(position);
        if (item instanceof Bookmark) {
            holder.name.setText(((Bookmark) item).bookmarkName);
            holder.detail.setText(((Bookmark) item).bookmarkUrl);
        } else {
            holder.name.setText(((Folder) item).folderName);
            holder.detail.setText(((Folder) item).folderDescription);
        }
        // The tag must be set on every bind, because RecyclerView reuses row views for other
        // positions and the listener reads the item from the tag.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(listener);
        holder.itemView.setOnLongClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView detail;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txtName);
            detail = itemView.findViewById(R.id.txtUrl);
        }
    }
}

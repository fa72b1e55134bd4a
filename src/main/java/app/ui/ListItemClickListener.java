/*
 * Dispatches row taps and long presses, reading the item from the view tag that ListItemAdapter
 * sets. A tap starts OpenBookmarkActivity with the bookmark's URL, or FolderBookmarkListActivity
 * with the folder's rowId, using the extra's key as the intent action too. A long press is handled
 * only for type 7. There it stores the item in MainActivity's selectedBookmark or selectedFolder
 * before opening the edit dialog, so the dialog's handlers can find it later.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.bookmark.data.Bookmark;
import app.bookmark.data.Folder;

import com.draritro.simplebookmarkmanager.activities.FolderBookmarkListActivity;
import com.draritro.simplebookmarkmanager.activities.MainActivity;
import com.draritro.simplebookmarkmanager.activities.OpenBookmarkActivity;

/**
 * Row listener of the lists. A tap opens the row's bookmark or folder. Type 7 (target
 * MainActivity) also selects and edits a row on a long press; type 6 (target
 * FolderBookmarkListActivity) only opens bookmarks.
 */
public final class ListItemClickListener implements View.OnClickListener, View.OnLongClickListener {
    private final int type;
    private final Object target;

    public ListItemClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // target must be an Activity for every type, since both branches start an activity from
        // it.
        Activity activity = (Activity) target;
        Object item = view.getTag();
        if (item instanceof Bookmark) {
            Intent intent = new Intent(activity, OpenBookmarkActivity.class).setAction("bookmark_url");
            activity.startActivity(intent.putExtra("bookmark_url", ((Bookmark) item).bookmarkUrl));
        } else {
            Intent intent = new Intent(activity, FolderBookmarkListActivity.class).setAction("folder_id");
            activity.startActivity(intent.putExtra("folder_id", ((Folder) item).rowId));
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (type != 7) {
            // Returning false leaves the long press unconsumed, so no dialog opens and the view's
            // other long-click handling still applies.
            return false;
        }
        // Only type 7 reaches this cast, so only type 7 needs a MainActivity as its target.
        MainActivity activity = (MainActivity) target;
        Object item = view.getTag();
        if (item instanceof Bookmark) {
            activity.selectedBookmark = (Bookmark) item;
            activity.showBookmarkDialog(activity.selectedBookmark);
        } else {
            activity.selectedFolder = (Folder) item;
            activity.showFolderDialog(activity.selectedFolder);
        }
        return true;
    }
}

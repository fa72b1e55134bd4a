/*
 * Saves the bookmark dialog's input. It first checks that the name and URL are non-empty. It then
 * either updates an existing row through the content resolver or builds and saves a new Bookmark.
 * After that it reloads the activity's bookmark list, rebuilds the list adapter and dismisses the
 * dialog. It reads and replaces state held in MainActivity (bookmarks, folders, selectedBookmark,
 * bookmarkListView), so the activity's folders list must line up with the spinner entries that
 * follow its first position.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import app.adapter.ListItemAdapter;
import app.bookmark.data.Bookmark;

import com.draritro.simplebookmarkmanager.activities.MainActivity;
import com.draritro.simplebookmarkmanager.contentproviders.BookmarkContentProvider;

public final class BookmarkSaveListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;
    private final EditText nameInput;
    private final EditText urlInput;
    /**
     * A value above zero selects the update path; zero or less adds a new bookmark.
     */
    private final int bookmarkId;
    private final Spinner folderSpinner;
    private final AlertDialog dialog;

    public BookmarkSaveListener(MainActivity activity, EditText nameInput, EditText urlInput, int bookmarkId, Spinner folderSpinner, AlertDialog dialog) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.urlInput = urlInput;
        this.bookmarkId = bookmarkId;
        this.folderSpinner = folderSpinner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // On empty input the method returns before saving or calling dismiss below.
        if (this.nameInput.getText().length() <= 0 || this.urlInput.getText().length() <= 0) {
            Toast.makeText(activity, "Bookmark name and URL is required..", Toast.LENGTH_LONG).show();
            return;
        }
        if (bookmarkId > 0) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("bookmarkname", this.nameInput.getText().toString());
            contentValues.put("bookmarkurl", this.urlInput.getText().toString());
            contentValues.put("description", this.urlInput.getText().toString());
            // Spinner position 0 stores folder id 0; any other position p uses folders entry p-1,
            // so position 3 takes the rowId of folders.get(2).
            if (folderSpinner.getSelectedItemPosition() == 0) {
                contentValues.put("folderid", 0);
            } else {
                contentValues.put("folderid", activity.folders.get(folderSpinner.getSelectedItemPosition() - 1).rowId);
            }
            int selectedId = activity.selectedBookmark.rowId;
            // The row URI is the content URI followed by "/" and the row id, so rowId 12 gives
            // CONTENT_URI + "/12".
            Uri bookmarkUri = Uri.parse(BookmarkContentProvider.CONTENT_URI + "/" + selectedId);
            activity.getContentResolver().update(bookmarkUri, contentValues, null, null);
            Toast.makeText(activity, "Bookmark updated successfully.", Toast.LENGTH_LONG).show();
            // The list is cleared and then replaced with a fresh load from storage, so the new
            // adapter shows the saved change.
            activity.bookmarks.clear();
            activity.bookmarks = Bookmark.loadAll(activity);
            // If the reload is empty, the list view keeps whatever adapter it had before.
            if (activity.bookmarks.size() > 0) {
                ListItemAdapter adapter = new ListItemAdapter(activity.bookmarks, activity.bookmarks.size(), new ListItemClickListener(7, activity), activity, 0);
                activity.bookmarkListView.setAdapter(adapter);
                activity.bookmarkListView.setVisibility(View.VISIBLE);
            }
        } else {
            // The new order is one above the orderId of the list's first entry, or 0 when there is
            // none; a first entry with orderId 4 gives 5.
            int nextOrder = (activity.bookmarks == null || activity.bookmarks.size() <= 0) ? 0 : activity.bookmarks.get(0).orderId + 1;
            Bookmark bookmark = new Bookmark();
            bookmark.createdOn = System.currentTimeMillis();
            bookmark.type = "new";
            bookmark.orderId = nextOrder;
            bookmark.bookmarkUrl = this.urlInput.getText().toString();
            bookmark.description = this.urlInput.getText().toString();
            bookmark.bookmarkName = this.nameInput.getText().toString();
            if (folderSpinner.getSelectedItemPosition() == 0) {
                bookmark.folderId = 0;
            } else {
                bookmark.folderId = activity.folders.get(folderSpinner.getSelectedItemPosition() - 1).rowId;
            }
            Bookmark.save(bookmark, activity);
            Toast.makeText(activity, "Bookmark added successfully.", Toast.LENGTH_LONG).show();
            activity.bookmarks.clear();
            activity.bookmarks = Bookmark.loadAll(activity);
            if (activity.bookmarks.size() > 0) {
                ListItemAdapter adapter = new ListItemAdapter(activity.bookmarks, activity.bookmarks.size(), new ListItemClickListener(7, activity), activity, 0);
                activity.bookmarkListView.setAdapter(adapter);
                activity.bookmarkListView.setVisibility(View.VISIBLE);
            }
        }
        // Reached on both the update and the add path, after the list refresh.
        this.dialog.dismiss();
    }
}

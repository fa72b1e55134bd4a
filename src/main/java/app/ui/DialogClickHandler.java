package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import app.adapter.ListItemAdapter;
import app.bookmark.data.Bookmark;
import app.bookmark.data.Folder;

import com.draritro.simplebookmarkmanager.activities.MainActivity;
import com.draritro.simplebookmarkmanager.contentproviders.BookmarkContentProvider;
import com.draritro.simplebookmarkmanager.contentproviders.FolderContentProvider;

/**
 * target must be an AlertDialog for types 0 and 1 and a MainActivity for any other type; otherwise
 * the cast fails.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {

    private final Object target;
    private final int type;

    public DialogClickHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    // Types 0 and 1 only dismiss the dialog; any other type deletes the selected folder and its bookmarks
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (type) {
            case 0:
            case 1:
                ((AlertDialog) target).dismiss();
                return;
            default:
                {

                    MainActivity activity = (MainActivity) target;
                    int folderId = activity.selectedFolder.rowId;
                    // The folder row is deleted first. The bookmarks whose folderid matches are
                    // deleted further down.
                    activity.getContentResolver().delete(FolderContentProvider.CONTENT_URI, "_id=" + folderId, null);
                    activity.folders.clear();
                    activity.folders = Folder.loadAll(activity);

                    // The adapter is replaced even when no folders remain, so deleted rows go.
                    ListItemAdapter adapter = new ListItemAdapter(activity.folders, activity.folders.size(), new ListItemClickListener(7, activity), activity);
                    activity.folderListView.setAdapter(adapter);
                    activity.folderListView.setVisibility(View.VISIBLE);
                    Toast.makeText(activity, "Folder deleted successfully.", Toast.LENGTH_LONG).show();
                    // Then the bookmarks of the folder deleted above are removed.
                    activity.getContentResolver().delete(BookmarkContentProvider.CONTENT_URI, "folderid=" + folderId, null);
                    activity.bookmarks.clear();
                    // The bookmark list is reloaded too, since its rows changed.
                    activity.bookmarks = Bookmark.loadAll(activity);

                    ListItemAdapter bookmarkAdapter = new ListItemAdapter(activity.bookmarks, activity.bookmarks.size(), new ListItemClickListener(7, activity), activity, 0);
                    activity.bookmarkListView.setAdapter(bookmarkAdapter);
                    activity.bookmarkListView.setVisibility(View.VISIBLE);
                    return;

                }

        }

    }
}

/*
 * Saves the folder dialog. With a non-empty name it either updates the selected folder's row or
 * inserts a new one through FolderContentProvider. It then reloads the activity's folders list,
 * rebuilds the folder list adapter and dismisses the dialog. An empty name only shows a toast and
 * leaves the dialog undismissed by this code. It uses MainActivity's selectedFolder for updates
 * and its folders list for ordering and display.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.adapter.ListItemAdapter;
import app.bookmark.data.Folder;

import com.draritro.simplebookmarkmanager.activities.MainActivity;
import com.draritro.simplebookmarkmanager.contentproviders.FolderContentProvider;

public final class FolderSaveListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;
    private final EditText folderNameInput;
    /**
     * True edits activity.selectedFolder; false creates a new folder.
     */
    private final boolean isUpdate;
    private final EditText descriptionInput;
    private final AlertDialog dialog;

    public FolderSaveListener(MainActivity activity, EditText folderNameInput, boolean isUpdate, EditText descriptionInput, AlertDialog dialog) {
        this.activity = activity;
        this.folderNameInput = folderNameInput;
        this.isUpdate = isUpdate;
        this.descriptionInput = descriptionInput;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (this.folderNameInput.getText().length() > 0) {
            if (this.isUpdate) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("foldername", this.folderNameInput.getText().toString());
                // An empty description falls back to the folder name here and on the insert path.
                if (this.descriptionInput.getText().length() > 0) {
                    contentValues.put("folderdescription", this.descriptionInput.getText().toString());
                } else {
                    contentValues.put("folderdescription", this.folderNameInput.getText().toString());
                }
                int folderId = activity.selectedFolder.rowId;
                // The row URI is the content URI plus "/" and the id, so id 7 gives CONTENT_URI +
                // "/7".
                Uri folderUri = Uri.parse(FolderContentProvider.CONTENT_URI + "/" + folderId);
                activity.getContentResolver().update(folderUri, contentValues, null, null);
                Folder.findById(activity, folderId);
                Toast.makeText(activity, "Folder updated successfully.", Toast.LENGTH_LONG).show();
            } else {
                int nextOrder = 0;

                if (activity.folders != null) {
                    if (activity.folders.size() > 0) {
                        // The new folder is ordered one above the first folder's orderId, so 3
                        // gives 4; it stays 0 when the list is null or empty.
                        nextOrder = activity.folders.get(0).orderId + 1;
                    }
                }

                String description = descriptionInput.getText().length() > 0
                        ? descriptionInput.getText().toString()
                        : folderNameInput.getText().toString();
                String folderName = folderNameInput.getText().toString();
                ContentValues contentValues2 = new ContentValues();
                // New rows get the current time, a null icon URL and flagstatus "new".
                contentValues2.put("CreatedOn", System.currentTimeMillis());
                contentValues2.put("folderdescription", description);
                contentValues2.put("IconUrl", (String) null);
                contentValues2.put("foldername", folderName);
                contentValues2.put("Orderid", nextOrder);
                contentValues2.put("flagstatus", "new");
                Uri uri = activity.getContentResolver().insert(FolderContentProvider.CONTENT_URI, contentValues2);
                ContentUris.parseId(uri);
                Toast.makeText(activity, "Folder added successfully.", Toast.LENGTH_LONG).show();
            }
            // The list is replaced with a fresh load so the adapter below shows the saved change.
            activity.folders.clear();
            activity.folders = Folder.loadAll(activity);

            // If the reload is empty, the list view keeps its previous adapter.
            if (activity.folders.size() > 0) {
                ListItemAdapter adapter = new ListItemAdapter(activity.folders, activity.folders.size(), new ListItemClickListener(7, activity), activity);
                activity.folderListView.setAdapter(adapter);
                activity.folderListView.setVisibility(View.VISIBLE);
            }
            // Dismissed only after a valid save, on either path.
            this.dialog.dismiss();
        } else {
            Toast.makeText(activity, "Please enter folder name.", Toast.LENGTH_LONG).show();
        }
    }
}

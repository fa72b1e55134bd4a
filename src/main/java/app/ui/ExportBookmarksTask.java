/*
 * Exports all folders and bookmarks to a text file in external storage on a background thread,
 * with a progress dialog shown during the work. onPreExecute opens the dialog and doInBackground
 * builds the whole text in memory and writes it. onPostExecute closes the dialog and shows a
 * result message. The only state passed between them is doInBackground's return value: null or the
 * IOException. The file holds a FOLDERS section and then a BOOKMARKS section, one "~"-separated
 * line per entry.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import app.bookmark.data.Bookmark;
import app.bookmark.data.Folder;
import app.compat.DialogParams;
import app.dialog.DialogBuilder;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public final class ExportBookmarksTask extends AsyncTask {
    private final Context context;
    /**
     * Set in onPreExecute and dismissed in onPostExecute, which AsyncTask calls in that order.
     */
    private ProgressDialog progressDialog;

    public ExportBookmarksTask(Activity activity) {
        this.context = activity;
    }

    // Writes folders and bookmarks as "~"-separated lines to bookmarks_export.txt in external storage
    @Override
    public final Object doInBackground(Object[] params) {
        try {
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
            File file = new File(rootPath);
            if (!file.exists()) {
                // The results of mkdirs and createNewFile are not checked; a failure shows up as
                // an IOException when the file is written.
                file.mkdirs();
            }
            File exportFile = new File(rootPath + "bookmarks_export.txt");
            if (!exportFile.exists()) {
                exportFile.createNewFile();
            }
            StringBuilder sb = new StringBuilder();
            ArrayList folders = Folder.loadAll(context);
            // A section header is written only when that section has entries; with no folders and
            // no bookmarks the file holds just one newline.
            if (folders.size() > 0) {
                sb.append("FOLDERS");
                sb.append(System.lineSeparator());
                Iterator it = folders.iterator();
                while (it.hasNext()) {
                    Folder folder = (Folder) it.next();
                    StringBuilder sb2 = new StringBuilder();
                    // Each folder line is orderId~name~description, such as "2~Work~Office links".
                    sb2.append(folder.orderId);
                    sb2.append("~");
                    sb2.append(folder.folderName);
                    sb2.append("~");
                    sb2.append(folder.folderDescription);
                    sb.append(sb2.toString());
                    sb.append(System.lineSeparator());
                }
            }

            ArrayList bookmarks = Bookmark.loadAll(context);
            if (!bookmarks.isEmpty()) {
                sb.append("BOOKMARKS");
                sb.append(System.lineSeparator());
                Iterator it2 = bookmarks.iterator();
                while (it2.hasNext()) {
                    Bookmark bookmark = (Bookmark) it2.next();
                    String folderName = "";
                    // The folder name is found by a linear search on rowId. A bookmark whose
                    // folderId matches no folder gets an empty name, so orderId 5 gives a line
                    // starting "5~~".
                    if (!folders.isEmpty()) {
                        int folderId = bookmark.folderId;
                        Folder matchingFolder = null;
                        Iterator it3 = folders.iterator();
                        while (it3.hasNext()) {
                            Folder folder2 = (Folder) it3.next();
                            if (folder2.rowId == folderId) {
                                matchingFolder = folder2;
                                break;
                            }
                        }
                        if (matchingFolder != null) {
                            folderName = matchingFolder.folderName;
                        }
                    }
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append(bookmark.orderId);
                    sb3.append("~");
                    sb3.append(folderName);
                    sb3.append("~");
                    sb3.append(bookmark.bookmarkName);
                    sb3.append("~");
                    sb3.append(bookmark.bookmarkUrl);
                    sb.append(sb3.toString());
                    sb.append(System.lineSeparator());
                }
            }
            // Passing false overwrites the file instead of appending, and try-with-resources
            // closes the writer even when append throws.
            try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(exportFile, false))) {
                bufferedWriter.append(sb.toString());
                bufferedWriter.newLine();
            }
        } catch (IOException e) {
            // The failure is logged and handed to onPostExecute, which reports it.
            Log.e("Exception", "File write failed: " + e.toString());
            return e;
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        this.progressDialog.dismiss();

        // The result dialog cannot be cancelled by the user, so it closes only through its ok
        // button, whose CancelClickListener type 1 cancels it.
        DialogBuilder builder = new DialogBuilder(context);
        DialogParams dialogParams = builder.params;

        // result is null after a successful export, else the IOException that stopped it.
        dialogParams.message = result == null ? "Bookmarks are exported in file bookmarks_export.txt on your root folder.\nYou can use this file to import the bookmarks using Bookmark Manager.\n\nThank you." : "Bookmarks could not be exported.\n" + result;
        dialogParams.cancelable = false;
        CancelClickListener cancelClickListener = new CancelClickListener(1);
        dialogParams.positiveButtonText = "ok";
        dialogParams.positiveButtonListener = cancelClickListener;
        builder.create().show();

    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // Shown with no title, on the UI thread before the background work starts.
        progressDialog = ProgressDialog.show(context, null, "Exporting...");
    }
}

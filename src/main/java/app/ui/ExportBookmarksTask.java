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

/**
 * Export runs off the main thread. A progress dialog is shown from onPreExecute until
 * onPostExecute.
 */
public final class ExportBookmarksTask extends AsyncTask {
    private final Context context;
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
                file.mkdirs();
            }
            File exportFile = new File(rootPath + "bookmarks_export.txt");
            if (!exportFile.exists()) {
                exportFile.createNewFile();
            }
            StringBuilder sb = new StringBuilder();
            ArrayList folders = Folder.loadAll(context);
            // The FOLDERS header is written only when folders exist; the BOOKMARKS header follows
            // the same rule.
            if (folders.size() > 0) {
                sb.append("FOLDERS");
                sb.append(System.lineSeparator());
                Iterator folderIterator = folders.iterator();
                while (folderIterator.hasNext()) {
                    Folder folder = (Folder) folderIterator.next();
                    StringBuilder folderLine = new StringBuilder();
                    // Folder line format is orderId~name~description, e.g. "3~Work~Links". A "~"
                    // inside a value shifts the fields.
                    folderLine.append(folder.orderId);
                    folderLine.append("~");
                    folderLine.append(folder.folderName);
                    folderLine.append("~");
                    folderLine.append(folder.folderDescription);
                    sb.append(folderLine.toString());
                    sb.append(System.lineSeparator());
                }
            }

            ArrayList bookmarks = Bookmark.loadAll(context);
            if (!bookmarks.isEmpty()) {
                sb.append("BOOKMARKS");
                sb.append(System.lineSeparator());
                Iterator bookmarkIterator = bookmarks.iterator();
                while (bookmarkIterator.hasNext()) {
                    Bookmark bookmark = (Bookmark) bookmarkIterator.next();
                    // Bookmarks are exported with their folder's name, not its id. The name is
                    // empty when no loaded folder has that rowId.
                    String folderName = "";
                    if (!folders.isEmpty()) {
                        int folderId = bookmark.folderId;
                        Folder matchingFolder = null;
                        Iterator candidates = folders.iterator();
                        while (candidates.hasNext()) {
                            Folder candidate = (Folder) candidates.next();
                            // The first folder with a matching rowId wins.
                            if (candidate.rowId == folderId) {
                                matchingFolder = candidate;
                                break;
                            }
                        }
                        if (matchingFolder != null) {
                            folderName = matchingFolder.folderName;
                        }
                    }
                    StringBuilder bookmarkLine = new StringBuilder();
                    // Bookmark line format is orderId~folderName~name~url, e.g. "4~~News~url" for
                    // a bookmark with no folder.
                    bookmarkLine.append(bookmark.orderId);
                    bookmarkLine.append("~");
                    bookmarkLine.append(folderName);
                    bookmarkLine.append("~");
                    bookmarkLine.append(bookmark.bookmarkName);
                    bookmarkLine.append("~");
                    bookmarkLine.append(bookmark.bookmarkUrl);
                    sb.append(bookmarkLine.toString());
                    sb.append(System.lineSeparator());
                }
            }
            // Opened with append false, so each run replaces the previous export.
            try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(exportFile, false))) {
                bufferedWriter.append(sb.toString());
                // The buffer already ends with a line separator, so the file ends with one extra
                // empty line.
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
        // progressDialog was set in onPreExecute, which runs before this method.
        this.progressDialog.dismiss();

        DialogBuilder builder = new DialogBuilder(context);
        DialogParams dialogParams = builder.params;

        // result is null after a successful export, else the IOException that stopped it.
        dialogParams.message = result == null ? "Bookmarks are exported in file bookmarks_export.txt on your root folder.\nYou can use this file to import the bookmarks using Bookmark Manager.\n\nThank you." : "Bookmarks could not be exported.\n" + result;
        // The dialog is not cancelable, so only the ok button closes it; listener type 1 cancels
        // it.
        dialogParams.cancelable = false;
        CancelClickListener cancelClickListener = new CancelClickListener(1);
        dialogParams.positiveButtonText = "ok";
        dialogParams.positiveButtonListener = cancelClickListener;
        builder.create().show();

    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(context, null, "Exporting...");
    }
}

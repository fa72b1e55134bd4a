/*
 * Moves folder rows between plain objects and the folder content provider, following the same
 * pattern as Bookmark. save inserts the public fields and stores the returned id in rowId. loadAll
 * lists every folder. findById queries a URI with the id appended. findByName returns the first
 * folder whose name matches. Column names come partly from BookmarkDbHelper constants and partly
 * from literals that must match FOLDER_TABLE_CREATE.
 */
package app.bookmark.data;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.draritro.simplebookmarkmanager.activities.SettingsActivity;
import com.draritro.simplebookmarkmanager.contentproviders.FolderContentProvider;

import java.util.ArrayList;

public final class Folder {
    public String folderName;
    public long createdOn;
    public String folderDescription;
    public String iconUrl;
    public int orderId = 0;
    /**
     * Held as a String although the column is declared INTEGER. It is written with put(String,
     * String) and read back with getString, which gives the stored value in text form.
     */
    public String flagStatus;
    /**
     * Filled from the insert URI by save and from the _id column by the loaders. Cast from long to
     * int.
     */
    public int rowId;

    /**
     * Method to save the folder to the content provider
     *
     * @param folder  - folder details
     * @param context - calling activity context
     */
    public static void save(final Folder folder, final Context context) {

        // rowId is not copied into the insert, so the database assigns the key and it comes back
        // in the returned URI.
        ContentValues values = new ContentValues();
        values.put(BookmarkDbHelper.COLUMN_CREATED_ON, folder.createdOn);
        values.put("folderdescription", folder.folderDescription);
        values.put(BookmarkDbHelper.COLUMN_BOOKMARK_ICON, folder.iconUrl);
        values.put("foldername", folder.folderName);
        values.put(BookmarkDbHelper.COLUMN_ORDER, folder.orderId);
        values.put(BookmarkDbHelper.COLUMN_FLAG_STATUS, folder.flagStatus);
        Uri uri = context.getContentResolver().insert(FolderContentProvider.CONTENT_URI, values);
        // parseId takes the trailing numeric segment, so a URI ending in /7 sets rowId to 7.
        folder.rowId = (int) ContentUris.parseId(uri);
    }

    /**
     * Method to load all folders from the content provider
     *
     * @param context - calling activity context
     */
    public static ArrayList<Folder> loadAll(final Context context) {

        ArrayList<Folder> folders = new ArrayList<Folder>();
        // No selection is given, so every folder is returned, highest order first. No rows or a
        // null cursor leaves the list empty.
        Cursor cursor = context.getContentResolver().query(FolderContentProvider.CONTENT_URI, BookmarkDbHelper.FOLDER_COLUMNS, null, null, BookmarkDbHelper.COLUMN_ORDER + " desc");
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                // moveToFirst already points at row one, so the loop body reads that row before
                // advancing.
                do {
                    Folder folder = new Folder();
                    folder.createdOn = cursor.getLong(cursor
                            .getColumnIndex(BookmarkDbHelper.COLUMN_CREATED_ON));
                    folder.folderDescription = cursor.getString(cursor
                            .getColumnIndex("folderdescription"));
                    folder.iconUrl = cursor.getString(cursor
                            .getColumnIndex(BookmarkDbHelper.COLUMN_BOOKMARK_ICON));
                    folder.folderName = cursor.getString(cursor
                            .getColumnIndex("foldername"));
                    folder.orderId = cursor.getInt(cursor
                            .getColumnIndex(BookmarkDbHelper.COLUMN_ORDER));
                    folder.flagStatus = cursor.getString(cursor
                            .getColumnIndex(BookmarkDbHelper.COLUMN_FLAG_STATUS));
                    // Both tables share the "_id" key name, so the bookmark constant also reads
                    // the folder primary key.
                    folder.rowId = cursor.getInt(cursor
                            .getColumnIndex(BookmarkDbHelper.BOOKMARK_ID));
                    folders.add(folder);
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return folders;
    }

    /**
     * Method to find the Folder by Folder Id
     *
     * @param folderid - Folderid
     * @param context  - calling activity context
     */
    public static Folder findById(final Context context, int folderid) {
        Folder folder = null;
        // The id is appended as a path segment, so id 7 gives CONTENT_URI followed by "/7". No
        // selection or sort is passed, so which rows come back depends on how the provider handles
        // that path.
        Uri folderUri = Uri.parse(FolderContentProvider.CONTENT_URI + "/" + folderid);
        Cursor cursor = context.getContentResolver().query(folderUri, BookmarkDbHelper.FOLDER_COLUMNS, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            // Only the first returned row is copied. If nothing matches, the method returns null.
            if (cursor.moveToFirst()) {
                folder = new Folder();
                folder.createdOn = cursor.getLong(cursor
                        .getColumnIndex(BookmarkDbHelper.COLUMN_CREATED_ON));
                folder.folderDescription = cursor.getString(cursor
                        .getColumnIndex("folderdescription"));
                folder.iconUrl = cursor.getString(cursor
                        .getColumnIndex(BookmarkDbHelper.COLUMN_BOOKMARK_ICON));
                folder.folderName = cursor.getString(cursor
                        .getColumnIndex("foldername"));
                folder.orderId = cursor.getInt(cursor
                        .getColumnIndex(BookmarkDbHelper.COLUMN_ORDER));
                folder.flagStatus = cursor.getString(cursor
                        .getColumnIndex(BookmarkDbHelper.COLUMN_FLAG_STATUS));
                folder.rowId = cursor.getInt(cursor
                        .getColumnIndex(BookmarkDbHelper.BOOKMARK_ID));
            }
        }
        cursor.close();
        return folder;
    }

    /**
     * Method to find the Folder by Folder name
     *
     * @param folderName - Folder Name
     * @param context    - calling activity context
     */
    public static Folder findByName(final String folderName, final SettingsActivity context) {
        Folder folder = null;
        // The name is bound as a selection argument. Ordering by the order column descending
        // decides which folder wins when several share a name.
        Cursor cursor = context.getContentResolver().query(FolderContentProvider.CONTENT_URI, BookmarkDbHelper.FOLDER_COLUMNS, "foldername =?", new String[]{folderName + ""}, BookmarkDbHelper.COLUMN_ORDER + " desc");
        if (cursor != null && cursor.getCount() > 0) {
            // Reads just the top row. Null is returned when no folder has that name.
            if (cursor.moveToFirst()) {
                folder = new Folder();
                folder.createdOn = cursor.getLong(cursor
                        .getColumnIndex(BookmarkDbHelper.COLUMN_CREATED_ON));
                folder.folderDescription = cursor.getString(cursor
                        .getColumnIndex("folderdescription"));
                folder.iconUrl = cursor.getString(cursor
                        .getColumnIndex(BookmarkDbHelper.COLUMN_BOOKMARK_ICON));
                folder.folderName = cursor.getString(cursor
                        .getColumnIndex("foldername"));
                folder.orderId = cursor.getInt(cursor
                        .getColumnIndex(BookmarkDbHelper.COLUMN_ORDER));
                folder.flagStatus = cursor.getString(cursor
                        .getColumnIndex(BookmarkDbHelper.COLUMN_FLAG_STATUS));
                folder.rowId = cursor.getInt(cursor
                        .getColumnIndex(BookmarkDbHelper.BOOKMARK_ID));
            }
        }
        cursor.close();
        return folder;
    }
}

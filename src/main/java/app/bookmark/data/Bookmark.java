/*
 * Moves bookmark rows between plain objects and the bookmark content provider. save copies the
 * public fields into ContentValues, inserts them, and writes the new row id back into the same
 * object. loadAll, loadByFolder and findByName each query that provider with the BookmarkDbHelper
 * projection, sorted by the order column descending, and copy cursor rows into new Bookmark
 * objects. Column names all come from BookmarkDbHelper, so this class and the table schema must
 * agree on every name.
 */
package app.bookmark.data;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.draritro.simplebookmarkmanager.activities.SettingsActivity;
import com.draritro.simplebookmarkmanager.contentproviders.BookmarkContentProvider;

import java.util.ArrayList;

public final class Bookmark {
    public String bookmarkName;
    public long createdOn;
    public String description;
    public String iconUrl;
    public String image1;
    public String image2;
    public String bookmarkUrl;
    /**
     * Defaults to 0. Every query here sorts on this column descending, so a bookmark with order 5
     * is listed before one with order 2.
     */
    public int orderId = 0;
    public String type;
    /**
     * Not written by save; it is filled from the URI the insert returns, or from the _id column
     * when loading.
     */
    public int rowId;
    public int folderId;

    /**
     * Method to save the bookmark to the content provider
     *
     * @param bookmark - bookmark details
     * @param context  - calling activity context
     */
    public static void save(final Bookmark bookmark, final Context context) {

        // Every field except rowId is copied into the insert, so the id comes back only through
        // the returned URI.
        ContentValues values = new ContentValues();
        values.put(BookmarkDbHelper.COLUMN_CREATED_ON, bookmark.createdOn);
        values.put(BookmarkDbHelper.COLUMN_BOOKMARK_DESC, bookmark.description);
        values.put(BookmarkDbHelper.COLUMN_BOOKMARK_ICON, bookmark.iconUrl);
        values.put(BookmarkDbHelper.COLUMN_BOOKMARK_IMG1, bookmark.image1);
        values.put(BookmarkDbHelper.COLUMN_BOOKMARK_IMG2, bookmark.image2);
        values.put(BookmarkDbHelper.COLUMN_BOOKMARK_URL, bookmark.bookmarkUrl);
        values.put(BookmarkDbHelper.COLUMN_BOOKMARK_NAME, bookmark.bookmarkName);
        values.put(BookmarkDbHelper.COLUMN_ORDER, bookmark.orderId);
        values.put(BookmarkDbHelper.COLUMN_BOOKMARK_TYPE, bookmark.type);
        values.put(BookmarkDbHelper.COLUMN_BOOKMARK_FOLDERID, bookmark.folderId);
        // The new row's URI is returned here; which table receives the row is decided by the
        // provider behind CONTENT_URI.
        Uri uri = context.getContentResolver().insert(BookmarkContentProvider.CONTENT_URI, values);
        // parseId reads the last path segment as a long, so a URI ending in /42 gives 42. The cast
        // to int keeps only the low 32 bits of that id.
        bookmark.rowId = (int) ContentUris.parseId(uri);
    }

    /**
     * Method to load all Bookmarks from the content provider
     *
     * @param context - calling activity context
     */
    public static ArrayList<Bookmark> loadAll(final Context context) {

        ArrayList<Bookmark> bookmarks = new ArrayList<Bookmark>();
        // A null selection and null arguments apply no filter, so every bookmark row is returned,
        // highest order value first.
        Cursor cursor = context.getContentResolver().query(BookmarkContentProvider.CONTENT_URI, BookmarkDbHelper.BOOKMARK_COLUMNS, null, null, BookmarkDbHelper.COLUMN_ORDER + " desc");
        // A null cursor or one with no rows skips the copy loop, and the method returns an empty
        // list rather than null.
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                // do/while is used because moveToFirst has already placed the cursor on the first
                // row, which must be read before moving on.
                do {
                    Bookmark bookmark = new Bookmark();
                    bookmark.createdOn = cursor.getLong(cursor
                            .getColumnIndex(BookmarkDbHelper.COLUMN_CREATED_ON));
                    bookmark.description = cursor.getString(cursor
                            .getColumnIndex(BookmarkDbHelper.COLUMN_BOOKMARK_DESC));
                    bookmark.iconUrl = cursor.getString(cursor
                            .getColumnIndex(BookmarkDbHelper.COLUMN_BOOKMARK_ICON));
                    bookmark.image1 = cursor.getString(cursor
                            .getColumnIndex(BookmarkDbHelper.COLUMN_BOOKMARK_IMG1));
                    bookmark.image2 = cursor.getString(cursor
                            .getColumnIndex(BookmarkDbHelper.COLUMN_BOOKMARK_IMG2));
                    bookmark.bookmarkUrl = cursor.getString(cursor
                            .getColumnIndex(BookmarkDbHelper.COLUMN_BOOKMARK_URL));
                    bookmark.bookmarkName = cursor.getString(cursor
                            .getColumnIndex(BookmarkDbHelper.COLUMN_BOOKMARK_NAME));
                    bookmark.orderId = cursor.getInt(cursor
                            .getColumnIndex(BookmarkDbHelper.COLUMN_ORDER));
                    bookmark.type = cursor.getString(cursor
                            .getColumnIndex(BookmarkDbHelper.COLUMN_BOOKMARK_TYPE));
                    // BaseColumns._ID is "_id", the same name as BookmarkDbHelper.BOOKMARK_ID, so
                    // this reads the table's primary key.
                    bookmark.rowId = cursor.getInt(cursor
                            .getColumnIndex(BaseColumns._ID));
                    bookmark.folderId = cursor.getInt(cursor
                            .getColumnIndex(BookmarkDbHelper.COLUMN_BOOKMARK_FOLDERID));
                    bookmarks.add(bookmark);
                } while (cursor.moveToNext());
            }
        }
        // The cursor is closed only after every row has been copied, because the Bookmark objects
        // hold copied values and never the cursor.
        if (cursor != null) {
            cursor.close();
        }
        return bookmarks;
    }

    /**
     * Method to find the Bookmark by Bookmark Name
     *
     * @param bookmarkName - bookmark Name
     * @param context      - calling activity context
     */
    public static Bookmark findByName(final String bookmarkName, final SettingsActivity context) {
        Bookmark bookmark = null;
        // The name is bound through the ?-placeholder instead of being joined into the SQL text.
        // The context parameter is typed SettingsActivity, but only its content resolver is used.
        Cursor cursor = context.getContentResolver().query(BookmarkContentProvider.CONTENT_URI, BookmarkDbHelper.BOOKMARK_COLUMNS, BookmarkDbHelper.COLUMN_BOOKMARK_NAME + " =?", new String[]{bookmarkName + ""}, BookmarkDbHelper.COLUMN_ORDER + " desc");
        if (cursor != null && cursor.getCount() > 0) {
            // Only the first row is read. When several bookmarks share the name, the one with the
            // highest order value is returned. When none match, the method returns null.
            if (cursor.moveToFirst()) {
                bookmark = new Bookmark();
                bookmark.createdOn = cursor.getLong(cursor
                        .getColumnIndex(BookmarkDbHelper.COLUMN_CREATED_ON));
                bookmark.description = cursor.getString(cursor
                        .getColumnIndex(BookmarkDbHelper.COLUMN_BOOKMARK_DESC));
                bookmark.iconUrl = cursor.getString(cursor
                        .getColumnIndex(BookmarkDbHelper.COLUMN_BOOKMARK_ICON));
                bookmark.image1 = cursor.getString(cursor
                        .getColumnIndex(BookmarkDbHelper.COLUMN_BOOKMARK_IMG1));
                bookmark.image2 = cursor.getString(cursor
                        .getColumnIndex(BookmarkDbHelper.COLUMN_BOOKMARK_IMG2));
                bookmark.bookmarkUrl = cursor.getString(cursor
                        .getColumnIndex(BookmarkDbHelper.COLUMN_BOOKMARK_URL));
                bookmark.bookmarkName = cursor.getString(cursor
                        .getColumnIndex(BookmarkDbHelper.COLUMN_BOOKMARK_NAME));
                bookmark.orderId = cursor.getInt(cursor
                        .getColumnIndex(BookmarkDbHelper.COLUMN_ORDER));
                bookmark.type = cursor.getString(cursor
                        .getColumnIndex(BookmarkDbHelper.COLUMN_BOOKMARK_TYPE));
                bookmark.rowId = cursor.getInt(cursor
                        .getColumnIndex(BaseColumns._ID));
                bookmark.folderId = cursor.getInt(cursor
                        .getColumnIndex(BookmarkDbHelper.COLUMN_BOOKMARK_FOLDERID));
            }
        }
        cursor.close();
        return bookmark;

    }

    /**
     * Method to load all Bookmarks by FolderId from the content provider
     *
     * @param context  - calling activity context
     * @param folderid - folderId
     */
    public static ArrayList<Bookmark> loadByFolder(final Context context, int folderid) {

        ArrayList<Bookmark> bookmarks = new ArrayList<Bookmark>();
        // Selection arguments must be strings, so the int folder id is turned into text, for
        // example 3 becomes "3". Rows keep the same descending-order sort as loadAll.
        Cursor cursor = context.getContentResolver().query(BookmarkContentProvider.CONTENT_URI, BookmarkDbHelper.BOOKMARK_COLUMNS, BookmarkDbHelper.COLUMN_BOOKMARK_FOLDERID + " =?", new String[]{folderid + ""}, BookmarkDbHelper.COLUMN_ORDER + " desc");
        // A folder with no bookmarks gives an empty list, not null.
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    Bookmark bookmark = new Bookmark();
                    bookmark.createdOn = cursor.getLong(cursor
                            .getColumnIndex(BookmarkDbHelper.COLUMN_CREATED_ON));
                    bookmark.description = cursor.getString(cursor
                            .getColumnIndex(BookmarkDbHelper.COLUMN_BOOKMARK_DESC));
                    bookmark.iconUrl = cursor.getString(cursor
                            .getColumnIndex(BookmarkDbHelper.COLUMN_BOOKMARK_ICON));
                    bookmark.image1 = cursor.getString(cursor
                            .getColumnIndex(BookmarkDbHelper.COLUMN_BOOKMARK_IMG1));
                    bookmark.image2 = cursor.getString(cursor
                            .getColumnIndex(BookmarkDbHelper.COLUMN_BOOKMARK_IMG2));
                    bookmark.bookmarkUrl = cursor.getString(cursor
                            .getColumnIndex(BookmarkDbHelper.COLUMN_BOOKMARK_URL));
                    bookmark.bookmarkName = cursor.getString(cursor
                            .getColumnIndex(BookmarkDbHelper.COLUMN_BOOKMARK_NAME));
                    bookmark.orderId = cursor.getInt(cursor
                            .getColumnIndex(BookmarkDbHelper.COLUMN_ORDER));
                    bookmark.type = cursor.getString(cursor
                            .getColumnIndex(BookmarkDbHelper.COLUMN_BOOKMARK_TYPE));
                    bookmark.rowId = cursor.getInt(cursor
                            .getColumnIndex(BaseColumns._ID));
                    bookmark.folderId = cursor.getInt(cursor
                            .getColumnIndex(BookmarkDbHelper.COLUMN_BOOKMARK_FOLDERID));
                    bookmarks.add(bookmark);
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return bookmarks;
    }
}

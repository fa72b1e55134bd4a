/*
 * Defines the SQLite database that backs bookmarks and folders, along with the column-name
 * constants and query projections that the Bookmark and Folder classes read and write through.
 * onCreate builds the folders and bookmarks tables from the two CREATE strings. onUpgrade drops
 * both tables and calls onCreate again, so any change to the database version discards all stored
 * rows.
 */
package app.bookmark.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class BookmarkDbHelper extends SQLiteOpenHelper {

    /**
     * The same text as BaseColumns._ID, so Bookmark and Folder can read the primary key with
     * either constant.
     */
    public static final String BOOKMARK_ID = "_id";
    public static final String COLUMN_BOOKMARK_DESC = "description";
    public static final String COLUMN_BOOKMARK_ICON = "IconUrl";
    public static final String COLUMN_BOOKMARK_IMG1 = "Image1";
    public static final String COLUMN_BOOKMARK_IMG2 = "Image2";
    public static final String COLUMN_BOOKMARK_NAME = "bookmarkname";
    public static final String COLUMN_BOOKMARK_URL = "bookmarkurl";
    public static final String COLUMN_BOOKMARK_FOLDERID = "folderid";
    public static final String COLUMN_BOOKMARK_TYPE = "Type";
    public static final String COLUMN_CREATED_ON = "CreatedOn";
    public static final String COLUMN_ORDER = "Orderid";
    /**
     * Present in both tables, but it is not part of BOOKMARK_COLUMNS, so bookmark queries never
     * return it.
     */
    public static final String COLUMN_FLAG_STATUS = "flagstatus";

    /**
     * Projection used by every Bookmark query. A column left out here cannot be read by those
     * queries even when the table has it.
     */
    public static final String[] BOOKMARK_COLUMNS = {BOOKMARK_ID,
            COLUMN_BOOKMARK_NAME, COLUMN_BOOKMARK_DESC, COLUMN_BOOKMARK_ICON, COLUMN_BOOKMARK_IMG1,
            COLUMN_BOOKMARK_IMG2, COLUMN_CREATED_ON, COLUMN_ORDER, COLUMN_BOOKMARK_TYPE, COLUMN_BOOKMARK_URL, COLUMN_BOOKMARK_FOLDERID};

    /**
     * "foldername" and "folderdescription" are written as literals here, in FOLDER_TABLE_CREATE
     * and in Folder. Renaming either one means changing all three places.
     */
    public static final String[] FOLDER_COLUMNS = {BOOKMARK_ID,
            "foldername", "folderdescription", COLUMN_CREATED_ON, COLUMN_ORDER, COLUMN_FLAG_STATUS, COLUMN_BOOKMARK_ICON};
    /**
     * Raising this number makes the framework call onUpgrade on existing installs, which wipes
     * both tables.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Sqlite Database name
     */
    private static final String DATABASE_NAME = "BookmarkDB";

    /**
     * Bookmark table creation sql statement
     */
    private static final String BOOKMARK_TABLE_CREATE = "CREATE TABLE"
            + " bookmarks" + "(" + BOOKMARK_ID
            + " INTEGER PRIMARY KEY," + COLUMN_CREATED_ON + " INTEGER,"
            + COLUMN_BOOKMARK_DESC + " TEXT," + COLUMN_BOOKMARK_ICON + " TEXT,"
            + COLUMN_BOOKMARK_IMG1 + " TEXT," + COLUMN_BOOKMARK_IMG2 + " TEXT,"
            + COLUMN_BOOKMARK_URL + " TEXT," + COLUMN_BOOKMARK_FOLDERID + " INTEGER,"
            + COLUMN_BOOKMARK_NAME + " TEXT," + COLUMN_ORDER + " INTEGER,"
            + COLUMN_BOOKMARK_TYPE + " TEXT," + COLUMN_FLAG_STATUS + " INTEGER" + ")";

    /**
     * Folder table creation sql statement
     */
    private static final String FOLDER_TABLE_CREATE = "CREATE TABLE"
            + " folders" + "(" + BOOKMARK_ID
            + " INTEGER PRIMARY KEY," + COLUMN_CREATED_ON + " INTEGER,"
            + "folderdescription" + " TEXT," + COLUMN_BOOKMARK_ICON + " TEXT,"
            + "foldername" + " TEXT," + COLUMN_ORDER + " INTEGER,"
            + COLUMN_FLAG_STATUS + " INTEGER" + ")";


    /**
     * Constructor to initialise the database helper
     *
     * @param context - Context
     */
    public BookmarkDbHelper(final Context context) {
        // A null cursor factory makes queries use the framework's default cursor type.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // folderid in bookmarks is a plain INTEGER with no foreign key, so the order of these two
        // statements does not matter.
        db.execSQL(FOLDER_TABLE_CREATE);
        db.execSQL(BOOKMARK_TABLE_CREATE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + "bookmarks");
        db.execSQL("DROP TABLE IF EXISTS " + "folders");

        // Create tables again
        onCreate(db);
    }

}

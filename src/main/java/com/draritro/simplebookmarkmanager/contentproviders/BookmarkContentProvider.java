/*
 * Exposes the "bookmarks" table of the database opened by BookmarkDbHelper under one authority,
 * with the path "freeapps" for the whole table and "freeapps/<id>" for a single row. Each of
 * delete, query and update matches the URI against URI_MATCHER, builds either a table-wide
 * statement or one limited to that id, runs it on dbHelper's database and then notifies observers
 * of the URI, which refreshes cursors that query registered on it. insert accepts only the table
 * URI and returns it with the new row id appended. dbHelper is created in onCreate, so every other
 * method relies on onCreate having run first.
 */
package com.draritro.simplebookmarkmanager.contentproviders;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import app.bookmark.data.BookmarkDbHelper;

public class BookmarkContentProvider extends ContentProvider
{
	/**
	 * Its authority and path match the ones registered in URI_MATCHER, so this URI selects
	 * BOOKMARKS, and this URI plus "/<id>" selects BOOKMARK_ID.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://com.draritro.simplebookmarkmanager.contentproviders.BookmarkContentProvider/freeapps");
	
	/**
	 * Any URI outside the two registered patterns matches as UriMatcher.NO_MATCH, which delete,
	 * query and update reject with IllegalArgumentException.
	 */
	public static final UriMatcher URI_MATCHER;
	private static final int BOOKMARKS = 500;
	private static final int BOOKMARK_ID = 550;
	
	/**
	 * Null until onCreate; all operations share this one helper and the database it opens.
	 */
	public BookmarkDbHelper dbHelper;
	
	static
	{
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		URI_MATCHER.addURI("com.draritro.simplebookmarkmanager.contentproviders.BookmarkContentProvider", 
				"freeapps", BOOKMARKS);
		// "#" matches only a numeric segment, so ".../freeapps/12" is BOOKMARK_ID while
		// ".../freeapps/abc" matches nothing.
		URI_MATCHER.addURI("com.draritro.simplebookmarkmanager.contentproviders.BookmarkContentProvider",
				"freeapps/#", BOOKMARK_ID);
	}
	
	

	@Override
	public final int delete(Uri uri, String where, String[] whereArgs)
	{
		int deletionCount = 0;
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		switch(URI_MATCHER.match(uri))
		{
		case BOOKMARKS:
			deletionCount = db.delete("bookmarks", where, whereArgs);
			break;
			
		case BOOKMARK_ID:
			// For ".../freeapps/12" this is "12", which becomes the literal in the "_id=" clause.
			String id = uri.getLastPathSegment();
			if(TextUtils.isEmpty(where))
			{
				// With no caller filter only the id clause remains, and it has no placeholders, so
				// null is passed instead of whereArgs.
				deletionCount = db.delete("bookmarks", "_id=" + id, null);
			}
			else
			{
				// The caller's whereArgs bind only to where, since the appended id clause has no
				// placeholders. where is parenthesized so an OR in it cannot reach other rows.
				deletionCount = db.delete("bookmarks", "(" + where + ") and _id=" + id, whereArgs);
			}
			break;
			
		default:
			throw new IllegalArgumentException("Error: Invalid URI from DBAppsContentProvider" + uri);
		}
		
		// Sent for the URI as given, even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		
		return deletionCount;
	}

	/**
	 * Gives the directory MIME type for the table URI and the item type for a single row; any
	 * other URI falls through and returns null.
	 */
	@Override
	public final String getType(Uri uri) 
	{
		String type = null;
		
		switch(URI_MATCHER.match(uri))
		{
		case BOOKMARKS:
			type = "vnd.android.cursor.dir/nu-freeapps";
			break;
			
		case BOOKMARK_ID:
			type = "vnd.android.cursor.item/nu-freeapp";
			break;
		}
		
		return type;
	}

	@Override
	public final Uri insert(Uri uri, ContentValues contents)
	{
		int uriType = URI_MATCHER.match(uri);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		long id = 0;
		
		// Only the table URI inserts; any other match leaves id at 0 and ends in the SQLException
		// below.
		switch(uriType)
		{
		case BOOKMARKS:
			id = db.insert("bookmarks", null, contents);
			break;
		}
		
		// SQLiteDatabase.insert returns -1 when the row cannot be written, so that case fails this
		// check and throws.
		if(id > 0)
		{
			// A new row id of 5 yields ".../freeapps/5".
			Uri _uri = ContentUris.withAppendedId(uri, id);
			getContext().getContentResolver().notifyChange(uri, null);
			return _uri;
		}
		
		throw new SQLException("Error on inserting row " + uri);
	}

	/**
	 * Only creates the helper; the database itself is opened when a method first asks for it.
	 * Returning true reports that the provider loaded.
	 */
	@Override
	public final boolean onCreate() 
	{
		dbHelper = new BookmarkDbHelper(getContext());
		return true;
	}

	@Override
	public final Cursor query(Uri uri, String[] projection, String selection, 
								String[] selectionArgs, String sortOrder)
	{
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		Cursor cursor;
		
		switch(URI_MATCHER.match(uri))
		{
		case BOOKMARKS:
			builder.setTables("bookmarks");
			break;
			
		case BOOKMARK_ID:
			builder.setTables("bookmarks");
			// SQLiteQueryBuilder ANDs this clause with the caller's selection, so ".../freeapps/3"
			// with "title=?" reads only row 3, and only if it also matches the title.
			builder.appendWhere("_id=" + uri.getLastPathSegment());
			break;
			
		default:
			throw new IllegalArgumentException("Error on unknown uri");
		}
		
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		cursor = builder.query(db, projection, selection, selectionArgs, null, null,
				sortOrder);
		// Ties the cursor to this URI, so the notifyChange calls in insert, update and delete tell
		// it to reload.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public final int update(Uri uri, ContentValues values, String where, 
								String[] whereArgs)
	{
		int uriType = URI_MATCHER.match(uri);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		int count = 0;
		String id;
		
		switch(uriType)
		{
		case BOOKMARKS:
			count = db.update("bookmarks", values, where, whereArgs);
			break;
			
		case BOOKMARK_ID:
			id = uri.getLastPathSegment();
			// where is parenthesized and its whereArgs are passed on. For example, ".../freeapps/7"
			// with "title=?" gives "_id=7 AND (title=?)".
			StringBuilder sb = new StringBuilder("_id=" + id);
			if(!TextUtils.isEmpty(where))
			{
				sb.append(" AND (" + where + ")");
			}
			
			count = db.update("bookmarks", values, sb.toString(), whereArgs);
			break;
			
		default:
			throw new IllegalArgumentException("Error for unknown uri");
		}
		
		// Observers are notified whether or not any row changed.
		getContext().getContentResolver().notifyChange(uri, null);
		
		return count;
	}
}

/*
 * Exposes the "folders" table of the database opened by BookmarkDbHelper under its own authority,
 * with the path "folders" for the whole table and "folders/<id>" for a single row. delete, query
 * and update look the URI up in URI_MATCHER, either run the caller's filter on the whole table or
 * add an "_id=" clause built from the last path segment, and then notify observers of the URI.
 * insert accepts only the table URI and returns it with the new row id appended. Cursors returned
 * by query are registered on their URI, so those notifications make them reload. The helper is
 * created in onCreate, which must run before any other call.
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

public class FolderContentProvider extends ContentProvider 
{
	
	/**
	 * Matches the FOLDERS pattern in URI_MATCHER; appending "/<id>" selects FOLDER_ID.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://com.draritro.simplebookmarkmanager.contentproviders.FolderContentProvider/folders");

	/**
	 * A URI that fits neither pattern returns UriMatcher.NO_MATCH and is rejected by delete, query
	 * and update.
	 */
	public static final UriMatcher URI_MATCHER;
	private static final int FOLDERS = 300;
	private static final int FOLDER_ID = 330;
	
	static 
	{
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		URI_MATCHER.addURI("com.draritro.simplebookmarkmanager.contentproviders.FolderContentProvider",
				"folders", FOLDERS);
		// "#" accepts only digits, so ".../folders/4" maps to FOLDER_ID.
		URI_MATCHER.addURI("com.draritro.simplebookmarkmanager.contentproviders.FolderContentProvider",
				"folders/#", FOLDER_ID);
	}

	/**
	 * Assigned in onCreate and used by every operation; null before that.
	 */
	public BookmarkDbHelper dbHelper;
	
	@Override
	public final int delete(Uri uri, String where, String[] whereArgs)
	{
		int deletionCount = 0;
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		switch(URI_MATCHER.match(uri))
		{
		case FOLDERS:
			deletionCount = db.delete("folders", where, whereArgs);
			break;
			
		case FOLDER_ID:
			String id = uri.getLastPathSegment();
			if(TextUtils.isEmpty(where))
			{
				// Without a caller filter the statement is just the id clause, which has no
				// placeholders, so no arguments are bound.
				deletionCount = db.delete("folders", "_id=" + id, null);
			}
			else
			{
				// whereArgs still bind to where alone, because the id clause carries no
				// placeholders. The parentheses keep an OR in where to this row.
				deletionCount = db.delete("folders", "(" + where + ") and _id=" + id, whereArgs);
			}
			break;
			
		default:
			throw new IllegalArgumentException("Error: Invalid URI from DBAppsContentProvider" + uri);
		}
		
		// Notifies observers of the URI as passed, even when nothing was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		
		return deletionCount;
	}

	/**
	 * Returns the directory type for the table URI, the item type for one folder, and null for any
	 * other URI.
	 */
	@Override
	public final String getType(Uri uri) 
	{
		String type = null;
		
		switch(URI_MATCHER.match(uri))
		{
		case FOLDERS:
			type = "vnd.android.cursor.dir/nu-folders";
			break;
			
		case FOLDER_ID:
			type = "vnd.android.cursor.item/nu-folder";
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
		
		// Only the table URI is handled; for any other URI id stays 0 and the SQLException below
		// is thrown.
		switch(uriType)
		{
		case FOLDERS:
			id = db.insert("folders", null, contents);
			break;
		}
		
		// A failed insert returns -1, so it reaches the throw instead of returning a URI.
		if(id > 0)
		{
			// New id 9 yields ".../folders/9".
			Uri _uri = ContentUris.withAppendedId(uri, id);
			getContext().getContentResolver().notifyChange(uri, null);
			return _uri;
		}
		
		throw new SQLException("Error on inserting row " + uri);
	}

	/**
	 * Creates the helper without opening the database; the first get...Database call opens it.
	 * true tells the system the provider loaded.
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
		case FOLDERS:
			builder.setTables("folders");
			break;
			
		case FOLDER_ID:
			builder.setTables("folders");
			// The builder ANDs this with selection, so ".../folders/2" plus "name=?" reads row 2
			// only when the name also matches.
			builder.appendWhere("_id=" + uri.getLastPathSegment());
			break;
			
		default:
			throw new IllegalArgumentException("Error on unknown uri");
		}
		
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		cursor = builder.query(db, projection, selection, selectionArgs, null, null,
				sortOrder);
		// Registers the cursor on this URI so that the notifyChange calls made by insert, update
		// and delete reach it.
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
		case FOLDERS:
			count = db.update("folders", values, where, whereArgs);
			break;
			
		case FOLDER_ID:
			id = uri.getLastPathSegment();
			// where is parenthesized and bound to whereArgs, e.g. "_id=4 AND (name=?)".
			StringBuilder sb = new StringBuilder("_id=" + id);
			if(!TextUtils.isEmpty(where))
			{
				sb.append(" AND (" + where + ")");
			}
			
			count = db.update("folders", values, sb.toString(), whereArgs);
			break;
			
		default:
			throw new IllegalArgumentException("Error for unknown uri");
		}
		
		// Observers hear of the update even when count is 0.
		getContext().getContentResolver().notifyChange(uri, null);
		
		return count;
	}

}

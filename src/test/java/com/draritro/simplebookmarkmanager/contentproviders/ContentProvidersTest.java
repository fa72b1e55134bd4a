/*
 * Runs the same insert, query, update, delete and getType sequence against the bookmark and folder
 * providers through the application's ContentResolver, so the providers' registration and their
 * Uri matching are both checked. Each provider must start empty, since the checks expect the new
 * rows to get ids 1 and 2.
 */
package com.draritro.simplebookmarkmanager.contentproviders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentProvidersTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void bookmarksAndFoldersGoThroughTheRegisteredProviders() {
        check(BookmarkContentProvider.CONTENT_URI, "bookmarkname");
        check(FolderContentProvider.CONTENT_URI, "foldername");
    }

    private void check(Uri uri, String nameColumn) {
        ContentValues values = new ContentValues();
        values.put(nameColumn, "first");
        Uri first = resolver.insert(uri, values);
        values.put(nameColumn, "second");
        Uri second = resolver.insert(uri, values);
        // In an empty table the two inserts get ids 1 and 2, and insert returns the table Uri with
        // the id appended.
        assertEquals(Uri.withAppendedPath(uri, "2"), second);

        // _id desc puts the newer row, second, at the top.
        try (Cursor all = resolver.query(uri, null, null, null, "_id desc")) {
            assertEquals(2, all.getCount());
            all.moveToFirst();
            assertEquals("second", all.getString(all.getColumnIndex(nameColumn)));
        }
        values.put(nameColumn, "renamed");
        String[] firstOrSecond = {"first", String.valueOf(ContentUris.parseId(second))};
        // The selection alone matches both rows (row 1 by name, row 2 by _id), but the item Uri
        // limits the change to its own row, so only row 1 is renamed and the count is 1.
        assertEquals(1, resolver.update(first, values, nameColumn + "=? or _id=?", firstOrSecond));
        try (Cursor one = resolver.query(first, null, null, null, null)) {
            assertEquals(1, one.getCount());
            one.moveToFirst();
            assertEquals("renamed", one.getString(one.getColumnIndex(nameColumn)));
        }
        // Same check for delete: the selection matches row 2 by name and row 1 by id, yet only row
        // 1, the Uri's own row, is deleted; row 2 then goes through its own item Uri.
        assertEquals(1, resolver.delete(first, nameColumn + "=? or _id=?", new String[]{"second", "1"}));
        assertEquals(1, resolver.delete(second, null, null));
        try (Cursor none = resolver.query(uri, null, null, null, null)) {
            assertEquals(0, none.getCount());
        }

        // An unknown path gives a null type, while query, update and delete on the same path throw
        // IllegalArgumentException.
        assertNull(resolver.getType(Uri.withAppendedPath(uri, "x")));
        assertTrue(resolver.getType(uri).startsWith("vnd.android.cursor.dir/"));
        assertTrue(resolver.getType(first).startsWith("vnd.android.cursor.item/"));
        Uri unknown = Uri.withAppendedPath(uri, "x");
        assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.update(unknown, values, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.delete(unknown, null, null));
    }
}

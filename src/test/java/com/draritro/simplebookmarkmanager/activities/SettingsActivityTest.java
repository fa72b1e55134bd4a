/*
 * Robolectric tests that drive SettingsActivity by clicking its preference rows, then check the
 * intents it starts, the dialogs and toasts it shows, the permissions it asks for, and the folders
 * and bookmarks it writes through the content resolver. start builds a resumed activity. click
 * finds the row whose Preference key matches a string resource, clicks it and drains the main
 * looper, and message reads a dialog's text. Export goes through export, which answers the
 * permission request by hand. Import goes through importUri, which grants PERMISSION first and
 * feeds a picked Uri back as the chooser's result; PickerProvider serves content Uris for that
 * picker.
 */
package com.draritro.simplebookmarkmanager.activities;

import static com.draritro.simplebookmarkmanager.activities.MainActivityTest.bookmark;
import static com.draritro.simplebookmarkmanager.activities.MainActivityTest.folder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.preference.Preference;
import android.widget.ListView;

import app.bookmark.data.Bookmark;
import app.bookmark.data.Folder;

import com.draritro.simplebookmarkmanager.R;
import com.draritro.simplebookmarkmanager.contentproviders.BookmarkContentProvider;
import com.draritro.simplebookmarkmanager.contentproviders.FolderContentProvider;
import com.draritro.simplebookmarkmanager.mainApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * The export click asks for this permission on the default SDK, and importUri grants it ahead
     * so import skips the request; the test below API 33 shows WRITE_EXTERNAL_STORAGE asked
     * instead.
     */
    private static final String PERMISSION = "android.permission.READ_MEDIA_IMAGES";

    /**
     * setup runs the activity through create, start, resume and visible, so its preference
     * fragment and list exist when click looks them up.
     */
    static SettingsActivity start() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    static void click(SettingsActivity activity, int keyId) {
        // The preference screen is the fragment in android.R.id.content, and its rows are the
        // ListView android.R.id.list, whose adapter items are the Preferences.
        ListView list = (ListView) activity.getFragmentManager().findFragmentById(android.R.id.content).getView().findViewById(android.R.id.list);
        // There is no break, so every row with the key is clicked; a key that matches no row
        // clicks nothing, and the caller's asserts then fail.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (activity.getString(keyId).equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
                // getView builds the row view afresh for the click, and the position doubles as
                // the row id.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        // Runs what the click posted to the main looper, so dialogs, toasts and started intents
        // are in place before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String message(AlertDialog dialog) {
        // getMessage gives a CharSequence, turned into a String so assertEquals can compare it
        // with string resources.
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void darkThemeSwitchIsStoredAndRestartsTheScreensDark() {
        // One click on the switch turns the stored value from its false default to true.
        click(start(), R.string.key_isdark_theme);
        assertTrue(mainApp.preferences.getBoolean("key_dark_theme", false));
        // The restart must carry exactly NEW_TASK and CLEAR_TASK, since getFlags is compared
        // whole.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());

        // Starting MainActivity from the restart intent, and then a new SettingsActivity, shows
        // that both read the stored flag and pick their dark themes.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals(R.style.AppThemeDark, (int) shadowOf(main).callGetThemeResId());
        assertEquals(R.style.AppThemeSettingsDark, (int) shadowOf(start()).callGetThemeResId());
    }

    @Test
    public void rateFeedbackAndLicence() {
        SettingsActivity activity = start();
        // Each click on the same activity queues one intent, and getNextStartedActivity takes them
        // off in order.
        click(activity, R.string.key_rate_app);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=com.draritro.simplebookmarkmanager"), rate.getData());

        click(activity, R.string.key_send_feedback);
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals(Uri.parse("mailto:feedback@example.com"), feedback.getData());

        click(activity, R.string.key_license);
        AlertDialog licence = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.license_text), message(licence));
        // The positive button closes the licence dialog once the looper has run its click.
        licence.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(licence.isShowing());
    }

    @Test
    public void exportAsksForThePermissionAndWritesTheFile() throws Exception {
        // Two folders, a bookmark outside any folder (folder id 0) and one in Work; the expected
        // file below shows what these MainActivityTest helpers store.
        Folder work = folder("Work", 1);
        folder("Home", 2);
        bookmark("news", 3, 0);
        bookmark("mail", 5, work.rowId);
        SettingsActivity activity = export();

        File file = new File(Environment.getExternalStorageDirectory(), "bookmarks_export.txt");
        // Folders come first, then bookmarks, each ordered by number from high to low. A bookmark
        // line is number~folder name~name~url, with an empty folder field for folder id 0. The
        // last empty entry means the file ends with a blank line.
        assertEquals(List.of("FOLDERS", "2~Home~Home links", "1~Work~Work links", "BOOKMARKS",
                "5~Work~mail~https://mail.example.com", "3~~news~https://news.example.com", ""),
                Files.readAllLines(file.toPath()));
        assertTrue(message((AlertDialog) ShadowDialog.getLatestDialog()).startsWith("Bookmarks are exported in file bookmarks_export.txt"));

        // Emptying both tables first means every row found afterwards came from the import.
        ContentResolver resolver = activity.getContentResolver();
        resolver.delete(BookmarkContentProvider.CONTENT_URI, null, null);
        resolver.delete(FolderContentProvider.CONTENT_URI, null, null);
        importFile(activity, file);
        assertTrue(message((AlertDialog) ShadowDialog.getLatestDialog()).startsWith("Bookmarks imported successfully"));
        ArrayList<Folder> folders = Folder.loadAll(activity);
        assertEquals(2, folders.size());
        assertEquals("Home", folders.get(0).folderName);
        assertEquals("Work links", folders.get(1).folderDescription);
        ArrayList<Bookmark> bookmarks = Bookmark.loadAll(activity);
        assertEquals(2, bookmarks.size());
        assertEquals("mail", bookmarks.get(0).bookmarkName);
        // The bookmark line names its folder only as Work, so the link to the imported Work row is
        // rebuilt from that name.
        assertEquals(folders.get(1).rowId, bookmarks.get(0).folderId);
        assertEquals("https://news.example.com", bookmarks.get(1).bookmarkUrl);
        assertEquals(0, bookmarks.get(1).folderId);

        // Importing the same file again adds no rows, so both counts stay at 2.
        importFile(activity, file);
        assertEquals(2, Folder.loadAll(activity).size());
        assertEquals(2, Bookmark.loadAll(activity).size());

        // A directory under the export's file name makes the write fail. PERMISSION was granted by
        // importUri, so this click goes straight to the export and shows the failure dialog.
        file.delete();
        file.mkdir();
        click(activity, R.string.key_export);
        assertTrue(message((AlertDialog) ShadowDialog.getLatestDialog()).startsWith("Bookmarks could not be exported."));
    }

    private SettingsActivity export() {
        // Runs AsyncTask work synchronously, so background export work finishes inside the looper
        // idle below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SettingsActivity activity = start();
        click(activity, R.string.key_export);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertEquals(List.of(PERMISSION), List.of(request.requestedPermissions));
        // Grant result 0 is PackageManager.PERMISSION_GRANTED; calling the callback by hand acts
        // as the user allowing it, without granting the permission in the shadow.
        activity.onRequestPermissionsResult(101, request.requestedPermissions, new int[]{0});
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void importFile(SettingsActivity activity, File file) {
        importUri(activity, Uri.fromFile(file));
    }

    private static void importUri(SettingsActivity activity, Uri uri) {
        // With the permission already granted, the import click opens the picker at once instead
        // of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
        click(activity, R.string.key_import);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(110, picker.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        // Hands the picked Uri back as a RESULT_OK result for the chooser intent, which reaches
        // the activity under request code 110; idle then lets the import run and show its dialog
        // or toast.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A picker's document provider: the "_data" column holds the file's path. */
    public static class PickerProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; query returns this
         * value as a one-row _data column, so null gives a row whose path is null.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Ignores the Uri, projection, selection and order: every query answers with the same
            // single row.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void importFindsAPickedContentUrisFileAndRejectsOtherFormats() throws Exception {
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.txt");
        Files.writeString(picked.toPath(), "FOLDERS\n4~Music~Songs\n");
        PickerProvider.path = picked.getPath();
        Robolectric.setupContentProvider(PickerProvider.class, "picker");
        SettingsActivity activity = start();
        // The provider gives the file's path, so the import reads picked.txt and its folder Music
        // gets the description Songs.
        importUri(activity, Uri.parse("content://picker/document/7"));
        assertEquals("Songs", Folder.loadAll(activity).get(0).folderDescription);

        Uri noPath = Uri.parse("content://picker/document/8");
        // With path null, the provider's row has no path, and this registered stream is the only
        // source of Films, so the import falls back to opening the Uri's stream. The empty last
        // field gives an empty description.
        shadowOf(activity.getContentResolver()).registerInputStream(noPath, new ByteArrayInputStream("FOLDERS\n5~Films~\n".getBytes()));
        PickerProvider.path = null;
        importUri(activity, noPath);
        // Films, numbered 5, comes before Music, numbered 4, in loadAll's order, so get(0) is the
        // newly imported folder.
        assertEquals("", Folder.loadAll(activity).get(0).folderDescription);

        File other = new File(Environment.getExternalStorageDirectory(), "other.txt");
        // A line without ~-separated fields is rejected with a toast, and no folder is added, so
        // only Music and Films remain.
        Files.writeString(other.toPath(), "FOLDERS\nno order here\n");
        importFile(activity, other);
        assertEquals("Import file is not in correct format.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, Folder.loadAll(activity).size());
    }

    @Test
    public void belowApi33TheStoragePermissionIsAskedAndADenialGivesAToast() {
        SettingsActivity activity = start();
        // SDK_INT is lowered only for the click and set back to 35 right after, so the rest of the
        // run sees a current SDK.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        click(activity, R.string.key_import);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(List.of("android.permission.WRITE_EXTERNAL_STORAGE"), List.of(asked));
        // The platform's requestPermissions starts an activity for result under the request code,
        // so this takes that entry off the queue; the assertNull below then shows the denial
        // started nothing more, such as the picker.
        assertEquals(102, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // Grant result -1 is PackageManager.PERMISSION_DENIED.
        activity.onRequestPermissionsResult(102, asked, new int[]{-1});
        assertEquals("Storage Permission Denied", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}

/*
 * Robolectric tests of the main screen and the screens it opens. Helpers save folders and
 * bookmarks before the activity starts, so onCreate loads them. Row helpers read the adapters'
 * rendered views, and dialog helpers find the latest dialog, type into its fields and press its
 * buttons, then idle the main looper so posted work runs. Each test drives the UI as a user would
 * and checks both the views and what Folder.loadAll and Bookmark.loadAll read back.
 */
package com.draritro.simplebookmarkmanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bookmark.data.Bookmark;
import app.bookmark.data.Folder;
import app.ui.DialogClickHandler;

import com.draritro.simplebookmarkmanager.R;
import com.draritro.simplebookmarkmanager.mainApp;
import com.draritro.simplebookmarkmanager.widgets.BoldFontTextView;
import com.draritro.simplebookmarkmanager.widgets.CaviarBoldTextView;
import com.draritro.simplebookmarkmanager.widgets.CaviarTextView;

import font.FontLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The description is the name plus " links". rowId is read only after save, so save fills it
     * in, and tests use it as a bookmark's folderId.
     */
    static Folder folder(String name, int orderId) {
        Folder folder = new Folder();
        folder.folderName = name;
        folder.folderDescription = name + " links";
        folder.orderId = orderId;
        Folder.save(folder, RuntimeEnvironment.getApplication());
        return folder;
    }

    /**
     * The URL is built from the name. A folderId of 0 means no folder, as the spinner's first
     * entry maps to it in longPressOnABookmarkEditsIt.
     */
    static Bookmark bookmark(String name, int orderId, int folderId) {
        Bookmark bookmark = new Bookmark();
        bookmark.bookmarkName = name;
        bookmark.bookmarkUrl = "https://" + name + ".example.com";
        bookmark.orderId = orderId;
        bookmark.folderId = folderId;
        Bookmark.save(bookmark, RuntimeEnvironment.getApplication());
        return bookmark;
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Takes the list's first child as the group holding the row views; the tests count rows
     * through its children.
     */
    static ViewGroup rows(RecyclerView list) {
        return (ViewGroup) list.getChildAt(0);
    }

    static String rowName(RecyclerView list, int position) {
        return ((TextView) rows(list).getChildAt(position).findViewById(R.id.txtName)).getText().toString();
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void type(AlertDialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /**
     * Idling the main looper runs what the click posted, such as toasts and dismissals, before the
     * test checks for them.
     */
    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsBothListsByOrderAndTheRatingPrompt() {
        Folder work = folder("Work", 1);
        folder("Home", 2);
        bookmark("news", 3, 0);
        bookmark("mail", 5, work.rowId);
        MainActivity activity = start();

        assertTrue(activity.getApplication() instanceof mainApp);
        assertEquals(2, rows(activity.folderListView).getChildCount());
        // Lists come out by descending orderId: Home (2) before Work (1), and mail (5) before news
        // (3).
        assertEquals("Home", rowName(activity.folderListView, 0));
        assertEquals("Work", rowName(activity.folderListView, 1));
        assertEquals("mail", rowName(activity.bookmarkListView, 0));
        assertEquals("news", rowName(activity.bookmarkListView, 1));
        View row = rows(activity.bookmarkListView).getChildAt(0);
        assertEquals("https://mail.example.com", ((TextView) row.findViewById(R.id.txtUrl)).getText().toString());
        assertEquals(View.VISIBLE, activity.ratingLayout.getVisibility());

        mainApp.preferences.edit().putBoolean("ratingDone", true).commit();
        // The second start builds a new activity, which reads the ratingDone value just committed
        // to the shared preferences.
        assertEquals(View.GONE, start().ratingLayout.getVisibility());
    }

    @Test
    public void fontViewsInflateWithTheirFonts() {
        bookmark("news", 0, 0);
        MainActivity activity = start();
        View row = rows(activity.bookmarkListView).getChildAt(0);
        CaviarBoldTextView name = (CaviarBoldTextView) row.findViewById(R.id.txtName);
        CaviarTextView url = (CaviarTextView) row.findViewById(R.id.txtUrl);
        // assertSame holds because FontLoader returns its cached instance, so the views must have
        // loaded their fonts through it with these exact paths.
        assertSame(FontLoader.load(activity, "fonts/caviar_dreams_bold.ttf"), name.getTypeface());
        assertSame(FontLoader.load(activity, "fonts/caviardreams.ttf"), url.getTypeface());

        Folder work = folder("Work", 0);
        // The folder screen needs the folder_id action and a real rowId, or it finishes, as
        // folderScreenFinishesOnAWrongActionOrFolderIdZero shows.
        Activity folderScreen = Robolectric.buildActivity(FolderBookmarkListActivity.class,
                new Intent("folder_id").putExtra("folder_id", work.rowId)).setup().get();
        BoldFontTextView title = (BoldFontTextView) folderScreen.findViewById(R.id.txtFolderNameBottomsheet);
        assertSame(FontLoader.load(activity, "streetwalker.ttf"), title.getTypeface());
    }

    @Test
    public void addBookmarkMapsTheSpinnerToTheFolderAndTakesTheNextOrder() {
        Folder work = folder("Work", 0);
        folder("Home", 1);
        bookmark("news", 9, 0);
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(MainActivity.MENU_ADD_BOOKMARK);
        AlertDialog dialog = latestDialog();
        Spinner spinner = (Spinner) dialog.findViewById(R.id.spinnerFolder);
        // The spinner lists "no folder" first, then the folders in list order, Home (1) before
        // Work (0).
        assertEquals("no folder", spinner.getAdapter().getItem(0));
        assertEquals("Home", spinner.getAdapter().getItem(1));
        assertEquals("Work", spinner.getAdapter().getItem(2));

        type(dialog, R.id.editBookmarkUrl, "https://docs.example.com");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // With the name empty, the save listener shows this toast and leaves the dialog open,
        // which showWithSave allows.
        assertEquals("Bookmark name and URL is required..", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        type(dialog, R.id.editBookmarkName, "docs");
        // Position 2 is Work, so folderId becomes work.rowId. orderId becomes the highest, 9, plus
        // one, which also puts the new bookmark first.
        spinner.setSelection(2);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        Bookmark added = Bookmark.loadAll(activity).get(0);
        assertEquals("docs", added.bookmarkName);
        assertEquals(10, added.orderId);
        assertEquals(work.rowId, added.folderId);
        assertEquals("docs", rowName(activity.bookmarkListView, 0));
    }

    @Test
    public void longPressOnABookmarkEditsIt() {
        Folder work = folder("Work", 0);
        bookmark("news", 0, work.rowId);
        MainActivity activity = start();
        rows(activity.bookmarkListView).getChildAt(0).performLongClick();
        AlertDialog dialog = latestDialog();
        assertEquals("news", ((EditText) dialog.findViewById(R.id.editBookmarkName)).getText().toString());
        // Position 1, because Work is the only folder, at index 0, plus one for "no folder".
        assertEquals(1, ((Spinner) dialog.findViewById(R.id.spinnerFolder)).getSelectedItemPosition());

        type(dialog, R.id.editBookmarkName, "world news");
        ((Spinner) dialog.findViewById(R.id.spinnerFolder)).setSelection(0);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        ArrayList<Bookmark> bookmarks = Bookmark.loadAll(activity);
        // Still one bookmark, so the edit updated the row instead of adding one.
        assertEquals(1, bookmarks.size());
        assertEquals("world news", bookmarks.get(0).bookmarkName);
        // Spinner position 0 saves folderId 0.
        assertEquals(0, bookmarks.get(0).folderId);
        assertEquals("world news", rowName(activity.bookmarkListView, 0));
    }

    @Test
    public void addFolderNeedsANameAndDefaultsTheDescription() {
        folder("Work", 4);
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(MainActivity.MENU_ADD_FOLDER);
        AlertDialog dialog = latestDialog();
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Please enter folder name.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        type(dialog, R.id.editFolderName, "Music");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        Folder added = Folder.loadAll(activity).get(0);
        // The description left empty falls back to the name, and orderId is the highest, 4, plus
        // one.
        assertEquals("Music", added.folderDescription);
        assertEquals(5, added.orderId);
        assertEquals("Music", rowName(activity.folderListView, 0));
    }

    @Test
    public void longPressOnAFolderEditsIt() {
        folder("Work", 0);
        MainActivity activity = start();
        rows(activity.folderListView).getChildAt(0).performLongClick();
        AlertDialog dialog = latestDialog();
        assertEquals("Work links", ((EditText) dialog.findViewById(R.id.editFolderDescription)).getText().toString());
        type(dialog, R.id.editFolderName, "Office");
        // An emptied description on edit also falls back to the name.
        type(dialog, R.id.editFolderDescription, "");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        ArrayList<Folder> folders = Folder.loadAll(activity);
        assertEquals(1, folders.size());
        assertEquals("Office", folders.get(0).folderName);
        assertEquals("Office", folders.get(0).folderDescription);
        assertEquals("Office", rowName(activity.folderListView, 0));
    }

    @Test
    public void deletingTheLastFolderTakesItsBookmarksAndClearsTheLists() {
        Folder work = folder("Work", 0);
        bookmark("mail", 0, work.rowId);
        MainActivity activity = start();

        rows(activity.folderListView).getChildAt(0).performLongClick();
        // The negative button is Cancel, which only closes the dialog.
        press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(latestDialog().isShowing());

        rows(activity.folderListView).getChildAt(0).performLongClick();
        // The neutral button is Delete, which opens the confirmation over the edit dialog.
        press(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
        AlertDialog confirm = latestDialog();
        press(confirm, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(confirm.isShowing());
        // Answering No leaves the folder in place.
        assertEquals(1, Folder.loadAll(activity).size());

        rows(activity.folderListView).getChildAt(0).performLongClick();
        press(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Folder deleted successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Folder.loadAll(activity).size());
        // The bookmark saved in the folder goes with it, and both lists are rebuilt empty.
        assertEquals(0, Bookmark.loadAll(activity).size());
        assertEquals(0, rows(activity.folderListView).getChildCount());
        assertEquals(0, rows(activity.bookmarkListView).getChildCount());
    }

    @Test
    public void deletingAFolderKeepsOtherBookmarks() {
        Folder work = folder("Work", 0);
        Folder home = folder("Home", 1);
        bookmark("mail", 0, work.rowId);
        bookmark("recipes", 1, home.rowId);
        bookmark("news", 2, 0);
        MainActivity activity = start();
        activity.selectedFolder = work;
        // Calls the delete handler directly with selectedFolder set, as a long press would; a null
        // dialog argument is accepted here.
        new DialogClickHandler(2, activity).onClick(null, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, rows(activity.folderListView).getChildCount());
        // Only mail, the bookmark in Work, is removed. recipes in Home and news with no folder
        // stay, still ordered by descending orderId.
        assertEquals("news", rowName(activity.bookmarkListView, 0));
        assertEquals("recipes", rowName(activity.bookmarkListView, 1));
        assertEquals(2, rows(activity.bookmarkListView).getChildCount());
    }

    @Test
    public void tapOnABookmarkOpensItsUrl() {
        bookmark("news", 0, 0);
        MainActivity activity = start();
        rows(activity.bookmarkListView).getChildAt(0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenBookmarkActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("bookmark_url", open.getAction());

        // The opener starts an ACTION_VIEW intent for the bookmark's URL and finishes itself.
        Activity opener = Robolectric.buildActivity(OpenBookmarkActivity.class, open).setup().get();
        Intent view = shadowOf(opener).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://news.example.com"), view.getData());
        assertTrue(opener.isFinishing());

        // With checkActivities on, startActivity throws when no activity matches. These checks
        // show the opener still finishes when nothing can open the URL, and when the intent
        // carries no bookmark_url.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(Robolectric.buildActivity(OpenBookmarkActivity.class, open).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(OpenBookmarkActivity.class, new Intent("bookmark_url")).setup().get().isFinishing());
    }

    @Test
    public void tapOnAFolderOpensItsBookmarks() {
        Folder work = folder("Work", 0);
        bookmark("mail", 0, work.rowId);
        bookmark("news", 1, 0);
        MainActivity activity = start();
        rows(activity.folderListView).getChildAt(0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("folder_id", open.getAction());
        // The extra carries the folder's rowId under the same key as the action.
        assertEquals(work.rowId, open.getIntExtra("folder_id", 0));

        FolderBookmarkListActivity folderScreen = Robolectric.buildActivity(FolderBookmarkListActivity.class, open).setup().get();
        assertEquals("Work", folderScreen.folderNameView.getText().toString());
        // Only the bookmark in Work is listed; news, which has no folder, is not.
        assertEquals(1, rows(folderScreen.bookmarksList).getChildCount());
        assertEquals("mail", rowName(folderScreen.bookmarksList, 0));
        // The folder screen's listener is not type 7, so the long press is not consumed and
        // returns false.
        assertFalse(rows(folderScreen.bookmarksList).getChildAt(0).performLongClick());
        rows(folderScreen.bookmarksList).getChildAt(0).performClick();
        assertEquals("https://mail.example.com", shadowOf(folderScreen).getNextStartedActivity().getStringExtra("bookmark_url"));
        assertFalse(folderScreen.isFinishing());
        folderScreen.findViewById(R.id.imgClose).performClick();
        assertTrue(folderScreen.isFinishing());
    }

    @Test
    public void folderScreenFinishesOnAWrongActionOrFolderIdZero() {
        Folder work = folder("Work", 0);
        // The screen finishes when the action is not folder_id, or when folder_id is 0.
        assertTrue(Robolectric.buildActivity(FolderBookmarkListActivity.class,
                new Intent("other").putExtra("folder_id", work.rowId)).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(FolderBookmarkListActivity.class,
                new Intent("folder_id").putExtra("folder_id", 0)).setup().get().isFinishing());
    }

    @Test
    public void ratingHidesThePromptAndHighRatingsOpenTheStore() {
        MainActivity activity = start();
        // A rating of 3 records ratingDone without opening the store. Idling one second lets the
        // 500 ms fade end, after which the prompt is GONE.
        activity.ratingBar.setRating(3f);
        assertTrue(mainApp.preferences.getBoolean("ratingDone", false));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.ratingLayout.getVisibility());

        // A rating of 5 opens the store's market URI for this package.
        activity.ratingBar.setRating(5f);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.draritro.simplebookmarkmanager"), store.getData());
    }

    @Test
    public void settingsOpensFromTheMenuAndItsUpArrowGoesBack() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(MainActivity.MENU_SETTINGS);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());

        SettingsActivity settingsActivity = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        ActionBar actionBar = settingsActivity.getActionBar();
        // The up arrow is enabled, and choosing android.R.id.home finishes the activity.
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(settingsActivity).clickMenuItem(android.R.id.home);
        assertTrue(settingsActivity.isFinishing());
    }
}

/*
 * Main screen that loads all folders and bookmarks and shows each in its own RecyclerView through
 * ListItemAdapter. It opens add or edit dialogs from the options menu or from a row's long press.
 * Long presses come back through ListItemClickListener, which sets selectedBookmark or
 * selectedFolder and then calls showBookmarkDialog or showFolderDialog; the save and delete
 * handlers work from those fields and from the public lists and views. Dialogs go through
 * showWithSave so that Save can keep them open, and the rating bar's choice is kept in
 * mainApp.preferences.
 */
package com.draritro.simplebookmarkmanager.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ListItemAdapter;
import app.bookmark.data.Bookmark;
import app.bookmark.data.Folder;
import app.compat.DialogParams;
import app.dialog.DialogBuilder;
import app.ui.BookmarkSaveListener;
import app.ui.CancelClickListener;
import app.ui.DialogClickHandler;
import app.ui.FolderSaveListener;
import app.ui.HideViewOnAnimationEnd;
import app.ui.ListItemClickListener;
import app.ui.RatingBarListener;

import com.draritro.simplebookmarkmanager.R;
import com.draritro.simplebookmarkmanager.mainApp;

import java.util.ArrayList;

/**
 * The folders and bookmarks lists, their add and edit dialogs, and the rating prompt.
 */
public class MainActivity extends Activity {
    /**
     * Item ids added in onCreateOptionsMenu and matched in onOptionsItemSelected; MainActivityTest
     * clicks them by these constants.
     */
    public static final int MENU_ADD_BOOKMARK = 1;
    public static final int MENU_ADD_FOLDER = 2;
    public static final int MENU_SETTINGS = 3;

    /**
     * Public so that listeners and handlers outside this class can read and replace them. They
     * hold the items in the order loadAll returns.
     */
    public ArrayList<Folder> folders;
    public ArrayList<Bookmark> bookmarks;
    /**
     * Set by a long press before the edit dialog opens; the Delete confirmation acts on
     * selectedFolder.
     */
    public Bookmark selectedBookmark;
    public Folder selectedFolder;
    public RecyclerView folderListView;
    public RecyclerView bookmarkListView;
    public View ratingLayout;
    public RatingBar ratingBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setTheme must run before super.onCreate and setContentView, because a theme applies only
        // to views inflated after it is set.
        if (mainApp.preferences.getBoolean("key_dark_theme", false)) {
            setTheme(R.style.AppThemeDark);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        folderListView = findViewById(R.id.listFolders);
        bookmarkListView = findViewById(R.id.listBookmarks);
        ratingLayout = findViewById(R.id.ratingLayout);
        ratingBar = findViewById(R.id.ratingBar);
        folders = Folder.loadAll(this);
        bookmarks = Bookmark.loadAll(this);
        // Both lists use listener type 7, so their rows open on a tap and edit on a long press.
        // The count passed is the list's size at this moment.
        folderListView.setAdapter(new ListItemAdapter(folders, folders.size(), new ListItemClickListener(7, this), this));
        bookmarkListView.setAdapter(new ListItemAdapter(bookmarks, bookmarks.size(), new ListItemClickListener(7, this), this, 0));
        // Once a rating has been recorded, the prompt stays hidden on every later start.
        if (mainApp.preferences.getBoolean("ratingDone", false)) {
            ratingLayout.setVisibility(View.GONE);
        }
        // A 500 ms fade from opaque to transparent, handed to RatingBarListener together with an
        // end listener built on this activity.
        Animation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(500);
        fadeOut.setAnimationListener(new HideViewOnAnimationEnd(this));
        ratingBar.setOnRatingBarChangeListener(new RatingBarListener(this, fadeOut));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_ADD_BOOKMARK, 0, "Add bookmark");
        menu.add(Menu.NONE, MENU_ADD_FOLDER, 1, "Add folder");
        menu.add(Menu.NONE, MENU_SETTINGS, 2, R.string.settings);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_ADD_BOOKMARK:
                showBookmarkDialog(null);
                return true;
            case MENU_ADD_FOLDER:
                showFolderDialog(null);
                return true;
            case MENU_SETTINGS:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Adds a bookmark when bookmark is null, else edits it (it is the selectedBookmark).
     */
    public void showBookmarkDialog(Bookmark bookmark) {
        // Inflated with a null root because the dialog gives the view its place.
        View view = getLayoutInflater().inflate(R.layout.bookmark_dialog, null);
        EditText nameInput = view.findViewById(R.id.editBookmarkName);
        EditText urlInput = view.findViewById(R.id.editBookmarkUrl);
        Spinner folderSpinner = view.findViewById(R.id.spinnerFolder);
        // BookmarkSaveListener reads position n as folders[n - 1], so "no folder" comes first.
        ArrayList<String> folderNames = new ArrayList<String>();
        folderNames.add("no folder");
        for (Folder folder : folders) {
            folderNames.add(folder.folderName);
        }
        folderSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, folderNames));
        if (bookmark != null) {
            nameInput.setText(bookmark.bookmarkName);
            urlInput.setText(bookmark.bookmarkUrl);
            // Selects the spinner entry of the bookmark's folder, offset by one for the "no
            // folder" entry. With folders Home (rowId 2) and Work (rowId 1) and folderId 1, i is 1
            // and position 2 is chosen. A folderId that matches no folder, such as 0, leaves
            // position 0.
            for (int i = 0; i < folders.size(); i++) {
                if (folders.get(i).rowId == bookmark.folderId) {
                    folderSpinner.setSelection(i + 1);
                }
            }
        }
        // Buttons are set on the created dialog before it is shown, which is when AlertDialog
        // builds their views.
        AlertDialog dialog = buildDialog(bookmark == null ? "Add bookmark" : "Edit bookmark", view);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogClickHandler(0, dialog));
        // A new bookmark passes 0 in place of an existing row's id.
        showWithSave(dialog, new BookmarkSaveListener(this, nameInput, urlInput, bookmark == null ? 0 : bookmark.rowId, folderSpinner, dialog));
    }

    /**
     * Adds a folder when folder is null, else edits it (it is the selectedFolder) and offers Delete.
     */
    public void showFolderDialog(Folder folder) {
        View view = getLayoutInflater().inflate(R.layout.folder_dialog, null);
        EditText nameInput = view.findViewById(R.id.editFolderName);
        EditText descriptionInput = view.findViewById(R.id.editFolderDescription);
        AlertDialog dialog = buildDialog(folder == null ? "Add folder" : "Edit folder", view);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogClickHandler(1, dialog));
        if (folder != null) {
            nameInput.setText(folder.folderName);
            descriptionInput.setText(folder.folderDescription);
            // Only an existing folder gets Delete. The confirmation it opens deletes
            // selectedFolder, which the long press set to this same folder.
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Delete", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    confirmFolderDelete();
                }
            });
        }
        // Unlike the bookmark dialog, no row id is passed here, only whether this is an edit.
        showWithSave(dialog, new FolderSaveListener(this, nameInput, folder != null, descriptionInput, dialog));
    }

    /**
     * Opens a Yes/No prompt over the folder dialog, which is still open. Yes goes to
     * DialogClickHandler type 2 with this activity; MainActivityTest shows that handler deleting
     * selectedFolder and its bookmarks and refreshing both lists. No goes to CancelClickListener.
     */
    private void confirmFolderDelete() {
        DialogBuilder builder = new DialogBuilder(this);
        DialogParams params = builder.params;
        params.message = "Delete this folder and its bookmarks?";
        params.positiveButtonText = "Yes";
        params.positiveButtonListener = new DialogClickHandler(2, this);
        AlertDialog dialog = builder.create();
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new CancelClickListener(0));
        dialog.show();
    }

    /**
     * Shared by both edit dialogs; it returns a titled dialog with the given content view and no
     * buttons yet.
     */
    private AlertDialog buildDialog(String title, View view) {
        DialogBuilder builder = new DialogBuilder(this);
        builder.params.title = title;
        builder.params.view = view;
        return builder.create();
    }

    /**
     * The save listeners dismiss the dialog themselves, so the button does not: an empty field
     * leaves the dialog open with the listener's toast.
     */
    private static void showWithSave(final AlertDialog dialog, final DialogInterface.OnClickListener saveListener) {
        // A null listener still creates the positive button. show() must come before getButton,
        // which has no button to return until the dialog has been shown.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Save", (DialogInterface.OnClickListener) null);
        dialog.show();
        // Replacing the button's own click listener bypasses AlertDialog's handler, which would
        // dismiss the dialog after any click.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        });
    }
}

/*
 * Shows the bookmarks of one folder in a title-less popup. onCreate reads the folder id from the
 * launching intent, puts the folder's name in the header, and fills a vertical RecyclerView with
 * the Bookmark.loadByFolder results through ListItemAdapter. The close image is wired to onClick,
 * which finishes the activity; any other view reaching onClick does nothing.
 */
package com.draritro.simplebookmarkmanager.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draritro.simplebookmarkmanager.R;
import com.draritro.simplebookmarkmanager.mainApp;

import java.util.ArrayList;

import app.adapter.ListItemAdapter;
import app.bookmark.data.Bookmark;
import app.bookmark.data.Folder;
import app.ui.ListItemClickListener;

public class FolderBookmarkListActivity extends Activity implements View.OnClickListener {
    public TextView folderNameView;
    public RecyclerView bookmarksList;
    public LinearLayoutManager layoutManager;
    public ArrayList bookmarks = new ArrayList();

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgClose:
                finish();
                return;
            default:
                return;
        }
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        // The dark popup style has to be set before super.onCreate so the window is built with it;
        // the flag is read from the shared preferences held by mainApp.
        if (mainApp.preferences.getBoolean("key_dark_theme", false)) {
            setTheme(R.style.popupThemeDark);
        }
        super.onCreate(savedInstanceState);
        // Android only accepts a window feature request before setContentView is called, so this
        // order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.folder_bookmark_list_activity);
        int folderId = 0;
        // The launcher must use "folder_id" both as the action and as the int extra name; an id of
        // 0 is treated as missing and ends the activity.
        if (getIntent().getAction().equals("folder_id")) {
            folderId = getIntent().getIntExtra("folder_id", 0);
        } else {
            finish();
        }
        if (folderId == 0) {
            finish();
        }
        this.folderNameView = findViewById(R.id.txtFolderNameBottomsheet);
        Folder folder = Folder.findById(this, folderId);
        if (folder != null) {
            this.folderNameView.setText(folder.folderName);
        }
        this.bookmarksList = findViewById(R.id.listBookmarks);
        this.layoutManager = new LinearLayoutManager(LinearLayout.VERTICAL);
        this.layoutManager.setOrientation(LinearLayout.VERTICAL);
        this.bookmarksList.setLayoutManager(this.layoutManager);
        this.bookmarks.clear();
        this.bookmarks = Bookmark.loadByFolder(this, folderId);
        // The list only gets an adapter and is only made visible when the folder holds at least
        // one bookmark.
        if (this.bookmarks.size() > 0) {
            ListItemAdapter bookmarkAdapter = new ListItemAdapter(this.bookmarks, this.bookmarks.size(), new ListItemClickListener(6, this), this, 2);
            this.bookmarksList.setAdapter(bookmarkAdapter);
            this.bookmarksList.setVisibility(View.VISIBLE);
        }
        ImageView closeButton = findViewById(R.id.imgClose);
        closeButton.setOnClickListener(this);
    }
}

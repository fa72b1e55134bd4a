/*
 * Hosts the settings screen and the bookmark export and import flows. onCreate installs
 * SettingsFragment, whose preference clicks open the license, rating or feedback through AppUtils,
 * or call requestStoragePermission with 101 for export or 102 for import. That method either acts
 * at once or asks for permission, after which onRequestPermissionsResult resumes with the same
 * request code. Export runs ExportBookmarksTask; import opens a text file picker under request
 * code 110, and onActivityResult resolves the picked file, parses its folder and bookmark lines,
 * and inserts those whose names are not yet stored.
 */
package com.draritro.simplebookmarkmanager.activities;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.draritro.simplebookmarkmanager.R;
import com.draritro.simplebookmarkmanager.contentproviders.FolderContentProvider;
import com.draritro.simplebookmarkmanager.mainApp;

import app.compat.CompatDelegateImpl;
import app.dialog.DialogBuilder;

import common.PermissionResultRunnable;

import compat.PermissionResultCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashSet;

import app.bookmark.data.Bookmark;
import app.bookmark.data.Folder;

import app.ui.CancelClickListener;
import app.ui.DelegatingPreferenceActivity;
import app.ui.ExportBookmarksTask;

import util.AppUtils;

public class SettingsActivity extends DelegatingPreferenceActivity {
    public static final int DEFAULT_REQUEST_CODE = 0;

    @Override // android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        // The theme has to be chosen before super.onCreate so the dark settings style reaches the
        // window.
        if (mainApp.preferences.getBoolean("key_dark_theme", false)) {
            setTheme(R.style.AppThemeSettingsDark);
        }
        super.onCreate(savedInstanceState);
        // The action bar is set up through the delegate before the up arrow is enabled on it; that
        // arrow then reaches onOptionsItemSelected as android.R.id.home.
        CompatDelegateImpl delegate = (CompatDelegateImpl) getDelegate();
        delegate.initActionBar();
        delegate.actionBar.setHomeAsUpEnabled(true);
        SettingsFragment settingsFragment = new SettingsFragment(0);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace keeps a single settings fragment in the window's content area instead of
        // stacking one per call.
        transaction.replace(android.R.id.content, settingsFragment);
        transaction.commit();
    }

    @Override // android.app.Activity
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like the back key, and the item is still passed on to the base class.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override // android.app.Activity
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 101 and 102 are the codes requestStoragePermission uses for export and import. An empty
        // grantResults, which Android sends when a request is interrupted, is treated as a denial.
        switch (requestCode) {
            case 101:
            case 102:
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Storage Permission Denied", Toast.LENGTH_SHORT).show();
                    return;
                } else if (requestCode == 101) {
                    new ExportBookmarksTask(this).execute("");
                    return;
                } else {
                    if (requestCode == 102) {
                        openFilePicker(this);
                        return;
                    }
                    return;
                }
            default:
                return;
        }
    }

    // Requests the media permission when it is missing, otherwise runs the export or import right away.
    public static void requestStoragePermission(int requestCode, Activity activity) {
        Integer notificationIndex = 0;
        int sdkInt = Build.VERSION.SDK_INT;
        // Before API 23, permissions are granted at install time, so the final else branch acts on
        // the code directly: 101 exports, 102 opens the picker, and any other code does nothing.
        if (sdkInt >= Build.VERSION_CODES.M) {
            // READ_MEDIA_IMAGES exists from API 33 only; below that the storage permission is asked.
            String permission = sdkInt >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE;
            // When the permission is missing, the request below hands the answer to the activity's
            // onRequestPermissionsResult; when it is already held, the code is handled here
            // without asking.
            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                String[] permissions = {permission};
                HashSet skippedIndices = new HashSet<>();
                if (TextUtils.isEmpty(permissions[0])) {
                    throw new IllegalArgumentException("Permission request for permissions " + Arrays.toString(permissions)
                            + " must not contain null or empty values");
                }
                if (sdkInt < Build.VERSION_CODES.TIRAMISU && TextUtils.equals(permissions[0], Manifest.permission.POST_NOTIFICATIONS)) {
                    skippedIndices.add(notificationIndex);
                }
                // With the set empty, skippedCount is 0 and requestedPermissions is the same array
                // as permissions.
                int skippedCount = skippedIndices.size();
                String[] requestedPermissions;
                if (skippedCount > 0) {
                    requestedPermissions = new String[1 - skippedCount];
                } else {
                    requestedPermissions = permissions;
                }
                if (skippedCount > 0) {
                    if (skippedCount == 1) {
                        return;
                    }
                    if (!skippedIndices.contains(notificationIndex)) {
                        requestedPermissions[0] = permissions[0];
                    }
                }
                if (sdkInt >= Build.VERSION_CODES.M) {
                    // The activity passed in from SettingsFragment is SettingsActivity, so the
                    // grant or denial comes back there with the same request code.
                    activity.requestPermissions(permissions, requestCode);
                    return;
                }
                if (activity instanceof PermissionResultCallback) {
                    new Handler(Looper.getMainLooper()).post(new PermissionResultRunnable(requestedPermissions, activity, requestCode, 1));
                    return;
                }
            } else if (requestCode == 101) {
                new ExportBookmarksTask(activity).execute("");
                return;
            } else if (requestCode == 102) {
                openFilePicker(activity);
                return;
            } else {
                return;
            }
        } else {
            if (requestCode == 101) {
                new ExportBookmarksTask(activity).execute("");
            } else if (requestCode == 102) {
                openFilePicker(activity);
            }
        }
    }

    /**
     * Maps a document URI path to a storage path by turning "/document/" into "/storage/" and
     * every colon into a slash, e.g. "/document/primary:Download/a.txt" becomes
     * "/storage/primary/Download/a.txt". The rewritten path is returned only when that file
     * exists; otherwise, or on any exception, the URI's raw path is returned.
     */
    public static String getPathFromUri(Uri uri) {
        String path = uri.getPath();
        try {
            String path2 = uri.getPath();
            if (path2.contains("/document/")) {
                path2 = path2.replace("/document/", "/storage/");
            }
            if (path2.contains(":")) {
                path2 = path2.replace(":", "/");
            }
            File file = new File(path2);
            if (file.exists()) {
                path = file.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    public static void openFilePicker(Activity activity) {
        // GET_CONTENT with CATEGORY_OPENABLE limits the choice to plain-text files that can be
        // opened as a stream; the chooser result returns to onActivityResult under code 110.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("text/plain");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            activity.startActivityForResult(Intent.createChooser(intent, "Select a bookmarks_export.txt File to import"), 110);
        } catch (ActivityNotFoundException e) {
            // When no app can handle the chooser, the user is told to install a file manager
            // instead of the activity crashing.
            Toast.makeText(activity, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override // android.app.Activity
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker skips the import.
        if (requestCode == 110 && resultCode == RESULT_OK) {
            // The URI path with "/root_path" removed is tried first as a direct file. Only when no
            // such file exists does the code try AppUtils.getPathFromContentUri and then
            // getPathFromUri.
            String filePath = data.getData().getPath().replace("/root_path", "");
            File file = new File(filePath);
            if (!file.exists()) {
                Uri pickedUri = data.getData();
                File resolvedFile = null;
                try {
                    String path = AppUtils.getPathFromContentUri(this, pickedUri);
                    if (path != null) {
                        resolvedFile = new File(path);
                        // A content-resolved path that does not exist on disk falls back to
                        // getPathFromUri, as does a null path or any exception.
                        path = resolvedFile.exists() ? resolvedFile.getPath() : getPathFromUri(pickedUri);
                    } else {
                        path = getPathFromUri(pickedUri);
                    }
                    filePath = path;
                } catch (Exception e) {
                    e.printStackTrace();
                    filePath = getPathFromUri(pickedUri);
                }
                file = new File(filePath);
            }
            StringBuilder contentSb = new StringBuilder();
            try {
                // A picked document with no file path behind it is read through its content URI.
                BufferedReader br = new BufferedReader(file.exists() ? new FileReader(file) : new InputStreamReader(getContentResolver().openInputStream(data.getData())));
                // Each line is appended with '\n' after it, so the text ends with one newline and
                // every original line break becomes '\n'.
                while (true) {
                    String line = br.readLine();
                    if (line == null) {
                        break;
                    }
                    contentSb.append(line);
                    contentSb.append('\n');
                }
                br.close();
                String fileContent = contentSb.toString();
                if (fileContent != null) {
                    Log.d("test", fileContent);
                    // On Android the line separator is "\n", which matches what the loop above
                    // appended.
                    String lineSeperator = System.getProperty("line.separator");
                    String[] fileLines = fileContent.split(lineSeperator);
                    boolean isFolderTypeDataStarted = false;
                    // The file has a FOLDERS header and a BOOKMARKS header, matched
                    // case-insensitively. Lines after FOLDERS are folder rows until BOOKMARKS
                    // appears, and every other line, including any before FOLDERS, is read as a
                    // bookmark row.
                    for (String line2 : fileLines) {
                        if (line2.equalsIgnoreCase("FOLDERS")) {
                            isFolderTypeDataStarted = true;
                        } else if (line2.equalsIgnoreCase("BOOKMARKS")) {
                            isFolderTypeDataStarted = false;
                        } else if (isFolderTypeDataStarted) {
                            // A folder row is order~name~description, and the limit -1 keeps an
                            // empty trailing description, e.g. "3~Work~" yields ["3","Work",""]. A
                            // folder is inserted only when no folder with that name exists.
                            String[] fields = line2.split("~", -1);
                            int sort_order = Integer.parseInt(fields[0]);
                            String folder_name = fields[1];
                            String folder_description = fields[2];
                            Folder folderObj = Folder.findByName(folder_name, this);
                            if (folderObj == null) {
                                ContentValues folderValues = new ContentValues();
                                // Columns without imported data are written as 0 or null, and the
                                // insert goes through FolderContentProvider.
                                folderValues.put("CreatedOn", 0L);
                                folderValues.put("folderdescription", folder_description);
                                folderValues.put("IconUrl", (String) null);
                                folderValues.put("foldername", folder_name);
                                folderValues.put("Orderid", sort_order);
                                folderValues.put("flagstatus", (String) null);
                                ContentUris.parseId(getContentResolver().insert(FolderContentProvider.CONTENT_URI, folderValues));
                            }
                        } else {
                            // A bookmark row is order~folder name~bookmark name~URL, e.g.
                            // "2~Work~News~u" gives order 2, the Work folder's row id, name News
                            // and URL u. An empty or unknown folder name leaves folderId at 0.
                            String[] fields2 = line2.split("~", -1);
                            Bookmark bookmarkObj = new Bookmark();
                            bookmarkObj.orderId = Integer.parseInt(fields2[0]);
                            int folder_id = 0;
                            if (!fields2[1].isEmpty()) {
                                Folder folderObject = Folder.findByName(fields2[1], this);
                                if (folderObject != null) {
                                    folder_id = folderObject.rowId;
                                }
                            }
                            bookmarkObj.folderId = folder_id;
                            bookmarkObj.bookmarkUrl = fields2[3];
                            bookmarkObj.description = fields2[3];
                            bookmarkObj.bookmarkName = fields2[2];
                            // Bookmarks are matched by name only, so importing the same file again
                            // adds nothing that is already stored.
                            Bookmark bookmarkObject = Bookmark.findByName(bookmarkObj.bookmarkName, this);
                            if (bookmarkObject == null) {
                                Bookmark.save(bookmarkObj, this);
                            }
                        }
                    }
                    // The success dialog cannot be dismissed by the back key or by outside taps,
                    // and it asks for a restart.
                    DialogBuilder builder = new DialogBuilder(this);
                    builder.params.message = "Bookmarks imported successfully !! \nPlease restart the app.";
                    builder.params.cancelable = false;
                    builder.params.positiveButtonText = "ok";
                    builder.params.positiveButtonListener = new CancelClickListener(0);
                    builder.create().show();
                }
            } catch (Exception e2) {
                Toast.makeText(this, "Import file is not in correct format.", Toast.LENGTH_LONG).show();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public static class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {
        /**
         * Android uses the no-argument constructor to recreate the fragment after a configuration
         * change or a process restart.
         */
        public SettingsFragment() {
        }

        /**
         * The int argument is ignored, so this builds the same fragment as the no-argument
         * constructor.
         */
        public SettingsFragment(int i) {
        }

        @Override // android.preference.PreferenceFragment, android.app.Fragment
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Each preference looked up here must exist in R.xml.preferences under its key string.
            // The dark theme preference gets the change listener, and the other five share this
            // fragment's click handler.
            addPreferencesFromResource(R.xml.preferences);
            Preference prefSendFeedback = findPreference(getString(R.string.key_send_feedback));
            prefSendFeedback.setOnPreferenceClickListener(this);
            Preference prefEnableDarkTheme = findPreference(getString(R.string.key_isdark_theme));
            prefEnableDarkTheme.setOnPreferenceChangeListener(new DarkThemePreferenceListener());
            Preference prefRate = findPreference(getString(R.string.key_rate_app));
            prefRate.setOnPreferenceClickListener(this);
            Preference prefLicence = findPreference(getString(R.string.key_license));
            prefLicence.setOnPreferenceClickListener(this);
            Preference prefExport = findPreference(getString(R.string.key_export));
            prefExport.setOnPreferenceClickListener(this);
            Preference prefImport = findPreference(getString(R.string.key_import));
            prefImport.setOnPreferenceClickListener(this);
        }

        @Override // android.preference.Preference.OnPreferenceClickListener
        public final boolean onPreferenceClick(Preference preference) {
            // Keys are compared case-insensitively against the string resources, and export and
            // import both go through requestStoragePermission with their request codes. True is
            // returned for every key, which marks the click as handled.
            String prefKey = preference.getKey();
            if (prefKey.equalsIgnoreCase(getString(R.string.key_license))) {
                AppUtils.showLicense(getActivity());
            } else if (prefKey.equalsIgnoreCase(getString(R.string.key_rate_app))) {
                AppUtils.rateApp(getActivity());
            } else if (prefKey.equalsIgnoreCase(getString(R.string.key_send_feedback))) {
                AppUtils.sendFeedback(getActivity());
            } else if (prefKey.equalsIgnoreCase(getString(R.string.key_export))) {
                SettingsActivity.requestStoragePermission(101, getActivity());
            } else if (prefKey.equalsIgnoreCase(getString(R.string.key_import))) {
                SettingsActivity.requestStoragePermission(102, getActivity());
            }
            return true;
        }
    }
}

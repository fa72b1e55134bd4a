/*
 * Stateless static helpers, each driven by a caller's Context or Activity. They cover a restart
 * into MainActivity, store and feedback intents, a license dialog built through DialogBuilder, and
 * a content-URI path lookup through the ContentResolver.
 */
package util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import app.dialog.DialogBuilder;
import app.ui.CancelClickListener;

import com.draritro.simplebookmarkmanager.R;
import com.draritro.simplebookmarkmanager.activities.MainActivity;

/**
 * Helpers of the settings screen and the rating prompt.
 */
public final class AppUtils {

    /**
     * The screens read the dark-theme choice in onCreate, so the app starts again from MainActivity
     * in a new, cleared task.
     */
    public static void applyTheme(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, which
        // also lets a Context that is not an Activity start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the store page of this app, or the store's web page when no store app is installed.
     */
    public static void rateApp(Activity activity) {
        String id = activity.getPackageName();
        // The market scheme is answered only by an installed store app. When none matches,
        // startActivity throws ActivityNotFoundException and the web page is opened instead; a
        // failure of that second start reaches the caller.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }

    public static void sendFeedback(Activity activity) {
        // ACTION_SENDTO with a mailto URI limits the choice to email apps; the address and the
        // subject's app name come from string resources.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " feedback");
        activity.startActivity(intent);
    }

    public static void showLicense(Activity activity) {
        DialogBuilder builder = new DialogBuilder(activity);
        builder.params.title = activity.getString(R.string.title_license);
        builder.params.message = activity.getString(R.string.license_text);
        builder.params.positiveButtonText = "ok";
        // The only button, ok, goes to CancelClickListener type 0, the same handler as the No
        // button of the folder delete prompt.
        builder.params.positiveButtonListener = new CancelClickListener(0);
        builder.create().show();
    }

    /**
     * The file path in the "_data" column behind a content URI, or null when there is none.
     */
    public static String getPathFromContentUri(Context context, Uri uri) {
        // Projects only the "_data" column. A null cursor, which the resolver returns when the
        // query cannot run, gives null.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
        if (cursor == null) {
            return null;
        }
        // Only the first row is read, and an empty cursor gives null.
        String path = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow("_data")) : null;
        cursor.close();
        return path;
    }
}

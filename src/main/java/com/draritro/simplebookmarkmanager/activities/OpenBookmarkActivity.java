package com.draritro.simplebookmarkmanager.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.draritro.simplebookmarkmanager.R;

/**
 * Passes a bookmark URL to whichever app handles ACTION_VIEW, then closes itself with no visible
 * screen of its own.
 */
public class OpenBookmarkActivity extends Activity {
    @Override // android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.open_bookmark_activity);
        // The action must equal "bookmark_url" and the URL extra must be there. Otherwise, or when
        // no app opens the URL, the activity closes without opening anything.
        String url = getIntent().getStringExtra("bookmark_url");
        if (getIntent().getAction().equals("bookmark_url") && url != null) {
            Intent openURL = new Intent(Intent.ACTION_VIEW);
            openURL.setData(Uri.parse(url));
            try {
                startActivity(openURL);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}

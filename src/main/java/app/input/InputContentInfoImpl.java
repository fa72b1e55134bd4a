/*
 * Declares the calls a wrapper for committed rich content must offer: its URIs, its description, a
 * permission request, and access to the underlying object.
 */
package app.input;

import android.content.ClipDescription;
import android.net.Uri;

public interface InputContentInfoImpl
{
    Uri getContentUri();

    ClipDescription getDescription();

    Uri getLinkUri();

    Object unwrap();

    void requestPermission();
}

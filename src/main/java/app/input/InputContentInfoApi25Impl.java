/*
 * Adapts the platform InputContentInfo, available from API 25, to the InputContentInfoImpl
 * interface. Each method delegates directly to the wrapped instance, and unwrap hands that
 * instance back unchanged.
 */
package app.input;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoApi25Impl implements InputContentInfoImpl
{
    public final InputContentInfo inputContentInfo;

    public InputContentInfoApi25Impl(Uri uri, ClipDescription clipDescription,
                                     Uri linkUri)
    {
        this.inputContentInfo = new InputContentInfo(uri, clipDescription, linkUri);
    }

    public InputContentInfoApi25Impl(Object obj)
    {
        // The cast throws ClassCastException for any object that is not an InputContentInfo.
        this.inputContentInfo = (InputContentInfo) obj;
    }

    @Override
    public final Uri getContentUri()
    {
        return this.inputContentInfo.getContentUri();
    }

    @Override
    public final ClipDescription getDescription()
    {
        return this.inputContentInfo.getDescription();
    }

    @Override
    public final Uri getLinkUri()
    {
        return this.inputContentInfo.getLinkUri();
    }

    @Override
    public final Object unwrap()
    {
        return this.inputContentInfo;
    }

    @Override
    public final void requestPermission()
    {
        // Delegates directly, so the platform's own permission request runs for the content URI.
        this.inputContentInfo.requestPermission();
    }
}

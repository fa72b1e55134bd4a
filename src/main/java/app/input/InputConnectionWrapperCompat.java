/*
 * Wraps an InputConnection so that rich content committed by an input method reaches a
 * CommitContentListener first. Only if the listener returns false is the call passed to the
 * wrapped connection.
 */
package app.input;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import listener.CommitContentListener;

import wrapper.TypedWrapper;

public final class InputConnectionWrapperCompat extends InputConnectionWrapper
{
    public final CommitContentListener listener;

    public InputConnectionWrapperCompat(InputConnection inputConnection, CommitContentListener listener)
    {
        // false marks the wrapper as not mutable, so its target cannot be replaced later with
        // setTarget.
        super(inputConnection, false);
        this.listener = listener;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle bundle)
    {
        // content is null when no info is given or when the device runs below API 25, where
        // InputContentInfo does not exist.
        TypedWrapper content = inputContentInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
                ? new TypedWrapper(28, new InputContentInfoApi25Impl(inputContentInfo)) : null;
        // The || short-circuits, so the wrapped connection sees the content only when the listener
        // returns false.
        return this.listener.onCommitContent(content, flags, bundle) || super.commitContent(inputContentInfo, flags, bundle);
    }
}

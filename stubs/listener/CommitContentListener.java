package listener;

import android.os.Bundle;

import wrapper.TypedWrapper;

/**
 * Stand-in for the support library's listener for content committed by an input method.
 */
public interface CommitContentListener {
    boolean onCommitContent(TypedWrapper content, int flags, Bundle opts);
}

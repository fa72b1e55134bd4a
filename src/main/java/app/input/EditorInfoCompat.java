/*
 * Stores the text around the cursor and the selection bounds in an EditorInfo's extras bundle,
 * under the androidx EditorInfoCompat key names, for whatever reads those keys.
 */
package app.input;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.inputmethod.EditorInfo;

public abstract class EditorInfoCompat
{
    public static final String[] EMPTY_STRING_ARRAY = new String[0];

    public static void setSurroundingText(EditorInfo editorInfo, CharSequence charSequence, int selectionHead, int selectionEnd)
    {
        // extras may start out null, so a bundle is created before the first put.
        if (editorInfo.extras == null)
        {
            editorInfo.extras = new Bundle();
        }
        // Copying into a new SpannableStringBuilder stores a snapshot of the text. Later edits to
        // a mutable source sequence do not reach the stored text. A null argument is stored as
        // null.
        SpannableStringBuilder spannableStringBuilder = charSequence != null ? new SpannableStringBuilder(charSequence) : null;
        editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", spannableStringBuilder);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionHead);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd);
    }
}

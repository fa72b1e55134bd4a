/*
 * Robolectric tests of two input helpers in this package. The first checks that
 * EditorInfoCompat.setSurroundingText creates the missing extras Bundle and stores a copy of the
 * text with the selection bounds under its keys. The second wraps a recording proxy
 * InputConnection in InputConnectionWrapperCompat. It checks that commitContent first offers the
 * content, wrapped as an InputContentInfoImpl, to the listener, and reaches the wrapped connection
 * only when the listener returns false.
 */
package app.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.ClipDescription;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import wrapper.TypedWrapper;

@RunWith(RobolectricTestRunner.class)
public class InputTest {
    @Test
    public void setSurroundingTextCreatesExtrasAndCopiesTheText() {
        // A new EditorInfo starts with null extras, so the call has to create the Bundle.
        EditorInfo editorInfo = new EditorInfo();
        SpannableStringBuilder text = new SpannableStringBuilder("hello");
        EditorInfoCompat.setSurroundingText(editorInfo, text, 1, 3);
        // Changing the builder after the call must not change the stored text, which shows the
        // text was copied.
        text.append(" world");
        assertEquals("hello", editorInfo.extras.getCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT").toString());
        assertEquals(1, editorInfo.extras.getInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD"));
        assertEquals(3, editorInfo.extras.getInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END"));
    }

    @Test
    public void theListenerGetsCommittedContentBeforeTheWrappedConnection() {
        List<String> calls = new ArrayList<String>();
        InputConnection wrapped = (InputConnection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{InputConnection.class}, (proxy, method, args) -> {
                    calls.add("wrapped:" + method.getName());
                    return method.getReturnType() == boolean.class ? true : null;
                });
        Uri uri = Uri.parse("content://images/1");
        InputContentInfo info = new InputContentInfo(uri, new ClipDescription("image", new String[]{"image/png"}), null);
        // A one-element array, so the lambda can change the listener's answer between the two
        // calls.
        boolean[] handled = {true};
        InputConnectionWrapperCompat connection = new InputConnectionWrapperCompat(wrapped, (TypedWrapper content, int flags, android.os.Bundle opts) -> {
            InputContentInfoImpl impl = (InputContentInfoImpl) content.value;
            assertEquals(uri, impl.getContentUri());
            assertEquals("image/png", impl.getDescription().getMimeType(0));
            assertSame(info, impl.unwrap());
            calls.add("listener:" + flags);
            return handled[0];
        });

        // The listener returns true, so the wrapped connection is not called and true comes back.
        assertEquals(true, connection.commitContent(info, 7, null));
        assertEquals(List.of("listener:7"), calls);
        handled[0] = false;
        // Now the listener declines, so the call falls through to the wrapped connection, whose
        // proxy answers true.
        assertEquals(true, connection.commitContent(info, 8, null));
        assertEquals(List.of("listener:7", "listener:8", "wrapped:commitContent"), calls);
    }
}

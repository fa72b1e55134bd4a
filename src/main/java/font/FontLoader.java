/*
 * Caches each typeface by its asset path in a static map guarded by synchronized, so every call
 * for the same path returns the same Typeface instance; MainActivityTest compares these with
 * assertSame. If createFromAsset throws, nothing is stored.
 */
package font;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads a typeface from the assets once and keeps it for later calls.
 */
public final class FontLoader {
    private static final HashMap<String, Typeface> TYPEFACES = new HashMap<String, Typeface>();

    public static synchronized Typeface load(Context context, String assetPath) {
        Typeface typeface = TYPEFACES.get(assetPath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            TYPEFACES.put(assetPath, typeface);
        }
        return typeface;
    }
}

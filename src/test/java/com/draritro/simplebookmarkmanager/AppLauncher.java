/*
 * Launches the app's main screen under Robolectric and reports what it shows. The activity's decor
 * view is measured and laid out at exactly 1080 by 1920, then drawn into a bitmap of the same size
 * that is written out as a PNG. printTexts then walks the view tree and prints each visible,
 * non-empty text.
 */
package com.draritro.simplebookmarkmanager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draritro.simplebookmarkmanager.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as Android would, with Robolectric as the host: the Application from the manifest,
 * then MainActivity through its launch lifecycle. Saves target/main-screen.png and prints the texts
 * shown. Run with: mvn test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The decor view has no size until it is measured and laid out; EXACTLY fixes both
        // dimensions instead of letting the content choose them.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // ARGB_8888 keeps full color and alpha. Under the class's native graphics mode, the draw
        // call fills in real pixels.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must exist, or FileOutputStream throws FileNotFoundException.
        // try-with-resources closes the stream even if compress fails, and the quality of 100 is
        // ignored for lossless PNG.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getApplication().getClass().getSimpleName() + " / "
                + activity.getClass().getSimpleName() + ", screenshot: target/main-screen.png");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // isShown also requires every ancestor to be visible, so texts inside a GONE layout are
        // skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        // Depth-first in child order, so texts print in the order the tree lays them out.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

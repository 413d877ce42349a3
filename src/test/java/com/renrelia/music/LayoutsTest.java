/*
 * Inflates every layout file found under src/main/res/layout against the app theme, collects each
 * failure's message instead of stopping at the first, and fails once with all of them listed.
 */
package com.renrelia.music;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Every layout of the app inflates, with the view classes and resources it names. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() {
        // The theme wrapper lets layout attributes that point at theme attributes resolve against
        // AppTheme.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failed = new ArrayList<>();
        String[] names = new File("src/main/res/layout").list();
        // The folder path is relative to the working directory, so a run from elsewhere gets a
        // null list and fails here, and a count of 95 or fewer means layouts were missed.
        assertTrue(names.length > 95);
        for (String name : names) {
            String layout = name.replace(".xml", "");
            // A file name with no matching layout resource yields id 0, which makes inflate throw,
            // and that is recorded as a failure like any other.
            int id = context.getResources().getIdentifier(layout, "layout", context.getPackageName());
            try {
                // Attaching to a FrameLayout parent gives the layout params a parent to resolve
                // against and lets merge roots inflate.
                inflater.inflate(id, new FrameLayout(context), true);
            } catch (RuntimeException e) {
                failed.add(layout + ": " + e);
            }
        }
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}

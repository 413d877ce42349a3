/*
 * Checks that SecurePreferenceManager keeps what it writes. After a second init, a preference
 * opened with the same name and password returns the stored list and string, and remove then drops
 * the list so that getObject returns null.
 */
package com.library.common.persistence.sharedprefrence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The encrypted store GlobalConfig keeps the user and settings in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SecurePreferenceManagerTest {

    @Test
    public void storesObjectsAndValuesAcrossInstances() {
        SecurePreferenceManager.init(RuntimeEnvironment.getApplication());
        SharedPreferences preferences = SecurePreferenceManager.getPreference("settings", "pwd");
        SecurePreferenceManager.putObject(preferences, "list", new ArrayList<>(Arrays.asList("a", "b")));
        SecurePreferenceManager.putString(preferences, "name", "value");

        // The second init and lookup stand for a fresh start of the manager. The values must come
        // back through the new SharedPreferences reference.
        SecurePreferenceManager.init(RuntimeEnvironment.getApplication());
        SharedPreferences again = SecurePreferenceManager.getPreference("settings", "pwd");
        // The stored list must come back equal, element by element, to the one written.
        assertEquals(Arrays.asList("a", "b"), SecurePreferenceManager.getObject(again, "list"));
        assertEquals("value", SecurePreferenceManager.getString(again, "name", null));
        SecurePreferenceManager.remove(again, "list");
        assertNull(SecurePreferenceManager.getObject(again, "list"));
    }
}

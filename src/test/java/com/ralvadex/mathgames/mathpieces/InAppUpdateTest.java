/*
 * Checks HomeActivity's check for a newer version against LocalAppUpdateManager, whose static
 * updateAvailable decides what the check finds. With no update, no install listener is registered.
 * With an update, the home screen starts an update and registers one listener, which sets
 * completed and is removed once the final state is reported. The flag is turned off after each
 * test.
 */
package com.ralvadex.mathgames.mathpieces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.android.play.core.appupdate.LocalAppUpdateManager;

/** The home screen's check for a newer version, on the update stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InAppUpdateTest {

    @After
    public void noUpdate() {
        // The flag is static, so it is turned off again to keep later tests from seeing an update.
        LocalAppUpdateManager.updateAvailable = false;
    }

    @Test
    public void availableUpdateIsDownloadedThenCompleted() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertFalse(home.updateAvailable);
        assertTrue(((LocalAppUpdateManager) home.appUpdateManager).listeners.isEmpty());

        LocalAppUpdateManager.updateAvailable = true;
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LocalAppUpdateManager manager = (LocalAppUpdateManager) home.appUpdateManager;
        assertTrue(home.updateAvailable);
        assertEquals(0, manager.startedUpdateType);
        assertEquals(1, manager.listeners.size());

        // The first reported state leaves the update incomplete; the second completes it and
        // unregisters the listener.
        manager.reportState(2);
        assertFalse(manager.completed);
        manager.reportState(11);
        assertTrue(manager.completed);
        assertTrue(manager.listeners.isEmpty());
    }
}

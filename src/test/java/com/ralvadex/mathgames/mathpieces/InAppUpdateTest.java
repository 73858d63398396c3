package com.ralvadex.mathgames.mathpieces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import b.d.b.c.a.a.d_2;
import b.d.b.c.a.a.e;

/** The home screen's check for a newer version, on the update stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InAppUpdateTest {

    @After
    public void noUpdate() {
        e.updateAvailable = false;
    }

    @Test
    public void availableUpdateIsDownloadedThenCompleted() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertFalse(home.updateAvailable);
        assertTrue(((d_2) home.billingClient).listeners.isEmpty());

        e.updateAvailable = true;
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        d_2 manager = (d_2) home.billingClient;
        assertTrue(home.updateAvailable);
        assertEquals(0, manager.startedUpdateType);
        assertEquals(1, manager.listeners.size());

        manager.reportState(2);
        assertFalse(manager.completed);
        manager.reportState(11);
        assertTrue(manager.completed);
        assertTrue(manager.listeners.isEmpty());
    }
}

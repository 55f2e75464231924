/*
 * Checks Home's gate and buttons. Without loginStatus in cctvSharedPreference, Home finishes and
 * opens LoginActivity. With it, its tiles show toasts and open CCTVWatchDog, and destroying it
 * removes its receiver.
 */
package com.up.avinash.cctvstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void sendsAUserWhoIsNotLoggedInToLogin() {
        // Robolectric starts each test with empty shared preferences, so loginStatus is absent
        // here.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        assertTrue(home.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsItsButtonsToALoggedInUser() {
        RuntimeEnvironment.getApplication().getSharedPreferences("cctvSharedPreference", Context.MODE_PRIVATE)
                .edit().putBoolean("loginStatus", true).commit();
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        Home home = controller.get();

        home.findViewById(R.id.besafeImageButton).performClick();
        assertEquals("Service not enabled yet!", ShadowToast.getTextOfLatestToast());

        // The image button and its text label are expected to act alike, so both go through one
        // loop.
        for (int id : new int[]{R.id.cctvWatchDogImageButton, R.id.cctvWatchCopTextView}) {
            home.findViewById(id).performClick();
            assertEquals("Opening CCTV Watch Cop", ShadowToast.getTextOfLatestToast());
            assertEquals(CCTVWatchDog.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            // Both views must be disabled after either tap and enabled again by pause().resume().
            assertFalse(home.cctvButton.isEnabled() || home.cctv_text_view.isEnabled());
            controller.pause().resume();
            assertTrue(home.cctvButton.isEnabled() && home.cctv_text_view.isEnabled());
        }

        controller.destroy();
        // mReceivers is LocalBroadcastManager's private receiver map, read by reflection to check
        // that destroy() unregistered Home's broadcastReceiver field.
        Map<?, ?> receivers = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(home), "mReceivers");
        assertFalse(receivers.containsKey(ReflectionHelpers.getField(home, "broadcastReceiver")));
    }
}

/*
 * Drives the camera status screen end to end against the local WebService server: it stores a user
 * name, builds CCTVWatchDog, and uses Await wherever a fetch must come back before the list can be
 * read. The numbered steps share one activity and fragment. In order, they check the area tabs,
 * the status filter buttons and their highlight, and switching areas. They then check a row's
 * contents and its navigation intent, an empty area, and that a destroyed screen no longer updates
 * cctvData.
 */
package com.up.avinash.cctvstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import webservice.WebService;

@RunWith(RobolectricTestRunner.class)
public class CCTVWatchDogTest {
    HttpServer standIn;
    CCTVWatchDog activity;

    @After
    public void stopStandIn() {
        standIn.stop(0);
    }

    @Test
    public void listsTheCamerasOfTheUsersAreas() throws Exception {
        // The server binds to the port named by the http.proxyPort system property, so requests
        // that the app sends through that HTTP proxy reach it.
        standIn = WebService.start(Integer.getInteger("http.proxyPort"));
        // Stored before setup() because the screen's requests carry this user name; commit()
        // finishes the write before it returns.
        RuntimeEnvironment.getApplication().getSharedPreferences("cctvSharedPreference", Context.MODE_PRIVATE)
                .edit().putString("userName", "asha").commit();
        ActivityController<CCTVWatchDog> controller = Robolectric.buildActivity(CCTVWatchDog.class).setup();
        activity = controller.get();
        assertEquals("CCTV Watch Cop", activity.getTitle());
        DevicesListFragment fragment = (DevicesListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The dialog is already shown when setup() returns, before any reply, so no waiting is
        // needed here.
        assertTrue(ShadowDialog.getShownDialogs().contains(fragment.progressDialog));
        assertEquals("Loading...", shadowOf(fragment.progressDialog).getMessage());

        // 1. the user's areas as tabs, and the first area's offline cameras, newest first
        Await.until(() -> names().size() > 0);
        assertEquals(3, fragment.area_tab_layout.getTabCount());
        assertEquals("Riverside", fragment.area_tab_layout.getTabAt(1).getText());
        assertEquals(List.of("Market Gate", "Clock Tower"), names());
        assertFalse(fragment.progressDialog.isShowing());

        // 2. the status buttons, and the highlighted one
        press(R.id.online_button);
        assertEquals(List.of("Bus Stand", "Old Bridge"), names());
        press(R.id.all_cameras_button);
        // All cameras gives four: the two offline and the two online cameras of the first area.
        assertEquals(4, names().size());

        // 3. another area's tab
        fragment.area_tab_layout.getTabAt(1).select();
        // A new tab means a new fetch, so the test waits for the list to become tab 1's cameras
        // instead of reading it at once.
        Await.until(() -> names().equals(List.of("Boat Club", "Ghat Road")));

        // 4. a row, and its locate button
        ListView list = activity.findViewById(R.id.cctvListView);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("192.0.2.21", text(row, R.id.ipAddressOfAlertTextView));
        assertEquals("Status : Active", text(row, R.id.statusOfAlertTextView));
        assertEquals("2026-12-15 11:20:00", text(row, R.id.timeOfAlertTextView));
        ImageView status = row.findViewById(R.id.statusImageOfAlert);
        // getCreatedFromResId names the drawable resource the image was built from: tick for an
        // active camera, caution for an inactive one.
        assertEquals(R.drawable.tick, shadowOf(status.getDrawable()).getCreatedFromResId());
        assertEquals(activity.getResources().getColor(R.color.green), ((ColorDrawable) status.getBackground()).getColor());
        View inactiveRow = list.getAdapter().getView(1, null, list);
        assertEquals("Status : Inactive", text(inactiveRow, R.id.statusOfAlertTextView));
        assertEquals(R.drawable.caution,
                shadowOf(((ImageView) inactiveRow.findViewById(R.id.statusImageOfAlert)).getDrawable()).getCreatedFromResId());

        row.findViewById(R.id.refresh_markers_image_button).performClick();
        Intent navigation = shadowOf(activity).getNextStartedActivity();
        // The coordinates come from the camera's location, and mode=d asks for a driving route.
        assertEquals("google.navigation:q=26.8610,80.9550&mode=d", navigation.getDataString());
        assertEquals("com.google.android.apps.maps", navigation.getPackage());

        // 5. an area with no cameras, and a status button on it
        fragment.area_tab_layout.getTabAt(2).select();
        Await.until(() -> names().isEmpty());
        assertFalse(fragment.progressDialog.isShowing());
        press(R.id.offline_button);
        assertTrue(names().isEmpty());

        // 6. a closed screen takes no more broadcasts
        controller.destroy();
        // sendBroadcastSync delivers at once to any receiver still registered; cctvData must keep
        // the "" from the empty area's reply rather than become "x".
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(new Intent(Constants.CCTVDATA).putExtra("message", "x"));
        assertEquals("", DevicesListFragment.cctvData);
    }

    /**
     * Clicks one status button, then checks that exactly that button has the colorPrimary
     * background and the other two do not.
     */
    private void press(int buttonId) {
        activity.findViewById(buttonId).performClick();
        int colorPrimary = activity.getResources().getColor(R.color.colorPrimary);
        for (int id : new int[]{R.id.offline_button, R.id.online_button, R.id.all_cameras_button}) {
            Button button = activity.findViewById(id);
            assertEquals(id == buttonId, ((ColorDrawable) button.getBackground()).getColor() == colorPrimary);
        }
    }

    private List<String> names() {
        ListView list = activity.findViewById(R.id.cctvListView);
        List<String> names = new ArrayList<>();
        // A list with no adapter yet reads as empty, which is why the first wait asks for size() >
        // 0.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            names.add(((AlertsList) list.getAdapter().getItem(i)).getLocationName());
        }
        return names;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

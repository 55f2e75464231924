/*
 * Signs in twice through the local WebService server, first with a wrong password and then with
 * the right one. It checks the toast, the stored preferences and the Home screen that follows.
 */
package com.up.avinash.cctvstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import com.sun.net.httpserver.HttpServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import webservice.WebService;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    HttpServer standIn;

    @After
    public void stopStandIn() {
        standIn.stop(0);
    }

    @Test
    public void logsInWithARightPairOnly() throws Exception {
        standIn = WebService.start(Integer.getInteger("http.proxyPort"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.usernameEditText.setText("asha");
        login.passwordEditText.setText("wrong");
        login.findViewById(R.id.loginButton).performClick();
        // No toast exists until the wrong-password reply is handled, so waiting for any toast
        // waits for that broadcast.
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong username or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        login.passwordEditText.setText("asha123");
        login.findViewById(R.id.loginButton).performClick();
        // Only a successful reply finishes LoginActivity, so isFinishing marks that the reply was
        // handled.
        Await.until(login::isFinishing);
        SharedPreferences settings = login.getSharedPreferences("cctvSharedPreference", LoginActivity.MODE_PRIVATE);
        assertEquals("asha", settings.getString("userName", ""));
        assertTrue(settings.getBoolean("loginStatus", false));
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(Home.class.getName(), started.getComponent().getClassName());
        // Home built from the started intent must stay open, which needs the loginStatus just
        // saved.
        assertFalse(Robolectric.buildActivity(Home.class, started).setup().get().isFinishing());
    }
}

/*
 * Polls up to 200 times, 25 ms apart, idling the main looper each round so that onPostExecute and
 * its broadcast run; after about five seconds the assertion fails.
 */
package com.up.avinash.cctvstatus;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowLooper;

// Runs the main looper until the app's background fetch and its broadcast have come back
class Await {
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }
}

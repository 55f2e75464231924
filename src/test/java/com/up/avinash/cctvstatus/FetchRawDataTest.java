/*
 * Checks the failure path: no server is started here, so the request cannot connect, and the task
 * must still broadcast on the given action with an empty message.
 */
package com.up.avinash.cctvstatus;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FetchRawDataTest {
    /**
     * Null until the receiver runs, which is the condition Await waits for; after that, an empty
     * string is the only passing value.
     */
    String message;

    @Test
    public void broadcastsAnEmptyMessageWhenTheServiceIsNotListening() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                message = intent.getStringExtra("message");
            }
        }, new IntentFilter(Constants.HAS_ACCESS_TO));

        new FetchRawData(context).execute("http://cctv-status.example/Newdirectory/cctv/getAccessData.php?username=asha",
                Constants.HAS_ACCESS_TO);
        Await.until(() -> message != null);
        assertEquals("", message);
    }
}

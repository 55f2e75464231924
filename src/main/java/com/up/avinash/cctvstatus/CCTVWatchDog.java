/*
 * Shows the camera status screen by inflating cctv_watch_dog; onCreate adds no fragment itself, so
 * DevicesListFragment must come from that layout.
 */
package com.up.avinash.cctvstatus;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

// Holds DevicesListFragment, the camera status screen
public class CCTVWatchDog extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cctv_watch_dog);
    }
}

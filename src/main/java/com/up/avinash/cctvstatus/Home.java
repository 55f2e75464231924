/*
 * Landing screen after login. If the saved login flag is false, it closes itself and opens
 * LoginActivity. Otherwise it wires up the two service buttons and registers a receiver for
 * CCTVDATA broadcasts, which only logs the message. Opening CCTVWatchDog disables both of its
 * controls so repeated taps cannot start it twice, and onResume enables them again when the user
 * returns.
 */
package com.up.avinash.cctvstatus;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class Home extends AppCompatActivity {
    ImageButton cctvButton;
    ProgressDialog progressDialog;
    TextView cctv_text_view;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        // The flag defaults to false, so a missing preference counts as logged out.
        Boolean loginStatus = getSharedPreferences("cctvSharedPreference", MODE_PRIVATE).getBoolean("loginStatus", false);
        if (!loginStatus) {
            // Home is finished, so pressing back from the login screen does not return here.
            finish();
            startActivity(new Intent(Home.this, LoginActivity.class));
        } else {
            ImageButton besafeButton = findViewById(R.id.besafeImageButton);
            cctvButton = findViewById(R.id.cctvWatchDogImageButton);
            cctv_text_view = findViewById(R.id.cctvWatchCopTextView);

            besafeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This button only shows a toast and opens nothing.
                    Toast.makeText(getApplicationContext(), "Service not enabled yet!", Toast.LENGTH_SHORT).show();
                }
            });
            cctvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getApplicationContext(), "Opening CCTV Watch Cop", Toast.LENGTH_SHORT).show();
                    // The image and its label both start the same screen, so each click disables
                    // both.
                    cctvButton.setEnabled(false);
                    cctv_text_view.setEnabled(false);
                    startActivity(new Intent(Home.this, CCTVWatchDog.class));
                }
            });
            cctv_text_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getApplicationContext(), "Opening CCTV Watch Cop", Toast.LENGTH_SHORT).show();
                    cctv_text_view.setEnabled(false);
                    cctvButton.setEnabled(false);
                    startActivity(new Intent(Home.this, CCTVWatchDog.class));
                }
            });

            LocalBroadcastManager.getInstance(Home.this).registerReceiver(broadcastReceiver,
                    new IntentFilter(Constants.CCTVDATA));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("Dev", "MainActivity onResume()");
        // The views stay null when the activity went straight to login, so this check avoids
        // touching them on that path.
        if(cctvButton != null) {
            cctvButton.setEnabled(true);
            cctv_text_view.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(Home.this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast carries its text in the "message" extra, the same key
            // DevicesListFragment reads.
            String message = intent.getStringExtra("message");
            Log.d("Dev", "CCTV List : Got message: " + message);
        }
    };

}

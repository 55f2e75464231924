/*
 * Signs a user in: the button builds a login.php query from the two fields and FetchRawData
 * fetches it, and the reply comes back as a LOGIN broadcast to the receiver registered in
 * onCreate. Only the exact reply "success" stores the user name and a true loginStatus in
 * cctvSharedPreference and swaps this screen for Home. Anything else shows a toast, including the
 * empty message that a failed fetch sends.
 */
package com.up.avinash.cctvstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class LoginActivity extends AppCompatActivity {
    EditText usernameEditText, passwordEditText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        usernameEditText = findViewById(R.id.usernameEditText);
        passwordEditText = findViewById(R.id.passwordEditText);
        Button loginButton = findViewById(R.id.loginButton);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://cctv-status.example/Newdirectory/cctv/login.php?username=" + usernameEditText.getText()
                        + "&password=" + passwordEditText.getText();
                // Spaces become '+', which form-style decoding reads back as spaces; other
                // characters are sent as typed.
                url = url.replace(" ", "+");
                new FetchRawData(LoginActivity.this).execute(url, Constants.LOGIN);
            }
        });

        LocalBroadcastManager.getInstance(LoginActivity.this).registerReceiver(broadcastReceiver,
                new IntentFilter(Constants.LOGIN));
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in onCreate, so a destroyed screen gets
        // no later LOGIN replies.
        LocalBroadcastManager.getInstance(LoginActivity.this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    // Receives the sign-in service's reply fetched by FetchRawData
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("success".equals(intent.getStringExtra("message"))) {
                getSharedPreferences("cctvSharedPreference", MODE_PRIVATE).edit()
                        .putString("userName", usernameEditText.getText().toString())
                        .putBoolean("loginStatus", true)
                        .apply();
                // Calling finish() before startActivity still starts Home, and it keeps this
                // screen off the back stack.
                finish();
                startActivity(new Intent(LoginActivity.this, Home.class));
            } else {
                Toast.makeText(getApplicationContext(), "Wrong username or password", Toast.LENGTH_SHORT).show();
            }
        }
    };
}

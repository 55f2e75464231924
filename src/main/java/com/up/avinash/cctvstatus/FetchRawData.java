/*
 * Runs one HTTP GET off the main thread and returns the whole response body as a local broadcast
 * on the main thread, or an empty string on any error. doInBackground stores the action that
 * onPostExecute later puts on the Intent, so the task needs both params.
 */
package com.up.avinash.cctvstatus;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

// Fetches a url (params[0]) and broadcasts its body as the "message" of the action params[1]
public class FetchRawData extends AsyncTask<String, Void, String> {
    Context context;
    String action;

    public FetchRawData(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {
        action = params[1];
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
            // The \\A delimiter makes next() return the whole stream as one token; an empty body
            // leaves hasNext() false, which gives "".
            try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                return scanner.hasNext() ? scanner.next() : "";
            }
        } catch (Exception e) {
            Log.e(Constants.TAG, ""+e);
            return "";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        Intent intent = new Intent(action);
        intent.putExtra("message", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}

/*
 * Binds a list of AlertsList records to rows inflated from the alert_item layout, one row per
 * record. getView reuses the recycled row when one is passed in and fills in the name, address,
 * timestamp and a status badge. It also sets the row's button to open driving navigation to that
 * record's coordinates. The adapter keeps the caller's list rather than a copy, so the caller must
 * call notifyDataSetChanged after changing it.
 */
package com.up.avinash.cctvstatus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class AlertsCustomListAdapter extends BaseAdapter{
    /**
     * Also used to start the navigation activity, so it must be an Activity rather than any
     * Context.
     */
    Activity context;
    ArrayList<AlertsList> list;
    LayoutInflater inflater;
    /**
     * Row views are held in fields but looked up again on every getView call, so they only point
     * at the row bound most recently; the click listener therefore captures local values instead
     * of reading these.
     */
    TextView locationNameTextView, ipaddressTextView, timeTextView, statusTextView;
    ImageView statusImage;
    ImageButton locateIB;
    public AlertsCustomListAdapter(Activity context, ArrayList<AlertsList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a record when the list is
        // reordered or replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // The inflater is fetched on first use and kept for later rows.
            if(inflater == null) {
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            if(convertView == null) {
                convertView = inflater.inflate(R.layout.alert_item, parent, false);
            }
            // Lookups run on every call, whether or not the row was recycled, because these fields
            // are shared by all rows.
            locationNameTextView = convertView.findViewById(R.id.nameOfAlertTextView);
            ipaddressTextView = convertView.findViewById(R.id.ipAddressOfAlertTextView);
            statusTextView = convertView.findViewById(R.id.statusOfAlertTextView);
            statusImage = convertView.findViewById(R.id.statusImageOfAlert);
            timeTextView = convertView.findViewById(R.id.timeOfAlertTextView);
            locateIB = convertView.findViewById(R.id.refresh_markers_image_button);
            final String locationName = list.get(position).getLocationName();
            String ipAddress = list.get(position).getIpaddress();
            String status = list.get(position).getStatus();
            String timestamp = list.get(position).getTimestamp();
            // Final so the click listener below captures this row's coordinates, not those of
            // whichever row was bound last.
            final String latlng = list.get(position).getLatlng();
            locationNameTextView.setText(locationName);
            ipaddressTextView.setText(ipAddress);
            // Only the exact string "active" shows the green tick; any other value, such as
            // "inactive" or an empty string, shows the orange caution badge. A null status throws
            // here; the catch below logs it, and the row is returned with whatever was bound so
            // far.
            if(status.equals("active")) {
                statusImage.setImageResource(R.drawable.tick);
                statusImage.setBackgroundColor(convertView.getResources().getColor(R.color.green));
                statusTextView.setText("Status : Active");
            }
            else {
                statusImage.setImageResource(R.drawable.caution);
                statusImage.setBackgroundColor(convertView.getResources().getColor(android.R.color.holo_orange_light));
                statusTextView.setText("Status : Inactive");
            }
            locateIB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Start Google Maps driving navigation to the camera location
                    Uri gmmIntentUri = Uri.parse("google.navigation:q="+latlng+"&mode=d");
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    // Restricting the intent to the maps app package stops the system from
                    // offering another handler for the navigation URI.
                    mapIntent.setPackage("com.google.android.apps.maps");
                    context.startActivity(mapIntent);
                }
            });
            timeTextView.setText(timestamp);
        } catch (Exception e) {
            Log.e(Constants.TAG, ""+e);
        }

        return convertView;
    }
}

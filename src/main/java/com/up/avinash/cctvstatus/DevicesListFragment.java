/*
 * Shows the user's cameras, grouped by area tab and filtered by status. On start it reads the
 * saved user name, asks FetchRawData for the areas that user may see, and waits for a
 * HAS_ACCESS_TO broadcast; each area then becomes a tab. Selecting a tab requests that area's
 * camera data, which comes back as a CCTVDATA broadcast. The reply is kept in a static string,
 * parsed into AlertsList records, filtered by the chosen status button and shown through
 * AlertsCustomListAdapter, with a progress dialog covering each request until the receiver closes
 * it.
 */
package com.up.avinash.cctvstatus;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DevicesListFragment extends Fragment {
    ListView lv;
    /**
     * Raw reply text for the current area: records are separated by "<br/>" and fields by "@", in
     * the order name, address, status, coordinates, timestamp. It is static, so it outlives this
     * fragment and is shared with any other instance.
     */
    public static String cctvData = "";
    Button all_cameras_button, online_button, offline_button;
    TabLayout area_tab_layout;
    /**
     * Selected status filter: 1 shows inactive cameras (the default), 2 shows active ones, 3 shows
     * all.
     */
    int tab = 1;
    public static ArrayList<AlertsList> allCctvList;
    AlertsCustomListAdapter adapter;
    ProgressDialog progressDialog;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.camera_list_layout, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up through the activity, so these ids must exist in the activity's view
        // hierarchy by the time it is created.
        area_tab_layout = getActivity().findViewById(R.id.area_tabs);
        lv = getActivity().findViewById(R.id.cctvListView);
        offline_button = getActivity().findViewById(R.id.offline_button);
        online_button = getActivity().findViewById(R.id.online_button);
        all_cameras_button = getActivity().findViewById(R.id.all_cameras_button);
        offline_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offline_button.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                offline_button.setTextColor(Color.WHITE);

                online_button.setBackgroundColor(Color.WHITE);
                online_button.setTextColor(getResources().getColor(R.color.colorPrimary));

                all_cameras_button.setBackgroundColor(Color.WHITE);
                all_cameras_button.setTextColor(getResources().getColor(R.color.colorPrimary));

                // Each button sets the filter and rebuilds the list from the cached reply; no new
                // request is sent.
                tab = 1;
                populateList();
            }
        });
        online_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                online_button.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                online_button.setTextColor(Color.WHITE);

                offline_button.setBackgroundColor(Color.WHITE);
                offline_button.setTextColor(getResources().getColor(R.color.colorPrimary));

                all_cameras_button.setBackgroundColor(Color.WHITE);
                all_cameras_button.setTextColor(getResources().getColor(R.color.colorPrimary));

                tab = 2;
                populateList();
            }
        });
        all_cameras_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_cameras_button.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                all_cameras_button.setTextColor(Color.WHITE);

                offline_button.setBackgroundColor(Color.WHITE);
                offline_button.setTextColor(getResources().getColor(R.color.colorPrimary));

                online_button.setBackgroundColor(Color.WHITE);
                online_button.setTextColor(getResources().getColor(R.color.colorPrimary));

                tab = 3;
                populateList();
            }
        });


        // A missing saved name gives an empty string, which is still sent as the query value.
        SharedPreferences settings = getActivity().getSharedPreferences("cctvSharedPreference", Context.MODE_PRIVATE);
        String username = settings.getString("userName", "");

        String url = "http://cctv-status.example/Newdirectory/cctv/getAccessData.php?username=" + username;
        // Spaces become "+" so a name containing spaces stays a single query value.
        url = url.replace(" ", "+");
        new FetchRawData(getActivity()).execute(url, Constants.HAS_ACCESS_TO);

        // Both actions share one receiver, which tells them apart by action; it is unregistered in
        // onDestroyView.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, new IntentFilter(Constants.HAS_ACCESS_TO));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, new IntentFilter(Constants.CCTVDATA));

        progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        area_tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each newly selected tab starts a fresh request for that area; the list only
                // refreshes when the reply arrives.
                updateCCTVDataOnListView(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        super.onDestroyView();
    }

    /**
     * Rebuilds the list from cctvData under the current filter and attaches a new adapter every
     * time, so the list is replaced rather than updated in place.
     */
    void populateList() {
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
        allCctvList = getCCTVListData();
        Log.d(Constants.TAG, "allcctvlist = "+allCctvList);
        adapter = new AlertsCustomListAdapter (getActivity(), allCctvList);
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private ArrayList<AlertsList> getCCTVListData() {
        Log.d(Constants.TAG, "tab = "+tab);
        ArrayList<AlertsList> list = new ArrayList<>();
        // Splitting an empty reply yields one empty record, which the length check skips, so the
        // list comes out empty.
        String [] cctv_data_array = cctvData.split("<br/>");
        // The all-cameras view keeps the server's order; only the filtered views are sorted.
        if(tab == 3) {
            for (String s : cctv_data_array) {
                String [] splittedData = s.split("@");
                // Records with fewer than five fields are dropped. A record whose timestamp fails
                // to parse throws out of this method; when called from the receiver, the catch
                // there leaves the previous list on screen.
                if (splittedData.length < 5) continue;
                AlertsList listData = new AlertsList(splittedData[0], splittedData[1], splittedData[2], splittedData[3], splittedData[4]);
                list.add(listData);
            }
        } else {
            for (String s : cctv_data_array) {
                String[] splittedData = s.split("@");
                if (splittedData.length < 5) continue;
                AlertsList listData = new AlertsList(splittedData[0], splittedData[1], splittedData[2], splittedData[3], splittedData[4]);
                // The status must equal "inactive" or "active" exactly; any other value appears
                // only under the all-cameras filter.
                if(tab == 1 && splittedData[2].equals("inactive")) {
                    Log.d(Constants.TAG, "inactive");
                    list.add(listData);
                } else if (tab == 2 && splittedData[2].equals("active")) {
                    Log.d(Constants.TAG, "active");
                    list.add(listData);
                }
            }
            // Newest first
            Collections.sort(list, new Comparator<AlertsList>() {
                public int compare(AlertsList o1, AlertsList o2) {
                    if (o1.getDate() == null || o2.getDate() == null)
                        return 0;
                    return o1.getDate().compareTo(o2.getDate());
                }
            });
            // The sort is ascending by date, so reversing puts the latest timestamp first. Because
            // the sort is stable, records with equal dates end up in reverse order of arrival.
            Collections.reverse(list);
        }
        return list;
    }

    public void updateCCTVDataOnListView(int tabIndex) {
        if(tabIndex >= 0) {
            // The tab label is the area name from the access reply and is sent as the query value.
            String station = (String) area_tab_layout.getTabAt(tabIndex).getText();
            String url = "http://cctv-status.example/Newdirectory/cctv/getCCTVData.php?username=" + station;
            url = url.replace(" ", "+");
            new FetchRawData(getActivity()).execute(url, Constants.CCTVDATA);

            if(progressDialog == null) {
                progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
            }
            // A dialog that is still showing is closed before the same dialog is shown again, so
            // only one is on screen per request.
            if(progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            // A negative index only shows a toast and sends no request.
            Toast.makeText(getActivity(), "TabIndex < 0", Toast.LENGTH_SHORT).show();
        }
    }

    // Receives the access areas and the CCTV data fetched by FetchRawData
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("message");
            Log.d(Constants.TAG, "data = "+data);
            try {
                if(intent.getAction().equals(Constants.HAS_ACCESS_TO)) {
                    // An empty reply adds no tabs and sends no data request; the dialog is still
                    // closed below.
                    if(!data.isEmpty()) {
                        String access_areas[] = data.split(",");
                        if(access_areas.length > 0) {
                            for (String area : access_areas) {
                                area = area.trim();
                                area_tab_layout.addTab(area_tab_layout.newTab().setText(area));
                                Log.d(Constants.TAG, area);
                            }
                            // Loads the first area as soon as the tabs are built.
                            updateCCTVDataOnListView(0);
                        }
                    }
                } else if (intent.getAction().equals(Constants.CCTVDATA)) {
                    cctvData = data.trim();
                    populateList();
                }
                // Runs after either action, so each reply closes the dialog opened for its
                // request.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                Log.e(Constants.TAG, ""+e);
            }
        }
    };

}

/*
 * Holds one camera record and parses its timestamp text into a Date when it is built, so lists can
 * be sorted by time. Expects text of the form "year-month-day hour:minute:second": it is split on
 * the first space, then on "-" and ":".
 */
package com.up.avinash.cctvstatus;

import java.util.Date;

public class AlertsList {
    String locationName, ipaddress, status, timestamp, police_station, latlng;
    Date date;

    public AlertsList(String locationName, String ipaddress, String status, String latlng, String timestamp) {
        this.locationName = locationName;
        this.ipaddress = ipaddress;
        this.status = status;
        this.timestamp = timestamp;
        this.latlng = latlng;
        // A timestamp with no space, with fewer than three date or time parts, or with non-numeric
        // parts throws here, so no object is created for that record.
        String [] onlyDate = timestamp.split(" ");
        String [] splitDate = onlyDate[0].split("-");
        String [] splitTime = onlyDate[1].split(":");
        // This Date constructor counts years from 1900 and months from zero, hence the two
        // subtractions.
        this.date = new Date(Integer.parseInt(splitDate[0]) - 1900, Integer.parseInt(splitDate[1]) - 1,
                Integer.parseInt(splitDate[2]), Integer.parseInt(splitTime[0]),
                Integer.parseInt(splitTime[1]), Integer.parseInt(splitTime[2]));
    }

    public String getLocationName() {
        return locationName;
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public String getStatus() {
        return status;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getLatlng() {
        return latlng;
    }

    public Date getDate() {
        return date;
    }
}

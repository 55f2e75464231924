/*
 * Plain holder for one camera record, storing the name, address, status, coordinates and date-time
 * string as given; unlike AlertsList, it does no parsing.
 */
package com.up.avinash.cctvstatus;

public class List {
    String locationName, ipaddress, status, dateTime, latlng;

    public List(String locationName, String ipaddress, String status, String latlng, String dateTime) {
        this.locationName = locationName;
        this.ipaddress = ipaddress;
        this.status = status;
        this.latlng = latlng;
        this.dateTime = dateTime;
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

    public String getLatLng() {
        return latlng;
    }

    public String getDateTime() {
        return dateTime;
    }
}

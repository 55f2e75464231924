/*
 * Shared keys for logging, notifications, preferences and local broadcasts. HAS_ACCESS_TO and
 * CCTVDATA are each passed to FetchRawData with a request and are also used as the IntentFilter
 * action for the reply, so both uses must keep the same string.
 */
package com.up.avinash.cctvstatus;

public class Constants {
    public static final String TAG = "CCTV";
    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;
    public static final String PUSH_NOTIFICATION = "pushNotification";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String TOPIC_GLOBAL = "global";
    public static final String SHARED_PREF = "ah_firebase";
    public static final String HAS_ACCESS_TO = "HAS_ACCESS_TO";
    public static final String CCTVDATA = "CCTVDATA";
    public static final String ALERTSDATA = "ALERTSDATA";
    public static final String LATLNGDATA = "LATLNGDATA";
    public static final String LOGIN = "LOGIN";
}

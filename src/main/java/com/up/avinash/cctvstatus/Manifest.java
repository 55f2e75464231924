/*
 * Holds the package's custom C2D_MESSAGE permission name as a string constant.
 */
package com.up.avinash.cctvstatus;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.up.avinash.cctvstatus.permission.C2D_MESSAGE";
    }
}

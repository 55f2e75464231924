/*
 * Checks that the timestamp string given to AlertsList parses into Dates that still order
 * correctly when the two times straddle a month's end.
 */
package com.up.avinash.cctvstatus;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AlertsListTest {

    @Test
    public void datesOrderAcrossTheEndOfAMonth() {
        AlertsList earlier = new AlertsList("A", "192.0.2.1", "inactive", "0,0", "2026-01-31 23:00:00");
        AlertsList later = new AlertsList("B", "192.0.2.2", "inactive", "0,0", "2026-02-01 01:00:00");
        assertTrue(earlier.getDate().before(later.getDate()));
    }
}

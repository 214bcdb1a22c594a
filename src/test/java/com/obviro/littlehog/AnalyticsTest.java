/*
 * Checks that starting home and tapping the first group row produce a screen view and a click
 * event. It reads the hits Google Analytics logs in dry run, not network traffic.
 */
package com.obviro.littlehog;

import static org.junit.Assert.assertTrue;

import com.obviro.littlehog.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AnalyticsTest extends AppTestCase {

    /** True once Google Analytics, in dry run, has logged a hit with all of these parameters. */
    private static boolean sent(String... params) {
        return ShadowLog.getLogsForTag("GAv4").stream().anyMatch(log -> {
            if (!log.msg.contains("Would have sent hit")) {
                return false;
            }
            for (String param : params) {
                // Padding both sides with commas makes each parameter match one whole
                // comma-separated entry. With this, "el=Video" cannot match a longer value that
                // starts with it.
                if (!(", " + log.msg + ",").contains(", " + param + ",")) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void screenViewsAndActionsReachTheTracker() throws Exception {
        MainActivity activity = startMain();
        row(activity, R.id.recyclerView, 0).performClick();

        // Hits are logged asynchronously, so the check polls until they appear.
        assertTrue(Host.waitFor(() -> sent("t=screenview", "cd=MainActivity")));
        assertTrue(Host.waitFor(() -> sent("t=event", "ec=DIR_GROUP_LIST", "ea=CLICK", "el=Video")));
    }
}

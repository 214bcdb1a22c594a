package com.parse;

import java.util.concurrent.TimeUnit;

/**
 * Reaches Parse's package-private set-up for the tests.
 */
public class ParseForTests {

    /**
     * Parse retries a request that found no server for seconds; this makes it give up soon.
     */
    public static void retryQuickly() {
        ParseRequest.setDefaultInitialRetryDelay(10);
    }

    /**
     * Waits for the config fetches that the test started (Parse queues them one after another),
     * then drops Parse's set-up, which Robolectric keeps in statics between the tests of one
     * sandbox, so that the next test's App can initialize Parse again.
     */
    public static void reset() throws InterruptedException {
        // Waiting first keeps a fetch from this test from running into a Parse that is already
        // torn down.
        ParseConfig.getInBackground().waitForCompletion(10, TimeUnit.SECONDS);
        Parse.eventuallyQueue = null;
        ParseCorePlugins.getInstance().reset();
        ParsePlugins.reset();
    }
}

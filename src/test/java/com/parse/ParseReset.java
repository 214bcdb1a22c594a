package com.parse;

/**
 * Parse keeps its set-up in statics, which Robolectric keeps between the tests of one sandbox:
 * this drops it, so that the next test's App can initialize Parse again.
 */
public class ParseReset {

    public static void reset() {
        Parse.eventuallyQueue = null;
        ParseCorePlugins.getInstance().reset();
        ParsePlugins.reset();
    }
}

package com.obviro.littlehog.application;

import android.app.Application;

import com.obviro.littlehog.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.parse.Parse;

/**
 * Sets up Parse for the remote config and holds the app's one analytics tracker; both take their
 * ids from the settings in res.
 */
public class App extends Application {

    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity, so Parse is set up before a screen can
        // read the config.
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_app_id))
                .server(getString(R.string.parse_server))
                .build());
    }

    /**
     * The tracker is made on first use. Synchronized so that two threads asking at once get the
     * same tracker.
     */
    public synchronized Tracker getDefaultTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        }
        return tracker;
    }
}

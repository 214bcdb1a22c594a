/*
 * Base activity that obtains the app's default analytics tracker when created and, on every
 * resume, sends a screen view named after the subclass's simple class name.
 */
package com.obviro.littlehog.libs;

import android.os.Bundle;

import com.obviro.littlehog.application.App;
import com.obviro.littlehog.utils.Utils;
import com.google.android.gms.analytics.Tracker;
import com.rambabusaravanan.android.framework.utils.BaseActivity;

public class ExtendedBaseActivity extends BaseActivity {

    protected Tracker tracker = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application is cast to App, so the app's application class must be App.
        tracker = ((App) getApplication()).getDefaultTracker();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.sendScreen(tracker, getClass().getSimpleName());
    }
}

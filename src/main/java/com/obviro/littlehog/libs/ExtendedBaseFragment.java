/*
 * Base fragment that gives subclasses the app's default analytics tracker, fetched in onCreate;
 * unlike the activity base it sends no screen view on resume.
 */
package com.obviro.littlehog.libs;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.obviro.littlehog.application.App;
import com.google.android.gms.analytics.Tracker;
import com.rambabusaravanan.android.framework.utils.BaseFragment;

public class ExtendedBaseFragment extends BaseFragment {

    protected Tracker tracker = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after the fragment is attached, so getActivity() is set here.
        tracker = ((App) getActivity().getApplication()).getDefaultTracker();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

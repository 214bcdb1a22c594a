/*
 * Stand-in for the maker's framework library, which is neither served nor fetched: a small
 * replacement written from this app's callers alone.
 */
package com.rambabusaravanan.android.framework.utils;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * A Fragment that holds its activity as context from onCreate on, and shows short toasts.
 */
public class BaseFragment extends Fragment {

    protected Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    public void toast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}

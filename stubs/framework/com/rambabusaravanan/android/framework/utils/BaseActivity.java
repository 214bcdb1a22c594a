/*
 * Stand-in for the maker's framework library, which is neither served nor fetched: a small
 * replacement written from this app's callers alone.
 */
package com.rambabusaravanan.android.framework.utils;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * An AppCompatActivity that holds itself as context and the application as app_context.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context context;
    protected Context app_context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        app_context = getApplicationContext();
    }
}

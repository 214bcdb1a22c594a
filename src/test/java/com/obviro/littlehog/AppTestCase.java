/*
 * Before each test, the emulated device points at a fresh temporary folder, Parse is set to retry
 * quickly, and the statics a test can change are cleared. Parse is reset after each test.
 * Subclasses get helpers to write files, start the home screen, read a TextView's text and fetch a
 * list row.
 */
package com.obviro.littlehog;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obviro.littlehog.activity.MainActivity;
import com.obviro.littlehog.application.Data;
import com.obviro.littlehog.model.PConfig;
import com.obviro.littlehog.utils.Showcase;
import com.parse.ParseForTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Each test is a fresh start of the app on an emulated storage that the test fills. Robolectric
 * keeps statics between tests, so those that a new process would start without are reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Before
    public void setUpHost() {
        // 1L << 30 gives a 1 GiB disk and 1L << 28 gives 256 MiB free. The home screen's totals
        // are derived from these two values.
        Host.setUp(storage.getRoot(), 1L << 30, 1L << 28);
        ParseForTests.retryQuickly();
        // Clears a hint state left by an earlier test, so each test sees the hints a fresh start
        // would.
        ReflectionHelpers.setStaticField(Showcase.class, "isShowing", false);
        Data.parseConfig = new PConfig();
        // A refresh flag left set by an earlier test would reload the screens as they open.
        Data.refreshNeeded = false;
    }

    @After
    public void resetParse() throws InterruptedException {
        ParseForTests.reset();
    }

    protected File write(String path, int bytes) throws IOException {
        File file = new File(storage.getRoot(), path);
        file.getParentFile().mkdirs();
        // The content is zero bytes throughout; only the length matters to the size counts.
        Files.write(file.toPath(), new byte[bytes]);
        return file;
    }

    protected MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static View row(Activity activity, int listId, int position) {
        // getChildAt indexes the attached child views. That matches the adapter position only
        // while the list is unscrolled, and it gives null for a row that has not been laid out.
        return ((RecyclerView) activity.findViewById(listId)).getChildAt(position);
    }
}

package com.obviro.littlehog;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.IBinder;
import android.os.Looper;
import android.view.WindowManagerGlobal;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * The host's part, as a device does it: external storage at a folder, that disk's size, the
 * manifest's permissions granted at install, and Google Analytics in dry run so that no hit
 * leaves this machine.
 */
public class Host {

    public static void setUp(File storage, long totalBytes, long freeBytes) {
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        // ShadowStatFs counts whole blocks of BLOCK_SIZE, so any remainder is dropped. The int
        // casts cap the sizes below 2^31 blocks.
        ShadowStatFs.registerStats(storage, (int) (totalBytes / ShadowStatFs.BLOCK_SIZE),
                (int) (freeBytes / ShadowStatFs.BLOCK_SIZE), (int) (freeBytes / ShadowStatFs.BLOCK_SIZE));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // In dry run, hits are only logged under "GAv4". AnalyticsTest reads them back from there.
        GoogleAnalytics.getInstance(app).setDryRun(true);
    }

    /**
     * Destroys a screen and, as the system does then, takes away the windows it left open.
     */
    public static void destroy(ActivityController<?> screen) {
        // Read before the destroy. The screen's dialogs hang off this window token.
        IBinder token = ReflectionHelpers.getField(screen.get(), "mToken");
        screen.pause().stop().destroy();
        // Removes the windows still open under the token, such as an open hint, as the system does
        // when a screen goes.
        WindowManagerGlobal.getInstance().closeAll(token, null, null);
        // Runs the removals posted by closeAll.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds: background work posts its results there.
     */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // The limit is ten seconds. The method returns false instead of throwing, so the calling
        // assert reports the failure.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // The sleep gives background threads time to post before the looper runs again.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return true;
    }
}

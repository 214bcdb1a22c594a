/*
 * Launches MainActivity under Robolectric and prints the text it shows. External storage is set to
 * a chosen folder, and ParseServer answers the app's Parse config request from a JSON file. The
 * run waits for an alert dialog, then prints the visible text of the activity window and of each
 * dialog still showing. The server is stopped however the run ends.
 */
package com.obviro.littlehog;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obviro.littlehog.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import parseserver.ParseServer;

/**
 * Starts the app on Robolectric, the host: mvn -q test -Dtest=Start -Dstorage=FOLDER
 * [-Dconfig=stubs/config.json]. External storage is FOLDER, the Parse server stand-in serves the
 * config file, and what the screen and its dialogs show is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Without -Dstorage the working directory is used; its absolute form gives the total and
        // usable space passed on to Host.
        File storage = new File(System.getProperty("storage", ".")).getAbsoluteFile();
        Host.setUp(storage, storage.getTotalSpace(), storage.getUsableSpace());
        ParseServer server = new ParseServer(RuntimeEnvironment.getApplication().getString(R.string.parse_server),
                new File(System.getProperty("config", "stubs/config.json")));
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Blocks until an alert dialog exists, so the dialogs are in place before anything is
            // printed.
            Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // getShownDialogs also keeps dialogs that were dismissed; only those still on
                // screen are printed.
                if (dialog.isShowing()) {
                    System.out.println("== dialog");
                    print(dialog.getWindow().getDecorView());
                }
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the view tree depth first and prints one line per shown, non-empty TextView, buttons
     * included. A hidden or empty TextView prints nothing, since it is no ViewGroup.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

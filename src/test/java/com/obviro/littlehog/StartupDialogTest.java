/*
 * Tests the startup dialog that the app builds from remote config. Each test writes params to a
 * JSON file that ParseServer serves on each request. It then starts MainActivity, waits until
 * Data.parseConfig holds the fetched message, and inspects the dialog that was showing. The cases
 * are the dialog's texts and buttons, the positive link opening, the negative text being shared,
 * the per-message occurrence limit, keys left out, and no server at all.
 */
package com.obviro.littlehog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.obviro.littlehog.activity.MainActivity;
import com.obviro.littlehog.application.Data;
import com.obviro.littlehog.model.PConfig;
import com.parse.ParseConfig;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import parseserver.ParseServer;

public class StartupDialogTest extends AppTestCase {

    /**
     * Both are made on a test's first serve call and kept for its later calls, which only rewrite
     * the file.
     */
    private ParseServer server;
    private File config;

    /**
     * Leaving out a key deletes its "KEY": value, text up to the next comma.
     * "STARTUP_DIALOG_TITLE" drops "STARTUP_DIALOG_TITLE": "News", for example. So a key left out
     * must be followed by a comma, which rules out STARTUP_DIALOG_NEG_ACTION, and its value must
     * hold no comma. The message goes into the JSON unescaped.
     */
    private void serve(String message, int occurrence, String... missing) throws Exception {
        String params = "{\"STARTUP_DIALOG_TITLE\": \"News\", \"STARTUP_DIALOG_MESSAGE\": \"" + message + "\","
                + " \"STARTUP_DIALOG_VERSION\": 1, \"STARTUP_DIALOG_OCCURRENCE\": " + occurrence + ","
                + " \"STARTUP_DIALOG_POS_LABEL\": \"Visit\", \"STARTUP_DIALOG_POS_ACTION\": \"https://example.com/news\","
                + " \"STARTUP_DIALOG_NEG_LABEL\": \"Tell a friend\", \"STARTUP_DIALOG_NEG_ACTION\": \"Try it\"}";
        for (String key : missing) {
            params = params.replaceAll("\"" + key + "\": [^,]*, ", "");
        }
        if (config == null) {
            config = storage.newFile("config.json");
            server = new ParseServer(RuntimeEnvironment.getApplication().getString(R.string.parse_server), config);
        }
        Files.write(config.toPath(), params.getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void stopServer() {
        // A test that never calls serve has no server to stop.
        if (server != null) {
            server.stop();
        }
    }

    /** Starts the app and waits until the config has come and its callback has run. */
    private MainActivity startAndFetch() throws Exception {
        // A fresh PConfig makes the message null again, so the wait below cannot pass on a
        // previous start's message.
        Data.parseConfig = new PConfig();
        MainActivity activity = startMain();
        // Fails the test if the wait gives up before the config callback has run.
        assertTrue(Host.waitFor(() -> Data.parseConfig.startupDialog.message != null));
        return activity;
    }

    private static AlertDialog shownDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clearing the latest dialog keeps a later call from seeing this start's dialog again; a
        // dismissed or missing dialog gives null.
        ShadowAlertDialog.reset();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void dialogShowsTheConfigAndItsButtonOpensTheLink() throws Exception {
        serve("Hello", -1);
        MainActivity activity = startAndFetch();

        AlertDialog dialog = shownDialog();
        assertEquals("Hello", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("News", shadowOf(dialog).getTitle().toString());
        assertEquals("Tell a friend", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the click handler's work posted to the main thread before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.com/news"), intent.getData());
    }

    @Test
    public void dialogShowsOccurrenceTimesPerMessage() throws Exception {
        // With occurrence 2, the first and second starts show the dialog and the third does not.
        serve("Hello", 2);
        MainActivity first = startAndFetch();
        shownDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Text that is no link is shared.
        Intent chooser = shadowOf(first).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Try it", share.getStringExtra(Intent.EXTRA_TEXT));

        // Second start for "Hello": the dialog shows again.
        startAndFetch();
        assertNotNull(shownDialog());
        startAndFetch();
        assertNull(shownDialog());

        // A new message text with the same occurrence shows again, so the count is kept per
        // message.
        serve("Something new", 2);
        startAndFetch();
        assertNotNull(shownDialog());
    }

    @Test
    public void keysLeftOutOfTheConfig() throws Exception {
        // No title: the rest still shows.
        serve("Hello", -1, "STARTUP_DIALOG_TITLE");
        startAndFetch();
        assertEquals("Hello", ((TextView) shownDialog().findViewById(android.R.id.message)).getText().toString());

        // No positive action: its button only closes the dialog.
        serve("Hello", -1, "STARTUP_DIALOG_POS_ACTION");
        MainActivity activity = startAndFetch();
        AlertDialog dialog = shownDialog();
        assertEquals("Tell a friend", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void serverDownShowsNoDialog() throws Exception {
        // No serve call here, so nothing listens at the Parse address and the app's fetch fails.
        startMain();
        // Parse fetches one after another: once this one is done, the app's callback is posted.
        ParseConfig.getInBackground().waitForCompletion(10, TimeUnit.SECONDS);
        // Runs the app's posted callback, so a dialog it would show is already there.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shownDialog());
    }
}

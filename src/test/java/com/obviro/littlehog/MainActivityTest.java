/*
 * Tests the home screen: the group list and storage totals, swipe to delete with confirm and
 * cancel, a plain tap opening the group, and a hint that comes back until its button is pressed.
 * drag feeds raw touch events to a row, so its touch listener sees them as it would on a device.
 */
package com.obviro.littlehog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.obviro.littlehog.activity.DirDetailsActivity;
import com.obviro.littlehog.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class MainActivityTest extends AppTestCase {

    /**
     * Down at (10, 10), a move halfway, a move to the full offset, then up there. The y value
     * never changes, so the drag is purely sideways, and an offset of 0 is a plain tap.
     */
    private static void drag(View row, float toX) {
        long time = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 10 + toX / 2, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 10 + toX, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, 10 + toX, 10, 0));
    }

    @Test
    public void overviewShowsGroupsAndTotals() throws Exception {
        write("WhatsApp/Media/WhatsApp Video/a.mp4", 2048);
        write("WhatsApp/Media/WhatsApp Video/b.mp4", 1024);
        // Sent sits inside Received: it counts once, under Sent.
        write("WhatsApp/Media/WhatsApp Video/Sent/c.mp4", 1024);

        MainActivity activity = startMain();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Nine rows, so groups with no files are listed too.
        assertEquals(9, list.getAdapter().getItemCount());
        View video = row(activity, R.id.recyclerView, 0);
        assertEquals("Video", text(video, R.id.tvDirName));
        // 2048 + 1024 + 1024 = 4096 bytes in 3 files.
        assertEquals("4.0KB (3 files)", text(video, R.id.tvDirContent));
        assertEquals("4.00 KB", text(activity.getWindow().getDecorView(), R.id.info_0));
        // 1 GiB total minus 256 MiB free leaves 768 MiB used. The free figure comes from the same
        // setup.
        assertEquals("768.00 MB", text(activity.getWindow().getDecorView(), R.id.info_1));
        assertEquals("256.00 MB", text(activity.getWindow().getDecorView(), R.id.info_2));
    }

    @Test
    public void swipeAndConfirmDeletesTheGroup() throws Exception {
        File received = write("WhatsApp/Media/WhatsApp Video/a.mp4", 2048);
        File sent = write("WhatsApp/Media/WhatsApp Video/Sent/b.mp4", 1024);
        File audio = write("WhatsApp/Media/WhatsApp Audio/c.mp3", 1024);
        MainActivity activity = startMain();

        // A 250 px drag to the left counts as a swipe and asks for confirmation.
        drag(row(activity, R.id.recyclerView, 0), -250);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Deleting the group removes both Received and Sent, and leaves other groups' files.
        assertTrue(Host.waitFor(() -> "0 B (0 file)".equals(text(row(activity, R.id.recyclerView, 0), R.id.tvDirContent))));
        assertFalse(received.exists());
        assertFalse(sent.exists());
        assertTrue(audio.exists());
    }

    @Test
    public void tapShortDragAndCancelDeleteNothing() throws Exception {
        File video = write("WhatsApp/Media/WhatsApp Video/a.mp4", 2048);
        MainActivity activity = startMain();

        // With no movement the row still gets its click and opens the group's details.
        drag(row(activity, R.id.recyclerView, 0), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DirDetailsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A 40 px drag is too short to count as a swipe, so no confirm dialog appears.
        drag(row(activity, R.id.recyclerView, 0), 40);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A swipe to the right deletes too, after confirming.
        drag(row(activity, R.id.recyclerView, 0), 250);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button is Cancel, which only closes the dialog.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(video.exists());
    }

    @Test
    public void homeHintShowsUntilDismissed() {
        // A screen closed with its hint open leaves the hint to come again.
        Host.destroy(Robolectric.buildActivity(MainActivity.class).setup());
        Dialog closed = ShadowDialog.getLatestDialog();
        startMain();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertNotSame(closed, hint);
        assertTrue(hint.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.swipe_to_delete), text(hint.getWindow().getDecorView(), R.id.text));
        hint.findViewById(R.id.button).performClick();
        assertFalse(hint.isShowing());

        startMain();
        // Once dismissed, the hint is not shown again, so the latest dialog is still the old one.
        assertSame(hint, ShadowDialog.getLatestDialog());
    }
}

/*
 * Drives the details, size band and file list screens through the app's own taps. It opens home,
 * closes its hint and taps the Video group, and for the list tests it also taps the first band.
 * Assertions cover one page per folder, band labels and thumbnails, refresh on resume, band
 * thresholds (computed straight through DataProcess), deleting checked files, select-all toggling,
 * and viewing a file.
 */
package com.obviro.littlehog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obviro.littlehog.activity.DirDetailsActivity;
import com.obviro.littlehog.activity.FileListActivity;
import com.obviro.littlehog.activity.MainActivity;
import com.obviro.littlehog.application.Data;
import com.obviro.littlehog.application.DataProcess;
import com.obviro.littlehog.model.FileSizeCat;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

public class DetailsTest extends AppTestCase {

    /**
     * Received files sit directly in this folder, and Sent files in its Sent subfolder. These are
     * pages 0 and 1.
     */
    private static final String VIDEO = "WhatsApp/Media/WhatsApp Video/";

    /**
     * Kept so that page() and later lifecycle calls all reach the same details screen.
     */
    private ActivityController<DirDetailsActivity> details;

    /** Home, its hint closed, then a tap on the Video row, as the app joins them. */
    private DirDetailsActivity openVideoGroup() {
        MainActivity main = startMain();
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        row(main, R.id.recyclerView, 0).performClick();
        // Robolectric starts no activity by itself. The intent home fired is taken back and built
        // here, and it carries the POSITION extra.
        details = Robolectric.buildActivity(DirDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        return details.get();
    }

    private View page(int position) {
        // Uses the tag FragmentPagerAdapter gives each page. Only created pages are found; the
        // pager creates the neighbour of the current page too, which is why page 1 can be read.
        Fragment page = details.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        return page.getView();
    }

    /** ... then a tap on the first band of the Received page. */
    private FileListActivity openFirstBand() {
        openVideoGroup();
        ((RecyclerView) page(0).findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Intent intent = shadowOf(details.get()).getNextStartedActivity();
        return Robolectric.buildActivity(FileListActivity.class, intent).setup().get();
    }

    @Test
    public void groupShowsAPagePerFolderWithItsSizeBands() throws Exception {
        // 2 MiB and 500 bytes fall into different bands, listed from the largest down.
        write(VIDEO + "big.mp4", 2 * 1024 * 1024);
        write(VIDEO + "small.mp4", 500);

        DirDetailsActivity activity = openVideoGroup();

        assertEquals("Video", activity.getSupportActionBar().getTitle());
        RecyclerView bands = (RecyclerView) page(0).findViewById(R.id.recyclerView);
        // Only two bands: bands with no files are left out.
        assertEquals(2, bands.getAdapter().getItemCount());
        assertEquals("1 MB - 5 MB", text(bands.getChildAt(0), R.id.label));
        assertEquals("0 B - 100 KB", text(bands.getChildAt(1), R.id.label));
        // One file, one thumbnail.
        assertNotNull(((ImageView) bands.getChildAt(0).findViewById(R.id.image_1)).getDrawable());
        // A second thumbnail slot stays hidden when a band has only one file.
        assertEquals(View.GONE, bands.getChildAt(0).findViewById(R.id.image_2).getVisibility());
        assertEquals(View.GONE, page(0).findViewById(R.id.layout_404).getVisibility());
        // Sent has no files.
        assertEquals(View.VISIBLE, page(1).findViewById(R.id.layout_404).getVisibility());
        // Entering details shows the size-category hint.
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        assertEquals(activity.getString(R.string.size_cat_desc), text(hint.getWindow().getDecorView(), R.id.text));
    }

    @Test
    public void anEmptyPageShowsTheBandsOfFilesThatCame() throws Exception {
        openVideoGroup();
        assertEquals(View.VISIBLE, page(0).findViewById(R.id.layout_404).getVisibility());

        write(VIDEO + "a.mp4", 300);
        // As a delete elsewhere leaves it.
        Data.refreshNeeded = true;
        // The file was written after the page opened. With refreshNeeded set, resuming reloads the
        // pages, and the toast marks the reload.
        details.pause().resume();

        assertTrue(Host.waitFor(() -> "Received refreshed ..".equals(ShadowToast.getTextOfLatestToast())));
        RecyclerView bands = (RecyclerView) page(0).findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, bands.getVisibility());
        assertEquals(View.GONE, page(0).findViewById(R.id.layout_404).getVisibility());
        assertEquals(1, bands.getAdapter().getItemCount());
    }

    @Test
    public void bandsTakeEachFileByThresholdAndDropEmptyOnes() throws Exception {
        // 102400 bytes is exactly 100 KB and lands in the 100 KB band, while 102399 stays in band
        // 0. The keys are lower bounds in bytes.
        write(VIDEO + "a.mp4", 102400);
        write(VIDEO + "b.mp4", 102399);
        write(VIDEO + ".nomedia", 0);
        // The 5 MiB file under Sent adds no band to Received, so the Received folder does not
        // count its Sent subfolder.
        write(VIDEO + "Sent/c.mp4", 5 * 1024 * 1024);
        // Builds Data.dirList from storage with no screen open.
        DataProcess.init(RuntimeEnvironment.getApplication());

        LinkedHashMap<Integer, FileSizeCat> bands = new LinkedHashMap<>();
        DataProcess.populateSizeCat(Data.dirList.get(VIDEO), bands);

        // Keys run from the largest band down. The zero-byte .nomedia adds no file, which leaves
        // band 0 with one file and 102399 bytes.
        assertEquals(Arrays.asList(102400, 0), new ArrayList<>(bands.keySet()));
        assertEquals("100 KB - 1 MB", bands.get(102400).label);
        assertEquals(1, bands.get(102400).filesList.size());
        assertEquals(102399, bands.get(0).totalSize);
        assertEquals(1, bands.get(0).filesList.size());
    }

    @Test
    public void checkedFilesAreDeletedAndTheGroupRefreshes() throws Exception {
        File older = write(VIDEO + "older.mp4", 300);
        File newer = write(VIDEO + "newer.mp4", 500);
        // Making older a minute older fixes the order: the list shows the newest file first.
        older.setLastModified(newer.lastModified() - 60000);
        FileListActivity list = openFirstBand();
        View root = list.getWindow().getDecorView();
        assertEquals("0 B - 100 KB", text(root, R.id.panel_label));
        assertEquals("2 files", text(root, R.id.panel_count));
        // 300 + 500 = 800 bytes.
        assertEquals("800 B", text(root, R.id.panel_size));
        assertEquals("newer.mp4", text(row(list, R.id.recycler_list, 0), R.id.row_fileName));

        // Checking one row shows the delete action.
        row(list, R.id.recycler_list, 0).findViewById(R.id.row_checkbox).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.action_delete).getVisibility());
        list.findViewById(R.id.action_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The delete runs in the background, so the check waits for the panel to drop to one file.
        assertTrue(Host.waitFor(() -> "1 file".equals(text(root, R.id.panel_count))));
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals("300 B", text(root, R.id.panel_size));
        assertEquals("older.mp4", text(row(list, R.id.recycler_list, 0), R.id.row_fileName));

        // Returning to details after the delete reloads its pages.
        details.pause().stop().restart().resume();
        assertTrue(Host.waitFor(() -> "Received refreshed ..".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void selectAllThenClear() throws Exception {
        write(VIDEO + "a.mp4", 300);
        write(VIDEO + "b.mp4", 500);
        FileListActivity list = openFirstBand();
        TextView selectAll = (TextView) list.findViewById(R.id.action_select_all);

        selectAll.performClick();
        // Runs the updates that the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Clear", selectAll.getText().toString());
        // Row 1 checked shows that select all reaches past the first row.
        assertTrue(((CheckBox) row(list, R.id.recycler_list, 1).findViewById(R.id.row_checkbox)).isChecked());

        selectAll.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Select all", selectAll.getText().toString());
        assertFalse(((CheckBox) row(list, R.id.recycler_list, 1).findViewById(R.id.row_checkbox)).isChecked());
        // After clearing, delete is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, list.findViewById(R.id.action_delete).getVisibility());
    }

    @Test
    public void tapOnAFileViewsIt() throws Exception {
        File file = write(VIDEO + "a.mp4", 300);
        FileListActivity list = openFirstBand();

        row(list, R.id.recycler_list, 0).performClick();

        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // A file URI of the written file, typed from its extension.
        assertEquals(Uri.fromFile(file), intent.getData());
        assertEquals("video/mp4", intent.getType());
    }
}

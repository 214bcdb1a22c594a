/*
 * Static helpers that several screens share: debug logging under one tag, analytics screen and
 * event hits, confirm dialogs, intents to view a file or URL or to share text, relative dates and
 * thumbnails. Every intent launch goes through start, which logs a failure to find an app instead
 * of letting the exception escape.
 */
package com.obviro.littlehog.utils;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.ImageView;

import com.obviro.littlehog.application.Const;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;

public class Utils {

    private static final String TAG = "LittleHog";

    public static void log(String message) {
        // String.valueOf turns a null message into the text "null", so Log is never handed a null.
        Log.d(TAG, String.valueOf(message));
    }

    public static void sendScreen(Tracker tracker, String name) {
        // The screen name stays set on the tracker, and the screen view hit that follows carries
        // it, for example as cd=MainActivity.
        tracker.setScreenName(name);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void sendAction(Tracker tracker, String category, String action, String label) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }

    /**
     * A confirm dialog: the positive button runs the listener, Cancel only closes it.
     */
    public static void showAlert(Context context, String title, String message, String posLabel,
                                 DialogInterface.OnClickListener posListener) {
        // The Cancel label comes from Android's own resources. Its null listener makes the button
        // only close the dialog.
        showAlert(context, title, message, posLabel, posListener, context.getString(android.R.string.cancel), null);
    }

    /**
     * A null label leaves its button out; a null listener makes its button only close the dialog.
     */
    public static void showAlert(Context context, String title, String message,
                                 String posLabel, DialogInterface.OnClickListener posListener,
                                 String negLabel, DialogInterface.OnClickListener negListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(posLabel, posListener)
                .setNegativeButton(negLabel, negListener)
                .show();
    }

    public static void ACTION_VIEW_FILE(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The MIME type comes from the file's path; for an .mp4 file the intent carries video/mp4.
        intent.setDataAndType(Uri.fromFile(file), Storage.getMimeType(file.getPath()));
        start(context, intent);
    }

    public static void ACTION_VIEW_URL(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void ACTION_SEND(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A chooser with a null title, so the user picks the app on each share.
        start(context, Intent.createChooser(intent, null));
    }

    private static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no app for the intent nothing opens; only this log line records it.
            log("No app for " + intent);
        }
    }

    /**
     * E.g. "5 min. ago" within a week, else the calendar date.
     */
    public static String smartDate(long time) {
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
    }

    /**
     * Shows an image scaled down to about size pixels, a frame of a video, or else the
     * placeholder.
     */
    public static void setImage(Context context, ImageView view, File file, int size, int placeholder) {
        Bitmap bitmap = null;
        String type = Storage.getType(file);
        if (Const.FILE_TYPE.IMAGE.equals(type)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the width and height, with no pixels loaded.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            // The sample size is the shorter side divided by size. For a 4000x3000 image at size
            // 100, 3000/100 gives 30, and the decoder uses the power of two at or below it, 16.
            // The inner max guards against size 0. The outer max keeps the value at least 1 when
            // the image is smaller than size or its bounds could not be read.
            options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / Math.max(1, size));
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        } else if (Const.FILE_TYPE.VIDEO.equals(type)) {
            // Returns null when no frame can be taken, which falls through to the placeholder
            // below.
            bitmap = ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
        }
        // Types other than image or video also end up here, as does any decode that failed.
        if (bitmap == null) {
            view.setImageResource(placeholder);
        } else {
            view.setImageBitmap(bitmap);
        }
    }
}

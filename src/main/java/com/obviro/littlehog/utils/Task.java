package com.obviro.littlehog.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.obviro.littlehog.model.Dir;
import com.obviro.littlehog.model.DirGroup;

import java.io.File;
import java.util.ArrayList;

/**
 * Runs an operation on files in the background, then the listener's onComplete there too, and its
 * postComplete on the UI thread. Without an operation only the listener runs.
 */
public class Task extends AsyncTask<Void, Void, Void> {

    public enum Operation {
        DELETE
    }

    public interface Listener {
        void onComplete();

        void postComplete();
    }

    private final Listener listener;
    private ArrayList<File> filesList;
    private DirGroup dirGroup;
    private Operation operation;

    /**
     * The context is not kept.
     */
    public Task(Context context, Listener listener) {
        this.listener = listener;
    }

    public Task(Context context, ArrayList<File> filesList, Operation operation, Listener listener) {
        this(context, listener);
        this.filesList = filesList;
        this.operation = operation;
    }

    /**
     * Acts on every file of the group's folders, each folder with its own allowSubfolder.
     */
    public Task(Context context, DirGroup dirGroup, Operation operation, Listener listener) {
        this(context, listener);
        this.dirGroup = dirGroup;
        this.operation = operation;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Any other operation, null included, goes straight to the listener.
        if (operation == Operation.DELETE) {
            ArrayList<File> files = filesList;
            // A group takes precedence over filesList. Its files are gathered when the task runs,
            // so the list matches the folders at that moment.
            if (dirGroup != null) {
                files = new ArrayList<>();
                for (Dir dir : dirGroup.getDirList()) {
                    files.addAll(Storage.getFilesList(dir.getPath(), dir.isAllowSubfolder()));
                }
            }
            // A file that cannot be deleted is only logged. The rest are still tried and the
            // listener still runs.
            for (File file : files) {
                if (!file.delete()) {
                    Utils.log("Could not delete " + file);
                }
            }
        }
        // This runs on the background thread, so it must not touch views. That is postComplete's
        // job.
        listener.onComplete();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        listener.postComplete();
    }
}

/*
 * Shows the files of one size category with a header (label, file count, total size, group image)
 * and lets the user select rows and delete them. The category and its group come from Data; the
 * adapter shares the category's filesList and exposes a dataState array of checked flags that this
 * activity reads and rebuilds. Checkbox clicks come back through syncChecked, which updates the
 * select-all icon and delete button. After a confirmed delete, a Task removes the files, and
 * postComplete prunes the shared list, re-sums the size and calls refresh to reset the selection.
 */
package com.obviro.littlehog.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obviro.littlehog.R;
import com.obviro.littlehog.adapter.FileListAdapter;
import com.obviro.littlehog.application.Const;
import com.obviro.littlehog.application.Data;
import com.obviro.littlehog.libs.ExtendedBaseActivity;
import com.obviro.littlehog.libs.widget.TextIcon;
import com.obviro.littlehog.model.FileSizeCat;
import com.obviro.littlehog.utils.Storage;
import com.obviro.littlehog.utils.Task;
import com.obviro.littlehog.utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class FileListActivity extends ExtendedBaseActivity implements FileListAdapter.Callback {

    private FileListAdapter listAdapter;
    /**
     * Analytics label of the form "group name : category label", built once in onCreate and
     * extended with the selected count when deleting.
     */
    private String ga_label;
    private TextIcon actionDelete, actionSelectAll;
    /**
     * True when every row is checked. syncChecked sets it and refresh resets it to false; it
     * decides whether the select-all button checks or clears all rows.
     */
    private boolean isSelectAll;
    /**
     * Its filesList is the same list object the adapter shows, so removals made through the
     * adapter also show in the header count and size.
     */
    private FileSizeCat fileSizeCat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_list);

        initToolbar();

        RecyclerView recyclerList = (RecyclerView) findViewById(R.id.recycler_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerList.setLayoutManager(layoutManager);

        // Actions
        actionSelectAll = (TextIcon) findViewById(R.id.action_select_all);
        actionDelete = (TextIcon) findViewById(R.id.action_delete);

        // onclick
        actionSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSelectAll();
            }
        });

        actionDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionDelete();
            }
        });

        // The category and its group are read from Data, not from intent extras; both feed the
        // analytics label and, through refresh, the header.
        fileSizeCat = Data.getSizeCat();

        ga_label = Data.getDirGroup().getName() + " : " + fileSizeCat.label;
        listAdapter = new FileListAdapter(this, fileSizeCat, this);
        recyclerList.setAdapter(listAdapter);
        refresh();
    }

    private void initToolbar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Redraws the header from fileSizeCat and clears the selection. The count only gets an "s"
     * above one, so 0 shows "0 file" and 2 shows "2 files".
     */
    private void refresh() {
        ((TextView) findViewById(R.id.panel_label)).setText(fileSizeCat.label);
        ((TextView) findViewById(R.id.panel_count)).setText(fileSizeCat.filesList.size() + " file" + (fileSizeCat.filesList.size() > 1 ? "s" : ""));
        ((TextView) findViewById(R.id.panel_size)).setText(Storage.smartSize(fileSizeCat.totalSize));
        ((ImageView) findViewById(R.id.panel_image)).setImageResource(Data.getDirGroup().getImage());

        // Selection starts empty, so delete stays hidden until syncChecked finds a checked row;
        // with no files, select-all is hidden as well.
        isSelectAll = false;
        actionDelete.setVisibility(View.GONE);
        if (fileSizeCat.filesList.size() == 0) {
            actionSelectAll.setVisibility(View.GONE);
        } else {
            actionSelectAll.setText(getString(R.string.ic_select_all));
        }

        // A fresh all-false array sized to the current list keeps dataState index-aligned with
        // dataSet after deletions; the adapter reads dataState[position] while binding, so a
        // shorter array would throw.
        listAdapter.dataState = new boolean[fileSizeCat.filesList.size()];
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Sets every row to the opposite of isSelectAll, then lets syncChecked recompute the flag and
     * icons. With 3 rows and none checked, all become true and total is 3 == 3, so isSelectAll
     * turns true and the button shows the clear icon; a second tap unchecks all.
     */
    private void actionSelectAll() {
        Utils.sendAction(tracker, Const.GA.CAT.FILE_LIST, isSelectAll ? Const.GA.ACTION.DESELECT_ALL : Const.GA.ACTION.SELECT_ALL, ga_label);
        for (int i = 0; i < listAdapter.dataState.length; i++) {
            listAdapter.dataState[i] = !isSelectAll;
        }
        listAdapter.notifyDataSetChanged();
        syncChecked();
    }

    private void actionDelete() {

        // setup list of files
        final ArrayList<File> selectedList = new ArrayList<>();
        // Rows map to files by index, so dataState and dataSet must have the same length and order
        // here.
        for (int i = 0; i < listAdapter.dataState.length; i++) {
            if (!listAdapter.dataState[i]) continue;
            selectedList.add(listAdapter.dataSet.get(i));
        }

        final String label = ga_label + " : " + selectedList.size() + " file(s)";
        Utils.sendAction(tracker, Const.GA.CAT.FILE_LIST, Const.GA.ACTION.DELETE, label);

        String message = "Are you sure want to delete the selected " + selectedList.size() + " file(s) ..?";
        Utils.showAlert(context, getString(R.string.delete_title), message, getString(R.string.delete_label),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Utils.sendAction(tracker, Const.GA.CAT.FILE_LIST, Const.GA.ACTION.ACTION_DELETE, label);
                        dialog.dismiss();
                        Utils.log("Confirm Delete Files List " + selectedList.size() + " : OK");
                        Data.refreshNeeded = true;
                        new Task(context, selectedList, Task.Operation.DELETE, new Task.Listener() {
                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void postComplete() {
                                // dataSet is fileSizeCat.filesList itself, so this also shrinks
                                // the category; remove(Object) matches files by File.equals.
                                for (File file : selectedList) {
                                    listAdapter.dataSet.remove(file);
                                }
                                // The header's size is the sum of the files that are left.
                                fileSizeCat.totalSize = 0;
                                // File.length() is read again from the file system, so each
                                // remaining file adds its current size.
                                for (File file : listAdapter.dataSet) {
                                    fileSizeCat.totalSize += file.length();
                                }
                                // refresh rebuilds dataState at the new, shorter length and hides
                                // the delete button again.
                                refresh();
                            }
                        }).execute();
                    }
                });
    }

    /**
     * Called by the adapter after each checkbox click and by actionSelectAll. It counts checked
     * rows to set isSelectAll, the select-all icon and delete visibility. Delete is made INVISIBLE
     * here, keeping its space, while refresh uses GONE.
     */
    @Override
    public void syncChecked() {
        int total = 0;
        for (int i = 0; i < listAdapter.dataState.length; i++) {
            if (!listAdapter.dataState[i]) continue;
            total++;
        }
        isSelectAll = total == listAdapter.dataState.length;
        if (isSelectAll) {
            actionSelectAll.setText(getString(R.string.ic_clear));
        } else {
            actionSelectAll.setText(getString(R.string.ic_select_all));
        }
        if (total == 0) {
            actionDelete.setVisibility(View.INVISIBLE);
        } else {
            actionDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Logs the file's type from Storage.getType as the analytics label, then hands the file to
     * Utils to open.
     */
    @Override
    public void openFile(File file) {
        Utils.sendAction(tracker, Const.GA.CAT.FILE_LIST, Const.GA.ACTION.ACTION_VIEW, Storage.getType(file));
        Utils.ACTION_VIEW_FILE(this, file);
    }
}

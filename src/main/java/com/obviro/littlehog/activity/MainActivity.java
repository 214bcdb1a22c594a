/*
 * Home screen: a list of directory groups from Data.dirGroupList with storage totals above it.
 * Tapping a group opens DirDetailsActivity with its position. Swiping a group asks for
 * confirmation, then runs a Task that deletes the whole group, recalculates sizes through
 * DataProcess and redraws the list. The header totals and the list are refreshed on every resume.
 */
package com.obviro.littlehog.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.obviro.littlehog.R;
import com.obviro.littlehog.adapter.DirGroupAdapter;
import com.obviro.littlehog.application.Const;
import com.obviro.littlehog.application.Data;
import com.obviro.littlehog.application.DataProcess;
import com.obviro.littlehog.libs.ExtendedBaseActivity;
import com.obviro.littlehog.model.DirGroup;
import com.obviro.littlehog.utils.ParseUtils;
import com.obviro.littlehog.utils.Showcase;
import com.obviro.littlehog.utils.Storage;
import com.obviro.littlehog.utils.Task;
import com.obviro.littlehog.utils.Utils;

public class MainActivity extends ExtendedBaseActivity implements DirGroupAdapter.Callback {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private DirGroupAdapter dirGroupAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        ParseUtils.getConfig(this,tracker);
        initToolbar();
        initRecyclerView();
        // Shows the swipe-to-delete hint over the list, passing this class name; the platform's
        // rewind and fast-forward icons mark the two swipe directions.
        Showcase.with(this, getClass().getName())
                .at(recyclerView)
                .setText(getString(R.string.swipe_to_delete))
                .setLeftImage(android.R.drawable.ic_media_rew)
                .setRightImage(android.R.drawable.ic_media_ff)
                .show();
        DataProcess.init(app_context);

        // The adapter keeps Data.dirGroupList itself, so later changes to that list appear after
        // notifyDataSetChanged.
        dirGroupAdapter = new DirGroupAdapter(this,Data.dirGroupList,this);
        recyclerView.setAdapter(dirGroupAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Storage sizes are refreshed first so that used and free are current before being
        // formatted below with smartSize(value, 2, true).
        Storage.refreshStorageSize();
        ((TextView) findViewById(R.id.info_0)).setText(Storage.smartSize(Data.totalWhatsAppSize, 2, true));
        ((TextView) findViewById(R.id.info_1)).setText(Storage.smartSize(Storage.used, 2, true));
        ((TextView) findViewById(R.id.info_2)).setText(Storage.smartSize(Storage.free, 2, true));
        // Rebinding every row makes each one call populate() again, so the groups show current
        // data.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Only the list position goes into the intent, so it is meaningful only against the same
     * Data.dirGroupList order.
     */
    @Override
    public void onItemClick(int position) {
        Utils.sendAction(tracker, Const.GA.CAT.DIR_GROUP_LIST, Const.GA.ACTION.CLICK, Data.dirGroupList.get(position).getName());
        Intent i = new Intent(context, DirDetailsActivity.class);
        i.putExtra(Const.POSITION, position);
        context.startActivity(i);
    }

    @Override
    public void onItemSwipe(final DirGroup dirGroup) {
        Utils.sendAction(tracker, Const.GA.CAT.DIR_GROUP_LIST, Const.GA.ACTION.SWIPE, dirGroup.getName());
        String message = "Are you sure want to delete all files under the category '" + dirGroup.getName() + "' ..?";
        Utils.showAlert(
                context,
                getString(R.string.delete_title),
                message,
                getString(R.string.delete_label),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Utils.sendAction(tracker, Const.GA.CAT.DIR_GROUP_LIST, Const.GA.ACTION.ACTION_DELETE, dirGroup.getName());
                        dialog.dismiss();

                        Utils.log("Confirm Delete Group '" + dirGroup.getName() + "' : OK");
                        new Task(context, dirGroup, Task.Operation.DELETE, new Task.Listener() {
                            @Override
                            public void onComplete() {
                                // Group sizes are recalculated when the delete completes;
                                // postComplete then redraws the list with the new totals.
                                DataProcess.calculateDirSizes();
                            }

                            @Override
                            public void postComplete() {
                                dirGroupAdapter.notifyDataSetChanged();
                            }
                        }).execute();
                    }
                });
    }
}

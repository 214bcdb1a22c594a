/*
 * Shows one directory's files grouped by size category in a two-column staggered grid, and opens a
 * file list when a category is tapped. onActivityCreated looks up the Dir by the path stored
 * through newInstance, fills fileSizeCatList through DataProcess.populateSizeCat and hands that
 * same map to the adapter, so later refills reach the grid once refresh() notifies it. On resume,
 * a Task recomputes sizes when Data marks them stale. The tapped category reaches FileListActivity
 * through the static Data.fileSizeCat, not through the intent.
 */
package com.obviro.littlehog.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obviro.littlehog.R;
import com.obviro.littlehog.activity.FileListActivity;
import com.obviro.littlehog.adapter.FileSizeCatAdapter;
import com.obviro.littlehog.application.Const;
import com.obviro.littlehog.application.Data;
import com.obviro.littlehog.application.DataProcess;
import com.obviro.littlehog.libs.ExtendedBaseFragment;
import com.obviro.littlehog.model.Dir;
import com.obviro.littlehog.model.FileSizeCat;
import com.obviro.littlehog.utils.Showcase;
import com.obviro.littlehog.utils.Task;
import com.obviro.littlehog.utils.Utils;

import java.util.LinkedHashMap;

public class FilesSizeCatFragment extends ExtendedBaseFragment implements FileSizeCatAdapter.Callback {

    private View root = null;
    private Dir dir = null;
    private RecyclerView recyclerView = null;
    private FileSizeCatAdapter catAdapter = null;

    /**
     * The adapter gets this same map instance, and it is refilled in place, so it must not be
     * swapped for a new map.
     */
    private LinkedHashMap<Integer, FileSizeCat> fileSizeCatList = new LinkedHashMap<>();

    /**
     * The path goes into the arguments bundle so the fragment can read it again after the
     * framework re-creates it.
     */
    public static FilesSizeCatFragment newInstance(String path) {
        FilesSizeCatFragment instance = new FilesSizeCatFragment();
        Bundle bundle = new Bundle();
        bundle.putString(Const.DIR_PATH, path);
        instance.setArguments(bundle);
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        root = inflater.inflate(R.layout.frag_filesizecat, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String path = getArguments().getString(Const.DIR_PATH);
        // The path is a key into the shared Data.dirList; the Dir found is kept for the resume
        // refresh and its toast.
        dir = Data.dirList.get(path);
        DataProcess.populateSizeCat(dir, fileSizeCatList);
        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        catAdapter = new FileSizeCatAdapter(getActivity(), fileSizeCatList, this);
        recyclerView.setAdapter(catAdapter);

        // Container dimensions place the hint: its text sits three quarters of the container
        // height below the grid's top and the arrow at 40% of the width, e.g. a 200 px height
        // gives a 150 px offset.
        int height = (int) context.getResources().getDimension(R.dimen.size_cat_container_height);
        int width = (int) context.getResources().getDimension(R.dimen.size_cat_container_width);

        // The hint is offered only when there are categories, since refresh() hides the grid
        // otherwise.
        if (fileSizeCatList.size() > 0) {
            Showcase.with(context, getClass().getName())
                    .at(recyclerView, (int) (height * 0.75))
                    .setText(getString(R.string.size_cat_desc))
                    .setTopImage(android.R.drawable.arrow_up_float, (int) (width * 0.4))
                    .show();
        }
        // Runs after the adapter is set, because refresh() notifies it.
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Directory sizes are recalculated in the background only when Data reports they are
        // stale. The UI work waits for postComplete. Only the page on show, whose files were
        // changed, takes the flag: the pager resumes the pages beside it too.
        if (getUserVisibleHint() && Data.isRefreshNeeded()) {
            new Task(context, new Task.Listener() {
                @Override
                public void onComplete() {
                    // All directory sizes are recomputed before this directory's categories are
                    // refilled into the shared map.
                    DataProcess.calculateDirSizes();
                    DataProcess.populateSizeCat(dir, fileSizeCatList);
                }

                @Override
                public void postComplete() {
                    toast(dir.getName() + " refreshed ..");
                    refresh();
                }
            }).execute();
        }
    }

    /**
     * An empty result shows the "404" layout in place of the list.
     */
    private void refresh() {
        catAdapter.updateDataSetChanged();
        if (fileSizeCatList.size() == 0) {
            root.findViewById(R.id.layout_404).setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            root.findViewById(R.id.layout_404).setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void openItem(FileSizeCat fileSizeCat) {
        Utils.sendAction(tracker, Const.GA.CAT.SIZE_CAT_LIST, Const.GA.ACTION.CLICK, fileSizeCat.label);
        Intent intent = new Intent(context, FileListActivity.class);
        // Stored before startActivity so the new activity can read the category; the intent
        // carries no extras.
        Data.fileSizeCat = fileSizeCat;
        startActivity(intent);
    }
}

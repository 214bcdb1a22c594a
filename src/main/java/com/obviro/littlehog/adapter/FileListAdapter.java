/*
 * Shows one file category as rows of name, size, date and thumbnail, each with a checkbox. Checked
 * state lives in the public dataState array, one flag per dataSet index; the owning activity reads
 * it to find the selected files and replaces it after deletions. Each checkbox click writes its
 * flag and calls Callback.syncChecked, and a row tap calls Callback.openFile.
 */
package com.obviro.littlehog.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obviro.littlehog.R;
import com.obviro.littlehog.application.Data;
import com.obviro.littlehog.model.FileSizeCat;
import com.obviro.littlehog.utils.Storage;
import com.obviro.littlehog.utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.ViewHolder> {

    private final Context context;
    /**
     * The category's own filesList, not a copy, so removing a file here also removes it from the
     * FileSizeCat.
     */
    public final ArrayList<File> dataSet;
    private final Callback callback;
    /**
     * Thumbnail edge in pixels, from the file_list_height dimension.
     */
    private final int size;
    /**
     * Must stay as long as dataSet, because onBindViewHolder indexes it by position.
     */
    public boolean[] dataState;

    public FileListAdapter(Context context, FileSizeCat sizeCat, Callback callback) {

        this.context = context;
        // dataset for adapter
        this.dataSet = sizeCat.filesList;
        this.callback = callback;
        dataState = new boolean[dataSet.size()];
        this.size = (int) this.context.getResources().getDimension(R.dimen.file_list_height);
    }

    @Override
    public FileListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_list, parent, false);
        return new FileListAdapter.ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(final FileListAdapter.ViewHolder holder, final int position) {
        final File file = dataSet.get(position);

        holder.fileName.setText(file.getName());
        holder.fileSize.setText(Storage.smartSize(file.length()));
        holder.date.setText(Utils.smartDate(file.lastModified()));

        // Passes the pixel size and the image of the current directory group, read from Data at
        // bind time.
        Utils.setImage(context, holder.image, file, size, Data.getDirGroup().getImage());

        boolean status = dataState[position];
        // The flag is applied before the listener is attached, so a recycled row shows its own
        // state rather than the previous row's.
        holder.check.setChecked(status);
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled when this runs, so dataState mirrors what the
                // user sees; syncChecked then updates the activity's buttons.
                dataState[position] = ((CheckBox) v).isChecked();
                callback.syncChecked();
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.openFile(file);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView fileName;
        TextView fileSize;
        TextView date;
        ImageView image;
        CheckBox check;

        public ViewHolder(View itemView) {
            super(itemView);
            fileName = (TextView) itemView.findViewById(R.id.row_fileName);
            fileSize = (TextView) itemView.findViewById(R.id.row_fileSize);
            date = (TextView) itemView.findViewById(R.id.row_date);
            image = (ImageView) itemView.findViewById(R.id.row_image);
            check = (CheckBox) itemView.findViewById(R.id.row_checkbox);
        }
    }

    public interface Callback {
        public void syncChecked();

        public void openFile(File file);
    }
}

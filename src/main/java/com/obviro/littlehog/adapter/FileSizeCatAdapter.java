/*
 * Shows size categories as rows with a label and up to three fanned-out preview images from the
 * start of each category's file list. The adapter keeps the caller's LinkedHashMap and a list
 * snapshot of its values in insertion order; updateDataSetChanged takes a new snapshot, while
 * plain notifyDataSetChanged would keep reading the old one. The fan animation plays until the
 * last row has been bound, and from then on isAnimate stays false. Tapping a row hands its
 * FileSizeCat to Callback.openItem.
 */
package com.obviro.littlehog.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obviro.littlehog.R;
import com.obviro.littlehog.model.FileSizeCat;
import com.obviro.littlehog.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FileSizeCatAdapter extends RecyclerView.Adapter<FileSizeCatAdapter.ViewHolder> {

    private final Context context;
    private ArrayList<FileSizeCat> dataSet;
    private final LinkedHashMap<Integer, FileSizeCat> sizeCatList;
    private final int imageSize;
    private final Callback callback;

    public boolean isAnimate = true;

    public FileSizeCatAdapter(Context context, LinkedHashMap<Integer, FileSizeCat> dataSet, Callback callback) {
        this.context = context;
        this.sizeCatList = dataSet;
        this.callback = callback;
        // size
        this.imageSize = (int) this.context.getResources().getDimension(R.dimen.size_cat_image_width);
        // data
        this.dataSet = new ArrayList<>(dataSet.values());
    }

    public void updateDataSetChanged() {
        this.dataSet = new ArrayList<>(sizeCatList.values());
        notifyDataSetChanged();
    }

    @Override
    public FileSizeCatAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_sizecat, parent, false);
        return new FileSizeCatAdapter.ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(final FileSizeCatAdapter.ViewHolder holder, final int position) {
        holder.label.setText(getItem(position).label);
        // Three fixed slots. A category with fewer files makes get(i) throw
        // IndexOutOfBoundsException, which hides that slot; any other exception in the slot also
        // hides it.
        for (int i = 0; i < 3; i++) {
            try {
                final File file = getItem(position).filesList.get(i);
                Utils.setImage(context, holder.images.get(i), file, imageSize, R.drawable.img_other);
                holder.images.get(i).setVisibility(View.VISIBLE);
                if (isAnimate) {
                    // A zero-duration animation first puts a recycled image back to no rotation
                    // and no offset.
                    holder.images.get(i).animate().rotation(0).translationX(0).setDuration(0).start();
                    // Slot i fans out by (i-1): rotations of -12, 0 and 12 degrees, and x offsets
                    // of -imageSize/5, 0 and imageSize/5 (integer division, so 100 px gives -20,
                    // 0, 20). Row 2 starts after 100 ms and runs for 700 ms, so lower rows start
                    // later and move more slowly.
                    holder.images.get(i).animate().rotation((i - 1) * 12).translationX(((i - 1) * imageSize) / 5).setStartDelay(position * 50).setDuration((position * 50) + 600).start();
                }
            } catch (Exception e) {
                holder.images.get(i).setVisibility(View.GONE);
            }
        }
        // Once the last position is bound, for any reason, no row animates on later binds.
        if (position == getItemCount() - 1) {
            isAnimate = false;
        }
        holder.itemView.setOnClickListener(createClickListener(position));
    }

    /**
     * dataSet is read at click time with the bound position, so after updateDataSetChanged a click
     * resolves against the new snapshot.
     */
    private View.OnClickListener createClickListener(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.openItem(dataSet.get(position));
            }
        };
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView label;
        List<RoundedImageView> images;

        public ViewHolder(View itemView) {
            super(itemView);
            this.label = (TextView) itemView.findViewById(R.id.label);
            this.images = new ArrayList<>();
            images.add((RoundedImageView) itemView.findViewById(R.id.image_1));
            images.add((RoundedImageView) itemView.findViewById(R.id.image_2));
            images.add((RoundedImageView) itemView.findViewById(R.id.image_3));
        }
    }

    public FileSizeCat getItem(int position) {
        return dataSet.get(position);
    }

    public interface Callback {
        void openItem(FileSizeCat fileSizeCat);
    }
}

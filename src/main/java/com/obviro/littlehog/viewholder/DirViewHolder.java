/*
 * Looks up each view of a group row once, by id, so the adapter can bind the name, content line,
 * icon and progress bar without searching the layout again.
 */
package com.obviro.littlehog.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.obviro.littlehog.R;

/**
 * A row of the group list; topLayer is the part that a swipe slides away.
 */
public class DirViewHolder extends RecyclerView.ViewHolder {

    public View view;
    public View topLayer;
    public TextView tvDirName;
    public TextView tvDirContent;
    public ImageView imgIcon;
    public NumberProgressBar progressBar;

    public DirViewHolder(View itemView) {
        super(itemView);
        view = itemView;
        topLayer = itemView.findViewById(R.id.topLayer);
        tvDirName = (TextView) itemView.findViewById(R.id.tvDirName);
        tvDirContent = (TextView) itemView.findViewById(R.id.tvDirContent);
        imgIcon = (ImageView) itemView.findViewById(R.id.imgIcon);
        // The layout must use the library's NumberProgressBar for this id, or this cast throws.
        progressBar = (NumberProgressBar) itemView.findViewById(R.id.progressBar);
    }
}

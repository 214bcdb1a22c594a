/*
 * Binds directory groups to swipeable list rows and reports taps and swipes back to a Callback.
 * Each bind refreshes the group with populate() and fills in name, content text, icon and progress
 * bar. A SwipeDismissTouchListener that carries the group as its token slides the row's top layer,
 * and the shared swipeListener turns a finished swipe into callback.onItemSwipe. A tap reports
 * only the row position.
 */
package com.obviro.littlehog.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obviro.littlehog.R;
import com.obviro.littlehog.libs.swipedismiss.SwipeDismissTouchListener;
import com.obviro.littlehog.model.DirGroup;
import com.obviro.littlehog.viewholder.DirViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DirGroupAdapter extends RecyclerView.Adapter<DirViewHolder> {

    /**
     * The same list object the caller passed in, so changes to it show after a notify call.
     */
    private List<DirGroup> dirGroupList;
    private Context context;
    private Callback callback;

    public DirGroupAdapter(Context context, ArrayList<DirGroup> dirGroupList, Callback callback) {
        this.context = context;
        this.dirGroupList = dirGroupList;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return dirGroupList.size();
    }

    @Override
    public DirViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View itemView = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.item_dir_list, viewGroup, false);
        itemView.setClickable(true);
        return new DirViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DirViewHolder viewHolder, final int position) {

        // populate() runs on every bind and its return value is what gets shown, so each row shows
        // freshly computed group data.
        final DirGroup dirGroup = dirGroupList.get(position).populate();
        viewHolder.tvDirName.setText(dirGroup.getName());
        viewHolder.tvDirContent.setText(dirGroup.getContent());
        viewHolder.imgIcon.setImageResource(dirGroup.getImage());
        viewHolder.progressBar.setProgress(dirGroup.getProgress());
        viewHolder.progressBar.setReachedBarColor(context.getResources().getColor(R.color.default_light_1));
        viewHolder.progressBar.setProgressTextColor(context.getResources().getColor(R.color.default_light_1));
        // Attach a touch listener
        viewHolder.view.setOnTouchListener(createSwipeListener(viewHolder.topLayer, dirGroupList.get(position)));
        viewHolder.view.setOnClickListener(createClickListener(position));
    }

    private SwipeDismissTouchListener createSwipeListener(View view, DirGroup dirGroup) {
        return new SwipeDismissTouchListener(view, dirGroup, swipeListener);
    }

    /**
     * One callback serves every row; the group is recovered from the token rather than from a
     * position. onDismiss does nothing.
     */
    public SwipeDismissTouchListener.OnSwipeCallback swipeListener = new SwipeDismissTouchListener.OnSwipeCallback() {
        @Override
        public void onSwipe(View view, Object token) {
            final DirGroup dirGroup = (DirGroup) token;
            if (callback != null) {
                callback.onItemSwipe(dirGroup);
            }
        }

        @Override
        public void onDismiss(View view, Object token) {
        }
    };

    /**
     * The position is captured when the row is bound.
     */
    private View.OnClickListener createClickListener(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onItemClick(position);
                }
            }
        };
    }

    /**
     * Implemented by MainActivity; onItemSwipe receives the group itself, onItemClick only its
     * index.
     */
    public interface Callback {
        void onItemClick(int position);

        void onItemSwipe(DirGroup dirGroup);
    }
}

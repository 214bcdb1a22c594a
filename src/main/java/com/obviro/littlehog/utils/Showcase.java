/*
 * One-time coach mark drawn as a full-screen transparent dialog, built by chaining with(),
 * optional position, text and image setters, and show(). Whether it may appear is decided once in
 * the constructor: not while any showcase is up, and not after its button was tapped for this tag,
 * which is stored in preferences. When it is not allowed, each method does nothing and returns
 * this, so callers need no checks.
 */
package com.obviro.littlehog.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obviro.littlehog.R;
import com.rambabusaravanan.android.framework.utils.BasePreference;

public class Showcase implements View.OnClickListener {

    private String tag = null;
    private Context context = null;
    private Dialog dialog = null;
    private boolean allow = false;
    /**
     * Static, so a showcase built while another is up is not allowed; cleared on a button tap or
     * when the dialog window detaches.
     */
    private static boolean isShowing = false;

    public static Showcase with(Context context, String tag) {
        return new Showcase(context, tag);
    }

    private Showcase(Context context, String tag) {
        // Preference key is this class's name followed by the caller's tag, so each tag has its
        // own seen flag.
        this.tag = (this.getClass().getName() + tag);
        this.context = context;
        this.allow = !isShowing && BasePreference.getInstance(context).getInt(this.tag, 0) != 1;
        if (allow) {
            dialog = new Dialog(context, R.style.ShowcaseDialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.overlay_showcase);
            // Back cannot close it; only the button, or the layout after dismissible(true), does.
            dialog.setCancelable(false);
            dialog.findViewById(R.id.button).setOnClickListener(this);
            // A screen closed with the dialog open takes its window away without a dismiss.
            dialog.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    isShowing = false;
                }
            });
        }
    }

    public Showcase at(View view) {
        return this.at(view, 0);
    }

    public Showcase at(final View view, final int distance) {
        if (allow) {
            // Posted so the location is read after the view is laid out.
            view.post(new Runnable() {
                @Override
                public void run() {
                    // The starting values are overwritten by getLocationInWindow; the content
                    // moves to the view's top in the window plus distance, e.g. top 300 and
                    // distance 150 give y 450.
                    int[] xy = new int[]{(int) view.getX(), (int) view.getY()};
                    view.getLocationInWindow(xy);
                    dialog.findViewById(R.id.layout_content).animate().y(xy[1] + distance);
                }
            });
        }
        return this;
    }

    public Showcase setText(String text) {
        if (allow) {
            ((TextView)dialog.findViewById(R.id.text)).setText(text);
        }
        return this;
    }

    public Showcase setLeftImage(int resId) {
        if (allow) {
            ((ImageView)dialog.findViewById(R.id.left_image)).setImageResource(resId);
        }
        return this;
    }

    public Showcase setRightImage(int resId) {
        if (allow) {
            ((ImageView)dialog.findViewById(R.id.right_image)).setImageResource(resId);
        }
        return this;
    }

    public Showcase setTopImage(int resId, int leftOffset) {
        if (allow) {
            ImageView view = ((ImageView)dialog.findViewById(R.id.top_image));
            view.setImageResource(resId);
            // Slides the arrow to x = leftOffset within its parent.
            view.animate().x(leftOffset);
        }
        return this;
    }

    public Showcase setBottomImage(int resId, int leftOffset) {
        if (allow) {
            ImageView view = ((ImageView)dialog.findViewById(R.id.bottom_image));
            view.setImageResource(resId);
            view.animate().x(leftOffset);
        }
        return this;
    }

    public Showcase dismissible(boolean flag) {
        if (allow && flag) {
            dialog.findViewById(R.id.layout).setOnClickListener(this);
        }
        return this;
    }

    public void show() {
        if (allow) {
            isShowing = true;
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (allow) {
            isShowing = false;
            dialog.dismiss();
            // Marks this tag seen, so later Showcase objects for it are not allowed.
            BasePreference.getInstance(context).putInt(tag, 1);
        }
    }
}

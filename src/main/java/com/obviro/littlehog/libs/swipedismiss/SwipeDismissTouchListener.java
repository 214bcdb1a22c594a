package com.obviro.littlehog.libs.swipedismiss;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Slides a view sideways with the finger. A drag past a third of its width, either way, calls
 * onSwipe, and onDismiss once the view has slid back. A touch that is no sideways drag is
 * left to the touched view, so a tap still clicks.
 */
public class SwipeDismissTouchListener implements View.OnTouchListener {

    private final View view;
    private final Object token;
    private final OnSwipeCallback callback;
    private final int slop;
    private float downX, downY;
    private boolean swiping;

    public SwipeDismissTouchListener(View view, Object token, OnSwipeCallback callback) {
        this.view = view;
        this.token = token;
        this.callback = callback;
        this.slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This is worked out before the switch. On ACTION_DOWN it measures against the previous
        // touch and goes unused.
        float deltaX = event.getRawX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                swiping = false;
                // Returning false here leaves the press to the touched view, so a plain tap still
                // clicks.
                return false;
            case MotionEvent.ACTION_MOVE:
                // A swipe starts only after horizontal travel passes the touch slop and exceeds
                // vertical travel. Vertical drags stay with the parent.
                if (!swiping && Math.abs(deltaX) > slop && Math.abs(deltaX) > Math.abs(event.getRawY() - downY)) {
                    swiping = true;
                    // Stops the parent from taking over the rest of the gesture.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Cancels the touched view's press, so that the swipe is not taken for a tap.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    v.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    view.setTranslationX(deltaX);
                }
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!swiping) {
                    return false;
                }
                swiping = false;
                // Integer third: on a 600 px wide view the drag must exceed 200 px. A cancelled
                // gesture always slides back.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(deltaX) > view.getWidth() / 3) {
                    callback.onSwipe(view, token);
                    // onDismiss runs only once the view is back at 0.
                    view.animate().translationX(0).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDismiss(view, token);
                        }
                    });
                } else {
                    view.animate().translationX(0);
                }
                return true;
        }
        return false;
    }

    public interface OnSwipeCallback {
        void onSwipe(View view, Object token);

        void onDismiss(View view, Object token);
    }
}

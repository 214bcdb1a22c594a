package com.obviro.littlehog.libs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text action in a toolbar; its strings are plain words.
 */
public class TextIcon extends TextView {

    /**
     * Only the inflation constructor exists, so this view comes from layouts.
     */
    public TextIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Lets a ListView measure to its full content height once setExpanded(true) is called; otherwise
 * it measures like any ListView.
 */
package com.jalnelix.moviehdbox.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A ListView that, when expanded, is as tall as all its rows, so it shows whole inside a scrolling
 * page.
 */
public class ExpandableHeightListView extends ListView {
    private boolean expanded;

    public ExpandableHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, because its top
            // two bits hold the mode. Measuring with AT_MOST that large lets the list size itself
            // to all its rows.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
            ViewGroup.LayoutParams params = getLayoutParams();
            // Storing the measured height in the layout params keeps that height on later layout
            // passes. setExpanded only takes effect at the next measure pass.
            params.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

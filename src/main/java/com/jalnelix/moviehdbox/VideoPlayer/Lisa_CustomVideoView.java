/*
 * A VideoView whose measured size comes from setVideoSize instead of from layout constraints.
 */
package com.jalnelix.moviehdbox.VideoPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class Lisa_CustomVideoView extends VideoView {
	
	/**
	 * Size reported before setVideoSize is first called: 800 wide and 300 high.
	 */
	int height=300;
	int width=800;
	public Lisa_CustomVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Lisa_CustomVideoView(Context context) {
		super(context);
	}

	public void setVideoSize(int width, int height)
	{
		this.height=height;
		this.width=width;
		// Fixes the surface buffer size; requestLayout then makes onMeasure report the new size,
		// and invalidate redraws.
		getHolder().setFixedSize(width, height);
		requestLayout();
		invalidate();
	}
	 protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	    {

	        // The layout specs are ignored, so the view keeps this size even when the parent
	        // offers less room.
	        setMeasuredDimension(width, height);
	    }
}

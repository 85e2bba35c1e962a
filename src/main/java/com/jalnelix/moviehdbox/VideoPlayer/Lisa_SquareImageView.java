/*
 * An ImageView that measures normally and then sets its height equal to the measured width, which
 * keeps it square.
 */
package com.jalnelix.moviehdbox.VideoPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class Lisa_SquareImageView extends ImageView {

	public Lisa_SquareImageView(Context context, AttributeSet attrs, int defStyle) 
	{
	    super(context, attrs, defStyle);
	}

	public Lisa_SquareImageView(Context context, AttributeSet attrs) 
	{
	    super(context, attrs);
	}

	public Lisa_SquareImageView(Context context) 
	{
	    super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    int width = getMeasuredWidth();
	    // Example: a column measured 240 pixels wide becomes 240 by 240, whatever height the spec
	    // allowed.
	    setMeasuredDimension(width, width);
	}

}

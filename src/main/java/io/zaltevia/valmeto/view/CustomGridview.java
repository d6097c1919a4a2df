/*
 * GridView that reports the height of all its rows, so it can sit inside a ScrollView.
 */
package io.zaltevia.valmeto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 能在scrollview里使用
 */
public class CustomGridview extends GridView {
	 
	public CustomGridview(Context context, AttributeSet attrs)  {
		 super(context, attrs);
	}

	public CustomGridview(Context context)  {
		 super(context);
	}
	 
	public CustomGridview(Context context, AttributeSet attrs, int defStyle)  {
		 super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	 
	 // Shifting by two keeps the size within a MeasureSpec's 30 size bits (2147483647 >> 2 =
	 // 536870911). AT_MOST with that bound lets every row count toward the height.
	 int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);  
	 super.onMeasure(widthMeasureSpec, expandSpec);
	 
	}
	 
}

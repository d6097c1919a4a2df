/*
 * A ViewPager that, after its normal drawing, fills a light grey rounded rectangle anchored at its
 * top-left corner. The rectangle is sized from the screen width rather than from the view's own
 * bounds.
 */
package io.zaltevia.baselibrary.view.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import io.zaltevia.baselibrary.R;
import io.zaltevia.baselibrary.utils.DensityUtil;

public class RoundBackgroundViewPager extends ViewPager {
    private Context mContext;
    public RoundBackgroundViewPager(Context context) {
        super(context);
        mContext = context;
    }

    public RoundBackgroundViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint p = new Paint();

        p.setColor(getResources().getColor(R.color.color_000000_60PER));

        p.setStyle(Paint.Style.FILL);

        p.setAntiAlias(true);

        p.setStrokeWidth(1);


        // The width is the display width minus 90dp in pixels. For example, a 1080px screen at
        // density 3 gives 1080 - 270 = 810.
        int widthPixels = getResources().getDisplayMetrics().widthPixels - DensityUtil.dpToPx(mContext,90);
        RectF rectF = new RectF();
        rectF.left = 0;
        rectF.right = widthPixels;
        rectF.top = 0;
        // The 3:4 width-to-height ratio divides before it multiplies, so the remainder is dropped.
        // A width of 810 gives 270*4 = 1080, while 811 also gives 1080.
        rectF.bottom = (widthPixels/3)*4;
        p.setColor(Color.rgb(204,204,204));
        // The corner radii are 15 raw pixels on both axes and are not scaled for density.
        canvas.drawRoundRect(rectF,15,15,p);

    }

}

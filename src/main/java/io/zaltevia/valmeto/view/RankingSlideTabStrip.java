package io.zaltevia.valmeto.view;

import android.content.Context;
import android.util.AttributeSet;

import io.zaltevia.baselibrary.view.PagerSlidingTabStrip;

/**
 * The ranking list's tab strip: the sliding tab strip, under the name its screen binds.
 */
public class RankingSlideTabStrip extends PagerSlidingTabStrip {

    public RankingSlideTabStrip(Context context) {
        super(context);
    }

    public RankingSlideTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RankingSlideTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

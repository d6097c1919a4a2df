package io.zaltevia.valmeto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import io.zaltevia.baselibrary.view.SkuTabStrip;

/**
 * The category tab strip of the book tab: the SKU tab strip, whose tab text colour the screen
 * sets to suit its header, and which tells whether its first tab is in view as it scrolls.
 */
public class BookHorizontalScrollView extends SkuTabStrip {

    public interface OnFirstTabToUserVisiableListener {
        void onFirstTabVisiable(boolean visiable);
    }

    private OnFirstTabToUserVisiableListener firstTabListener;
    private Boolean firstTabVisiable;

    public BookHorizontalScrollView(Context context) {
        super(context);
    }

    public BookHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BookHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnFirstTabToUserVisiableListener(OnFirstTabToUserVisiableListener listener) {
        this.firstTabListener = listener;
    }

    /**
     * Sets the text colour (a colour resource) of every tab shown now.
     */
    public void updateTabTextColor(int colorRes) {
        ViewGroup tabs = (ViewGroup) getChildAt(0);
        int color = ContextCompat.getColor(getContext(), colorRes);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            if (tab instanceof TabView) {
                ((TabView) tab).text.setTextColor(color);
            }
        }
    }

    /**
     * The first tab is in view while the strip is scrolled less than its width; the listener
     * hears each change.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        ViewGroup tabs = (ViewGroup) getChildAt(0);
        if (firstTabListener == null || tabs.getChildCount() == 0) {
            return;
        }
        boolean visiable = l < tabs.getChildAt(0).getRight();
        if (firstTabVisiable == null || firstTabVisiable != visiable) {
            firstTabVisiable = visiable;
            firstTabListener.onFirstTabVisiable(visiable);
        }
    }
}

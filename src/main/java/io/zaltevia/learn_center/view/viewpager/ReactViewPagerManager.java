package io.zaltevia.learn_center.view.viewpager;

import androidx.viewpager.widget.ViewPager;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.SimpleViewManager;

/**
 * Native "ReactViewPager": the pager that the learning center's JS pages its tabs with.
 */
public class ReactViewPagerManager extends SimpleViewManager<ViewPager> {

    @Override
    public String getName() {
        return "ReactViewPager";
    }

    @Override
    protected ViewPager createViewInstance(ThemedReactContext reactContext) {
        return new ViewPager(reactContext);
    }
}

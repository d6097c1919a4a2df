/*
 * Places a MyBanner in a Robolectric activity and gives it three image paths and a loader that
 * only records them. It then drives the main looper to check that the first page is loaded and
 * tappable, that the banner turns to the next page after 3000 ms, and that stopAutoPlay halts
 * further turns.
 */
package io.zaltevia.baselibrary.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;

import io.zaltevia.baselibrary.view.banner.loader.ImageLoader;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A home banner shows each picture through the loader, turns pages by itself and reports taps. */
@RunWith(RobolectricTestRunner.class)
public class MyBannerTest {

    @Test
    public void loadsPicturesTurnsPagesAndReportsTheTappedOne() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Context context = controller.get();
        MyBanner banner = new MyBanner(context, null);
        // A fixed 360 by 160 size lets the pager lay out its pages.
        controller.get().setContentView(banner, new FrameLayout.LayoutParams(360, 160));
        List<Object> loaded = new ArrayList<>();
        int[] tapped = {-1};
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, AppCompatImageView imageView) {
                loaded.add(path);
            }
        });
        banner.setImages(Arrays.asList("u0", "u1", "u2"));
        banner.setOnBannerListener(position -> tapped[0] = position);
        banner.start();
        // Runs the work that start posted to the main looper.
        ShadowLooper.idleMainLooper();

        // The banner's first child is its ViewPager, which starts on item 0.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("u0", loaded.get(0));
        pager.getChildAt(0).performClick();
        assertEquals(0, tapped[0]);

        // 3000 ms of looper time moves the pager one page.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(1, pager.getCurrentItem());
        banner.stopAutoPlay();
        // After stopAutoPlay, twice that time leaves the page at 1.
        ShadowLooper.idleMainLooper(6000, TimeUnit.MILLISECONDS);
        assertEquals(1, pager.getCurrentItem());
    }
}

/*
 * Checks that a pull-to-refresh on the limited-free lists fragment, with no active network, ends
 * instead of spinning and shows the failure view. The RxJava io scheduler is replaced by a
 * TestScheduler that is never advanced, so the page request never answers. That leaves the
 * fragment's own offline handling as the only thing that can end the refresh. The handler is reset
 * in finally, so later tests get the real io scheduler back.
 */
package io.zaltevia.valmeto.find.readingfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.PicassoProvider;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLooper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The limited-free book lists, pulled to refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class ReadingFreeListTest {

    /** A pull while offline shows the failure view with its network button, and ends. */
    @Test
    public void aPullWhileOfflineEnds() throws Exception {
        // the first page's request waits on an io scheduler that never runs, so no answer ends the pull
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> new TestScheduler());
        try {
            Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            ReadingFreeListFragment lists = new ReadingFreeListFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lists).commitNow();
            // Clears the active network once the fragment is attached, so the refresh sees no
            // connection.
            shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            PtrFrameLayout header = lists.mPtrFrame;
            // autoRefresh enters the refreshing state at once, which the next line confirms before
            // the test waits for it to end.
            header.autoRefresh();
            assertTrue(header.isRefreshing());
            StandInLooper.waitFor(() -> !header.isRefreshing());
            // The failure view being visible is what the class comment calls the view with its
            // network button.
            assertEquals(View.VISIBLE, lists.mLoadFailedView.getVisibility());
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }
}

/*
 * Robolectric tests for the Discover detail screen and two of its parts. The first builds its
 * intent with the app's own intent builder, starts the activity, and polls until a title view
 * shows the expected text. The other two take a single-audio part and a video part through detach
 * and attach, so each part's view is built twice. They then check that the audio part can still be
 * removed and that the video part shows a title handed to it. VideoPage hosts the video part in
 * its child fragment manager, and shows searches a view tree for the title.
 */
package io.zaltevia.valmeto.module.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.squareup.picasso.PicassoProvider;

import io.zaltevia.app.StandInApp;
import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.detail.base.video.OnVideoDetailFragmentListener;
import io.zaltevia.lib.basic.model.FindDetailModel;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.module.find.ui.activity.FindDetailActivity;
import io.zaltevia.valmeto.module.find.ui.fragment.FindDetailSingleAudioCompFragment;
import io.zaltevia.valmeto.module.find.ui.fragment.FindDetailVideoCompFragment;
import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A Discover piece opened as the app opens it (project type 2) loads its detail and shows its title. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class FindDetailTest {

    @Test
    public void theDetailPageShowsThePiecesTitle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Analytics collection is set up with collecting and upload both disabled before the
        // activity starts.
        FDUBT.init(app, new Configuration().setEnable(false).setUpload(false).setPackageName(app.getPackageName()));
        DatabaseManager.getInstance().initialize(app);
        // Picasso's content provider is registered by hand under the app's authority, so Picasso
        // has a context when the screen loads images.
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        // Project type 2 with resource id 601 is what the assertion below expects the builder to
        // route to FindDetailActivity.
        Intent intent = new ContentDetailMultiIntent.Builder(app).putProjectType(2).putResourceId("601").createIntent();
        assertEquals(FindDetailActivity.class.getName(), intent.getComponent().getClassName());
        FindDetailActivity activity = Robolectric.buildActivity(FindDetailActivity.class, intent).setup().get();
        boolean shown = false;
        // Polls for up to 60 s. The sleep gives background work time to finish, and idling runs
        // the main-looper callbacks that bind results to views. The tree is then searched again.
        for (long end = System.currentTimeMillis() + 60_000; !shown; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: !shown");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            shown = shows(activity.getWindow().getDecorView(), "Why we read slowly");
        }
        assertTrue(shown);
    }

    /** A single-audio part whose view was built twice still closes: only the registered receiver is let go. */
    @Test
    public void theSingleAudioPartClosesAfterItsViewWasRebuilt() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentManager fragments = host.getSupportFragmentManager();
        // Add, detach, attach and remove are each committed at once. Detach destroys the part's
        // view and attach builds it again, so the removal runs against a view created a second
        // time. isAdded being false shows the removal finished.
        FindDetailSingleAudioCompFragment part = FindDetailSingleAudioCompFragment.newInstance();
        fragments.beginTransaction().add(android.R.id.content, part).commitNow();
        fragments.beginTransaction().detach(part).commitNow();
        fragments.beginTransaction().attach(part).commitNow();
        fragments.beginTransaction().remove(part).commitNow();
        assertFalse(part.isAdded());
    }

    /** A video part whose view was built twice still loads the piece its page hands it. */
    @Test
    public void theVideoPartLoadsItsPieceAfterItsViewWasRebuilt() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VideoPage page = new VideoPage();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        FragmentManager parts = page.getChildFragmentManager();
        FindDetailVideoCompFragment video = FindDetailVideoCompFragment.newInstance();
        // The video part goes into the page's child fragment manager, so its parent fragment is
        // VideoPage, which implements OnVideoDetailFragmentListener.
        parts.beginTransaction().add(VideoPage.PARTS, video).commitNow();
        parts.beginTransaction().detach(video).commitNow();
        parts.beginTransaction().attach(video).commitNow();
        FindDetailModel piece = new FindDetailModel();
        piece.setInfoTitle("Reading in one minute");
        // The piece goes with an empty intent model and 0. Idling the main looper lets anything
        // updateFragment posted reach the views before txt_name is read.
        video.updateFragment(piece, new DetailMultiIntentModel(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Reading in one minute", ((TextView) video.getView().findViewById(io.zaltevia.valmeto.R.id.txt_name)).getText().toString());
    }

    /** The page a detail part sits in, as the detail screen's page holds its parts. */
    public static class VideoPage extends Fragment implements OnVideoDetailFragmentListener {
        /**
         * Used both as the frame's id and as the target of the add in the test, so the two must
         * stay the same value.
         */
        static final int PARTS = 0x7f0affff;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout parts = new FrameLayout(inflater.getContext());
            parts.setId(PARTS);
            return parts;
        }

        @Override
        public void onShowMask() {
        }

        @Override
        public void onVideoShared() {
        }

        @Override
        public void onVideoStates(int state) {
        }

        @Override
        public void onFullScreenState(boolean screenState) {
        }
    }

    /** Whether a title view under this view shows the text. */
    private static boolean shows(View view, String text) {
        // A depth-first search that stops at the first match. A view with the tv_title id is cast
        // to TextView, and contentEquals compares its text character by character, whatever
        // CharSequence type it holds.
        if (view.getId() == io.zaltevia.valmeto.R.id.tv_title && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

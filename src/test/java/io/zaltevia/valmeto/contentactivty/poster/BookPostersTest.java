/*
 * Drives a book's detail page through to its two poster fragments: the gift poster, reached
 * through the gift icon and an item of the popup it opens, and the poster that follows the
 * end-of-listening card. Before each test, setUp turns analytics on without upload and registers
 * Picasso's provider. After each test, stopServer closes the page, logs out and stops
 * StandInApp.server. openBook keeps the page's controller in opened and returns only once the
 * title shows text. Each test then finds its fragment by tag and waits until the fragment's poster
 * view has a height, because an added fragment may not be laid out yet.
 */
package io.zaltevia.valmeto.contentactivty.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.squareup.picasso.PicassoProvider;

import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;
import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.baselibrary.bean.common.ContentShareModel;
import io.zaltevia.baselibrary.utils.ViewUtil;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.contentactivty.contentshare.ContentShareFragment;
import io.zaltevia.valmeto.module.book.ui.activity.BookDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A book's posters from its detail page: the one that gives the book and the one after it is heard. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class BookPostersTest {

    /**
     * Controller of the page that openBook last built, kept so stopServer can close it; it stays
     * null in a test that opens no page.
     */
    private ActivityController<BookDetailActivity> opened;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // as the app's start initialises its analytics, which the shares report to
        FDUBT.init(app, new Configuration().setEnable(false).setUpload(false).setPackageName(app.getPackageName()));
        // Registers Picasso's provider under the app's authority, as the manifest's provider would
        // do at start, since the detail page and the posters load images.
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
    }

    @After
    public void stopServer() {
        // a detail page left open stays on the app's event bus and reloads in a later test's login event
        if (opened != null) {
            opened.close();
        }
        StandInLogin.logOut();
        StandInApp.server.stop();
    }

    @Test
    public void aBookGivenToAFriendGoesOutOnItsPoster() throws InterruptedException {
        // Only this test logs in, because the gift icon depends on the member's right; the
        // end-of-listening card in the other test is shown without a login.
        StandInLogin.logIn("13800000001", "123456");
        BookDetailActivity detail = openBook();
        View gift = detail.findViewById(R.id.iv_gif);
        // the member's right to give the book shows the gift icon
        StandInLooper.waitFor(() -> gift.getVisibility() == View.VISIBLE);
        gift.performClick();
        // Runs the main looper so the popup that the click posts is showing before
        // getLatestPopupWindow reads it.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_share_report).performClick();
        FragmentManager fragments = detail.getSupportFragmentManager();
        // Waits for the fragment and also for a non-zero height of its poster content, so holds,
        // the bitmap and the visibility check below run on a laid-out poster.
        StandInLooper.waitFor(() -> fragments.findFragmentByTag("GiftBookPosterCodeFragment") != null
                && ((GiftBookPosterCodeFragment) fragments.findFragmentByTag("GiftBookPosterCodeFragment")).mLlPosterContent.getHeight() > 0);
        GiftBookPosterCodeFragment poster = (GiftBookPosterCodeFragment) fragments.findFragmentByTag("GiftBookPosterCodeFragment");

        // The gift poster shows the book name bare, while PosterCodeFragment in the other test
        // wraps the same name in 《》.
        assertEquals("The Effective Team", poster.mTvBookName.getText().toString());
        // the picture that is saved and shared holds the book and the QR code
        assertTrue(holds(poster.mLlPosterContent, poster.mIvBookCover));
        assertTrue(holds(poster.mLlPosterContent, poster.mIvQrCode));
        assertNotNull(ViewUtil.getViewBitmap(poster.mLlPosterContent));
        // getGlobalVisibleRect returns true only if some part of the share panel lies on screen.
        assertTrue(poster.mSharePanelView.getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void aBookHeardToItsEndOpensItsPoster() throws InterruptedException {
        BookDetailActivity detail = openBook();
        ContentShareModel model = new ContentShareModel();
        // These two counts only fill the card; no assertion reads them.
        model.numberOfDay = 12;
        model.count = 34;
        detail.showContentShare(model);
        FragmentManager fragments = detail.getSupportFragmentManager();
        // The fragment's root must have a height before the card's content height is checked
        // below.
        StandInLooper.waitFor(() -> fragments.findFragmentByTag("ContentShareFragment") != null
                && fragments.findFragmentByTag("ContentShareFragment").getView().getHeight() > 0);
        ContentShareFragment card = (ContentShareFragment) fragments.findFragmentByTag("ContentShareFragment");
        assertTrue(card.mLlContent.getHeight() > 0);
        TextView share = card.getView().findViewById(R.id.tv_share);
        // The card's button must read the gifts_share_poster string, the label that leads to the
        // poster.
        assertEquals(detail.getString(R.string.gifts_share_poster), share.getText().toString());

        // what the card's button calls (ButterKnife's click guard is shared by all views and tests)
        card.onClickShare();
        StandInLooper.waitFor(() -> fragments.findFragmentByTag("PosterCodeFragment") != null
                && ((PosterCodeFragment) fragments.findFragmentByTag("PosterCodeFragment")).mRlPoster.getHeight() > 0);
        PosterCodeFragment poster = (PosterCodeFragment) fragments.findFragmentByTag("PosterCodeFragment");
        // Here the name comes in 《》 brackets, unlike the gift poster's bare name.
        assertEquals("《The Effective Team》", poster.mTvBookName.getText().toString());
        // the poster leaves the share panel on the screen
        assertTrue(poster.mSharePanelView.getGlobalVisibleRect(new Rect()));
    }

    /**
     * Builds the page with project type 0 and fragment id 101, and setup() runs it to resumed. It
     * then waits until acTV_title shows text, which marks the loaded detail. findViewById may
     * still return null at first, and the check allows for that.
     */
    private BookDetailActivity openBook() throws InterruptedException {
        opened = Robolectric.buildActivity(BookDetailActivity.class, new ContentDetailMultiIntent.Builder(
                RuntimeEnvironment.getApplication()).putProjectType(0).putFragmentId(101).createIntent()).setup();
        BookDetailActivity detail = opened.get();
        StandInLooper.waitFor(() -> {
            TextView title = detail.findViewById(R.id.acTV_title);
            return title != null && title.getText().length() > 0;
        });
        return detail;
    }

    /**
     * True only if group is a strict ancestor of view. The walk starts at view's parent, so
     * holds(v, v) is false, and it stops at the first parent that is not a View, such as the
     * root's non-View parent. For example, an image inside a row inside the poster layout is found
     * on the second step.
     */
    private static boolean holds(View group, View view) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == group) {
                return true;
            }
        }
        return false;
    }
}

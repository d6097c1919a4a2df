/*
 * Two tests of the picture viewer opened from web-content detail screens. The first opens a book
 * detail page and passes a picture URL, served by StandInApp's local server, to the text
 * fragment's image handler. It checks the viewer's button layout, taps share, and checks the
 * composed picture and its QR card. The second opens a Discover detail page, drops the active
 * network, taps a picture and expects the save button to show a failure toast. The find helper
 * searches child fragment managers too, since the web fragments may be nested inside other
 * fragments.
 */
package io.zaltevia.valmeto.viewpicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.squareup.picasso.PicassoProvider;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.module.book.ui.activity.BookDetailActivity;
import io.zaltevia.valmeto.module.book.ui.fragment.BookDetailWebCompFragment;
import io.zaltevia.valmeto.module.find.ui.activity.FindDetailActivity;
import io.zaltevia.valmeto.module.find.ui.fragment.FindDetailWebCompFragment;
import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A picture in a book's text opens the picture viewer, whose share button opens the share picture with its QR card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class PictureViewerTest {

    @After
    public void stopServer() {
        StandInLogin.logOut();
        StandInApp.server.stop();
    }

    @Test
    public void aBooksPictureOpensWithItsButtonsAndSharesWithItsCode() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // as the app's start initialises its analytics, which the share button reports to
        FDUBT.init(app, new Configuration().setEnable(false).setUpload(false).setPackageName(app.getPackageName()));
        // the share picture loads the picture through Picasso, whose provider the manifest merge declares on a device
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        Intent intent = new ContentDetailMultiIntent.Builder(app)
                .putProjectType(0).putFragmentId(101).createIntent();
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        FragmentManager fragments = detail.getSupportFragmentManager();
        // what the book text's web view calls when a picture in it is tapped
        String picture = "http://localhost:" + StandInApp.port + "/upload/files/loading-ad.png";
        // Each pass retries until the text fragment exists. The tap is sent only while no viewer
        // is present, so it is repeated if an earlier attempt did not produce one, and stops once
        // one does. executePendingTransactions adds the viewer at once, so findFragmentByTag sees
        // it in the same pass.
        StandInLooper.waitFor(() -> {
            BookDetailWebCompFragment text = find(fragments, BookDetailWebCompFragment.class);
            if (text != null && fragments.findFragmentByTag("ViewPictureFragment") == null) {
                text.handleImageClick(picture);
                fragments.executePendingTransactions();
            }
            return fragments.findFragmentByTag("ViewPictureFragment") != null;
        });
        ViewPictureFragment viewer = (ViewPictureFragment) fragments.findFragmentByTag("ViewPictureFragment");
        // A non-zero width shows the viewer has been laid out; the width and height checks below
        // mean nothing before that.
        StandInLooper.waitFor(() -> viewer.mLlShare.getWidth() > 0);
        // the download and share buttons are laid out with their words
        assertEquals("下载", viewer.mTvDownload.getText().toString());
        assertTrue(viewer.mLlDown.getWidth() > viewer.mTvDownload.getWidth());
        assertTrue(viewer.mLlShare.getHeight() > 0);
        viewer.mLlShare.performClick();
        // The image view is checked for null before its visibility, because the fragment can be
        // found by tag before its views are bound.
        StandInLooper.waitFor(() -> {
            SharePictureWithQRFragment share = (SharePictureWithQRFragment) fragments.findFragmentByTag("SharePictureWithQRFragment");
            return share != null && share.mPvImg != null && share.mPvImg.getVisibility() == View.VISIBLE;
        });
        SharePictureWithQRFragment share = (SharePictureWithQRFragment) fragments.findFragmentByTag("SharePictureWithQRFragment");
        // the picture is shown composed with the QR card, which is laid out above the share panel
        assertEquals(View.VISIBLE, share.mPvImg.getVisibility());
        assertNotNull(share.mPvImg.getDrawable());
        // The card holding the QR image is taller than the image itself, so it has room for more
        // than the code.
        assertTrue(share.mRlCode.getHeight() > share.mIvCode.getHeight());
        assertTrue(share.mSharePanelView.getHeight() > 0);
    }

    /** A Discover piece's picture opened with the network gone shows no image, and its save button says so. */
    @Test
    @Config(shadows = ShadowRouteClassUtils.class)
    public void savingAPictureOpenedOfflineSaysThereIsNoImage() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        FDUBT.init(app, new Configuration().setEnable(false).setUpload(false).setPackageName(app.getPackageName()));
        // The detail page is built after DatabaseManager is initialised with the application.
        DatabaseManager.getInstance().initialize(app);
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        // Write permission and a mounted storage state are set here. When save is tapped, the
        // picture itself is what is missing.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new ContentDetailMultiIntent.Builder(app).putProjectType(2).putResourceId("601").createIntent();
        FindDetailActivity detail = Robolectric.buildActivity(FindDetailActivity.class, intent).setup().get();
        FragmentManager fragments = detail.getSupportFragmentManager();
        // A non-null banner name shows the fragment has loaded its content. The image handler then
        // acts on a loaded page.
        StandInLooper.waitFor(() -> find(fragments, FindDetailWebCompFragment.class) != null
                && find(fragments, FindDetailWebCompFragment.class).getBannerName() != null);
        // the network goes, then the picture in the piece's text is tapped
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // executePendingTransactions adds the viewer right away, so the tag lookup on the next
        // line finds it without a wait.
        find(fragments, FindDetailWebCompFragment.class).handleImageClick("http://localhost:" + StandInApp.port + "/upload/files/loading-ad.png");
        fragments.executePendingTransactions();
        ViewPictureFragment viewer = (ViewPictureFragment) fragments.findFragmentByTag("ViewPictureFragment");
        // With no network the picture never loaded, so the save click has no image, and its toast
        // is the latest one shown.
        viewer.mLlDown.performClick();
        assertEquals("图片获取失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Searches depth first. Each fragment is tested, then all of its child fragments, before the
     * next sibling. The result is the first match in that order, or null when no fragment at any
     * depth has the type.
     */
    private static <T extends Fragment> T find(FragmentManager fragments, Class<T> type) {
        for (Fragment fragment : fragments.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T inner = find(fragment.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}

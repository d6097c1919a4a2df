/*
 * Opens FeedbackDetailActivity for one feedback, waits for its picture list, lays the list out by
 * hand and taps the first picture. It then checks that SimpleViewPictureFragment's picture spans
 * its root's width and that its download and share buttons are labelled. After tapping share, it
 * checks that SimpleSharePictureFragment puts the user's name and QR code inside the code card,
 * with a sized share panel. Both fragments are looked up by their simple class names used as tags.
 * tearDown logs out and destroys ARouter, so the next test's init starts afresh.
 */
package io.zaltevia.valmeto.viewpicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.PicassoProvider;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.notification.FeedbackDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A feedback's picture opens full screen with its download and share buttons; sharing shows the
 * picture joined with the user's code card above the share panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class SimplePictureTest {

    @After
    public void tearDown() {
        StandInLogin.logOut();
        ARouter.getInstance().destroy();
    }

    @Test
    public void aFeedbackPictureOpensFullScreenAndSharesWithTheCodeCard() throws Exception {
        // the screen takes its feedback's id by ARouter's injection
        ARouter.init(RuntimeEnvironment.getApplication());
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        StandInLogin.logIn("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackDetailActivity.class)
                .putExtra("feedback_id", 1).putExtra("review_id", 1);
        FeedbackDetailActivity page = Robolectric.buildActivity(FeedbackDetailActivity.class, intent).setup().get();
        RecyclerView pictures = page.findViewById(R.id.rv_suggest_img);
        // Items appear once the feedback's data has loaded; the view holder lookup below needs at
        // least one.
        StandInLooper.waitFor(() -> pictures.getAdapter().getItemCount() > 0);
        // The list is measured and placed at 1080 by 400 pixels so its first row gets a bound
        // holder. findViewHolderForAdapterPosition returns null for a position with no laid-out
        // holder.
        pictures.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pictures.layout(0, 0, 1080, 400);
        pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_img).performClick();

        // The viewer counts as ready only once its picture has a drawable, so the width comparison
        // below checks a loaded image.
        StandInLooper.waitFor(() -> viewer(page) != null && viewer(page).mPvWebViewImg.getDrawable() != null);
        SimpleViewPictureFragment viewer = viewer(page);
        View root = viewer.getView();
        assertEquals(root.getWidth(), viewer.mPvWebViewImg.getWidth());
        assertTrue(viewer.mLlDown.getWidth() > 0 && viewer.mLlShare.getWidth() > 0);
        assertEquals("下载", viewer.mTvDownload.getText().toString());
        assertEquals("分享", ((TextView) viewer.mLlShare.getChildAt(0)).getText().toString());

        viewer.mLlShare.performClick();
        // pvImg is checked for null before its visibility, because the fragment can be found by
        // tag before its views are bound.
        StandInLooper.waitFor(() -> share(page) != null && share(page).pvImg != null && share(page).pvImg.getVisibility() == View.VISIBLE);
        SimpleSharePictureFragment share = share(page);
        // the code card drawn under the picture holds the user's name, lines and QR code
        assertSame(share.rlCode, share.tvName.getParent());
        assertSame(share.rlCode, share.ivCode.getParent());
        assertTrue(share.rlCode.getWidth() > 0 && share.tvName.getText().length() > 0);
        assertTrue(share.pvImg.getHeight() > 0 && share.sharePanelView.getHeight() > 0);
    }

    /**
     * Returns null until the viewer has been added, which the wait conditions above rely on.
     */
    private static SimpleViewPictureFragment viewer(FeedbackDetailActivity page) {
        return (SimpleViewPictureFragment) page.getSupportFragmentManager().findFragmentByTag(SimpleViewPictureFragment.class.getSimpleName());
    }

    /**
     * Returns null until share is tapped and the fragment is added, so the wait keeps polling
     * until then.
     */
    private static SimpleSharePictureFragment share(FeedbackDetailActivity page) {
        return (SimpleSharePictureFragment) page.getSupportFragmentManager().findFragmentByTag(SimpleSharePictureFragment.class.getSimpleName());
    }
}

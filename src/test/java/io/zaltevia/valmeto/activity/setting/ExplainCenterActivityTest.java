/*
 * Drives the feedback form end to end. After a login, the form's type list fills from the server,
 * the text and contact fields are filled, and the commit button is tapped. Once the form is
 * finishing, the detail page is opened for feedback id 2 and must show the same text. The private
 * waitFor lets each asynchronous step land before its assertion.
 */
package io.zaltevia.valmeto.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.PicassoProvider;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.baselibrary.recycle.BaseQuickAdapter;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.notification.FeedbackDetailActivity;
import io.zaltevia.valmeto.api.ExplainTypesModel;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The feedback form offers the server's types; a request with its text and contact is sent,
 * the form closes, and the request is kept: its detail page shows the text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class ExplainCenterActivityTest {

    /**
     * Logs out after each test so the login made below does not carry into other tests.
     */
    @After
    public void tearDown() {
        StandInLogin.logOut();
    }

    @Test
    public void aSentRequestClosesTheFormAndIsKept() throws Exception {
        // The router is destroyed before init so that it is set up again against this test's
        // application.
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
        // the app's manifest declares Picasso's provider, which the detail page's pictures need
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        StandInLogin.logIn("13800000001", "123456");
        ExplainCenterActivity form = Robolectric.buildActivity(ExplainCenterActivity.class).setup().get();
        BaseQuickAdapter<ExplainTypesModel, ?> types = (BaseQuickAdapter<ExplainTypesModel, ?>)
                ((RecyclerView) form.findViewById(R.id.rv_tag_explain_type)).getAdapter();
        // The types arrive asynchronously, so the count is polled before the three entries are
        // checked.
        waitFor(() -> types.getDataListCount() > 0);
        assertEquals(3, types.getDataListCount());
        assertEquals("功能建议", types.getItem(0).getName());

        form.mEtExplainContent.setText("希望能调节字体大小");
        form.mEtConversationWay.setText("13800000001");
        form.mDbCommit.performClick();
        // Tapping commit sends the request, and the test waits for the form to finish before it
        // looks for the kept request.
        waitFor(form::isFinishing);

        Intent detail = new Intent(RuntimeEnvironment.getApplication(), FeedbackDetailActivity.class)
                .putExtra("feedback_id", 2).putExtra("review_id", 0);
        Activity page = Robolectric.buildActivity(FeedbackDetailActivity.class, detail).setup().get();
        TextView sent = page.findViewById(R.id.tv_suggest_content);
        waitFor(() -> sent.getText().length() > 0);
        assertEquals("希望能调节字体大小", sent.getText().toString());
    }

    /**
     * Polls the condition every 10 ms for up to 60 s of wall time. The real sleep gives background
     * threads time to answer, and idleFor moves the paused main looper 10 ms on so that the work
     * they post back runs. Past the deadline it fails with an AssertionError.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; !done.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: !done.getAsBoolean()");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(done.getAsBoolean());
    }
}

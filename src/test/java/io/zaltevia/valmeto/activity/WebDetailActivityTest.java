/*
 * Tests WebDetailActivity in two ways, each after resetting and initialising ARouter. The first
 * follows a jump URL through JumpActivity to the started WebDetailActivity and checks the URL its
 * web view loads. The second calls the page's JS bridge to share a picture and checks the layout
 * and dismissal of the popup it shows.
 */
package io.zaltevia.valmeto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.baselibrary.bean.common.JumpModel;
import io.zaltevia.lib.basic.helper.WebViewHelper;
import io.zaltevia.lib.basic.service.AudioServicePlaybackTest;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.R;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A web link opens the H5 page screen, which loads the page that the link names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AudioServicePlaybackTest.App.class, shadows = ShadowRouteClassUtils.class)
public class WebDetailActivityTest {

    @Test
    public void aWebLinkLoadsItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().destroy();
        ARouter.init(app);
        JumpModel jump = new JumpModel();
        jump.jumpUrl = "https://m.service.example/app?op=jump&view=web&url=https%3A%2F%2Fm.service.example%2Fhelp.html&shareTitle=Help";
        // JumpActivity only routes onward; the activity it starts is read from the application's
        // shadow next.
        Robolectric.buildActivity(JumpActivity.class, new Intent(app, JumpActivity.class).putExtra(JumpActivity.JUMP_MODEL, jump)).setup();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WebDetailActivity.class.getName(), opened.getComponent().getClassName());
        WebDetailActivity page = Robolectric.buildActivity(WebDetailActivity.class, opened).setup().get();
        // getLastLoadedUrl gives the URL from the web view's last loadUrl call, so a redirect or
        // second load would change it.
        assertEquals("https://m.service.example/help.html", shadowOf(page.webView).getLastLoadedUrl());
        // the failure view shows only when loading fails
        assertEquals(View.GONE, page.mLoadFailedView.getVisibility());
    }

    @Test
    public void aPictureThePageSharesShowsAboveItsShareChoices() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().destroy();
        ARouter.init(app);
        Intent intent = new Intent(app, WebDetailActivity.class)
                .putExtra(WebViewHelper.WEB_DETAIL_EXTRA, WebViewHelper.launcher("https://m.service.example/help.html"));
        WebDetailActivity page = Robolectric.buildActivity(WebDetailActivity.class, intent).setup().get();
        Bitmap picture = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the encoded picture.
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // as the page's script calls the bridge
        page.new JSBridge(page).generalPurpose_shareImage("{\"actionList\":[\"wechatMessage\",\"qqMessage\",\"saveToLocal\"],\"data\":\""
                + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "\"}");

        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        View root = popup.getContentView();
        // Measuring exactly 1080 by 1920 and laying out at the origin gives the views real
        // positions for the bottom and top checks below.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View shown = root.findViewById(R.id.popup_window_share_picture_iv_picture);
        RecyclerView choices = root.findViewById(R.id.popup_window_share_picture_rcv_share_picture);
        // the choices sit at the foot with their words, the picture above them, both in rl_root
        assertEquals(1920, choices.getBottom());
        // Three entries in actionList give three choices.
        assertEquals(3, choices.getAdapter().getItemCount());
        assertTrue(shown.getHeight() > 0 && shown.getBottom() <= choices.getTop());
        assertSame(root.findViewById(R.id.rl_root), shown.getParent());
        // The first row shows QQ although actionList names its WeChat entry first, so the row
        // order is not the order of that list.
        assertEquals("QQ", ((TextView) choices.getChildAt(0).findViewById(R.id.tv_media_type)).getText().toString());

        // A tap on rl_root, the picture's container, closes the popup.
        root.findViewById(R.id.rl_root).performClick();
        assertFalse(popup.isShowing());
    }
}

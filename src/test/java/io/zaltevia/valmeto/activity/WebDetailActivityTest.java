package io.zaltevia.valmeto.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.baselibrary.bean.common.JumpModel;
import io.zaltevia.lib.basic.service.AudioServicePlaybackTest;
import io.zaltevia.start.ShadowRouteClassUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** O2: a web link opens the H5 page screen, which loads the page that the link names. */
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
        Robolectric.buildActivity(JumpActivity.class, new Intent(app, JumpActivity.class).putExtra(JumpActivity.JUMP_MODEL, jump)).setup();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WebDetailActivity.class.getName(), opened.getComponent().getClassName());
        WebDetailActivity page = Robolectric.buildActivity(WebDetailActivity.class, opened).setup().get();
        assertEquals("https://m.service.example/help.html", shadowOf(page.webView).getLastLoadedUrl());
        // the failure view shows only when loading fails
        assertEquals(View.GONE, page.mLoadFailedView.getVisibility());
    }
}

/*
 * Puts a SharePanelView in a bare Robolectric activity and checks two paths. Asking for a share
 * source's guide content brings that source's guide text onto the screen. A custom bottom entry
 * set by setSingelBottomIconShow hands a tap to the panel's SharePanelClickListener.
 * DiscoverScreens helpers find views by the text they show.
 */
package io.zaltevia.lib.basic.widget.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.lib.basic.R;

import io.zaltevia.app.StandInApp;
import io.zaltevia.valmeto.find.DiscoverScreens;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A share panel asks for the guide line of its share source and shows it above the platforms. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class SharePanelViewTest {

    @Test
    public void aSharePanelShowsItsSourcesGuideLine() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharePanelView panel = new SharePanelView(activity);
        activity.setContentView(panel);
        // The guide text comes after a request, so the check waits through DiscoverScreens.waitFor
        // and tests the returned text with contains, which allows other text around it.
        panel.requestShareGuideContent("DailyCheckIn");
        assertTrue(DiscoverScreens.waitFor(panel, "晒出今天的打卡").contains("晒出今天的打卡"));
    }

    @Test
    public void aTapOnACustomBottomEntryReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharePanelView panel = new SharePanelView(activity);
        activity.setContentView(panel);
        List<SHARE_MEDIA> shared = new ArrayList<>();
        panel.setSharePanelClickListener(new SharePanelView.SharePanelClickListener() {
            @Override
            public boolean onUmengSocialShare(SHARE_MEDIA shareAction) {
                // Records each platform the panel passes; List.add returns true, which becomes the
                // listener's return value.
                return shared.add(shareAction);
            }
        });
        panel.setSingelBottomIconShow("复制链接", R.mipmap.generate_poster_icon);
        View entry = DiscoverScreens.showing(panel, "复制链接");
        while (entry.getId() != R.id.rl_media_root) entry = (View) entry.getParent();
        entry.performClick();
        // One recorded platform shows that the single tap reached the listener exactly once.
        assertEquals(1, shared.size());
    }
}

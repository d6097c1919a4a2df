package io.zaltevia.valmeto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;

import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;
import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.lib.basic.helper.ConfigHelper;
import io.zaltevia.lib.basic.manager.ADManager;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.stubserver.Store;
import io.zaltevia.stubserver.StubServer;
import io.zaltevia.valmeto.R;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start's ad: WelcomeActivity opens the ad screen when an ad is due, and goes on to the main
 * screen on the screen's result 7792.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class LoadingAdActivityTest {

    private StubServer campaignServer;

    @After
    public void stopServer() throws Exception {
        (campaignServer != null ? campaignServer : StandInApp.server).stop();
        // ADManager keeps the ad that it read in a static field, which outlives this test's app
        Field ad = ADManager.class.getDeclaredField("mAD");
        ad.setAccessible(true);
        ad.set(null, null);
    }

    /** With no campaign running (the stand-in's one is over), the ad screen hands back at once. */
    @Test
    public void withoutACampaignTheAdScreenHandsBackAtOnce() throws Exception {
        StandInLogin.logOut();
        assertTrue(!ADManager.needDisplay());
        LoadingAdActivity ad = Robolectric.buildActivity(LoadingAdActivity.class).setup().get();
        for (long end = System.currentTimeMillis() + 60_000; !ad.isFinishing(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: !ad.isFinishing()");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(ad.isFinishing());
        assertEquals(7792, shadowOf(ad).getResultCode());
    }

    /**
     * The stand-in's campaign, run from now on at every start: it comes with the app config and its
     * image is fetched; the ad shows that image with its countdown, and a tap opens its link. At the
     * next start the countdown runs out and hands back 7792.
     */
    @Test
    public void aRunningCampaignsAdShowsOpensItsLinkAndCountsDown() throws Exception {
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/server/store.json"))).getAsJsonObject();
        JsonObject campaign = data.getAsJsonArray("loadingAds").get(0).getAsJsonObject();
        campaign.addProperty("startTime", System.currentTimeMillis());
        campaign.addProperty("endTime", System.currentTimeMillis() + 3_600_000L);
        campaign.addProperty("interval", 0);
        Path store = Files.createTempFile("store", ".json");
        store.toFile().deleteOnExit();
        Files.writeString(store, data.toString());
        StandInApp.server.stop();
        campaignServer = new StubServer(Store.load(store));
        campaignServer.start(StandInApp.port);
        StandInLogin.logOut();
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().destroy();
        ARouter.init(app);
        // as the app's start sets up Picasso (the manifest's provider) and the behaviour SDK, which a tap on the ad reports to
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        FDUBT.init(app, new Configuration().setEnable(false).setUpload(false).setPackageName(app.getPackageName()));
        ConfigHelper.getAppConfig(Robolectric.buildActivity(AppCompatActivity.class).setup().get(), null);
        StandInLooper.waitFor(ADManager::needDisplay);

        LoadingAdActivity ad = Robolectric.buildActivity(LoadingAdActivity.class).setup().get();
        ImageView image = ad.findViewById(R.id.image);
        StandInLooper.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        assertTrue(((TextView) ad.findViewById(R.id.tv_timer)).getText().toString().matches("[1-5]s"));
        image.performClick();
        assertEquals(RankingDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(7792, shadowOf(ad).getResultCode());

        LoadingAdActivity again = Robolectric.buildActivity(LoadingAdActivity.class).setup().get();
        StandInLooper.waitFor(again::isFinishing);
        assertEquals("1s", ((TextView) again.findViewById(R.id.tv_timer)).getText().toString());
        assertEquals(7792, shadowOf(again).getResultCode());
    }
}

package io.zaltevia.valmeto.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.umeng.message.lib.UmengSocialManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.module365.expose.manager.AppProviderManager;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * What WeChat and Alipay hand back to the app. WeChat answers through the served
 * OpenSDK's own message channel (MMessageActV2, with the token that WeChat adds); the pay result page
 * checks the order with the API server stand-in. Shares the stand-in tests' sandbox (see
 * ProgramDetailActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, instrumentedPackages = "io.zaltevia.baselibrary.http", shadows = ShadowRouteClassUtils.class)
public class WeChatCallbacksTest {

    @After
    public void leave() {
        StandInLogin.logOut();
        ARouter.getInstance().destroy();
    }

    /** WeChat's answer to a VIP payment shows the paid order's VIP term and makes the user a member. */
    @Test
    public void aWeChatPaymentOfAPaidOrderMakesTheUserAMember() throws Exception {
        StandInLogin.logIn("13800000001", "123456");
        // as the VIP purchase keeps its order before it opens WeChat
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_NUMBER", "202101010001");
        AppConfigManager.getInstance().setConfig("PENDING_ORDER_TYPE", 1);
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;

        WXPayEntryActivity page = Robolectric.buildActivity(WXPayEntryActivity.class,
                fromWeChat(paid, WXPayEntryActivity.class)).setup().get();
        for (long end = System.currentTimeMillis() + 60_000; page.mTextStatus.getText().length() == 0; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: page.mTextStatus.getText().length() == 0");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("恭喜您，知阅学堂VIP付费成功！", page.mTextStatus.getText().toString());
        assertEquals(Long.valueOf(1640995200000L), UserService.getInstance().getUserBean().getExpire_time());
        assertTrue(UserService.getInstance().getUserBean().getIs_vip());
    }

    /** Alipay's answer (the stand-in's is a cancel) reaches the result page, which asks to pay again. */
    @Test
    public void aCancelledAlipayPaymentAsksToPayAgain() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
        // as the app's start sets up its own analytics, which the page reports the cancel to
        FDUBT.init(app, new Configuration().setEnable(false).setUpload(false).setPackageName(app.getPackageName()));
        Activity checkout = Robolectric.setupActivity(Activity.class);
        Bundle result = new Bundle();
        // as the e-book checkout hands on what Alipay answers
        result.putString("aliPayResult", new PayTask(checkout).pay("", true));
        AppProviderManager.getAppJumpProvider().launchWXPayEntryActivity(result);

        WXPayEntryActivity page = Robolectric.buildActivity(WXPayEntryActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        assertEquals("支付失败,请重新支付", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    /** A picture shared to WeChat goes to WeChat, and WeChat's answer reaches the share's listener. */
    @Test
    public void aPictureSharedToWeChatHearsWeChatsAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installWeChat(app);
        Activity page = Robolectric.setupActivity(Activity.class);
        List<String> outcomes = new ArrayList<>();

        UmengSocialManager.getInstance().open(page).setShareImage(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888), SHARE_MEDIA.WEIXIN)
                .click(media -> outcomes.add("click " + media))
                .result(media -> outcomes.add("result " + media))
                .error((media, throwable) -> outcomes.add("error " + media))
                .share();
        Intent sent = null;
        for (long end = System.currentTimeMillis() + 60_000; (sent = shadowOf(app).getNextStartedActivity()) == null; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: (sent = shadowOf(app).getNextStartedActivity()) == null");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());

        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(shared, WXEntryActivity.class)).setup();
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("click WEIXIN", "result WEIXIN"), outcomes);
        assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
    }

    /** The intent that WeChat opens the app's entry screen with to hand back its answer. */
    private static Intent fromWeChat(BaseResp resp, Class<? extends Activity> entry) {
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }

    /** WeChat with the signature and open-SDK level that the OpenSDK checks for before it sends. */
    private static void installWeChat(Application app) throws Exception {
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature((String) signature.get(null))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x27001000);
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }
}

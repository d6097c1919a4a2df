/*
 * Robolectric tests of UmengSocialManager, the app's share wrapper. Each share is built with
 * open(activity) and a setShare… call, and its click, result, cancel and error callbacks are
 * hooked through listen() before share() runs. The tests check three things: a web share to
 * SHARE_MEDIA.QQ with its package installed starts an activity for that package; shares whose
 * target app is absent start nothing and end in the error callback; and the static converters map
 * SHARE_MEDIA values to event names, event codes and display names.
 */
package com.umeng.message.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Sharing through the app's share wrapper, and the names it gives the platforms. */
@RunWith(RobolectricTestRunner.class)
public class UmengSocialManagerTest {

    /**
     * Callback events in the order they fired, as "kind MEDIA". JUnit makes a new test instance
     * per test, so each test starts with an empty list.
     */
    private final List<String> outcomes = new ArrayList<>();

    /**
     * Hooks all four callbacks so a test can assert the exact sequence, and hands the builder back
     * so share() can be chained on it.
     */
    private UmengSocialManager.ContentForShare listen(UmengSocialManager.ContentForShare share) {
        return share.click(media -> outcomes.add("click " + media))
                .result(media -> outcomes.add("result " + media))
                .cancel(media -> outcomes.add("cancel " + media))
                .error((media, throwable) -> outcomes.add("error " + media));
    }

    @Test
    public void aLinkGoesToThePlatformsAppAndReportsTheResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registering a PackageInfo under this name makes the shadow package manager report that
        // app as installed, which sends the share down the intent path instead of the error path.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(activity.getPackageManager()).installPackage(qq);

        listen(UmengSocialManager.getInstance().open(activity)
                .setShareWeb("A book", "Read it with me", "http://127.0.0.1/cover.png", 0,
                        "http://127.0.0.1/book/7", SHARE_MEDIA.QQ))
                .share();

        // The intent the share started, with the share title as subject and the link inside the
        // text.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        assertEquals("A book", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("http://127.0.0.1/book/7"));
        // A share that reaches its app reports a click and then a result, with no cancel or error.
        assertEquals(List.of("click QQ", "result QQ"), outcomes);
    }

    @Test
    public void aShareToAMissingAppEndsInTheErrorCallback() {
        // No package is installed in this test, so neither target app exists.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap picture = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);

        // A picture for WeChat that WeChatUtils cannot send goes on through Umeng share.
        listen(UmengSocialManager.getInstance().open(activity).setShareImage(picture, SHARE_MEDIA.WEIXIN)).share();
        // A web share to SHARE_MEDIA.SINA with an empty description and a null image.
        listen(UmengSocialManager.getInstance().open(activity)
                .setShareBitmapWeb("A book", "", null, 0, "http://127.0.0.1/book/7", SHARE_MEDIA.SINA)).share();

        // Null here means neither share started any activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Each share reports a click followed by an error, in the order the two shares were made.
        assertEquals(List.of("click WEIXIN", "error WEIXIN", "click SINA", "error SINA"), outcomes);
    }

    @Test
    public void platformsAreNamedForEachKindOfEvent() {
        assertEquals("wxfriend", UmengSocialManager.convertToShareType(SHARE_MEDIA.WEIXIN));
        assertEquals("wxmoment", UmengSocialManager.convertToShareType(SHARE_MEDIA.WEIXIN_CIRCLE));
        assertEquals("weibo", UmengSocialManager.convertToShareType(SHARE_MEDIA.SINA));
        // SHARE_MEDIA.DINGTALK has no event name and maps to an empty string rather than failing.
        assertEquals("", UmengSocialManager.convertToShareType(SHARE_MEDIA.DINGTALK));

        assertEquals("3", UmengSocialManager.convertToShareCustomEventType(SHARE_MEDIA.WEIXIN));
        assertEquals("4", UmengSocialManager.convertToShareCustomEventType(SHARE_MEDIA.WEIXIN_CIRCLE));
        assertEquals("1", UmengSocialManager.convertToShareCustomEventType(SHARE_MEDIA.SINA));
        // A null platform gives an empty code and does not throw.
        assertEquals("", UmengSocialManager.convertToShareCustomEventType(null));

        assertEquals("微信好友", UmengSocialManager.convertToSharePlatformName(SHARE_MEDIA.WEIXIN));
        assertEquals("新浪微博", UmengSocialManager.convertToSharePlatformName(SHARE_MEDIA.SINA));
        // DINGTALK still gets a display name, although it has no event name.
        assertEquals("钉钉", UmengSocialManager.convertToSharePlatformName(SHARE_MEDIA.DINGTALK));
    }
}

/*
 * Checks the poster share sheet within one activity. launch adds the sheet under the tag
 * ShareDialogFragment, and share() on a platform sends an ACTION_SEND intent aimed at that
 * platform's package. The listener's click and success callbacks are recorded, and their order is
 * checked.
 */
package io.zaltevia.valmeto.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.zaltevia.app.StandInApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The poster share sheet hands its poster to the chosen platform and tells its listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class BottomShareDialogFragmentTest {

    @Test
    public void aPlatformTapSharesThePosterAndReportsBack() {
        ARouter.init(RuntimeEnvironment.getApplication());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Installs a package under the target platform's name in the shadow package manager, so
        // the sheet finds that app installed.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(activity.getPackageManager()).installPackage(qq);
        // Records callbacks in the order they fire, so the final assertion checks both which ones
        // fired and their sequence.
        final List<String> events = new ArrayList<>();

        BottomShareDialogFragment.launch(activity, new BottomShareDialogFragment.OnShareListener() {
            @Override
            public Bitmap getShareBitmap() {
                // Any bitmap will do as the poster; 30×40 keeps it small.
                return Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
            }

            @Override
            public void onClickShare(SHARE_MEDIA platform) {
                events.add("click " + platform);
            }

            @Override
            public void onShareSuccess(SHARE_MEDIA platform) {
                events.add("success " + platform);
            }
        }, false, "Invite a friend");
        // The sheet is committed asynchronously; draining the main looper lets the transaction run
        // before the lookup by tag.
        ShadowLooper.idleMainLooper();
        BottomShareDialogFragment sheet = (BottomShareDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("ShareDialogFragment");
        assertNotNull(sheet);

        // Calls share directly instead of tapping the platform's button.
        sheet.share(SHARE_MEDIA.QQ);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        // Equality with this two-item list proves each callback fired once, with success reported
        // after the click.
        assertEquals(List.of("click QQ", "success QQ"), events);
    }
}

/*
 * Drives the sign-in history screen from start to finish. It logs in, opens SignInListActivity,
 * taps the first day's share button and waits for the share card fragment. It then clicks the
 * platform row labelled QQ and checks that a send intent aimed at that package was started.
 * Content arrives asynchronously, so each wait goes through StandInLooper.waitFor. The @After step
 * logs out and stops StandInApp's server so later tests begin without a session.
 */
package io.zaltevia.valmeto.signin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.fragment.SignInWordShareFragment;
import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A day's sign-in card from the sign-in history is shared as a picture to the chosen platform. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class SignInListActivityTest {

    @After
    public void stopServer() {
        StandInLogin.logOut();
        StandInApp.server.stop();
    }

    @Test
    public void aDaysCardIsSharedToTheChosenPlatform() throws InterruptedException {
        StandInLogin.logIn("13800000001", "123456");
        // as the app's start sets up its analytics and Picasso, which the card reports to and draws with
        FDUBT.init(RuntimeEnvironment.getApplication(), new Configuration().setEnable(false).setUpload(false)
                .setPackageName(RuntimeEnvironment.getApplication().getPackageName()));
        // The authority must match the one Picasso's provider is declared under for this package.
        // Setting it up here gives Picasso its context before the card draws.
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        // A package with this name is registered so the share panel can list its platform and the
        // send intent can target it.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SignInListActivity list = Robolectric.buildActivity(SignInListActivity.class).setup().get();
        // Waits until at least one day row is in mContent, since getChildAt(0) below needs one.
        StandInLooper.waitFor(() -> list.mContent.getChildCount() > 0);

        list.mContent.getChildAt(0).findViewById(R.id.func_share).performClick();
        // The fragment must also have a view, because the title and share panel are looked up from
        // that view next.
        StandInLooper.waitFor(() -> list.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof SignInWordShareFragment && f.getView() != null));
        View card = list.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SignInWordShareFragment).findFirst().get().getView();
        TextView title = card.findViewById(R.id.name);
        // A non-empty title marks the card's data as loaded before any platform is tapped.
        StandInLooper.waitFor(() -> title.getText().length() > 0);
        RecyclerView platforms = card.findViewById(R.id.share_panel_view).findViewById(R.id.recycler_view);
        // Each bound platform row is matched by its label text, and only the row reading QQ is
        // clicked. If no row matches, nothing is started, getNextStartedActivity returns null and
        // the checks below fail.
        for (int i = 0; i < platforms.getChildCount(); i++) {
            View platform = platforms.getChildAt(i);
            if ("QQ".contentEquals(((TextView) platform.findViewById(R.id.tv_media_type)).getText())) {
                platform.findViewById(R.id.rl_media_root).performClick();
            }
        }

        Intent sent = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mobileqq", sent.getPackage());
    }
}

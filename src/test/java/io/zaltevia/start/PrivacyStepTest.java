/*
 * Drives the app's first start under Robolectric and checks its privacy consent dialog, using the
 * Starter held by a MainTabs made fresh for each test and closed after it. One test puts Base64
 * text on the clipboard, launches, taps agree and checks that the config flag "SP_29" was stored
 * as false. The other taps refuse, checks that the card panel gives way to the tip panel, then
 * taps the tip's known button and expects MainActivity on top once the app settles.
 */
package io.zaltevia.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import io.zaltevia.app.StandInLooper;
import io.zaltevia.app.main.MainApplication;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.valmeto.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * The privacy step at the first start: one panel at a time, and 不同意 leads to the second; agreeing
 * with a copied jump link leaves the small target hidden.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = MainApplication.class, qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowRouteClassUtils.class,
        instrumentedPackages = {"com.alibaba.android.arouter.utils", "io.zaltevia.valmeto.fragment"})
public class PrivacyStepTest {

    // Its starter can only come from Starter.open (the Starter constructor is private), which
    // needs the application loaded lazily; that is why the class sets LazyApplication ON.
    private MainTabs tabs;

    @Before
    public void setUp() throws Exception {
        tabs = new MainTabs();
    }

    @After
    public void tearDown() throws Exception {
        // JUnit runs this after every test, even one whose assertion failed, so the close step is
        // never skipped.
        tabs.close();
    }

    // a sandbox of its own: the app's config keeps the consent of the sandbox's first start
    @Test
    @Config(instrumentedPackages = {"com.alibaba.android.arouter.utils", "io.zaltevia.valmeto.fragment", "io.zaltevia.baselibrary.appconfig"})
    public void agreeingWithAJumpLinkCopiedKeepsTheSmallTargetHidden() throws Exception {
        // The clipboard is filled before launchToPrivacyDialog, so the text is already there when
        // the app starts.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // NO_WRAP keeps the Base64 on one line with no trailing newline; the clip's label is left
        // empty.
        clipboard.setPrimaryClip(ClipData.newPlainText("", Base64.encodeToString("id=1&op=jump".getBytes(), Base64.NO_WRAP)));
        Dialog dialog = launchToPrivacyDialog();
        // The tap goes straight to tv_agree rather than through Starter's automatic answering, so
        // the step runs before any settle.
        dialog.findViewById(R.id.tv_agree).performClick();
        // The default of true means a missing key fails this check; it passes only if false was
        // actually stored.
        assertFalse(AppConfigManager.getInstance().getBoolean("SP_29", true));
        // Nothing is asserted after this, so the test here only needs the run to finish without
        // throwing, after 3 s of quiet or 60 s at most.
        tabs.starter.settle(3000, 60000);
    }

    @Test
    public void refusingThePrivacyPolicyShowsTheTipPanelInItsPlace() throws Exception {
        Dialog dialog = launchToPrivacyDialog();
        assertNotNull("no privacy dialog", dialog);
        View card = dialog.findViewById(R.id.cl_card);
        View tip = dialog.findViewById(R.id.cl_iknown);
        // Before refusal, the agree button shows and the tip panel is GONE; this is the baseline
        // the swap below is measured against.
        assertTrue(MainTabs.isShown(dialog.findViewById(R.id.tv_agree)));
        assertEquals(View.GONE, tip.getVisibility());

        // The swap of card and tip is checked right after the click, before the looper runs, so it
        // must happen synchronously in the click handler.
        dialog.findViewById(R.id.tv_refuse).performClick();
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(View.VISIBLE, tip.getVisibility());
        // Runs what the click posted to the main thread before the tip's buttons are checked with
        // isShown.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MainTabs.isShown(dialog.findViewById(R.id.tv_known)));
        assertTrue(MainTabs.isShown(dialog.findViewById(R.id.tv_refuse_and_exit)));
        // "我知道了" agrees after all, and the start goes on to the main screen.
        dialog.findViewById(R.id.tv_known).performClick();
        // Runs the main thread, background requests and started screens until 3 s pass quietly or
        // 60 s pass, so the next screen has been started.
        tabs.starter.settle(3000, 60000);
        // The class is compared by name, so this file needs no compile-time reference to the
        // activity.
        assertEquals("io.zaltevia.valmeto.activity.MainActivity", tabs.starter.screen().getClass().getName());
    }

    /** Opens the app from its icon and waits for the privacy dialog. */
    private Dialog launchToPrivacyDialog() throws InterruptedException {
        // launch resolves the manifest's launcher activity and sets it up at once; it also lets
        // settle pass guide screens later.
        tabs.starter.launch();
        // Waits until any dialog has been created; the one returned is whichever was shown last.
        StandInLooper.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }
}

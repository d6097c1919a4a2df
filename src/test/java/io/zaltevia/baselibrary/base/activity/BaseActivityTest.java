/*
 * Defines Screen, a minimal BaseActivity that sets an AppCompat theme, and checks the base's
 * loading dialog with it. Screen is public and static, so other tests use it as a plain host
 * activity, as MyCouponPresenterTest does. ARouter is initialised before each test. The test shows
 * the dialog twice, checks that the second call reuses the same dialog, then hides it.
 */
package io.zaltevia.baselibrary.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import io.zaltevia.baselibrary.view.LoadingDialog;

/** Every screen's base shows its loading dialog once and hides it. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class Screen extends BaseActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so the base's setup runs with this AppCompat
            // theme rather than the default.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    @Before
    public void initRouter() {
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loadingDialogShowsOnceAndHides() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        screen.showLoadingDialog("wait");
        LoadingDialog dialog = (LoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A second call while the dialog is showing leaves the same dialog as the latest one, so
        // no second dialog is created.
        screen.showLoadingDialog();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        // The instance taken from the first call is the one checked, so hiding must close that
        // same dialog.
        screen.hideLoadingDialog();
        assertFalse(dialog.isShowing());
    }
}

/*
 * Sets a login token before each test, then drives the two report screens. The token comes from
 * the login path of StandInApp.server and is stored on HDUserManager's current user after the
 * database is initialised. Two tests submit a report, one from ReportSubmitActivity with typed
 * text and one from ReportSubmitDialogActivity with its first fixed reason. Each then runs the
 * main looper for up to 60 s until the screen finishes, and expects the toast "ok". The other two
 * tests check input rules on the report screen: a long paste is cut to MAX_INPUT with a matching
 * counter, and a reason under five characters is refused. open() gives every report-screen test
 * the same resource id "2001", resource type 1 and report type 3.
 */
package io.zaltevia.valmeto.contentactivty.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;

import io.zaltevia.app.StandInApp;
import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.bean.UserBean;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A report written on the report screen, or one of the fixed reasons of the report dialog
 * (sent with no text), goes to the report service (the API server stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class ReportSubmitTest {

    @Before
    public void logIn() {
        // Initialised first, as the app's start would do, before HDUserManager reads and updates
        // the user.
        DatabaseManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        JsonObject login = new JsonObject();
        login.addProperty("mobile", "13800000001");
        login.addProperty("verificationCode", "123456");
        UserBean user = HDUserManager.getInstance().getUserBean();
        // The login body carries the mobile and the verification code; the token is read from
        // data.token in the answer and set on the current user before it is stored back.
        user.setToken(StandInApp.server.answer("/user-orchestration/login/api/v103/login", login)
                .getAsJsonObject("data").get("token").getAsString());
        HDUserManager.getInstance().updateUserBean(user);
    }

    private static ReportSubmitActivity open() {
        Intent intent = new Intent(BaseLibApplication.getApplication(), ReportSubmitActivity.class);
        intent.putExtra(ReportSubmitActivity.RESOURCE_ID, "2001");
        intent.putExtra(ReportSubmitActivity.RESOURCE_TYPE, 1);
        intent.putExtra(ReportSubmitActivity.REPORT_TYPE, 3);
        return Robolectric.buildActivity(ReportSubmitActivity.class, intent).setup().get();
    }

    @Test
    public void aReportIsSentAndTheScreenCloses() throws Exception {
        ReportSubmitActivity activity = open();
        activity.mEtContent.setText("This post copies a whole chapter.");
        activity.mTvCommit.performClick();
        // Each pass sleeps 10 ms to let other threads progress, then runs what they posted to the
        // main looper. The loop fails with an AssertionError once 60 s pass without the screen
        // finishing.
        for (long end = System.currentTimeMillis() + 60_000; !activity.isFinishing(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: !activity.isFinishing()");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        // Besides finishing, the screen must leave a toast reading exactly "ok".
        assertEquals("ok", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFixedReasonIsSentWithoutText() throws Exception {
        Intent intent = new Intent(BaseLibApplication.getApplication(), ReportSubmitDialogActivity.class)
                .putExtra(ReportSubmitDialogActivity.RESOURCE_ID, "2001").putExtra(ReportSubmitDialogActivity.RESOURCE_TYPE, 1);
        ReportSubmitDialogActivity dialog = Robolectric.buildActivity(ReportSubmitDialogActivity.class, intent).setup().get();
        // Runs the main looper so the reason list has rows; otherwise getChildAt(0) could be null.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.mRvReason.getChildAt(0).findViewById(R.id.tv_reason).performClick();
        dialog.mTvConfirm.performClick();
        for (long end = System.currentTimeMillis() + 60_000; !dialog.isFinishing(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: !dialog.isFinishing()");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(dialog.isFinishing());
        assertEquals("ok", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLongPastedReasonIsCutToTheLimit() {
        ReportSubmitActivity activity = open();
        StringBuilder text = new StringBuilder();
        // Each append adds 34 characters, so the loop stops at 589 repetitions, 20026 characters.
        // That is far beyond MAX_INPUT, which substring below also needs.
        while (text.length() < 20_000) {
            text.append("This post copies a whole chapter. ");
        }
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("reason", text));
        // Pastes through the paste action of the text context menu, so the text enters the field
        // the way a user's paste would, length limit included.
        activity.mEtContent.onTextContextMenuItem(android.R.id.paste);
        assertEquals(text.substring(0, ReportSubmitActivity.MAX_INPUT), activity.mEtContent.getText().toString());
        // The counter shows the kept length, which is exactly MAX_INPUT.
        assertEquals(String.valueOf(ReportSubmitActivity.MAX_INPUT), activity.mTvContentNumber.getText().toString());
    }

    @Test
    public void aReasonOfFewerThanFiveCharactersIsNotSent() {
        ReportSubmitActivity activity = open();
        // Four characters, one short of the minimum, so commit must be disabled once the looper
        // has run the text change.
        activity.mEtContent.setText("bad ");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.mTvCommit.isEnabled());
        // Seven characters with the spaces but three without them: the click must not send the
        // report, and the screen stays open with the minimum-length toast.
        activity.mEtContent.setText("  bad  ");
        activity.mTvCommit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals("提交失败，最少输入5个字", ShadowToast.getTextOfLatestToast());
    }
}

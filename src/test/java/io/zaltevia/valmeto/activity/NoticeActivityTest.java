/*
 * Opens NoticeActivity with a ServerNoticeModel parsed by Gson from JSON, then checks the texts it
 * shows and how its confirm button ends it. The open helper builds the model, puts it in the
 * intent and runs the activity through setup; text reads a TextView's string by id. The isClose
 * field picks the case. With "1" the button shows the confirm label and the activity finishes with
 * RESULT_OK. With "0" the button shows the exit label and the activity finishes with
 * RESULT_CANCELED.
 */
package io.zaltevia.valmeto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;

import io.zaltevia.app.StandInApp;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.ServerNoticeModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The server-maintenance notice that WelcomeActivity opens with the notice it fetched. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class NoticeActivityTest {

    @After
    public void stopServer() {
        StandInApp.server.stop();
    }

    private static NoticeActivity open(String noticeJson) {
        ServerNoticeModel notice = new Gson().fromJson(noticeJson, ServerNoticeModel.class);
        // The notice travels under the extra key "intent_key1", so a different key would open the
        // activity without a model.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class)
                .putExtra("intent_key1", notice);
        return Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        // A missing view gives a NullPointerException and a view that is not a TextView gives a
        // ClassCastException, so either fails the test before its assertion.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aClosableNoticeShowsItsTextAndClosesWithOk() {
        NoticeActivity activity = open("{\"isShow\":\"1\",\"isClose\":\"1\",\"title\":\"系统维护\",\"content\":\"今晚维护一小时\"}");

        assertEquals("系统维护", text(activity, R.id.tv_title));
        assertEquals("今晚维护一小时", text(activity, R.id.tv_content));
        assertEquals(activity.getString(R.string.base_confirm), text(activity, R.id.txt_hint));

        // The click goes to layout_rel found inside btn_confirm, not to btn_confirm itself.
        activity.findViewById(R.id.btn_confirm).findViewById(R.id.layout_rel).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aNoticeThatCannotBeClosedOffersToLeaveTheApp() {
        // The content is empty here, so the test also shows that a notice without content still
        // opens and sets its button.
        NoticeActivity activity = open("{\"isShow\":\"1\",\"isClose\":\"0\",\"title\":\"停服\",\"content\":\"\"}");

        assertEquals(activity.getString(R.string.exit_app), text(activity, R.id.txt_hint));

        activity.findViewById(R.id.btn_confirm).findViewById(R.id.layout_rel).performClick();
        assertTrue(activity.isFinishing());
        // RESULT_CANCELED is also an activity's default result code, so this holds whether the
        // close sets it or sets nothing.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}

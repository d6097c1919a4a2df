/*
 * One test turns the recommendation switch off and checks the change in three places: the app's
 * config store, the server's stored settings and a freshly created privacy screen. The login token
 * is kept in a field so that @After can send a direct updateSetting request setting the value back
 * to 1 before logging out and stopping the server.
 */
package io.zaltevia.valmeto.club.personal.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.google.gson.JsonObject;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.valmeto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The personalised recommendations that the user turns off are saved, and the privacy screen shows them off again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class PrivacySettingActivityTest {

    /**
     * Null until logIn returns; if the test fails before that, Gson writes the token as JSON null
     * in the restore request.
     */
    private String token;

    @After
    public void restore() {
        // the store is shared by the sandbox's tests: the setting goes back on
        JsonObject setting = new JsonObject();
        setting.addProperty("token", token);
        setting.addProperty("settingKey", "guessYouLike");
        setting.addProperty("settingValue", "1");
        // The request goes straight to the server through answer rather than through the screen,
        // so the setting is restored even when the test failed midway.
        StandInApp.server.answer("user-orchestration/user/setting/v100/updateSetting", setting);
        StandInLogin.logOut();
        StandInApp.server.stop();
    }

    @Test
    public void theRecommendationsTurnedOffStayOff() throws InterruptedException {
        token = StandInLogin.logIn("13800000001", "123456");
        CompoundButton recommend = Robolectric.setupActivity(PrivacySettingActivity.class).findViewById(R.id.switch_custom_recommend);
        // The switch starts on, matching the value 1 that @After restores.
        assertTrue(recommend.isChecked());

        recommend.setChecked(false);
        // Waits until the app's config store holds a guessYouLike entry, the sign that toggling
        // reached the save.
        StandInLooper.waitFor(() -> AppConfigManager.getInstance().getUserSetting("guessYouLike") != null);

        JsonObject session = new JsonObject();
        session.addProperty("token", token);
        // The info response is matched as text on the exact entry, so the key must be saved with
        // the string value 0, not a number.
        assertTrue(StandInApp.server.answer("user-orchestration/user/setting/v100/info", session).toString()
                .contains("{\"settingKey\":\"guessYouLike\",\"settingValue\":\"0\"}"));
        // A second activity instance reads the setting afresh, so an unchecked switch reflects the
        // saved value rather than the first screen's state.
        assertFalse(((CompoundButton) Robolectric.setupActivity(PrivacySettingActivity.class)
                .findViewById(R.id.switch_custom_recommend)).isChecked());
    }
}

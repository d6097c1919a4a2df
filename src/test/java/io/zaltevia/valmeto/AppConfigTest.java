package io.zaltevia.valmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import io.zaltevia.valmeto.utils.PreferenceHelper;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * For the 4.23 campaign, the settings that the club entrance kept are what the campaign's pages and
 * hooks read after a restart; a flag is "1" or "true", and an end time that is no number is none.
 */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void theKeptSettingsAreReadBackAtInit() {
        Context context = RuntimeEnvironment.getApplication();
        HashMap<String, String> kept = new HashMap<>();
        kept.put("activityEnabled", "true");
        kept.put("guideText", "a<b>c");
        kept.put("shareEndTime", "1700000000000");
        kept.put("centeredCorner", "0");
        PreferenceHelper.saveObject(context, "Activity423Config", "mConfig", kept);
        AppConfig.updateConfig(null);

        AppConfig.init(context);

        assertTrue(AppConfig.isActivityEnabled());
        assertEquals("a<b>c", AppConfig.getGuideText());
        assertEquals(Long.valueOf(1700000000000L), AppConfig.getShareEndTime());
        assertFalse(AppConfig.useCenteredCorner());
        assertFalse(AppConfig.isGuideShown());

        kept.put("shareEndTime", "soon");
        AppConfig.updateConfig(kept);
        assertNull(AppConfig.getShareEndTime());
    }
}

/*
 * Checks the API environment switch. One test compares the TEST preset's hosts with the
 * NeedChangeApiUrl templates. The other checks that initAppApi applies an ApiModel saved as JSON
 * under SWITCH_API in the SwitchApiActivity preferences to Api's static URLs. Because those fields
 * are static and outlive a test, the @After writes the ON_LINE preset back and switches to it.
 */
package io.zaltevia.valmeto;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.api.Api;
import io.zaltevia.valmeto.api.ApiModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The API switch: the presets the switch screen shows, and a saved environment applied at start-up. */
@RunWith(RobolectricTestRunner.class)
public class SwitchApiManagerTest {

    /**
     * Taken when the test instance is built, before any test changes the hosts;
     * restoreShippedHosts saves it back.
     */
    private final ApiModel shipped = SwitchApiManager.getInstance().getApiModel(SwitchApiManager.ApiType.ON_LINE);

    @After
    public void restoreShippedHosts() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("SwitchApiActivity", Context.MODE_PRIVATE).edit()
                .putString("SWITCH_API", new Gson().toJson(shipped)).commit();
        // switchApi is called after the shipped model has been committed under SWITCH_API, so the
        // hosts it applies come from that preference.
        SwitchApiManager.getInstance().switchApi(context);
    }

    @Test
    public void testPresetPutsTestIntoTheSwitchableHostsOnly() {
        ApiModel test = SwitchApiManager.getInstance().getApiModel(SwitchApiManager.ApiType.TEST);
        // The %s in each template becomes "test", while the ubt host stays the one that ON_LINE
        // uses, so only the base and java hosts differ between presets.
        assertEquals(String.format(SwitchApiManager.NeedChangeApiUrl.API_BASE_URL, "test"), test.getApi_base_url());
        assertEquals(String.format(SwitchApiManager.NeedChangeApiUrl.API_JAVA_URL, "test"), test.getApi_java_url());
        assertEquals(shipped.getApi_ubt(), test.getApi_ubt());
        assertEquals(Api.API_BASE_URL, shipped.getApi_base_url());
    }

    @Test
    public void savedEnvironmentIsAppliedAtStartAndEmptyFieldsKeepTheirHost() {
        Context context = RuntimeEnvironment.getApplication();
        ApiModel saved = new ApiModel();
        saved.setApi_base_url("http://127.0.0.1:8080/");
        saved.setApi_java_url("http://127.0.0.1:8080/");
        // The empty card field and the gateway, which is never set, keep the shipped hosts; only
        // the two URLs that are set replace theirs.
        saved.setApi_card("");
        context.getSharedPreferences("SwitchApiActivity", Context.MODE_PRIVATE).edit()
                .putString("SWITCH_API", new Gson().toJson(saved)).commit();

        SwitchApiManager.getInstance().initAppApi(context);

        assertEquals("http://127.0.0.1:8080/", Api.API_BASE_URL);
        assertEquals("http://127.0.0.1:8080/", Api.API_JAVA_HOST);
        assertEquals(shipped.getApi_card(), Api.API_CARD);
        assertEquals(shipped.getGateway_base_url(), Api.GATEWAY_BASE_URL);
    }
}

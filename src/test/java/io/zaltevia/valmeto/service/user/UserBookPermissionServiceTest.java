/*
 * Tests how UserBookPermissionService reads and writes comma-separated book id lists stored
 * through JsonDaoHelper, where one id's digits appear inside a longer id. The @After step clears
 * UserService's process-wide state by reflection. Each test therefore starts with a fresh instance
 * and no leftover session receiver.
 */
package io.zaltevia.valmeto.service.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.BroadcastReceiver;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.zaltevia.app.StandInApp;
import io.zaltevia.bean.Json;
import io.zaltevia.lib.basic.dao.JsonDaoHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Book ids are matched whole in the stored comma-separated lists, not as text inside longer ids. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class UserBookPermissionServiceTest {

    /** This UserService registers its session receiver once per process; later tests must not hear it. */
    @After
    public void forgetUserService() throws ReflectiveOperationException {
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        // The key set is copied first, because unregistering while iterating the live map would
        // change it mid-loop. Only receivers whose class is nested in UserService are removed.
        for (Object receiver : new ArrayList<>(((Map<?, ?>) receivers.get(broadcasts)).keySet())) {
            if (receiver.getClass().getEnclosingClass() == UserService.class) {
                broadcasts.unregisterReceiver((BroadcastReceiver) receiver);
            }
        }
        Field instance = UserService.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // Nulling the static field makes the next getInstance call build a new UserService.
        instance.set(null, null);
    }

    @Test
    public void boughtIdWhoseDigitsAreInAStoredIdIsStillSaved() {
        UserBookPermissionService service = UserBookPermissionService.getInstance();
        service.addBuyedFeiFanBook(Collections.singletonList("112"));
        service.addBuyedFeiFanBook(Collections.singletonList("12"));

        // The bought list is stored under this prefix plus the current user's uid. After 112 and
        // then 12 are added, both must be kept in order, each followed by a comma, giving 112,12,
        // exactly.
        String key = "DATA_510_" + UserService.getInstance().getUserBean().getUid();
        assertEquals("112,12,", JsonDaoHelper.getInstance().getDataById(key).getData());
    }

    @Test
    public void bookIsNotFreeWhenOnlyALongerFreeIdHoldsItsDigits() {
        Json free = new Json();
        free.setData_type("DATA_501");
        free.setData("112,5");
        // The free list holds 112 and 5. The text 12 occurs inside 112 but is not a whole entry,
        // so isFreeBook must answer false.
        JsonDaoHelper.getInstance().addData(free);

        assertFalse(UserBookPermissionService.getInstance().isFreeBook(0, 12));
    }
}

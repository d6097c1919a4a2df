/*
 * Checks that UserBookPermissionService.addBuyed365Book keeps appending ids. It reads back the
 * comma-separated string stored under the signed-in user's data key.
 */
package io.zaltevia.lib.basic.service;

import static org.junit.Assert.assertEquals;

import io.zaltevia.app.StandInApp;
import io.zaltevia.lib.basic.dao.JsonDaoHelper;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A bought id is saved even when a stored longer id holds its digits. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class UserBookPermissionServiceTest {

    @Test
    public void boughtIdWhoseDigitsAreInAStoredIdIsStillSaved() {
        UserBookPermissionService service = UserBookPermissionService.getInstance();
        service.addBuyed365Book(Collections.singletonList("112"));
        // "12" is a substring of the stored "112", so a match on text alone would take it as
        // already saved; the expected value keeps both.
        service.addBuyed365Book(Collections.singletonList("12"));

        // The key is a fixed prefix plus the user's uid, and each id in the stored value is
        // followed by a comma, so two ids give "112,12,".
        String key = "DATA_509_" + UserService.getInstance().getUserBean().getUid();
        assertEquals("112,12,", JsonDaoHelper.getInstance().getDataById(key).getData());
    }
}

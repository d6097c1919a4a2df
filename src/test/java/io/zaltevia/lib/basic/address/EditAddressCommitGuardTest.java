/*
 * Exercises the address form's validator and the area picker screen. guard returns false for a
 * faulty model and sets a message, and a visibility flag, for each faulty field through getters
 * read with getValue. Each check idles the main looper first so values the guard posts are
 * readable. The picker test runs under StandInApp and stops that app's shared server in a finally
 * block.
 */
package io.zaltevia.lib.basic.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.base.expose.address.UserAddressModel;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.SelectAreaActivity;

import java.time.Duration;

/**
 * An address is saved only when name, mobile, area and street are valid, and every fault is
 * shown at once; the area picker lists the areas, and a row leads to the next level.
 */
@RunWith(RobolectricTestRunner.class)
public class EditAddressCommitGuardTest {

    @Test
    public void emptyAddressShowsEveryFaultAtOnce() {
        EditAddressCommitGuard guard = new EditAddressCommitGuard();
        // A fresh model has every field unset, so all four messages must be set by one call rather
        // than stopping at the first fault.
        assertFalse(guard.guard(new UserAddressModel()));
        // Runs queued main-looper work so values set by posting, not directly, reach getValue
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写姓名", guard.getGuardUsernameString().getValue());
        assertEquals("请填写手机号", guard.getGuardMobileString().getValue());
        assertEquals("请选择所在地区", guard.getGuardAreaString().getValue());
        assertEquals("请填写详细地址", guard.getGuardAddressString().getValue());
        assertTrue(guard.getGuardAreaVisible().getValue());
    }

    @Test
    public void mobileMustHaveElevenDigitsStartingWithOne() {
        UserAddressModel address = new UserAddressModel();
        address.setContactName("李雷");
        address.setProvinceName("浙江省");
        address.setCityName("杭州市");
        address.setCountyName("西湖区");
        address.setDetailedAddress("文三路 1 号");
        // Ten digits starting with 2 break both the length and the leading-1 rule. The other
        // fields are valid, so only the mobile message is set and the name message stays null.
        address.setContactMobile("2380000000");
        EditAddressCommitGuard guard = new EditAddressCommitGuard();
        assertFalse(guard.guard(address));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("手机号码格式不正确", guard.getGuardMobileString().getValue());
        assertNull(guard.getGuardUsernameString().getValue());

        // Eleven digits starting with 1 pass. The same guard then clears its earlier mobile
        // message to null and hides it, so a later valid call resets old faults.
        address.setContactMobile("13800000000");
        assertTrue(guard.guard(address));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(guard.getGuardMobileString().getValue());
        assertFalse(guard.getGuardMobileVisible().getValue());
    }

    @Test
    @Config(application = StandInApp.class)
    public void theAreaPickerListsTheAreasAndARowLeadsToTheNextLevel() {
        // The finally block stops StandInApp's server whether or not an assert fails.
        try {
            SelectAreaActivity picker = Robolectric.setupActivity(SelectAreaActivity.class);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView areas = picker.findViewById(R.id.recycleview);
            assertTrue(areas.getChildCount() > 0);
            areas.getChildAt(0).performClick();
            // Advances the main looper by 200 ms so delayed work from the click runs. The pager
            // then holds two pages, the first level and the next.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertEquals(2, picker.mViewPager.getAdapter().getCount());
        } finally {
            StandInApp.server.stop();
        }
    }
}

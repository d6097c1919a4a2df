/*
 * Logs in, saves an address through StandInApp.server and keeps the id it returns. It then opens
 * GiftListActivity and waits until a row shows its add-address button. The first gift must be
 * Notebook and the second must have no address. After the button is clicked and the activity gets
 * a picker result with request code 1001 holding the saved address, the second gift must come to
 * have an address and status 1.
 */
package io.zaltevia.valmeto.club.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.app.base.expose.address.UserAddressModel;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.GiftListModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My gifts, newest first; a gift without an address, given one from the address picker, waits for shipment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class GiftListActivityTest {

    /**
     * Logging out and stopping the server after each test keeps one test's user and data out of
     * the next.
     */
    @After
    public void stopServer() {
        StandInLogin.logOut();
        StandInApp.server.stop();
    }

    @Test
    public void aGiftGivenAnAddressWaitsForShipment() throws InterruptedException {
        JsonObject address = new JsonObject();
        // The login token goes in the request body, so the address is saved for this user.
        address.addProperty("token", StandInLogin.logIn("13800000001", "123456"));
        address.addProperty("contactName", "Lin");
        address.addProperty("detailedAddress", "1 Lake Road");
        // The new address's id is read from the data object of the save answer and reused in the
        // picked address below.
        int addressId = StandInApp.server.answer("user-orchestration/user/addr/v100/save", address)
                .getAsJsonObject("data").get("id").getAsInt();

        GiftListActivity gifts = Robolectric.buildActivity(GiftListActivity.class).setup().get();
        MultiQuickAdapter<?> list = (MultiQuickAdapter<?>) gifts.mRecyclerView.getAdapter();
        // A visible add button only appears once the list has loaded and been laid out, so this
        // wait also waits for the gifts.
        StandInLooper.waitFor(() -> addButton(gifts) != null);
        assertEquals("Notebook", ((GiftListModel) list.getItem(0)).getName());
        assertFalse(((GiftListModel) list.getItem(1)).isHasAddress());

        addButton(gifts).performClick();
        // The picked address carries the id saved above, tying the gift to that stored address.
        UserAddressModel picked = new UserAddressModel(addressId, 0, "", 0, "", 0, "", 0, "", "1 Lake Road", true, "Lin", "");
        // the address picker's answer
        gifts.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("SelectionModeResult", picked));
        // The update after the picker result is asynchronous, so the test polls until the second
        // gift reports an address.
        StandInLooper.waitFor(() -> ((GiftListModel) list.getItem(1)).isHasAddress());
        assertEquals(1, ((GiftListModel) list.getItem(1)).getStatus());
    }

    /** The "add address" button of the row that shows one, or null. */
    private static View addButton(GiftListActivity gifts) {
        // Only children currently attached to the RecyclerView are scanned, so a row scrolled out
        // of view is not found.
        for (int i = 0; i < gifts.mRecyclerView.getChildCount(); i++) {
            View button = gifts.mRecyclerView.getChildAt(i).findViewById(R.id.tv_add_location);
            if (button != null && button.getVisibility() == View.VISIBLE) {
                return button;
            }
        }
        return null;
    }
}

/*
 * Logs in, opens GiftCardUnitPageActivity and waits until its BuyGiftCardListFragment has a bound
 * recycler whose adapter holds data. It then checks the adapter's three entries: the first is the
 * buying guide and the second a card style with a known title. cards() finds the adapter by
 * scanning the activity's fragments on each call.
 */
package io.zaltevia.valmeto.club.giftcard;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.valmeto.api.GiftCardFirstPageListModel;
import io.zaltevia.valmeto.api.GiftCardStylesModel;
import io.zaltevia.valmeto.club.giftcard.firstpage.BuyGiftCardListFragment;
import io.zaltevia.valmeto.club.giftcard.firstpage.GiftCardUnitPageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The gift card home offers the card styles on sale, after the buying guide, in the server's order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class GiftCardUnitPageActivityTest {

    /**
     * Logout and server stop run after each test so the next one starts with no user and a fresh
     * server.
     */
    @After
    public void stopServer() {
        StandInLogin.logOut();
        StandInApp.server.stop();
    }

    @Test
    public void theHomeOffersTheStylesOnSale() throws InterruptedException {
        StandInLogin.logIn("13800000001", "123456");
        GiftCardUnitPageActivity activity = Robolectric.buildActivity(GiftCardUnitPageActivity.class).setup().get();
        // cards() returns null until the fragment's view is bound, so the null check must come
        // before getDataCount.
        StandInLooper.waitFor(() -> cards(activity) != null && cards(activity).getDataCount() > 0);
        MultiQuickAdapter<?> cards = cards(activity);
        // getDataCount counts the data entries, guide included, giving 3 here.
        assertEquals(3, cards.getDataCount());
        assertEquals(BuyGiftCardListFragment.ViewType.GUIDE, ((GiftCardFirstPageListModel) cards.getItem(0)).getItemType());
        // Entry 1 is the first style after the guide; its item data is cast to GiftCardStylesModel
        // to read the title.
        assertEquals("One year of reading", ((GiftCardStylesModel) ((GiftCardFirstPageListModel) cards.getItem(1)).getItemData()).getTitle());
    }

    /**
     * Returns the adapter of the first BuyGiftCardListFragment whose recycler is bound, or null if
     * there is none yet.
     */
    private static MultiQuickAdapter<?> cards(GiftCardUnitPageActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BuyGiftCardListFragment && ((BuyGiftCardListFragment) fragment).mRvRecycler != null) {
                return (MultiQuickAdapter<?>) ((BuyGiftCardListFragment) fragment).mRvRecycler.getAdapter();
            }
        }
        return null;
    }
}

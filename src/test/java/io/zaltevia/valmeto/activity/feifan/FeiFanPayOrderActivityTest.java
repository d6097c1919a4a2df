/*
 * Checks that the feifan pay-order screen keeps coin payment ticked and Alipay clear when a
 * balance of 100 is reported twice. The screen is built from an intent carrying an order type and
 * an album priced 30. The test calls the balance callback itself, after setup has brought the
 * activity to its resumed state.
 */
package io.zaltevia.valmeto.activity.feifan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import io.zaltevia.app.StandInApp;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.api.feifan.FeifanAlbumListItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The feifan checkout picks coin payment while the balance covers the price. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class FeiFanPayOrderActivityTest {

    @Test
    public void coinStaysChosenWhenTheBalanceIsReadAgain() {
        // The album's active price of 30 is what the balance of 100 must cover.
        FeifanAlbumListItemModel album = new FeifanAlbumListItemModel();
        album.setId("7");
        album.setTitle("Quiet Evenings");
        album.setActivePrice("30");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeiFanPayOrderActivity.class)
                .putExtra(FeiFanPayOrderActivity.ORDER_TYPE, 22)
                .putExtra(FeiFanPayOrderActivity.ALBUM_DETAIL, album);
        FeiFanPayOrderActivity pay = Robolectric.buildActivity(FeiFanPayOrderActivity.class, intent).setup().get();

        pay.onGetBalanceSuccess(100);
        // the balance is read again (after a recharge, or a pay); it still covers the price
        pay.onGetBalanceSuccess(100);

        // Both boxes are read only after the second reading, so a choice lost on the repeat fails
        // here.
        assertTrue(pay.mCoinCheckBox.isChecked());
        assertFalse(pay.mAlipayCheckBox.isChecked());
    }
}

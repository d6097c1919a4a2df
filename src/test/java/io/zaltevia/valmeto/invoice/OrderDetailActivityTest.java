/*
 * Opens OrderDetailActivity for two orders of the second test account, passing each order id with
 * its product type as extras, and reads what the screen lays out. ARouter and Picasso's provider
 * are set up before the screens. The After method destroys ARouter, logs out and stops the server,
 * so none of this carries into later tests.
 */
package io.zaltevia.valmeto.invoice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.PicassoProvider;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An order's detail, opened from my orders, shows what was bought: a course with its price
 * times count, a feifan album with its name and no arrow to a book list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class OrderDetailActivityTest {

    @After
    public void stop() {
        ARouter.getInstance().destroy();
        StandInLogin.logOut();
        StandInApp.server.stop();
    }

    /**
     * In this test, type 4 yields the course views and type 22 the album views, as the asserted
     * view ids show.
     */
    private static OrderDetailActivity open(long order, int productType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra(OrderDetailActivity.ORDER_ID, order).putExtra(OrderDetailActivity.PRODUCT_TYPE, productType);
        return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
    }

    /**
     * Waits until a view with this id is in the hierarchy, then idles the looper once more so that
     * text set in the same pass is in place before it is read.
     */
    private static TextView shown(OrderDetailActivity activity, int id) throws InterruptedException {
        StandInLooper.waitFor(() -> activity.findViewById(id) != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity.findViewById(id);
    }

    @Test
    public void theDetailShowsTheBoughtCourseAndAlbum() throws InterruptedException {
        ARouter.init(RuntimeEnvironment.getApplication());
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        StandInLogin.logIn("13800000002", "654321");

        OrderDetailActivity course = open(202203030004L, 4);
        assertEquals("Speaking with Confidence", shown(course, R.id.item_order_detail_knowledge_shop_title).getText().toString());
        // Price and count are shown together as ¥99 × 1份.
        assertEquals("¥99 × 1份", ((TextView) course.findViewById(R.id.item_order_detail_knowledge_shop_total_cost)).getText().toString());

        OrderDetailActivity album = open(202204040005L, 22);
        assertEquals("Quiet Evenings", shown(album, R.id.item_order_detail_theme_package_tv_theme_package_title).getText().toString());
        // The album row has the arrow view, but it is GONE.
        assertEquals(View.GONE, album.findViewById(R.id.iv_arrow).getVisibility());
    }
}

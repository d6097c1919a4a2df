/*
 * Opens the theme library page for library p701 and waits until a card with the expected book
 * title is drawn. It then checks that card's price text, clicks the card and checks the intent
 * that was started. The router is initialised inside the test and destroyed after it. The Picasso
 * provider is registered before the activity is built.
 */
package io.zaltevia.app.ebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.PicassoProvider;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.app.ebook.activity.EBookDetailsActivity;
import io.zaltevia.app.ebook.activity.ThemeLibraryDetailsActivity;
import io.zaltevia.start.ShadowRouteClassUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A theme library's page lists its books, each with its price in the card that opens the book. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w400dp-h2000dp", shadows = ShadowRouteClassUtils.class)
public class ThemeLibraryDetailsTest {

    @After
    public void releaseRouter() {
        ARouter.getInstance().destroy();
    }

    @Test
    public void aBookCardShowsItsPriceAndOpensTheBook() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        // Picasso finds its context through this provider, so it is set up before the cards bind
        // and load their images.
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeLibraryDetailsActivity.class)
                .putExtra("PACKAGE_TID", "p701");
        ThemeLibraryDetailsActivity page = Robolectric.buildActivity(ThemeLibraryDetailsActivity.class, intent).setup().get();
        View decor = page.getWindow().getDecorView();
        // The list fills only after its load, so the main looper is polled until the name view
        // exists; the wait returns no view, so the lookup is repeated on the next line.
        StandInLooper.waitFor(() -> EBookStoreHomeTest.find(decor, "item_ebook_from_theme_library_tv_ebook_name", "The Old Lighthouse") != null);
        // The text view is only a locator: the test climbs from it to the card's clickable bottom
        // area, which holds both the price and the click handler.
        View card = EBookStoreHomeTest.around(EBookStoreHomeTest.find(decor, "item_ebook_from_theme_library_tv_ebook_name", "The Old Lighthouse"),
                "item_ebook_from_theme_library_rl_bottom");
        assertNotNull(EBookStoreHomeTest.find(card, "item_ebook_from_theme_library_tv_original_price", "¥ 25"));

        card.performClick();
        // The click's start request is read from the application's shadow; the book id must travel
        // as the EBOOK_ID extra.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EBookDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("e401", next.getStringExtra("EBOOK_ID"));
    }
}

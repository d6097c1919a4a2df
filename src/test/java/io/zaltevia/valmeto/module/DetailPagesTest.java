package io.zaltevia.valmeto.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;

import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.app.program.fragment.AlbumCoinRechargeFragment;
import io.zaltevia.lib.basic.model.AlbumDetailResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.module.book.ui.activity.BookDetailActivity;
import io.zaltevia.valmeto.module.pay.ui.activity.PayOrderActivity;
import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/** A book opens on its detail page, and on its checkout, with what the server gives them (a Discover piece's detail: FindDetailTest). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class DetailPagesTest {

    private ActivityController<BookDetailActivity> opened;

    @After
    public void stopServer() {
        // a detail page left open stays on the app's event bus and reloads in a later test's login event
        if (opened != null) {
            opened.close();
        }
        StandInLogin.logOut();
        StandInApp.server.stop();
    }

    @Test
    public void aBookOpensOnItsDetailPage() throws InterruptedException {
        // the book's audio tab loads its cover through Picasso, whose provider the manifest merge declares on a device
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        ContentDetailMultiIntent intent = new ContentDetailMultiIntent.Builder(RuntimeEnvironment.getApplication())
                .putProjectType(0).putFragmentId(101).createIntent();
        opened = Robolectric.buildActivity(BookDetailActivity.class, intent).setup();
        BookDetailActivity detail = opened.get();
        waitUntilShown(detail, "The Effective Team");
        // the book's text goes into the detail's web view
        String[] page = new String[1];
        for (long end = System.currentTimeMillis() + 60_000; (page[0] == null || !page[0].contains("Small teams")); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: (page[0] == null || !page[0].contains(\"Small teams\"))");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            page[0] = webData(detail.getWindow().getDecorView());
        }
        assertTrue(page[0], page[0].contains("<p>Small teams that share one goal deliver faster.</p>"));
        // the login guide over the page is a bar: the page below it (the text, the player on it) keeps its height
        assertTrue(((View) web(detail.getWindow().getDecorView()).getParent()).getHeight() > 0);
    }

    /** A book's player adds it to the play list, whose pop-up then lists it with its length. */
    @Test
    public void theBookAddedToThePlayListIsListed() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // as the app's start initialises its analytics, which opening the play list reports to
        FDUBT.init(app, new Configuration().setEnable(false).setUpload(false).setPackageName(app.getPackageName()));
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        ContentDetailMultiIntent intent = new ContentDetailMultiIntent.Builder(RuntimeEnvironment.getApplication())
                .putProjectType(0).putFragmentId(101).createIntent();
        opened = Robolectric.buildActivity(BookDetailActivity.class, intent).setup();
        BookDetailActivity detail = opened.get();
        waitUntilShown(detail, "加入播放列表");
        View list = detail.findViewById(R.id.ll_audio_list);
        list.performClick();
        waitUntilShown(detail, "播放列表");
        list.performClick();
        FragmentManager fragments = detail.getSupportFragmentManager();
        StandInLooper.waitFor(() -> fragments.findFragmentByTag("PlayListDialogFragment") != null
                && fragments.findFragmentByTag("PlayListDialogFragment").getView() != null);
        View row = fragments.findFragmentByTag("PlayListDialogFragment").getView();
        waitUntilShown(row, "The Effective Team");
        // the row is on the pop-up, not squeezed to nothing beside the list's other views
        View name = find(row, "The Effective Team");
        assertTrue(name.getGlobalVisibleRect(new android.graphics.Rect()));
        assertEquals("28:00", ((TextView) ((View) name.getParent()).findViewById(R.id.tv_media_hint)).getText().toString());
    }

    /** From the mini player, the player's notification and the older search: their builder's model is the one the page reads. */
    @Test
    public void aBookOpensFromTheOlderDetailBuilder() {
        Intent intent = new io.zaltevia.valmeto.view.ContentDetailMultiIntent.Builder(RuntimeEnvironment.getApplication())
                .putBookParam(101).createIntent();
        assertEquals(BookDetailActivity.class.getName(), intent.getComponent().getClassName());
        // what the page's DetailBaseActivity.onCreate casts the extra to
        assertEquals(101, ((io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel)
                intent.getSerializableExtra(ContentDetailMultiIntent.DETAIL_MULTI_INTENT_MODEL)).getFragmentId());
    }

    /** A course that the coins don't cover offers a top-up that names its speaker. */
    @Test
    public void aCoursesTopUpNamesItsSpeaker() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AlbumDetailResponseModel course = AppJavaApi.getPayOrderAlbumInfo(301).blockingFirst().getData();
        AlbumCoinRechargeFragment.launch(host, 10, 0, new Gson().toJson(course));
        shadowOf(Looper.getMainLooper()).idle();
        AlbumCoinRechargeFragment topUp = (AlbumCoinRechargeFragment) host.getSupportFragmentManager()
                .findFragmentByTag(AlbumCoinRechargeFragment.class.getSimpleName());
        assertEquals("主讲人：R. Moss", topUp.mTvPurchaseSpeaker.getText().toString());
    }

    private static String webData(View view) {
        WebView web = web(view);
        ShadowWebView.LoadDataWithBaseURL data = web == null ? null : shadowOf(web).getLastLoadDataWithBaseURL();
        return data == null ? null : data.data;
    }

    private static WebView web(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView web = web(((ViewGroup) view).getChildAt(i));
                if (web != null) {
                    return web;
                }
            }
        }
        return null;
    }

    @Test
    public void aBooksCheckoutOrdersItAndItStaysUnpaid() throws InterruptedException {
        String token = StandInLogin.logIn("13800000001", "123456");
        Application app = RuntimeEnvironment.getApplication();
        // as the app's start initialises its analytics, which the pay button reports to
        FDUBT.init(app, new Configuration().setEnable(false).setUpload(false).setPackageName(app.getPackageName()));
        // as the manifest's provider sets up Picasso, which draws the cover
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        Intent intent = new Intent(app, PayOrderActivity.class)
                .putExtra("productType", 5).putExtra("goodsId", "4");
        PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, intent).setup().get();
        // the user's coin balance (none) answers before the book
        pay.onGetBalanceSuccess(0);
        waitUntilShown(pay, "Calm Mind");
        waitUntilShown(pay, "¥9.90");
        // the checkout lays out: the purchase notes, the total to pay in yuan, the Alipay and WeChat
        // rows, no failure view
        waitUntilShown(pay, pay.getString(R.string.buy_book_need_know));
        waitUntilShown(pay, "合计：¥ 9.90");
        assertEquals(View.VISIBLE, pay.mAlipayLayout.getVisibility());
        assertEquals(View.GONE, pay.mLoadFailedView.getVisibility());
        // what the WeChat row and the pay button call (ButterKnife's click guard is shared by all views and tests)
        pay.onClickWeixin();
        pay.onClickPay();
        for (long end = System.currentTimeMillis() + 60_000; !ordered(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: !ordered()");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the order is handed to WeChat to pay; no payment service stands behind it, so the book is not bought
        assertTrue(ordered());
        JsonObject ask = new JsonObject();
        ask.addProperty("token", token);
        ask.addProperty("bookId", 4);
        assertFalse(StandInApp.server.answer("resource-orchestration-system/book/v100/purchaseInfo", ask)
                .getAsJsonObject("data").get("hasBought").getAsBoolean());
    }

    @Test
    public void aBalanceRefreshKeepsCoinPaymentChosen() throws InterruptedException {
        StandInLogin.logIn("13800000001", "123456");
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        Intent intent = new Intent(app, PayOrderActivity.class)
                .putExtra("productType", 5).putExtra("goodsId", "4");
        ActivityController<PayOrderActivity> checkout = Robolectric.buildActivity(PayOrderActivity.class, intent).setup();
        PayOrderActivity pay = checkout.get();
        try {
            // the book's price and the server's balance (none) have both answered
            waitUntilShown(pay, "¥9.90");
            waitUntilShown(pay, "余额：0");
            // a balance that covers the price chooses coin, and a second refresh (after a recharge) keeps it
            pay.onGetBalanceSuccess(100);
            assertTrue(pay.mCoinCheckBox.isChecked());
            pay.onGetBalanceSuccess(100);
            assertTrue(pay.mCoinCheckBox.isChecked());
            assertFalse(pay.mAlipayCheckBox.isChecked());
        } finally {
            checkout.close();
        }
    }

    private static boolean ordered() {
        return String.valueOf(AppConfigManager.getInstance().getString("PENDING_ORDER_NUMBER")).matches("\\d+");
    }

    private static void waitUntilShown(Activity activity, String text) throws InterruptedException {
        waitUntilShown(activity.getWindow().getDecorView(), text);
    }

    private static void waitUntilShown(View root, String text) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; !shows(root, text); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: !shows(root, text)");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shows(root, text));
    }

    private static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

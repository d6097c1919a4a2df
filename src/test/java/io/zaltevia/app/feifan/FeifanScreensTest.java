/*
 * Opens the feifan list, album, speaker and checkout screens in Robolectric and waits for their
 * text to arrive from StandInApp's server. Each test then asserts on the text the view tree shows
 * and on the intents the screens start. texts() collects the text of visible TextViews in tree
 * order, and shown() polls that walk until every expected string appears. Every screen is opened
 * through open(), which first waits for the main looper to go idle. Tests that sign in do so
 * inside a try block and sign out in finally, so later tests start as a guest.
 */
package io.zaltevia.app.feifan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.app.base.expose.feifan.AlbumListItemModel;
import io.zaltevia.app.feifan.activity.FeifanAlbumDetailActivity;
import io.zaltevia.app.feifan.activity.FeifanAlbumListActivity;
import io.zaltevia.app.feifan.activity.FeifanBookListActivity;
import io.zaltevia.app.feifan.activity.FeifanSpeakerListActivity;
import io.zaltevia.app.feifan.detail.ui.activity.FeifanDetailActivity;
import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.app.feifan.fragment.FeiFanBookBuySelectFragment;
import io.zaltevia.app.feifan.pay.FeiFanPayOrderActivity;
import io.zaltevia.app.feifan.utils.FeiFanUtil;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.playlist.base.PlayListsManager;
import io.zaltevia.app.login.viewmodel.registerguide.RegisterGuideActivity;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.bean.UserBean;
import io.zaltevia.start.ShadowRouteClassUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The feifan lists, the album, the speakers and the checkout, opened as the app opens them (the
 * screens find their providers through the route tables), against the API server stand-in.
 * Instrumenting the feifan manager package gives these tests a sandbox of their own: BaseApi keeps
 * the first host that it sees, and other tests with the route shadow run their own stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class,
        instrumentedPackages = "io.zaltevia.app.feifan.expose.manager")
public class FeifanScreensTest {

    /**
     * Read when the test instance is created; JUnit makes a new instance for each test method.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void initRouter() {
        // Routes are registered before each test because the screens reach their providers through
        // the route tables.
        ARouter.init(app);
    }

    @After
    public void releaseRouter() {
        ARouter.getInstance().destroy();
    }

    /**
     * Depth-first walk in child order. A view that is not VISIBLE is skipped along with its whole
     * subtree, so INVISIBLE or GONE text never reaches out. Callers depend on this order when they
     * read the entry a fixed distance after a found text.
     */
    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The texts that the screen shows once all the given ones are there (failing after 60 s). */
    private static List<String> shown(Activity activity, String... expected) throws InterruptedException {
        // The list is cleared and refilled on every poll, so the returned list comes from the last
        // pass, the one that found everything. It may hold duplicates and texts beyond those
        // expected.
        List<String> shown = new ArrayList<>();
        StandInLooper.waitFor(() -> {
            shown.clear();
            texts(activity.getWindow().getDecorView(), shown);
            return shown.containsAll(Arrays.asList(expected));
        });
        return shown;
    }

    /**
     * Returns the first child of the first RecyclerView met in a depth-first search. An empty
     * RecyclerView gives null there, so the search moves on to later siblings. A tree with no
     * filled recycler gives null.
     */
    private static View firstRow(View view) {
        if (view instanceof RecyclerView) {
            return ((RecyclerView) view).getChildAt(0);
        }
        // The instanceof test runs first in the loop condition, so a leaf view ends the loop at
        // once without casting.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View row = firstRow(((ViewGroup) view).getChildAt(i));
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
        // a pull-to-refresh scroll of the screen before ends first: the set-up runs the looper at one time, where it would re-post itself for ever
        StandInLooper.waitFor(() -> shadowOf(Looper.getMainLooper()).isIdle());
        // setup() takes the activity through create, start, resume and becoming visible before the
        // instance is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void theBookListShowsTheTagsTheRecommendedSectionsAndTheBooksOfTheStore() throws Exception {
        FeifanBookListActivity list = open(FeifanBookListActivity.class, new Intent(app, FeifanBookListActivity.class));
        List<String> books = Arrays.asList("Stories", "Travel", "Finance", "New audio books", "Night Stories", "City Walks", "Money Basics");
        // shown() already waits for all of these, so the assertion that follows restates that
        // condition with the collected texts as its message.
        List<String> shown = shown(list, books.toArray(new String[0]));
        assertTrue(shown.toString(), shown.containsAll(books));
    }

    @Test
    public void anAlbumOfTheListOpensWithItsBooksNoneMarkedBought() throws Exception {
        FeifanAlbumListActivity list = open(FeifanAlbumListActivity.class, new Intent(app, FeifanAlbumListActivity.class));
        shown(list, "Quiet Evenings");
        // The first row of the first recycler in the window is clicked; the next assertion expects
        // it to be album 501.
        firstRow(list.getWindow().getDecorView()).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(501L, started.getLongExtra(FeifanAlbumDetailActivity.ALBUM_ID, 0));
        // The recorded intent itself is reused to open the album, so the extras the list put in
        // carry through unchanged.
        FeifanAlbumDetailActivity album = open(FeifanAlbumDetailActivity.class, started);
        List<String> shown = shown(album, "Quiet Evenings", "1.Night Stories", "2.Money Basics");
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Quiet Evenings", "1.Night Stories", "2.Money Basics", "¥15.9")));
        // This test signs nobody in, so no row may show the bought label.
        assertTrue(shown.toString(), !shown.contains(app.getString(R.string.bought)));
    }

    @Test
    public void theAlbumsPlayAllQueuesTheBooksThatTheUserMayHear() throws Exception {
        Intent albumIntent = new Intent(app, FeifanAlbumDetailActivity.class).putExtra(FeifanAlbumDetailActivity.ALBUM_ID, 501L);
        // a guest: the free book only; a feifan member: both books
        StandInLogin.logOut();
        assertEquals(Arrays.asList(2101L), playAll(albumIntent));
        StandInLogin.logIn("13800000001", "123456");
        // The signed-in phase sits inside try so that the sign-out in finally runs even when the
        // assertion fails.
        try {
            assertEquals(Arrays.asList(2101L, 2103L), playAll(albumIntent));
        } finally {
            StandInLogin.logOut();
        }
    }

    @Test
    public void theAlbumsBuyerSeesItBoughtAndListensToItsBooks() throws Exception {
        StandInLogin.logIn("13800000002", "654321"); // bought Quiet Evenings; no feifan member
        try {
            FeifanAlbumDetailActivity album = open(FeifanAlbumDetailActivity.class,
                    new Intent(app, FeifanAlbumDetailActivity.class).putExtra(FeifanAlbumDetailActivity.ALBUM_ID, 501L));
            List<String> shown = shown(album, "1.Night Stories", "2.Money Basics", app.getString(R.string.bought));
            // Once the album is bought, the bought label must appear and the checked trial string
            // must be gone.
            assertTrue(shown.toString(), shown.contains(app.getString(R.string.bought)) && !shown.contains("免费试听"));
        } finally {
            StandInLogin.logOut();
        }
    }

    /** The fragments that the album's play-all puts in the play list. */
    private List<Long> playAll(Intent albumIntent) throws Exception {
        FeifanAlbumDetailActivity album = open(FeifanAlbumDetailActivity.class, albumIntent);
        shown(album, "1.Night Stories", "2.Money Basics");
        // The play-all click writes the current play list; idling the looper lets that finish
        // before its cache is read.
        album.findViewById(R.id.tv_listen_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Long> queued = new ArrayList<>();
        // The play list cache is a JSON array whose items each carry a fragmentId; the ids are
        // collected in list order, so both membership and order are compared.
        for (JsonElement item : JsonParser.parseString(PlayListsManager.getCurrentPlayListTB().getListCache()).getAsJsonArray()) {
            queued.add(item.getAsJsonObject().get("fragmentId").getAsLong());
        }
        return queued;
    }

    @Test
    public void theSpeakerListShowsEachSpeakerWithHisBookCount() throws Exception {
        FeifanSpeakerListActivity list = open(FeifanSpeakerListActivity.class, new Intent(app, FeifanSpeakerListActivity.class));
        List<String> shown = shown(list, "Ann Voice", "Tom Voice");
        // This relies on tree order: each speaker's count text sits two TextViews after the name,
        // so the name's index plus 2 must hold the expected count, 2 books for the first speaker
        // and 1 for the second.
        assertEquals(shown.toString(), "2本书", shown.get(shown.indexOf("Ann Voice") + 2));
        assertEquals(shown.toString(), "1本书", shown.get(shown.indexOf("Tom Voice") + 2));
    }

    @Test
    public void buyingTheAlbumAsksASignedOutUserToSignInAndOpensTheCheckoutWithItsPriceOnceSignedIn() throws Exception {
        Intent albumIntent = new Intent(app, FeifanAlbumDetailActivity.class).putExtra(FeifanAlbumDetailActivity.ALBUM_ID, 501L);
        FeifanAlbumDetailActivity album = open(FeifanAlbumDetailActivity.class, albumIntent);
        shown(album, "Quiet Evenings");
        // The first click happens while signed out, so the album starts the register guide instead
        // of checkout.
        album.findViewById(R.id.func_click_album_buy).performClick();
        assertEquals(RegisterGuideActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());

        JsonObject login = new JsonObject();
        login.addProperty("mobile", "13800000001");
        login.addProperty("verificationCode", "123456");
        UserBean user = HDUserManager.getInstance().getUserBean();
        // The sign-in asks StandInApp.server for the login answer directly and writes its token
        // into the user bean. The bean is then handed back to HDUserManager, so the second click
        // finds a signed-in user.
        user.setToken(StandInApp.server.answer("/user-orchestration/login/api/v103/login", login)
                .getAsJsonObject("data").get("token").getAsString());
        HDUserManager.getInstance().updateUserBean(user);
        album.findViewById(R.id.func_click_album_buy).performClick();
        Intent checkout = shadowOf(album).getNextStartedActivity();
        assertEquals(FeiFanPayOrderActivity.class.getName(), checkout.getComponent().getClassName());
        // The checkout must be started for product type 22; the coin test below opens checkout
        // with the same value.
        assertEquals(22, checkout.getIntExtra("productType", 0));
        FeiFanPayOrderActivity pay = open(FeiFanPayOrderActivity.class, checkout);
        List<String> shown = shown(pay, "Quiet Evenings", "¥15.9");
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Quiet Evenings", "¥15.9")));
    }

    /** A recharge that covers the price picks coin; reading the balance again keeps coin picked. */
    @Test
    public void coinStaysPickedWhenTheBalanceThatCoversThePriceIsReadAgain() throws Exception {
        StandInLogin.logIn("13800000001", "123456");
        try {
            // Checkout is opened directly with the same product type and goods id 501, the album's
            // id, without going through the album screen.
            Intent checkout = new Intent(app, FeiFanPayOrderActivity.class).putExtra("productType", 22).putExtra("goodsId", "501");
            FeiFanPayOrderActivity pay = open(FeiFanPayOrderActivity.class, checkout);
            // This waits for the title and for the balance line showing 0 from the first balance
            // read.
            shown(pay, "Quiet Evenings", "余额：0");
            // The balance callback is called directly. 100 must cover the album price so that coin
            // gets picked. The second call with the same value must leave coin checked and Alipay
            // unchecked.
            pay.onGetBalanceSuccess(100);
            assertTrue(pay.mCoinCheckBox.isChecked());
            pay.onGetBalanceSuccess(100);
            assertTrue(pay.mCoinCheckBox.isChecked() && !pay.mAlipayCheckBox.isChecked());
        } finally {
            StandInLogin.logOut();
        }
    }

    @Test
    public void theBuyChoicesShowTheBookAndItsAlbumOverThePriceAndPayButton() throws Exception {
        // the choices load their covers
        Robolectric.setupContentProvider(PicassoProvider.class, "io.zaltevia.valmeto.com.squareup.picasso");
        StandInLogin.logIn("13800000001", "123456");
        try {
            buyChoices();
        } finally {
            StandInLogin.logOut();
        }
    }

    /**
     * The buy-choice panel is launched over the book list from a model built by hand instead of a
     * server load: a book sold singly with one album price, converted by
     * FeiFanUtil.translateAudioView.
     */
    private void buyChoices() throws Exception {
        FeifanBookListActivity list = open(FeifanBookListActivity.class, new Intent(app, FeifanBookListActivity.class));
        AlbumListItemModel album = new AlbumListItemModel();
        album.setTitle("Quiet Evenings");
        album.setActivePrice("15.9");
        album.setOriginPrice("39.9");
        FeifanDetailModel book = new FeifanDetailModel();
        book.setBookName("Night Stories");
        book.setActivePrice("9.9");
        book.setOriginPrice("19.9");
        book.setCanBuySingle(true);
        book.setAlbumPriceList(Arrays.asList(album));
        FeiFanBookBuySelectFragment.launch(list, FeiFanUtil.translateAudioView(book, new DetailMultiIntentModel()));
        // Idling commits the fragment transaction, so the panel's view exists before it is found
        // by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        View panel = ((FeiFanBookBuySelectFragment) list.getSupportFragmentManager().findFragmentByTag("FeiFanBookBuySelectFragment")).getView();
        RecyclerView choices = panel.findViewById(R.id.rv_recycler);
        TextView pay = panel.findViewById(R.id.tv_button_pay);
        List<String> shown = new ArrayList<>();
        // The panel is read once, without polling, because its content comes from the model and
        // not from the network.
        texts(panel, shown);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Night Stories", "Quiet Evenings", "支付")));
        // the book, the albums' heading and the album lie above the price and the pay button
        assertEquals(3, choices.getChildCount());
        assertTrue(choices.getHeight() > 0 && pay.getWidth() > 0);
        // The pay button's parent row must start at or below the recycler's bottom edge, so the
        // price and button sit beneath the choices.
        assertTrue(((View) pay.getParent()).getTop() >= choices.getBottom());
    }

    @Test
    public void aNonBuyerSeesTheBooksPriceAndBuyButton() throws Exception {
        StandInLogin.logIn("13800000002", "654321"); // did not buy City Walks; no feifan member
        try {
            FeifanBookListActivity list = open(FeifanBookListActivity.class, new Intent(app, FeifanBookListActivity.class));
            shown(list, "City Walks");
            ArrayList<View> rows = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case.
            // The first match is then climbed to its nearest clickable ancestor, which the test
            // treats as the row.
            list.getWindow().getDecorView().findViewsWithText(rows, "City Walks", View.FIND_VIEWS_WITH_TEXT);
            View row = rows.get(0);
            while (!row.isClickable()) {
                row = (View) row.getParent();
            }
            row.performClick();
            // The intent the row click started is used to open the book's detail screen.
            Activity book = open(FeifanDetailActivity.class, shadowOf(app).getNextStartedActivity());
            List<String> shown = shown(book, "City Walks", "6.9", app.getString(R.string.now_buy));
            assertTrue(shown.toString(), shown.containsAll(Arrays.asList("6.9", app.getString(R.string.now_buy))));
            // In tree order, the text right after the price must be the R.string.zhihuibi string,
            // found at the price's index plus one.
            assertEquals(shown.toString(), app.getString(R.string.zhihuibi), shown.get(shown.indexOf("6.9") + 1));
        } finally {
            StandInLogin.logOut();
        }
    }
}

package io.zaltevia.valmeto.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.lib.basic.event.HomePageNumberChangeEvent;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.find.DiscoverScreens;
import io.zaltevia.valmeto.homepage.event.UserInfoUpdateEvent;
import io.zaltevia.valmeto.homepage.topic.HomePageTopicFragment;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A user's home page shows the user and, on its posts tab with their count, what the user posted; on its replies tab, a reply over the box of the topic it answers, which opens the topic. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class HomePageTest {

    @After
    public void logOut() {
        StandInLogin.logOut();
    }

    /** The home page of a user, opened by user 13800000001 (1001). */
    private static HomePageActivity open(long userId, boolean self) {
        DiscoverScreens.start();
        StandInLogin.logIn("13800000001", "123456");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class)
                .putExtra("KEY_USER_ID", userId).putExtra("KEY_SELF", self);
        return Robolectric.buildActivity(HomePageActivity.class, open).setup().get();
    }

    @Test
    public void aUsersHomePageShowsTheirPosts() throws Exception {
        HomePageActivity home = open(1002L, false);
        // the profile and the posts come from two requests, in either order
        DiscoverScreens.waitFor(home.getWindow().getDecorView(), "Notes from a slow week");
        List<String> texts = DiscoverScreens.waitFor(home.getWindow().getDecorView(), "Chen Liste...");
        assertTrue(texts.toString(), texts.containsAll(List.of("Chen Liste...", "动态·1", "Notes from a slow week")));

        // the replies tab: the reply's text has room, and the box with its topic's title is the tap target that opens the topic
        View decor = home.getWindow().getDecorView();
        DiscoverScreens.waitFor(decor, "Which book changed your mind?");
        assertTrue(DiscoverScreens.showing(decor, "A short history of nearly everything: the world got bigger.").getWidth() > 0);
        View topic = (View) DiscoverScreens.showing(decor, "Which book changed your mind?").getParent();
        assertTrue(topic.getId() == R.id.ll_topic && topic.getWidth() > 0 && topic.getHeight() > 0 && topic.hasOnClickListeners());
    }

    @Test
    public void aHomePageWithWorksShowsThem() throws Exception {
        HomePageActivity home = open(1L, false);
        // the editor's works (电台作品): the audio books the editor speaks, as the daily listening list gives them
        List<String> texts = DiscoverScreens.waitFor(home.getWindow().getDecorView(), "Money Basics");
        assertTrue(texts.toString(), texts.containsAll(List.of("Night Stories", "Money Basics")));
    }

    @Test
    public void onesOwnHomePageOffersToEditTheProfile() throws Exception {
        HomePageActivity home = open(1001L, true);
        DiscoverScreens.waitFor(home.getWindow().getDecorView(), home.getString(R.string.edit_info));
        // the card's edit button (it opens the profile editor) says what it does, is laid out and takes taps
        TextView edit = DiscoverScreens.showing(home.getWindow().getDecorView(), home.getString(R.string.edit_info));
        assertTrue(edit.getWidth() > 0 && edit.getHeight() > 0 && edit.hasOnClickListeners());
    }

    @Test
    public void aLikeCountChangeStaysWhenTheHeaderIsDrawnAgain() throws Exception {
        HomePageActivity home = open(1001L, true);
        View decor = home.getWindow().getDecorView();
        DiscoverScreens.waitFor(decor, home.getString(R.string.edit_info));
        String before = ((TextView) decor.findViewById(R.id.text_home_page_like)).getText().toString();

        // a post on the page is liked (as its tab reports it), then the user renames, which redraws the header
        EventBus.getDefault().post(new HomePageNumberChangeEvent(HomePageNumberChangeEvent.TYPE_LIKE_CHANGE, 1));
        String liked = ((TextView) decor.findViewById(R.id.text_home_page_like)).getText().toString();
        EventBus.getDefault().post(new UserInfoUpdateEvent(UserInfoUpdateEvent.KEY_USER_NAME, "Lin"));
        DiscoverScreens.waitFor(decor, "Lin");

        assertTrue(before + " -> " + liked, !liked.equals(before));
        assertEquals(liked, ((TextView) decor.findViewById(R.id.text_home_page_like)).getText().toString());
    }

    /** A topics tab closed (as the pager drops it) while its topics are asked for gets no answer on its unbound views. */
    @Test
    public void aTopicTabClosedBeforeItsTopicsCameIsNotAnswered() {
        // the request waits on an io scheduler that runs only when told; what the app reports of an answer that fails is kept
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        List<Throwable> reported = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(reported::add);
        try {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), AppCompatActivity.class).putExtra("KEY_USER_ID", 1002L);
            AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class, open).setup().get();
            HomePageTopicFragment topics = new HomePageTopicFragment();
            home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, topics).commitNow();
            home.getSupportFragmentManager().beginTransaction().remove(topics).commitNow();
            io.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(), reported);
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Test
    public void aFollowThatFailsLeavesTheButtonAsItWas() throws Exception {
        HomePageActivity home = open(1002L, false);
        View decor = home.getWindow().getDecorView();
        DiscoverScreens.waitFor(decor, "Chen Liste...");
        TextView follow = decor.findViewById(R.id.func_follow);
        assertEquals("关注", follow.getText().toString());

        StandInApp.server.stop(); // the follow does not get through
        try {
            follow.performClick();
            StandInLooper.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            StandInApp.server.start(StandInApp.port);
        }
        assertEquals("关注异常", ShadowToast.getTextOfLatestToast());
        DiscoverScreens.waitFor(decor, "Chen Liste...");
        assertEquals("关注", ((TextView) decor.findViewById(R.id.func_follow)).getText().toString());
    }
}

/*
 * Runs CampDetailPresenter.Impl and CampCommentPresenter.Impl against the server that StandInApp
 * provides, and in a second test drives CampDetailActivity's comment rows by calling its callbacks
 * directly. Both tests report through one anonymous CampCommentPresenter.View, which stores
 * results in the fields added, page and error. The await helper polls those fields while idling
 * the main looper. In the first test each call must wait for the one before: the reply needs the
 * id the server gave the comment, and the list is asked for only after both adds are confirmed.
 */
package io.zaltevia.app.camp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.app.camp.detail.CampDetailActivity;
import io.zaltevia.app.camp.model.CampCommentModel;
import io.zaltevia.app.camp.model.CampCommentsRespModel;
import io.zaltevia.app.camp.model.CampInfoRespModel;
import io.zaltevia.app.camp.presenter.CampCommentPresenter;
import io.zaltevia.app.camp.presenter.CampDetailPresenter;
import io.zaltevia.app.camp.view.DataBindingAdapter;
import io.zaltevia.start.ShadowRouteClassUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A camp's page loads the camp, and a user comments and replies to a comment, as CampDetailActivity asks its
 * comment presenter; the comment list that the page loads next holds both, the reply first and
 * naming the comment it answers. Shares the camp test's sandbox (see CampMainPresenterTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, instrumentedPackages = "io.zaltevia.baselibrary.http")
public class CampCommentPresenterTest {

    /**
     * Each comment the presenter reports as added, in callback order; every add is awaited before
     * the next one starts, so index 0 is always the top-level comment.
     */
    private final List<CampCommentModel> added = new ArrayList<>();
    /**
     * Stays null until onGetCommentsSuccess runs, which is what await checks for.
     */
    private CampCommentsRespModel page;
    private CampInfoRespModel camp;
    /**
     * Set by any failure callback; await then stops waiting and rethrows it, so a failed request
     * fails the test at once instead of running into the 60-second limit.
     */
    private Throwable error;

    /**
     * Only the get and add callbacks record anything; the delete, like and inspector callbacks
     * leave no trace.
     */
    private final CampCommentPresenter.View view = new CampCommentPresenter.View() {
        public void onGetCommentsSuccess(CampCommentsRespModel model, int pageIndex) {
            page = model;
        }

        public void onAddCommentSuccess(CampCommentModel model, boolean isComment) {
            added.add(model);
        }

        public void onGetCommentsFail(Throwable e) {
            error = e;
        }

        public void onAddCommentFail(Throwable e) {
            error = e;
        }

        public void onDeleteCommentSuccess(CampCommentModel model) {
        }

        public void onDeleteCommentFail(Throwable e) {
        }

        public void onLikeChangeSuccess(CampCommentModel model) {
        }

        public void onLikeChangeFail(Throwable e) {
        }

        public void onGetInspectorStatusSuccess(boolean isInspector) {
        }

        public void onGetInspectorStatusFail(Throwable e) {
        }
    };

    /**
     * Polls done every 10 ms and idles the main looper each round, so that view callbacks queued
     * there get to run. It stops when done holds or error is set, and fails after 60 seconds. An
     * error present on exit is rethrown even if done has also become true.
     */
    private void await(BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 60_000; !done.getAsBoolean() && error == null; ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: !done.getAsBoolean() && error == null");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (error != null) {
            throw new AssertionError(error);
        }
    }

    @Test
    public void aCommentAndItsReplyComeBackInTheList() throws Exception {
        StandInLogin.logIn("13800000001", "123456");
        // the presenter holds its view weakly, as the screen that owns it
        CampDetailPresenter.View campPage = new CampDetailPresenter.View() {
            public void onGetCampInfoSuccess(CampInfoRespModel model) {
                camp = model;
            }

            public void onGetCampInfoFail(Throwable e) {
                error = e;
            }
        };
        // The camp must be loaded first; its title is checked before any comment is written.
        new CampDetailPresenter.Impl(campPage).onGetCampInfo(501);
        await(() -> camp != null);
        assertEquals("21-Day Reading Camp", camp.getTrainingCampInfoVo().getTitle());
        CampCommentPresenter.Impl presenter = new CampCommentPresenter.Impl(view);
        // A null parent id with true makes a top-level comment; the reply below passes the
        // comment's id with false.
        presenter.onAddComment(501, null, "Day one done.", true);
        await(() -> added.size() == 1);
        // Uses the id the server returned for the first comment, which exists only after the wait
        // above.
        presenter.onAddComment(501, added.get(0).getCommentId(), "Well done!", false);
        await(() -> added.size() == 2);
        // The list is fetched only after both adds are confirmed, so it must already hold the
        // comment and the reply.
        presenter.onGetComments(501, false, 0, "", 10);
        await(() -> page != null);
        // Newest first: the reply, added second, is at index 0 and carries the comment it answers,
        // while the comment at index 1 has no replied comment.
        List<CampCommentModel> comments = page.getComments();
        assertEquals("Well done!", comments.get(0).getContent());
        assertEquals("Day one done.", comments.get(0).getRepliedComment().getContent());
        assertEquals("Day one done.", comments.get(1).getContent());
        assertNull(comments.get(1).getRepliedComment());
    }

    /**
     * The user's liked comment heads the hot comments and is the one comment listed; the user
     * deletes it from the list and writes a new one, which the page lists under the hot one.
     */
    @Test
    @Config(shadows = ShadowRouteClassUtils.class)
    public void aNewCommentIsListedAfterTheListedOneWasDeleted() throws Exception {
        // The token is kept for the like request, which goes straight to StandInApp.server rather
        // than through the app.
        String token = StandInLogin.logIn("13800000001", "123456");
        new CampCommentPresenter.Impl(view).onAddComment(502, null, "Chapter one written.", true);
        await(() -> added.size() == 1);
        JsonObject like = new JsonObject();
        like.addProperty("token", token);
        like.addProperty("commentId", added.get(0).getCommentId());
        like.addProperty("cancel", false);
        // Likes the comment on the server before the page opens, so the page's first load already
        // lists it among the hot comments.
        StandInApp.server.answer("/camp-orch/comment/v100/likeComment", like);
        // The activity routes through ARouter, so it is initialised here and destroyed in the
        // finally block even when an assertion fails.
        ARouter.init(RuntimeEnvironment.getApplication());
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampDetailActivity.class).putExtra("KEY_CAMP_ID", 502);
            CampDetailActivity activity = Robolectric.buildActivity(CampDetailActivity.class, intent).setup().get();
            // The adapter holds every row of the page; comments(rows) keeps only the comment rows.
            DataBindingAdapter rows = (DataBindingAdapter) ((RecyclerView) activity.findViewById(R.id.camp_detail_main_content)).getAdapter();
            // the hot comment and the same comment in the list
            StandInLooper.waitFor(() -> comments(rows).size() == 2);
            // Index 1 is the listed copy, index 0 the hot one; the delete callback is called
            // directly, as if the presenter had reported success, so no request is sent.
            activity.onDeleteCommentSuccess(comments(rows).get(1));
            // Built locally with only its content set and handed to the add callback as a
            // confirmed top-level comment.
            CampCommentModel written = new CampCommentModel();
            written.setContent("Chapter two written.");
            activity.onAddCommentSuccess(written, true);
            List<CampCommentModel> shown = comments(rows);
            // The hot comment stays at index 0 and the new comment takes index 1, where the
            // deleted one was.
            assertEquals(2, shown.size());
            assertEquals("Chapter two written.", shown.get(1).getContent());
        } finally {
            ARouter.getInstance().destroy();
        }
    }

    /**
     * Keeps the rows that are CampCommentModel instances, in adapter order, and drops every other
     * row type.
     */
    private static List<CampCommentModel> comments(DataBindingAdapter rows) {
        return rows.getItems().stream().filter(row -> row instanceof CampCommentModel)
                .map(row -> (CampCommentModel) row).collect(Collectors.toList());
    }
}

package io.zaltevia.valmeto.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDUBT;
import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.ExclusiveBookListDetailModel;
import io.zaltevia.valmeto.api.QuizeesModel;
import io.zaltevia.valmeto.book.question.QuestionActivity;
import io.zaltevia.valmeto.book.question.QuestionLeaderFragment;
import io.zaltevia.valmeto.book.question.QuestionSelectFamilyStatusFragment;
import io.zaltevia.valmeto.book.question.QuestionSelectJobFragment;
import io.zaltevia.valmeto.book.question.QuestionSelectReasonFragment;
import io.zaltevia.valmeto.book.question.QuestionSelectSexFragment;
import io.zaltevia.valmeto.book.question.QuestionSelectSmallTargetFragment;
import io.zaltevia.valmeto.book.smalltarget.SmallTargetActivity;
import io.zaltevia.valmeto.book.smalltarget.SmallTargetCertificateShareFragment;
import io.zaltevia.valmeto.book.smalltarget.SmallTargetNewActivity;
import io.zaltevia.valmeto.book.smalltarget.version4.SmallTargetVersion4Actvity;
import io.zaltevia.valmeto.book.tag.NewTagsActivity;
import io.zaltevia.valmeto.fragment.SmallTargetGiftCardFragment;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home tab's jobs against the API server stand-in, as the logged-in store user reaches them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class BookJobsTest {

    @After
    public void stop() {
        StandInLogin.logOut();
        StandInApp.server.stop();
    }

    /** The tags picked on the tag page make the user's exclusive book list of their categories' books. */
    @Test
    public void pickedTagsMakeTheExclusiveBookList() throws InterruptedException {
        String token = StandInLogin.logIn("13800000001", "123456");
        NewTagsActivity tags = Robolectric.buildActivity(NewTagsActivity.class).setup().get();
        View root = tags.getWindow().getDecorView();
        waitFor(() -> find(root, "History") != null);
        find(root, "Psychology").performClick();
        find(root, "History").performClick();
        root.findViewById(R.id.activity_new_tags_tv_create_book_list).performClick();
        waitFor(tags::isFinishing);
        JsonArray books = answer("task-orchestration/newUserBookList/api/v100/info", token).getAsJsonObject("data").getAsJsonArray("books");
        assertEquals(4, books.size());
        assertEquals("Mind Habits", books.get(0).getAsJsonObject().get("name").getAsString());
    }

    /** The theme book lists, and the user's exclusive book list with its rewards and the time left, show what the server holds. */
    @Test
    public void theBookListsShowTheServersLists() throws InterruptedException {
        String token = StandInLogin.logIn("13800000001", "123456");
        View themes = Robolectric.buildActivity(ThemeBookListActivity.class).setup().get().getWindow().getDecorView();
        waitFor(() -> find(themes, "Books everyone may hear for a while.") != null);
        // the row's tap target holds the list it opens (it was an empty View beside the row)
        View row = themes.findViewById(R.id.adapter_theme_book_list_ll_all_layout);
        assertTrue(row.isShown() && row.getHeight() > find(themes, "Books everyone may hear for a while.").getHeight());
        assertTrue(row.hasOnClickListeners());

        JsonObject generate = JsonParser.parseString("{\"tagIds\": [\"1\"], \"token\": \"" + token + "\"}").getAsJsonObject();
        StandInApp.server.answer("task-orchestration/newUserBookList/api/v100/generatorBooklist", generate);
        ExclusiveBookListActivity exclusive = Robolectric.buildActivity(ExclusiveBookListActivity.class).setup().get();
        View list = exclusive.getWindow().getDecorView();
        waitFor(() -> find(list, "The Effective Team") != null);
        assertTrue(find(list, "Read 2 books") != null);
        // the list's week counts down under the title bar (0 left reloaded the page without end)
        assertEquals("6", ((TextView) list.findViewById(R.id.header_exclusive_book_list_tv_day)).getText().toString());

        // the continue-study popup's close and go buttons can be tapped (both were 0 px wide), and go opens the book
        ExclusiveBookListDetailModel.Book book = new ExclusiveBookListDetailModel().new Book();
        book.name = "The Effective Team";
        book.fragmentId = 101L;
        View popup = new ContinueStudyPopWindow(exclusive, book).getContentView();
        popup.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        popup.layout(0, 0, 720, 1280);
        TextView go = popup.findViewById(R.id.popup_window_continue_study_tv_now_go);
        assertEquals("继续学习", go.getText().toString());
        assertTrue(go.getWidth() > 0 && popup.findViewById(R.id.popup_window_continue_study_iv_close).getWidth() > 0);
        go.performClick();
        assertNotNull(shadowOf(exclusive).getNextStartedActivity());
    }

    /** The questionnaire's answers, sent when the last is given, make the user's small learning goal. */
    @Test
    public void theAnswersMakeTheSmallGoal() throws InterruptedException {
        String token = StandInLogin.logIn("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class)
                .putExtra(QuestionActivity.SHOWLEADPAGE, false);
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
        waitFor(() -> question.getQuizeesModel(4) != null);
        // the making-the-goal overlay waits for the answers; the gender page leads to the jobs page's list
        assertEquals(View.GONE, question.ClCreatingBooklist.getVisibility());
        waitFor(() -> question.findViewById(R.id.rb_boy).isShown());
        question.findViewById(R.id.rb_boy).performClick();
        // what the next button calls (ButterKnife's click guard is shared by all views and tests)
        ((QuestionSelectSexFragment) question.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).onClickBtn();
        waitFor(() -> question.findViewById(R.id.rv_jobs) != null && ((ViewGroup) question.findViewById(R.id.rv_jobs)).getChildCount() > 0);
        question.onDoneSex(question.getQuizeesModel(0).getQuizeesID(), firstOption(question.getQuizeesModel(0)));
        question.onDoneJob(question.getQuizeesModel(1).getQuizeesID(), firstOption(question.getQuizeesModel(1)));
        question.onDoneReason(question.getQuizeesModel(2).getQuizeesID(), firstOption(question.getQuizeesModel(2)));
        question.onDoneFamilyStatus(question.getQuizeesModel(3).getQuizeesID(), firstOption(question.getQuizeesModel(3)));
        question.onDoneSmallTarget(question.getQuizeesModel(4).getQuizeesID(), firstOption(question.getQuizeesModel(4)));
        waitFor(() -> answer("SmallTarget/Info", token).has("targetText"));
        assertEquals("Lead a better team", answer("SmallTarget/Info", token).get("targetText").getAsString());
    }

    /** When the questions could not be fetched, the retry on the gender page fetches them and shows the question. */
    @Test
    public void aFailedQuestionnaireLoadsOnRetry() throws Exception {
        StandInLogin.logIn("13800000001", "123456");
        StandInApp.server.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class)
                .putExtra(QuestionActivity.SHOWLEADPAGE, false);
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
        waitFor(() -> question.findViewById(R.id.load_failed_view).isShown());
        StandInApp.server.start(StandInApp.port);
        question.findViewById(R.id.tv_reload).performClick();
        waitFor(() -> question.findViewById(R.id.rb_boy).isShown());
    }

    /** The questionnaire as a new user goes: from the lead page each page shows its question's options as worded rows, a tapped row lets it go on, and the last makes the goal. */
    @Test
    public void theQuestionnairesPagesLeadToTheGoal() throws InterruptedException {
        StandInLogin.logIn("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class)
                .putExtra(QuestionActivity.SHOWLEADPAGE, true);
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
        View root = question.getWindow().getDecorView();
        assertTrue(find(root, "开始定制") != null);
        // what each page's next button calls (ButterKnife's click guard is shared by all views and tests)
        ((QuestionLeaderFragment) page(question)).onClickBtn();
        waitFor(() -> find(root, "男") != null);
        find(root, "男").performClick();
        ((QuestionSelectSexFragment) page(question)).onClickBtn();
        tapRow(root, "Manager");
        ((QuestionSelectJobFragment) page(question)).onClickBtn();
        tapRow(root, "Career");
        ((QuestionSelectReasonFragment) page(question)).onClickBtn();
        tapRow(root, "Single");
        ((QuestionSelectFamilyStatusFragment) page(question)).onClickBtn();
        tapRow(root, "Lead a better team");
        ((QuestionSelectSmallTargetFragment) page(question)).onClickBtn();
        // the answers are taken (the goal may stand from theAnswersMakeTheSmallGoal, which answers the same): making the goal shows
        waitFor(() -> question.ClCreatingBooklist.getVisibility() == View.VISIBLE);
    }

    /** The page on top: the one added last to the questionnaire's container. */
    private static androidx.fragment.app.Fragment page(QuestionActivity question) {
        return question.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Taps the shown option row with this word once it is laid out, and checks that the page's next button then waits no more. */
    private static void tapRow(View root, String word) throws InterruptedException {
        waitFor(() -> find(root, word) != null && find(root, word).getHeight() > 0);
        View row = find(root, word);
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        View next = find(root, "下一步") != null ? find(root, "下一步") : find(root, "完成");
        assertTrue(next.isEnabled());
    }

    /**
     * The small-goal page lists the books of the goal that the user's answers made, under its
     * progress steps side by side (from not started to the last book).
     */
    @Test
    public void theSmallGoalPageListsTheGoalsBooks() throws InterruptedException {
        String token = StandInLogin.logIn("13800000002", "654321");
        assertEquals(1, makeGoal(token, 2).get("status").getAsInt());
        View goal = Robolectric.buildActivity(SmallTargetNewActivity.class).setup().get().getWindow().getDecorView();
        waitFor(() -> find(goal, "Calm Mind") != null);
        assertTrue(find(goal, "Mind Habits") != null);
        TextView start = find(goal, "未开始"), second = find(goal, "学1本");
        int[] startAt = new int[2], secondAt = new int[2];
        start.getLocationInWindow(startAt);
        second.getLocationInWindow(secondAt);
        assertTrue(start.getWidth() > 0 && secondAt[0] >= startAt[0] + start.getWidth());
    }

    /** A reload of the goal (as after the VIP pay page) shows each of the goal's books once. */
    @Test
    public void aReloadedGoalListsEachBookOnce() throws InterruptedException {
        String token = StandInLogin.logIn("13800000002", "654321");
        makeGoal(token, 2);
        SmallTargetNewActivity page = Robolectric.buildActivity(SmallTargetNewActivity.class).setup().get();
        ViewGroup books = page.mLlBook;
        waitFor(() -> books.getChildCount() > 0);
        int count = books.getChildCount();
        View first = books.getChildAt(0);
        // what the pay page's result (request 2001, result 7790) reloads
        page.onActivityResult(2001, 7790, null);
        waitFor(() -> books.getChildCount() != count || books.getChildAt(0) != first);
        assertEquals(count, books.getChildCount());
    }

    /** The version-4 goal page lays out its listening steps, the books heard lately, the goal's books and the six cards to collect. */
    @Test
    public void theVersion4GoalPageShowsItsRows() throws InterruptedException {
        String token = StandInLogin.logIn("13800000001", "123456");
        // makes the goal, unless a test before this one made it (the tests share the server)
        makeGoal(token, 1);
        SmallTargetVersion4Actvity page = Robolectric.buildActivity(SmallTargetVersion4Actvity.class).setup().get();
        RecyclerView recent = page.findViewById(R.id.rv_recently_learn);
        RecyclerView own = page.findViewById(R.id.rv_exclusive_book);
        waitFor(() -> recent.getChildCount() > 0 && own.getChildCount() > 0);
        for (View row : new View[]{recent.getChildAt(0), own.getChildAt(0)}) {
            TextView name = row.findViewById(R.id.tv_book_name);
            assertTrue(name.getText().length() > 0 && name.getLeft() >= row.findViewById(R.id.iv_book_cover).getRight());
        }
        assertEquals(6, ((RecyclerView) page.findViewById(R.id.rv_lottery_draw_card)).getChildCount());
        // the three listening steps side by side with their gifts (one task a book left them blank, in one pile)
        TextView first = page.findViewById(R.id.tv_ting_step1), third = page.findViewById(R.id.tv_ting_step3);
        TextView gift = page.findViewById(R.id.tv_ting_step3_gift);
        assertTrue(first.getText().length() > 0 && third.getLeft() > first.getRight() && gift.getTop() >= third.getBottom());
        assertTrue(gift.isShown() && gift.getText().length() > 0);
    }

    /** The goal page's certificate shows the server's earned or not-yet card with its words. */
    @Test
    public void theGoalsCertificateShowsItsCard() throws InterruptedException {
        // with a goal or without one (the tests share the server), the user gets a certificate card
        StandInLogin.logIn("13800000001", "123456");
        SmallTargetActivity goal = Robolectric.buildActivity(SmallTargetActivity.class).setup().get();
        SmallTargetCertificateShareFragment.launch(goal, false);
        waitFor(() -> goal.getSupportFragmentManager().findFragmentByTag("SmallTargetCertificateShareFragment") != null);
        View card = goal.getSupportFragmentManager().findFragmentByTag("SmallTargetCertificateShareFragment").requireView();
        waitFor(() -> card.findViewById(R.id.cl_complete_certificate).isShown() || card.findViewById(R.id.cl_uncomplete_certificate).isShown());
        TextView words = card.findViewById(card.findViewById(R.id.cl_complete_certificate).isShown() ? R.id.txt_get : R.id.txt_uncompleted);
        assertTrue(words.getHeight() > 0 && words.getText().length() > 0);
    }

    /** The goal page's gift card popup closes at its close button. */
    @Test
    public void theGiftCardPopupCloses() throws InterruptedException {
        StandInLogin.logIn("13800000001", "123456");
        // as the app's start sets up its analytics, which the popup's closing reports to
        FDUBT.init(RuntimeEnvironment.getApplication(), new Configuration().setEnable(false).setUpload(false)
                .setPackageName(RuntimeEnvironment.getApplication().getPackageName()));
        SmallTargetActivity goal = Robolectric.buildActivity(SmallTargetActivity.class).setup().get();
        SmallTargetGiftCardFragment.launch(goal, 1);
        waitFor(() -> goal.getSupportFragmentManager().findFragmentByTag("SmallTargetGiftCardFragment") != null);
        goal.getSupportFragmentManager().findFragmentByTag("SmallTargetGiftCardFragment").requireView().findViewById(R.id.btn_close).performClick();
        waitFor(() -> goal.getSupportFragmentManager().findFragmentByTag("SmallTargetGiftCardFragment") == null);
    }

    private static List<Map<String, Integer>> firstOption(QuizeesModel quiz) {
        return Collections.singletonList(Collections.singletonMap(QuestionActivity.QUIZZESOPTIONID, quiz.getOptions().get(0).getOptionId()));
    }

    /** Answers the goal's five questions with their first or second options, as the question pages send them. */
    private static JsonObject makeGoal(String token, int option) {
        JsonArray answers = new JsonArray();
        for (int quiz = 1; quiz <= 5; quiz++) {
            JsonArray selected = new JsonArray();
            selected.add(JsonParser.parseString("{\"QuizzesOptionID\": " + (quiz * 10 + option) + "}"));
            JsonObject answer = new JsonObject();
            answer.addProperty("QuizzesID", quiz);
            answer.add("SelectedOptions", selected);
            answers.add(answer);
        }
        JsonObject params = new JsonObject();
        params.add("userAnswers", answers);
        params.addProperty("token", token);
        return StandInApp.server.answer("SmallTarget/Generate", params);
    }

    private static JsonObject answer(String path, String token) {
        JsonObject params = new JsonObject();
        params.addProperty("token", token);
        return StandInApp.server.answer(path, params);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        StandInLooper.waitFor(done);
        assertTrue(done.getAsBoolean());
    }

    /** The shown text view under this view that shows the text, or null. */
    static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

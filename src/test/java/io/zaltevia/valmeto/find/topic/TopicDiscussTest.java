/*
 * Exercises a topic's discussion flow under Robolectric with the routing shadow. The topic page
 * opens the writing page for a result, publishing finishes that page, and the result handed back
 * makes the topic list show the new text. A second test follows a listed discussion's reply button
 * to the reply page, and a third checks that the editor cuts a long paste at the cursor. The
 * logged-in tests share openTopicLoggedIn, and logout runs after every test.
 */
package io.zaltevia.valmeto.find.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.start.ShadowRouteClassUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.find.DiscoverScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** A discussion written from a topic's page is published and listed there; one listed is answered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, shadows = ShadowRouteClassUtils.class)
public class TopicDiscussTest {

    @After
    public void logOut() {
        StandInLogin.logOut();
    }

    @Test
    public void aDiscussionWrittenOnATopicIsListedThere() throws Exception {
        TopicDetailActivity topic = openTopicLoggedIn();
        // Waits for the topic's first load to list a known discussion, so the publish result later
        // refreshes a list that already exists.
        DiscoverScreens.waitFor(topic.mRvDiscuss, "Which book changed your mind?");
        topic.findViewById(R.id.tv_bottom_recommend_board).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The writing page was started for a result; its intent both builds that page and matches
        // the result back to the topic page.
        ShadowActivity.IntentForResult write = shadowOf(topic).getNextStartedActivityForResult();
        TopicDiscussActivity discuss = Robolectric.buildActivity(TopicDiscussActivity.class, write.intent).setup().get();
        String text = "Walden: less is plenty.";
        ((EditText) discuss.findViewById(R.id.edt_discuss)).setText(text);
        discuss.findViewById(R.id.tv_publish).performClick();
        // Publishing is asynchronous and the page finishes itself on success, so isFinishing is
        // the signal to go on.
        for (long end = System.currentTimeMillis() + 60_000; !discuss.isFinishing(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("waited 60 s, still: !discuss.isFinishing()");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Results do not pass on their own between activities built separately here, so the
        // writer's result code and intent are handed to the topic page by hand.
        shadowOf(topic).receiveResult(write.intent, shadowOf(discuss).getResultCode(), shadowOf(discuss).getResultIntent());
        assertTrue(DiscoverScreens.waitFor(topic.mRvDiscuss, text).contains(text));
    }

    @Test
    public void aListedDiscussionShowsItsTextAndItsReplyButtonOpensTheReplyPage() throws Exception {
        TopicDetailActivity topic = openTopicLoggedIn();
        String discussion = "A short history of nearly everything: the world got bigger.";
        DiscoverScreens.waitFor(topic.mRvDiscuss, discussion);
        // A positive width shows that the discussion's view was laid out, not just bound.
        assertTrue(DiscoverScreens.showing(topic.mRvDiscuss, discussion).getWidth() > 0);
        // The reply button is found by its label.
        DiscoverScreens.showing(topic.mRvDiscuss, "回复").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent reply = shadowOf(topic).getNextStartedActivityForResult().intent;
        TopicDiscussReplyActivity page = Robolectric.buildActivity(TopicDiscussReplyActivity.class, reply).setup().get();
        assertEquals(View.VISIBLE, page.mRlRepliedInfo.getVisibility());
        DiscoverScreens.texts(page.mScrollView);
        assertTrue(page.mTvRepliedContent.length() > 0 && page.mTvRepliedContent.getWidth() > 0);
    }

    @Test
    public void aLongPasteIsCutToTheLimitAtTheCursor() {
        // No login and no server wait: the length limit is applied by the editor itself.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TopicDiscussActivity.class).putExtra("TOPIC_ID", 701L);
        TopicDiscussActivity discuss = Robolectric.buildActivity(TopicDiscussActivity.class, open).setup().get();
        EditText editor = discuss.findViewById(R.id.edt_discuss);
        editor.setText("Walden");
        // Puts the cursor at the start, so the paste lands before the existing text.
        editor.setSelection(0);
        editor.getText().insert(0, "a".repeat(5_000));
        // The cap is 500 characters: the 6 of Walden leave room for 494 of the 5,000 pasted, the
        // paste is cut where it was inserted, and the existing text stays whole.
        assertEquals("a".repeat(494) + "Walden", editor.getText().toString());
    }

    /**
     * Starts the shared discovery setup and logs in before the topic page opens, so the page loads
     * topic 701 as a member.
     */
    private static TopicDetailActivity openTopicLoggedIn() {
        DiscoverScreens.start();
        StandInLogin.logIn("13800000001", "123456");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("TOPIC_ID", 701L);
        return Robolectric.buildActivity(TopicDetailActivity.class, open).setup().get();
    }
}

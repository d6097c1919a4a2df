/*
 * Robolectric test that a rating sent on the advisor survey comes back on the next open. It logs
 * in as the second user, waits for the survey's first load and sets four stars and a feedback
 * text. It then taps commit and waits for the activity to finish after the send. A fresh instance
 * must load the same feedback and show "Happy" for that rating. After the test it logs out and
 * stops the server.
 */
package io.zaltevia.valmeto.club.learningmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A rating sent on the advisor survey is what the survey shows when it is opened again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class LearnManagerSatisfactionSurveyActivityTest {

    @After
    public void stopServer() {
        StandInLogin.logOut();
        StandInApp.server.stop();
    }

    @Test
    public void aSentRatingIsShownAgain() throws InterruptedException {
        StandInLogin.logIn("13800000002", "654321");
        LearnManagerSatisfactionSurveyActivity survey = Robolectric.buildActivity(LearnManagerSatisfactionSurveyActivity.class).setup().get();
        // Waits for the initial load, so the form is filled in only after the page has its data.
        StandInLooper.waitFor(() -> survey.mTvSatisfactionResult.getText().length() > 0);
        survey.mRatingBar.setStarRating(4);
        survey.mEtOtherFeedback.setText("Answers come quickly");
        survey.mTvCommit.performClick();
        // Finishing marks that the send was answered; the second instance relies on it being
        // stored.
        StandInLooper.waitFor(survey::isFinishing);
        assertTrue(survey.isFinishing());

        LearnManagerSatisfactionSurveyActivity again = Robolectric.buildActivity(LearnManagerSatisfactionSurveyActivity.class).setup().get();
        StandInLooper.waitFor(() -> again.mEtOtherFeedback.getText().length() > 0);
        assertEquals("Answers come quickly", again.mEtOtherFeedback.getText().toString());
        // Four stars read back as "Happy".
        assertEquals("Happy", again.mTvSatisfactionResult.getText().toString());
    }
}

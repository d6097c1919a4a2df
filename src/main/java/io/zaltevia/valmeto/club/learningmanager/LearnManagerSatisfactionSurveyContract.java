/*
 * Declares the view and presenter sides of the survey screen: each of the three presenter requests
 * is answered by response and error callbacks on the view, and the detail request also has an
 * empty callback.
 */
package io.zaltevia.valmeto.club.learningmanager;

import io.zaltevia.valmeto.api.learnmanager.LearnManagerSatisfactionSurveyModel;

import java.util.List;

public class LearnManagerSatisfactionSurveyContract {

    public interface IView {
        void onResponseSatisfactionSurveyDetail(LearnManagerSatisfactionSurveyModel model);

        void onErrorSatisfactionSurveyDetail(Throwable throwable);

        void onEmptySatisfactionSurveyDetail();

        void onResponseAllowContact(String msg);

        void onErrorAllowContact(Throwable throwable);

        void onResponseCommitFeedBack(String msg);

        void onErrorCommitFeedBack(Throwable throwable);
    }

    public interface IPresenter {
        void onRequestSatisfactionSurveyDetail();

        void onRequestAllowContact(boolean allowContact);

        /**
         * tagList holds one string per tag, empty for unselected ones, as built by the activity's
         * commit handler.
         */
        void onRequestCommitFeedBack(int level, List<String> tagList, String content);
    }
}

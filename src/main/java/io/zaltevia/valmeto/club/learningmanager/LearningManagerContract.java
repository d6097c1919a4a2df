/*
 * Pairs the single request the study manager screen makes with the view's two callbacks, one for
 * the result and one for a failure.
 */
package io.zaltevia.valmeto.club.learningmanager;

import io.zaltevia.valmeto.api.HouseKeeperModel;

public class LearningManagerContract {
    public interface LearningManagerPresenter {

        void onRequestLearningManager();
    }

    public interface LearningManagerView {

        void onResultLearningManager(HouseKeeperModel result);

        void onFailLearningManager(Throwable e);
    }
}

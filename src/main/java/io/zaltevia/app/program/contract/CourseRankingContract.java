/*
 * Course ranking contract: a request with no arguments, answered by a view callback that carries
 * either the list or the error.
 */
package io.zaltevia.app.program.contract;

import io.zaltevia.app.program.api.CourseRankingModel;

import java.util.List;

public interface CourseRankingContract {

    interface CourseRankingView {
        void onResponseCourseRankingListSuccess(List<CourseRankingModel> courseRankingModelList);
        void onResponseCourseRankingListFailed(Throwable throwable);
    }
    interface CourseRankingPresenter {
        void onRequestCourseRankingList();

    }
}

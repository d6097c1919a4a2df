/*
 * Splits the quiz-submission flow into a presenter call that takes the collected answers and two
 * view callbacks for the success and failure results.
 */
package io.zaltevia.valmeto.book.question;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.List;
import java.util.Map;

public class QuestionContract {

    public interface QuestionView {

        void onGeneratetQuizzesSuccess(BaseResponseModel model);

        void onGeneratetQuizzesFail(Throwable throwable);
    }

    public interface QuestionPresenter {

        void onRequestGeneratetQuizzes(List<Map<String, Object>> requestArray);
    }
}

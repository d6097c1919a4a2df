/*
 * Declares a request for quizzes and the view callbacks for its success or failure.
 */
package io.zaltevia.valmeto.book.question;

import io.zaltevia.valmeto.api.SmallTargetQuizeesModel;

public class SelectSexContract {

  public interface SelectSexPresenter {

    void omRequestGetQuizzes();
  }

  public interface SelectSexView {

    void onGetQuizzesSuccess(SmallTargetQuizeesModel resp);

    void onGetQuizzesFail(Throwable throwable);
  }

}

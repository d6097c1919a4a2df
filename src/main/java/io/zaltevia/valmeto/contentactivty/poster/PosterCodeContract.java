/*
 * Declares a contract for poster codes: a view that receives a poster code response or a failure,
 * and a presenter that requests the code by numeric id.
 */
package io.zaltevia.valmeto.contentactivty.poster;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.lib.basic.model.PosterCodeModel;

public class PosterCodeContract {

  public interface PosterCodeView {
    void getPosterCodeSuccess(BaseJavaResponseModel<PosterCodeModel> responseModel);

    void getPosterCodeFailure(Throwable throwable);
  }

  public interface PosterCodePresenter {
    void onGetPosterCode(long id);
  }
}

/*
 * Defines the view and presenter roles for loading a program detail by its id, album id and
 * fragment number.
 */
package io.zaltevia.valmeto.module.knowledgemarket.contract;

import io.zaltevia.valmeto.module.base.detail.mvp.IDetailBaseView;

public class ProgramDetailContract {
    public interface IView extends IDetailBaseView {}

    public interface IPresenter {
        void onRequestProgramDetail(long id, long albumId, long fragmentNo);
    }
}

/*
 * Declares a detail view typed to ProgramDetailModel and a presenter call that requests one
 * program detail by album, program and fragment id.
 */
package io.zaltevia.lib.basic.playlist.knowledgemarket;

import io.zaltevia.app.program.expose.entity.ProgramDetailModel;
import io.zaltevia.lib.basic.detail.base.detail.mvp.IDetailBaseView;

public interface NewProgramDetailContract {
    interface IView extends IDetailBaseView<ProgramDetailModel> {

    }

    interface IPresenter{

        void onRequestDetail(long albumId, long programId, long fragmentId);

    }
}

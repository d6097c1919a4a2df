/*
 * Presenter that fetches one program detail from the program provider and hands that request to
 * the inherited requestDetail. It holds no state of its own; the Activity and the cache flag go to
 * DetailBasePresenter. KMPlayListItemView creates it with caching on and calls onRequestDetail
 * with a row's ids.
 */
package io.zaltevia.lib.basic.playlist.knowledgemarket;

import android.app.Activity;

import io.zaltevia.app.program.expose.entity.ProgramDetailModel;
import io.zaltevia.app.program.expose.manager.ProgramProviderManager;
import io.zaltevia.lib.basic.playlist.fdteach.DetailBasePresenter;

public class NewProgramDetailPresenter extends DetailBasePresenter<NewProgramDetailContract.IView,
        ProgramDetailModel> implements NewProgramDetailContract.IPresenter{


    /**
     * Both arguments go to the base presenter unchanged.
     */
    public NewProgramDetailPresenter(Activity ref, boolean needCache) {
        super(ref, needCache);
    }

    @Override
    public void onRequestDetail(long albumId, long programId, long fragmentId) {
        // The inherited mRef is passed with the ids in album, program, fragment order.
        requestDetail(ProgramProviderManager.getprogramMethondProvider()
                .getProgramDetail(mRef, albumId, programId, fragmentId));
    }
}

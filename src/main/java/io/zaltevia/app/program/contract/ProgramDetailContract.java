/*
 * Program detail contract. The view extends IOldDetailBaseView typed on ProgramDetailModel and
 * adds a video click status result. The presenter loads detail by album, program and play time,
 * has an overload that adds a course type, and queries or reports video use.
 */
package io.zaltevia.app.program.contract;

import io.zaltevia.app.program.expose.entity.ProgramDetailModel;
import io.zaltevia.lib.basic.detail.base.detail.IOldDetailBaseView;

public class ProgramDetailContract {

    public interface IView  extends IOldDetailBaseView<ProgramDetailModel> {
        void onResponseProgramVideoClickStatus(boolean videoUsed);

    }

    public interface IPresenter {

        void onRequestProgramDetail(long albumId, long programId, long playTime);

        void onRequestProgramDetail(long albumId, long programId, long playTime, int courseType);

        void onRequestProgramVideoUseStatus();

        void onReportProgramVideoClick();
    }

}

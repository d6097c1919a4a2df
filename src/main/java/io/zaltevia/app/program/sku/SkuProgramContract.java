/*
 * Declares the view callbacks and the presenter request method that SkuProgramFragment and
 * SkuProgramPresenter use to exchange course-list pages.
 */
package io.zaltevia.app.program.sku;

import io.zaltevia.app.program.base.BaseProgramView;
import io.zaltevia.app.program.expose.entity.KnowledgeBoughtCourseVo;

import java.util.List;

/**
 * 类用途： 课程更多contract
 *
 */
public interface SkuProgramContract {

    interface View extends BaseProgramView {

        /**
         * When the flag is true, the fragment clears its adapter before adding the result.
         */
        void onRequestListSuccess(List<KnowledgeBoughtCourseVo> result, boolean isLoadMore);

        void onRequestListFailed(Throwable error);
    }

    interface Presenter {

        void onRequestList(boolean isLoadMore);

    }
}

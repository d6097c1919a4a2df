/*
 * Contract for the ebook home screen: the presenter asks for main info, a category toggle, a paged
 * guess-like batch and recent reads, and the view gets one callback for each, plus experiment
 * handling inherited from the A/B test base types.
 */
package io.zaltevia.app.ebook.contract;

import io.zaltevia.app.abtest.base.present.BaseSingleTestPresenter;
import io.zaltevia.app.abtest.base.view.BaseTestView;
import io.zaltevia.app.abtest.entity.EBookExperimentVO;
import io.zaltevia.app.ebook.bean.EBookMainModel;
import io.zaltevia.app.ebook.bean.EBookRecentRead;
import io.zaltevia.app.ebook.bean.GuessLike;

import java.util.List;

/**
 * description ：电子书首页的IView和IPresenter
 */
public interface EBookContract {

    interface EBookViewBase extends BaseTestView<EBookExperimentVO> {
        void onResponseEBookMainInfoSuccess(EBookMainModel model);
        void onResponseEBookMainInfoFailed(Throwable e);

        void onResponseToggleSuccess();

        /**
         * Only main info has a failure callback; the other results report success alone.
         */
        void onResponseHaveChangeSuccess(List<GuessLike.EBookInfo> eBookList);

        void onRefreshRecentSuccess(List<EBookRecentRead.EBookInfo> eBookInfoList);
    }

    interface EBookPresenter extends BaseSingleTestPresenter<EBookExperimentVO> {

        void onRequestEBookMainInfo();


        void onRequestToggle(String category);

        void onRequestHaveChange(int page);

        void onRequestRecent();

    }
}

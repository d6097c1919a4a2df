/*
 * Binds the e-book home screen to its presenter, both built on the A/B-test base types. The
 * presenter loads the home info, swaps in another batch of related recommendations, and toggles a
 * book's favourite state, and the view receives each result.
 */
package io.zaltevia.valmeto.ebook.contract;

import io.zaltevia.app.abtest.base.present.BaseABTestPresenter;
import io.zaltevia.app.abtest.base.view.BaseABTestView;
import io.zaltevia.valmeto.ebook.bean.EBookMainModel;
import io.zaltevia.valmeto.ebook.bean.GuessLike;

import java.util.List;

/**
 * 描述：电子书绑定
 */
public interface EBookContract {
    interface EBookViewBase extends BaseABTestView {
        //获取电子书首页信息
        void onResponseEBookMainInfoSuccess(EBookMainModel ebookMainInfo);

        /**
         * Only the home info request has a failure callback; the recommendation swap and the
         * favourite toggle report success alone.
         */
        void onResponseEBookMainInfoFailed(Throwable throwable);

        //相关推荐换一换
        void onResponseHaveChangeSuccess(List<GuessLike.EBookInfo> ebookList);

        //收藏、取消收藏电子书
        void onResponseToggleSuccess();
    }

    /**
     * The recommendation swap takes the book id as an int while the toggle takes it as a String.
     */
    interface EBookPresenter extends BaseABTestPresenter{
        //获取电子书首页信息
        void onRequestEBookMainInfo();

        //相关推荐换一换
        void onRequestHaveChange(int ebookId);

        //收藏、取消收藏电子书
        void onRequestToggle(String ebookId);
    }
}

/*
 * Pairs the requests a related-article screen can make with the callbacks that report their
 * outcome: a page of jump articles, a like or unlike, and a share. Each presenter request has one
 * success and one failure callback on the view side.
 */
package io.zaltevia.valmeto.contentactivty;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.JumpArticleOutsideModel;
import io.zaltevia.lib.basic.share.model.ShareControllerModel;

public class ContentRelatedArticleContract {
    /**
     * 与文章有关的接口
     */
    public interface ContentRelatedArticlePresenter {
        void onRequestGetJumpArticle(int bookId, int page);
        /**
         * The like flag and articleId come back unchanged in onResultUserLike, so the view can
         * tell which article and which action the result belongs to.
         */
        void onRequestUserLike(boolean like, String articleId);
        void onRequestUserShare(String channel,String articleId);

    }

    /**
     * 与文章有关的视图回调
     */
    public interface ContentRelatedArticleView  {
        void  onResultGetJumpArticle(JumpArticleOutsideModel articlesModels);
        void  onFailGetJumpArticle(Throwable throwable);
        void  onResultUserLike( BaseJavaResponseModel model ,boolean like, String articleId);
        void  onFailUserLike(Throwable throwable);
        void  onResultUserShare( String channel,ShareControllerModel model,String articleId);
        void  onFailUserShare(Throwable throwable);
    }

}

/*
 * Contract between the article list view and its presenter: the presenter loads pages of favorited
 * articles or removes a favorite, and reports success or failure back through the view callbacks.
 */
package io.zaltevia.valmeto.club.collect;

public interface ArticleContract {

    interface ArticleView {
        void onResultArticleList(ArticleDataModel scoreDetailModel);
        void onResultArticleListFailure(Throwable e);
        void onResultUnFavorite();
        void onResultUnFavoriteFailure(Throwable e);
    }

    interface ArticlePresenter {
        /**
         * Parameters are the page number, the page size and the content type; the last one decides
         * whether a loading dialog is shown.
         */
        void onRequestArticleList(int page, int pzge, int type, boolean showLoadingDialog);
        void onRequestUnFavorite(int soueceType, int resourceType, String resourceId);
    }
}

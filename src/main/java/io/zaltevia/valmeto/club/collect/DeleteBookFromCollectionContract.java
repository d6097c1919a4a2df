/*
 * Declares the request for removing books, given as an array of ids, from a collection, and the
 * two view callbacks that report its outcome.
 */
package io.zaltevia.valmeto.club.collect;

/**
 * 从收藏夹中删除图书
 */
public interface DeleteBookFromCollectionContract {

    /**
     * presenter 层
     */
    interface DeleteBookFromCollectionPresenter {
        /**
         * 请求从收藏夹表中删除图书
         */
        void onRequestDeleteBookFromCollection(Integer[] ids);
    }

    /**
     * UI 层
     */
    interface DeleteBookFromCollectionView {

        /**
         * The presenter shown here calls these only on the main thread, and only while the
         * activity is alive.
         */
        void onResponseDeleteBookFromCollectionFailed(Throwable throwable);

        void onResponseDeleteBookFromCollectionSuccess();
    }
}

/*
 * Pairs the load request the activity makes with the two callbacks the presenter answers with:
 * onRequestCollectionDetail starts a load, and the view then gets either the model or the error.
 */
package io.zaltevia.valmeto.club.collect;

public interface CollectionDetailContract {
    interface CollectionDetailPresenter {

        /**
         * 请求收藏夹详情
         *
         * @param folderId
         */
        void onRequestCollectionDetail(Long folderId);

    }

    interface CollectionDetailView {


        /**
         * 收藏夹详情请求成功
         *
         * @param collectionDetailModel
         */
        void onResponseCollectionDetailSuccess(CollectionDetailModel collectionDetailModel);


        /**
         * 收藏夹详情请求失败
         *
         * @param e
         */
        void onResponseCollectionDetailFailed(Throwable e);

    }
}

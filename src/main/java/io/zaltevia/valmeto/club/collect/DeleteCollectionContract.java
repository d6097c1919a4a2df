/*
 * Declares the single request for deleting a collection by id and the success and failure
 * callbacks that report back to the view.
 */
package io.zaltevia.valmeto.club.collect;

/**
 * 删除收藏夹
 */
public interface DeleteCollectionContract {

    interface DeleteCollectionPresenter {
        void onRequestDeleteCollection(Long collectionId);
    }

    interface DeleteCollectionView {

        void onResponseDeleteCollectionFailed(Throwable throwable);

        void onResponseDeleteCollectionSuccess();
    }
}

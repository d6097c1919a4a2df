/*
 * Pairs the call that sends a collection's edited name, image and introduction with the view
 * callbacks that receive its success or failure.
 */
package io.zaltevia.valmeto.club.collect;

public interface EditCollectionContract {

    interface EditCollectionPresenter{
        void onRequestEditCollection(Long collectionId, String collectionName, String shareImage, String collectionIntro);
    }

    interface EditCollectionView{
        void onResponseEditCollectionSuccess();
        void onResponseEditCollectionFailed(Throwable throwable);
    }
}

/*
 * Pairs a view that receives the add-collection result or error with a presenter that requests it
 * from a title, cover image and intro.
 */
package io.zaltevia.valmeto.club.collect;

public interface AddCollectionContract {

    interface AddCollectionView {
        void onResponseAddCollectionSuccess(AddCollectionSuccessModel model);

        void onResponseAddCollectionFailed(Throwable e);

    }

    interface AddCollectionPresenter {
        void onRequestAddCollection(String title, String coverImage, String intro);
    }

}

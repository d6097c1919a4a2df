/*
 * Pairs a presenter that starts an add-collection request from title, cover image and intro with a
 * view that receives either the result model or the throwable.
 */
package io.zaltevia.lib.basic.club.contract;

import io.zaltevia.lib.basic.club.model.AddCollectionSuccessModel;

public interface AddCollectionContract {

    interface AddCollectionPresenter{
        public void onRequestAddCollection(String title,String coverImage,String intro);
    }

    interface AddCollectionView{
        public void onResponseAddCollectionSuccess(AddCollectionSuccessModel addCollectionSuccessModel);
        public void onResponseAddCollectionFailed(Throwable throwable);
    }
}

/*
 * The presenter moves a batch of book ids into one collection chosen by id, and the view hears
 * back with success or the failure's Throwable.
 */
package io.zaltevia.lib.basic.contract;

public interface MoveCollectionContract {

    interface MoveCollectionPresenter {  //P 接口
        void onRequestMoveCollection(Integer[] bookId, Long collectionId);
    }

    interface MoveCollectionView {  //V 接口
        void onResponseMoveCollectionSuccess();

        void onResponseMoveCollectionFailed(Throwable e);
    }

}

/*
 * Pairs a view told whether moving resources to a target folder succeeded with the presenter that
 * requests the move.
 */
package io.zaltevia.valmeto.club.collect;

public interface MoveCollectionContract {

    interface MoveCollectionView {

        void onResponseMoveCollectionSuccess();

        void onResponseMoveCollectionFailed(Throwable e);
    }

    interface MoveCollectionPresenter {

        void onRequestMoveCollection(Integer[] resourceIds, Long targetFolder);
    }
}

/*
 * Pairs a view and a presenter for an album's program list: the presenter takes an album id and
 * reports back through the list, failure or purchased callbacks.
 */
package io.zaltevia.app.program.expose.interfaces;

import io.zaltevia.baselibrary.api.AlbumProgramModel;

import java.util.List;

public interface IAlbumProgramListContract {

    interface IAlbumPlayListView {

        void onResultGetAlbumProgramList(List<AlbumProgramModel> albumProgramList, boolean isHasAttentionStatus);

        void onResultGetAlbumProgramListFailure(Throwable throwable);

        void onResultPurchased();
    }

    interface IAlbumPlayListPresenter {

        void onRequestGetAlbumProgramList(long albumId);

        void onRequestPurchaseStatus(long albumId);

    }
}

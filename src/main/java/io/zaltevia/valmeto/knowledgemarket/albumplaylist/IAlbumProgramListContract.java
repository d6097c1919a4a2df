/*
 * Pairs the album list view callbacks with the presenter requests; results of each request for an
 * album id come back through the view's success, failure or purchased callback.
 */
package io.zaltevia.valmeto.knowledgemarket.albumplaylist;

import io.zaltevia.baselibrary.base.bean.AlbumProgramModel;

import java.util.List;

public interface IAlbumProgramListContract {

    interface IAlbumPlayListView {

        void onResultGetAlbumProgramList(List<AlbumProgramModel> programs, boolean isBuyed);

        void onResultGetAlbumProgramListFailure(Throwable throwable);

        void onResultPurchased();
    }

    interface IAlbumPlayListPresenter {

        void onRequestGetAlbumProgramList(long albumId);

        void onRequestPurchaseStatus(long albumId);
    }
}

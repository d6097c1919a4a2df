package io.zaltevia.valmeto.knowledgemarket.albumplaylist;

import io.zaltevia.baselibrary.base.bean.AlbumProgramModel;

import java.util.List;

/**
 * The album play list as a detail screen hears it from AlbumPlayListPresenter: the album's
 * lessons, a failed load, or that the album is bought.
 */
public interface AlbumPlayListContract {

    interface AlbumPlayListView {

        void onAlbumListLoaded(List<AlbumProgramModel> list, boolean isLoadMore);

        void onAlbumListError(Throwable throwable);

        void onAlbumPurchased();
    }
}

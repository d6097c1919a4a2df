/*
 * Presenter and view callbacks for an album's program list. The presenter requests the playable
 * list and the purchase status by album number. The view receives the list with a purchased flag,
 * a failure throwable, or a purchased notice.
 */
package io.zaltevia.app.program.expose.buinese.contract;

import io.zaltevia.baselibrary.base.bean.AlbumProgramModel;

import java.util.List;

public interface IAlbumProgramListContract {
    interface IAlbumPlayListPresenter {
        /**
         * 获取可播放列表
         */
        void onRequestGetAlbumProgramList(long albumNO);

        /**
         * 购买状态
         */
        void onRequestPurchaseStatus(long albumNo);

    }

    interface IAlbumPlayListView {
        /**
         * 获取语音列表结果
         */
        void onResultGetAlbumProgramList(List<AlbumProgramModel> resultModels, boolean isPurchased);

        /**
         * 获取语音列表失败
         */
        void onResultGetAlbumProgramListFailure(Throwable throwable);

        /**
         * 购买状态
         */
        void onResultPurchased();

    }
}

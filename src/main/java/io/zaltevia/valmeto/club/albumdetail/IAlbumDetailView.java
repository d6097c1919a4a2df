/*
 * Callbacks through which an album detail screen receives the loaded album model or the error that
 * stopped the load.
 */
package io.zaltevia.valmeto.club.albumdetail;

import io.zaltevia.lib.basic.model.AlbumDetailResponseModel;

public interface IAlbumDetailView {
    /**
     * 获取专辑详情成功
     *
     * @param responseModel
     */
    void onGetAlbumDetailSuccess(AlbumDetailResponseModel responseModel);

    /**
     * 获取专辑详情失败
     *
     * @param throwable
     */
    void onGetAlbumDetailFailure(Throwable throwable);

}

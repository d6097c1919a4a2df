/*
 * Callbacks through which a screen learns whether an album purchase succeeded, getting the album
 * model, or failed, getting the error.
 */
package io.zaltevia.valmeto.club.albumdetail;

import io.zaltevia.lib.basic.model.AlbumDetailResponseModel;

public interface IAlbumPurchaseView {

    /**
     * 购买专辑失败
     */
    void onAlbumPurchaseBuyFailure(Throwable throwable);

    /**
     * 购买专辑成功
     */
    void onAlbumPurchaseBuySuccess(AlbumDetailResponseModel AlbumDetailResponseModel);

}

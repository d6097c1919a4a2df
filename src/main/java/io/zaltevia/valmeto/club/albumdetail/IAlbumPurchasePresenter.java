/*
 * Contract for a presenter that starts a purchase of the album described by the given detail
 * model.
 */
package io.zaltevia.valmeto.club.albumdetail;

import io.zaltevia.lib.basic.model.AlbumDetailResponseModel;

public interface IAlbumPurchasePresenter {
    /**
     * 购买专辑
     *
     * @param AlbumDetailResponseModel
     */
    void buyAlbum(AlbumDetailResponseModel AlbumDetailResponseModel);
}

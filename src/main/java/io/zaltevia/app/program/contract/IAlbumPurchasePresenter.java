/*
 * Presenter entry point that buys the album described by a detail response.
 */
package io.zaltevia.app.program.contract;

import io.zaltevia.lib.basic.model.AlbumDetailResponseModel;

public interface IAlbumPurchasePresenter {

    void buyAlbum(AlbumDetailResponseModel albumDetailResponseModel);
}

/*
 * View callbacks for an album detail load: the AlbumDetailResponseModel, or the failure.
 */
package io.zaltevia.app.program.contract;

import io.zaltevia.lib.basic.model.AlbumDetailResponseModel;

public interface IAlbumDetailView{

    void onGetAlbumDetailSuccess(AlbumDetailResponseModel albumDetailResponseModel);

    void onGetAlbumDetailFailure(Throwable throwable);
}

/*
 * Share poster request pair: the presenter takes an album id, and the view gets the
 * AlbumPosterModel or the Throwable.
 */
package io.zaltevia.app.program.contract;

import io.zaltevia.app.program.entity.AlbumPosterModel;

/**
 * 专栏分享海报
 */
public class AlbumPosterContract {
    public interface AlbumPosterView{
        void getAlbumPosterSuccess(AlbumPosterModel albumPosterModel);

        void getAlbumPosterFailure(Throwable throwable);
    }

    public interface AlbumPosterPresenter{
        void onGetAlbumPoster(long albumId);
    }
}

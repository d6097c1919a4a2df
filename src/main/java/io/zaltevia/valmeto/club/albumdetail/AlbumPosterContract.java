/*
 * Pairs a presenter interface, asked for a poster by album id, with a view interface that receives
 * either the poster model or the error.
 */
package io.zaltevia.valmeto.club.albumdetail;

import io.zaltevia.valmeto.api.AlbumPosterModel;

public class AlbumPosterContract {
    public interface AlbumPosterPresenter {
        void onGetAlbumPoster(long albumId);
    }


    public interface AlbumPosterView {
        void getAlbumPosterSuccess(AlbumPosterModel posterModel);

        void getAlbumPosterFailure(Throwable throwable);

    }
}

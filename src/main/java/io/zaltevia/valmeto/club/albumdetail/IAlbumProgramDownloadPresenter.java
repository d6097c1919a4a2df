package io.zaltevia.valmeto.club.albumdetail;

/**
 * 专辑节目下载
 */

public interface IAlbumProgramDownloadPresenter {

    /**
     * 下载
     *
     * @param albumId
     * @param programId
     */
    void download(long albumId, long programId);

}

/*
 * Contract for a presenter that starts loading an album's details by id.
 */
package io.zaltevia.valmeto.club.albumdetail;

public interface IAlbumDetailPresenter {
    /**
     * 获取专辑详情
     *
     * @param albumId
     */
    void getAlbumDetail(Long albumId);

}

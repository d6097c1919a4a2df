package io.zaltevia.valmeto.club.download;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;

/*
 * Description : AlbumDownloadMainPresenter mvp
 */
public interface IAlbumDownloadMainPresenter {

    /**
     * 请求接口
     *
     * @param resourceIdModel see {@link ProjectResourceIdModel}
     */
    void requestAlbumDownload(ProjectResourceIdModel resourceIdModel);
}

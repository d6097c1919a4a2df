package io.zaltevia.valmeto.club.download;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;

import java.util.List;

/*
 * Description : AlbumDownloadMainView mvp
 */
public interface IAlbumDownloadMainView {

    /**
     * 请求数据成功的回调
     *
     * @param albumTitle  专辑名
     * @param albumType   专辑类型
     * @param list        列表
     * @param downloadNum 已下载数量
     */
    void onGetAlbumDownloadSuccess(String albumTitle, String albumType, List<AlbumDownloadMainActivity.AlbumDownloadMainItemWrapper> list, int downloadNum);

    /**
     * 请求数据失败的回调
     *
     * @param e 错误信息
     */
    void onGetAlbumDownloadFailure(Throwable e);

    /**
     * 专辑播放状态变化回调
     *
     * @param resourceIdModel see {@link ProjectResourceIdModel}
     * @param play            播放状态
     */
    void onAlbumPlayStatusChanged(ProjectResourceIdModel resourceIdModel, int play);
}

package io.zaltevia.app.program.playlist;

import android.content.Context;

import io.zaltevia.baselibrary.base.bean.AlbumProgramModel;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;

import java.util.List;

/**
 * 播放列表管理接口
 *
 * @param <T> 媒体实体类型
 */
public interface IPlayList<T> {
    /**
     * 读取播放列表
     *
     * @param projectResourceModel 资源实体
     */
    void loadPlayList(Context context, ProjectResourceIdModel projectResourceModel, boolean forReplay);

    /**
     * 设置播放列表
     *
     * @param mediaList 媒体列表
     */
    void setPlayList(List<AlbumProgramModel> mediaList);

    /**
     * 获取播放列表
     *
     * @return 列表
     */
    List<T> getPlayList();

    /**
     * 通过索引获得媒体实体
     *
     * @param index 索引
     * @return 媒体实体
     */
    T getMediaByPosition(int index);

    /**
     * 通过媒体ID获得下一个媒体实体
     *
     * @param mediaId 媒体ID
     * @return 下一个媒体实体
     */
    T getNextMediaByResourceId(String mediaId);

    /**
     * 通过媒体ID获得上一个媒体实体
     *
     * @param mediaId 媒体ID
     * @return 上一个媒体实体
     */
    T getPreviousMediaByResourceId(String mediaId);

    /**
     * 清空播放列表
     */
    void cleanPlayList();

    /**
     * 获取当前播放类型
     *
     * @return 当前播放播放类型
     */
    int getAudioType();

    /**
     * 设置当前播放类型
     *
     * @param mediaType 媒体类型
     */
    void setAudioType(int mediaType);
}

/*
 * Stores a single last-played media record. addData wipes the table and writes one new row built
 * from the resource id model and the given names, labels and times. getGlobalLastPlayedMediaModel
 * reads that row back as a GlobalLastPlayedMediaModel. removePlayListType clears the row's
 * playlist fields and announces the change with a local broadcast.
 */
package io.zaltevia.lib.basic.manager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.utils.ModelUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.GlobalLastPlayedMediaTB;
import io.zaltevia.lib.basic.dao.GlobalLastPlayedMediaDaoHelper;
import io.zaltevia.lib.basic.model.GlobalLastPlayedMediaModel;
import io.zaltevia.lib.basic.playlist.base.PlayListConstant;

/**
 * 作用：全局最后播放记录的管理者
 */
public class GlobalLastPlayedMediaManager {

    /**
     * Action of the local broadcast that removePlayListType sends.
     */
    public static final String GLOBAL_LAST_PLAYED_MEDIA_UPDATE_ACTION = "GLOBAL_LAST_PLAYED_MEDIA_UPDATE_ACTION";


    public static final int MEDIA_TYPE_AUDIO = 0;//音频

    public static final int MEDIA_TYPE_VIDEO = 1;//视频

    /**
     * @param libraResourceIdModel
     * @param mediaName
     * @param mediaType            参考MEDIA_TYPE_AUDIO（音频） 或者 MEDIA_TYPE_VIDEO（视频）
     * @param parentClassify       父标签
     * @param oneClassify          一级标签
     * @param twoClassify          二级标签
     * @param coverUrl
     * @param progress
     * @param duration
     */
    public static void addData(ProjectResourceIdModel libraResourceIdModel, String mediaName, int mediaType, String parentClassify, String oneClassify, String twoClassify, String coverUrl, long progress, long duration) {
        // Fills the playlist fields with resType 0 and empty resId and resName.
        addData(libraResourceIdModel,mediaName,mediaType,parentClassify,oneClassify,twoClassify,coverUrl,progress,duration,0,"","");
    }

    public static void addData(ProjectResourceIdModel libraResourceIdModel, String mediaName, int mediaType, String parentClassify, String oneClassify, String twoClassify, String coverUrl, long progress, long duration, @PlayListConstant.PlayListResType int resType, String resId, String resName) {
        //处理名称
        String safetyMediaName = StringUtil.makeSafe(mediaName);
        // Every string passes through StringUtil.makeSafe before it is stored.
        String safetyParentClassify = StringUtil.makeSafe(parentClassify);
        String safetyOneClassify = StringUtil.makeSafe(oneClassify);
        String safetyTwoClassify = StringUtil.makeSafe(twoClassify);
        String safetyCoverUrl = StringUtil.makeSafe(coverUrl);
        String safetyResId = StringUtil.makeSafe(resId);
        String safetyResName = StringUtil.makeSafe(resName);

        //清除其他数据
        GlobalLastPlayedMediaDaoHelper.getInstance().deleteAll();

        //添加到数据库
        GlobalLastPlayedMediaTB mediaTB = new GlobalLastPlayedMediaTB();

        // libraResourceIdModel is dereferenced here, so it must not be null. By this point the old
        // record has already been deleted.
        mediaTB.setProjectType(libraResourceIdModel.projectType);
        mediaTB.setBookListId(libraResourceIdModel.bookListId);
        mediaTB.setBookId(libraResourceIdModel.bookId);
        mediaTB.setFragmentId(libraResourceIdModel.fragmentId);
        mediaTB.setAlbumId(libraResourceIdModel.albumId);
        mediaTB.setProgramId(libraResourceIdModel.programId);
        mediaTB.setClassifyId(StringUtil.makeSafe(libraResourceIdModel.classifyId));
        mediaTB.setResourceId(StringUtil.makeSafe(libraResourceIdModel.resourceId));
        mediaTB.setSpeakerId(StringUtil.makeSafe(libraResourceIdModel.speakerId));
        mediaTB.setParentClassifyName(safetyParentClassify);
        mediaTB.setOneClassifyName(safetyOneClassify);
        mediaTB.setTwoClassifyName(safetyTwoClassify);
        mediaTB.setMediaType(mediaType);
        mediaTB.setPlayerMediaName(safetyMediaName);
        mediaTB.setPlayerCoverUrl(safetyCoverUrl);
        // The playback position is stored as playerDuration, and the total length as duration.
        mediaTB.setPlayerDuration(progress);
        mediaTB.setDuration(duration);
        mediaTB.setPlayListResType(resType);
        mediaTB.setPlayListResId(safetyResId);
        mediaTB.setPlayListResName(safetyResName);

        // This row is the only one written since the deleteAll above.
        GlobalLastPlayedMediaDaoHelper.getInstance().addData(mediaTB);
    }

    /**
     * 获取最后播放记录
     */
    public static GlobalLastPlayedMediaModel getGlobalLastPlayedMediaModel() {
        // Returns null when no record exists. Otherwise the row's fields are copied into the model
        // with ModelUtils.convertA2B.
        GlobalLastPlayedMediaTB dbModel = GlobalLastPlayedMediaDaoHelper.getInstance().getLastMedia();
        if( dbModel == null ){
            return null;
        }

        return ModelUtils.convertA2B(dbModel, GlobalLastPlayedMediaModel.class);
    }

    /**
     * 删除播放队列类型
     */
    public static void removePlayListType(Context context) {
        // Resets the type to 0 and the id and name to empty, the same values the short addData
        // overload uses, then saves the row. No broadcast is sent when there is no record.
        GlobalLastPlayedMediaTB dbModel = GlobalLastPlayedMediaDaoHelper.getInstance().getLastMedia();
        if( dbModel != null ){
            dbModel.setPlayListResType(0);
            dbModel.setPlayListResId("");
            dbModel.setPlayListResName("");
            GlobalLastPlayedMediaDaoHelper.getInstance().addData( dbModel );
            // Listeners registered with LocalBroadcastManager for
            // GLOBAL_LAST_PLAYED_MEDIA_UPDATE_ACTION learn that the record changed.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(GLOBAL_LAST_PLAYED_MEDIA_UPDATE_ACTION));
        }
    }

}

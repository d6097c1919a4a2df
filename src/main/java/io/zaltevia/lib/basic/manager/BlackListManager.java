/*
 * Applies a delete list sent by the server. It reads the delete.resource JSON from the server-side
 * config and acts only when the list's version is above the one stored locally. It then removes
 * the listed fragments' cached, downloaded, queued and last-played data, deletes the listed
 * notifications, and stores the new version. Any exception is caught and printed. Because the
 * version is written last, a failure before that point keeps the old version, and the list is
 * applied again on the next call.
 */
package io.zaltevia.lib.basic.manager;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.dao.JsonDaoHelper;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.config.ServerSideConfigManager;
import io.zaltevia.lib.basic.dao.DownloadPlayListDaoHelper;
import io.zaltevia.lib.basic.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.dao.GlobalLastPlayedMediaDaoHelper;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.media.downloader.DownloadManager;
import io.zaltevia.lib.basic.model.BlackListBookModel;
import io.zaltevia.lib.basic.model.BlackListModel;
import io.zaltevia.lib.basic.playlist.base.PlayListsManager;
import io.zaltevia.lib.basic.service.UserService;

import java.util.List;

/**
 * 黑名单管理
 */
public class BlackListManager
{
    private static BlackListManager sInstance;
    private BlackListManager(){
    }

    public static BlackListManager getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new BlackListManager();
        }
        return sInstance;
    }

    /**
     * 服务器消息，删除资源
     */
    public void deleteResource()
    {
        try
        {
            LogUtil.e("app启动", "requestConfig：deleteResource start   " + System.currentTimeMillis());
            String blackListString = ServerSideConfigManager.getInstance().loadConfig().getString("delete.resource");
            if (StringUtil.isNullOrEmpty(blackListString)) return;
            BlackListModel blackListModel = new Gson().fromJson(blackListString, BlackListModel.class);
            // BLACK_LIST_VERSION defaults to 0 when absent. With 3 stored, a list of version 3 is
            // skipped, while version 4 runs and then stores 4.
            if (blackListModel.version <= AppConfigManager.getInstance().getInt("BLACK_LIST_VERSION", 0))
            {
                return;
            }
            //删除资源
            deleteBook(blackListModel.resource);

            //删除通知
            deleteNotification(blackListModel.notification);

            AppConfigManager.getInstance().setConfig("BLACK_LIST_VERSION", blackListModel.version);
            LogUtil.e("app启动", "requestConfig：deleteResource end   " + System.currentTimeMillis());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void deleteBook(List<BlackListBookModel> dataList)
    {
        if (dataList == null || dataList.isEmpty()) return;
        for (BlackListBookModel model : dataList)
        {
            int projectType = 0;
            // Type 2 maps to project type 3 and any other type maps to 0. The id model built from
            // that and the fragment id drives all four deletions below.
            if (model.type == 2)
            {
                projectType = 3;
            }
            ProjectResourceIdModel resourceIdModel = new ProjectResourceIdModel.Builder().setProjectType(projectType).setFragmentId(model.fragmentId).create();
            //删除service_cache表的数据
            JsonDaoHelper.getInstance().deleteAudioCacheData(resourceIdModel);
            // 删除下载记录
            DownloadManager.getInstance().removeDownload(BaseLibApplication.getApplication().getApplicationContext(), resourceIdModel);
            //删除播放队列
            PlayListsManager.removeInvalidMedia(resourceIdModel.getUniqueId());
            //删除全局播放记录
            GlobalLastPlayedMediaDaoHelper.getInstance().deleteDataByResourceId(resourceIdModel);
        }
        // After the loop, if the current user has no downloads left in the BOOK_365 classify, that
        // classify's download playlist data is deleted too. A null list skips this step.
        ProjectResourceIdModel shortBookResourceIdModel = new ProjectResourceIdModel.Builder().setProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365).create();
        List<DownloadV3> audioDaoList = DownloadV3PermissionHelper.getInstance().getAllDownloadsByClassify(UserService.getUserId(), shortBookResourceIdModel);
        if ( audioDaoList != null && audioDaoList.size() == 0 ){
            DownloadPlayListDaoHelper.getInstance().deleteDataByClassify(UserService.getUserId(), shortBookResourceIdModel);
        }
    }

    private void deleteNotification(List<Long> dataList)
    {
        if (dataList == null || dataList.isEmpty()) return;
        for (Long messageId : dataList)
        {
            // Null ids in the list are skipped.
            if (messageId != null)
            {
                NotificationManager.getInstance().delete(messageId);
            }
        }
    }

}

/*
 * Applies a server-sent blacklist once per version. deleteResource reads a JSON list from the
 * server-side config. If its version is newer than the one stored locally, it removes each listed
 * resource's cached audio, downloads, list cache and last-played record, then deletes the listed
 * notifications. The version stored in AppConfigManager is what stops the same list from being
 * applied twice.
 */
package io.zaltevia.valmeto.service;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.api.BlackListBookModel;
import io.zaltevia.valmeto.api.BlackListModel;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.valmeto.config.AppConfigManager;
import io.zaltevia.valmeto.config.ServerSideConfigManager;
import io.zaltevia.lib.basic.dao.DownloadPlayListDaoHelper;
import io.zaltevia.valmeto.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.dao.JsonDaoHelper;
import io.zaltevia.valmeto.handler.UserBeanHandler;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;

import java.util.List;

public class BlackListManager {


    private static BlackListManager nInstance;

    private BlackListManager() {
    }

    public static BlackListManager getInstance() {
        if (nInstance == null) {
            nInstance = new BlackListManager();
        }
        return nInstance;
    }

    /**
     * For each entry, builds a resource id from its type and fragmentId and clears the audio cache
     * JSON, the DownloadManager download, the AudioListManager entry and the last-played record,
     * in that order.
     */
    private void deleteBook(List<BlackListBookModel> book) {
        if (book == null || book.isEmpty()) {
            return;
        }
        //删除书籍的音频缓存信息和下载的音频/mp3
        for (BlackListBookModel model : book) {
            // Any type other than 2 keeps project type 0.
            int projectType = 0;

            //type 为 2 的资源对应 projectType 3
            if (model.type == 2) {
                projectType = 3;
            }

            ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder()
                    .setProjectType(projectType)
                    .setFragmentId(model.fragmentId)
                    .create();
            //删除缓存audio
            JsonDaoHelper.getInstance().deleteAudioCacheData(projectResourceIdModel);

            //删除downloadService下载的资源
            DownloadManager.getInstance().removeDownload(MainApplication.getApplication().getApplicationContext(), projectResourceIdModel);

            //删除audio缓存
            AudioListManager.getInstance().delete(model.fragmentId, projectType);

            //删除上次播放过的音频记录
            UserLastPlayedAudioManager.getInstance().deleteDataByResourceId(projectResourceIdModel);
        }

        //如果下载列表中已没有该类音频，删除对应的播放列表
        ProjectResourceIdModel idModel = new ProjectResourceIdModel.Builder()
                .setProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365)
                .create();
        // After the removals, looks up the current user's remaining BOOK_365 downloads.
        List<DownloadV3> allDownloadsByClassify = DownloadV3PermissionHelper.getInstance().getAllDownloadsByClassify(UserBeanHandler.getUserId(), idModel);
        // The playlist for that classify is dropped only when the query returns an empty list; a
        // null result leaves it in place.
        if (allDownloadsByClassify != null && allDownloadsByClassify.size() == 0) {
            DownloadPlayListDaoHelper.getInstance().deleteDataByClassify(UserBeanHandler.getUserId(), idModel);
        }

    }


    /**
     * Null ids inside the list are skipped, and every other id is passed to
     * NotificationManager.delete.
     */
    private void deleteNotification(List<Long> notification) {
        if (notification == null || notification.isEmpty()) {
            return;
        }

        for (Long model : notification) {
            if (model != null) {
                NotificationManager.getInstance().delete(model);
            }
        }
    }

    public void deleteResource() {
        try {
            LogUtil.e("app启动", "requestConfig：deleteResource start   " + System.currentTimeMillis());
            // The blacklist arrives as a JSON string under the config key delete.resource; a
            // missing or empty value means there is nothing to apply.
            String jsonString = ServerSideConfigManager.getInstance().loadConfig().getString("delete.resource");
            if (StringUtil.isNullOrEmpty(jsonString)) {
                return;
            }
            BlackListModel blackListModel = new Gson().fromJson(jsonString, BlackListModel.class);
            //获取本地的版本号，用于判断是否已经执行过了，防止重复执行
            int versionCode = AppConfigManager.getInstance().getInt("BLACK_LIST_VERSION", 0);
            // Proceeds only when the server version is strictly greater: a stored 3 with server 3
            // returns, while server 4 runs. The version is saved only after both deletions finish,
            // so an exception before that leaves it unsaved and the whole list is applied again on
            // the next call.
            if (blackListModel.version <= versionCode) {
                return;
            }
            //删除已下载资源以及播放记录
            deleteBook(blackListModel.resource);
            //删除通知
            deleteNotification(blackListModel.notification);
            //记录本次成功的版本号
            AppConfigManager.getInstance().setConfig("BLACK_LIST_VERSION", blackListModel.version);
            LogUtil.e("app启动", "requestConfig：deleteResource end   " + System.currentTimeMillis());
        } catch (Exception e) {
            // Any exception, including malformed JSON, is printed and swallowed, and the caller
            // receives no signal.
            e.printStackTrace();
        }

    }


}

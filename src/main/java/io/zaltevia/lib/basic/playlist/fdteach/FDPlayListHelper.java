/*
 * Reads the current user's completed downloads for the BOOK_365 project type. It can return all of
 * them or only the free ones. Both methods build the same ProjectResourceIdModel and query
 * DownloadV3PermissionHelper with the user id.
 */
package io.zaltevia.lib.basic.playlist.fdteach;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.lib.basic.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.service.UserBookPermissionService;
import io.zaltevia.lib.basic.service.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述: 播放列表的数据库查询辅助类
 */

public class FDPlayListHelper {
    /**
     * 获取下载列表
     */
    public static List<DownloadV3> getDownloadList() {
        ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder().setProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365).create();
        return DownloadV3PermissionHelper.getInstance().getCompletedDownloadsByClassify(UserService.getUserId(), projectResourceIdModel);
    }

    /**
     * 获取免费的下载列表
     */
    public static List<DownloadV3> getFreeDownloadList() {
        ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder().setProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365).create();
        // Same query as getDownloadList. The result is filtered below without changing the list's
        // order.
        List<DownloadV3> downloadList = DownloadV3PermissionHelper.getInstance().getCompletedDownloadsByClassify(UserService.getUserId(), projectResourceIdModel);
        List<DownloadV3> freeDownloadList = new ArrayList<>();
        for (DownloadV3 downloadV3 : downloadList) {
            // A null book id becomes 0 before the free check.
            long tempBookId = downloadV3.getBookId() == null ? 0L : downloadV3.getBookId();
            // An item is kept if the permission service calls it free, or if its resource type is
            // 4. Either condition is enough on its own.
            if (UserBookPermissionService.getInstance().isFreeBook(downloadV3.getProjectType(), tempBookId) ||
                    (downloadV3.getResourceType() == 4)) {
                //免费的文章
                freeDownloadList.add(downloadV3);
            }
        }
        return freeDownloadList;
    }
}

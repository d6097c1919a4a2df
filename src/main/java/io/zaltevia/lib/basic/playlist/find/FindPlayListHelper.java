/*
 * Looks up the user's completed downloads in one find category.
 */
package io.zaltevia.lib.basic.playlist.find;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.lib.basic.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.service.UserService;

import java.util.List;

public class FindPlayListHelper {

    public static List<DownloadV3> getDownloadList(String categoryId) {
        // The lookup key carries only the FIND project type and the category id; it has no
        // resource id, so it covers the whole category.
        ProjectResourceIdModel prIdModel = new ProjectResourceIdModel.Builder().setProjectType(ProjectResourceHelper.ProjectTypeValue.FIND).setClassifyId(categoryId).create();
        // The query is scoped to the current user id from UserService.
        return DownloadV3PermissionHelper.getInstance().getCompletedDownloadsByClassify(UserService.getUserId(), prIdModel);
    }
}

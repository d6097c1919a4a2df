package io.zaltevia.valmeto.db;

import io.zaltevia.baselibrary.bean.common.ProjectResourceHelper;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.lib.basic.dao.DownloadV3PermissionHelper;

import java.util.List;

/**
 * The discovery tab's downloads of a user (DOWNLOAD_V3 rows the user may play).
 */
public class DownloadDataManager {

    private static final DownloadDataManager sInstance = new DownloadDataManager();

    public static DownloadDataManager getInstance() {
        return sInstance;
    }

    /**
     * The downloads of one discovery category; an empty category id gives those of all.
     */
    public List<DownloadV3> getDownloadList(long userId, String classifyId) {
        ProjectResourceIdModel category = new ProjectResourceIdModel.Builder()
                .setProjectType(ProjectResourceHelper.ProjectTypeValue.FIND).setClassifyId(classifyId).create();
        return DownloadV3PermissionHelper.getInstance().getAllDownloadsByClassify(userId, category);
    }
}

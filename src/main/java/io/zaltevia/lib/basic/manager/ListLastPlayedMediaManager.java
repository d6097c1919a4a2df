/*
 * Stores and reads back, for each user and playlist, which media item was last played in that
 * playlist. addData takes the current playlist from PlayListsManager, loads the row stored under
 * the user id, playlist id and playlist type (or starts a new one), overwrites its media fields
 * and saves it through the DAO helper. getListLastPlayedMediaModel reads a row by the same
 * three-part key and converts it to a model, so both methods must agree on how that key is built.
 */
package io.zaltevia.lib.basic.manager;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.utils.ModelUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.ListLastPlayedMediaTB;
import io.zaltevia.bean.PlayListTB;
import io.zaltevia.lib.basic.dao.ListLastPlayedMediaDaoHelper;
import io.zaltevia.lib.basic.model.ListLastPlayedMediaModel;
import io.zaltevia.lib.basic.playlist.base.PlayListConstant;
import io.zaltevia.lib.basic.playlist.base.PlayListsManager;
import io.zaltevia.lib.basic.service.UserService;

public class ListLastPlayedMediaManager {
    public static final long bookId = 0;
    public static final long VIPProgramId = 0;
    public static final long VIPAlbumId = 0;


    /**
     * 添加数据
     */
    public static void addData(ProjectResourceIdModel projectResourceIdModel
            , @PlayListConstant.PlayListResType int playListResType) {
        // Without a current playlist there is no key to store against, so the call writes nothing.
        PlayListTB currentPlayListTB = PlayListsManager.getCurrentPlayListTB();
        if (currentPlayListTB == null) {
            return;
        }
        long userId = UserService.getUserId();
        // Reuses the row already stored for this user and playlist if there is one, so the save
        // below rewrites that row's fields instead of starting from a blank entity.
        ListLastPlayedMediaTB listLastPlayedMediaTB = ListLastPlayedMediaDaoHelper
                .getInstance().getPlayListLastMedia(userId, currentPlayListTB.getListResId()
                        , currentPlayListTB.getListResType());
        if (listLastPlayedMediaTB == null) {
            listLastPlayedMediaTB = new ListLastPlayedMediaTB();
        }
        // Both ids go through StringUtil.makeSafe before storage, so the values written are the
        // helper's output rather than the raw fields.
        String resourceId = StringUtil.makeSafe(projectResourceIdModel.resourceId);
        String playlistResId = StringUtil.makeSafe(currentPlayListTB.getListResId());
        listLastPlayedMediaTB.setUserId(userId);
        listLastPlayedMediaTB.setProjectType(projectResourceIdModel.projectType);
        listLastPlayedMediaTB.setBookId(projectResourceIdModel.bookId);
        listLastPlayedMediaTB.setProgramId(projectResourceIdModel.programId);
        listLastPlayedMediaTB.setFragmentId(projectResourceIdModel.fragmentId);
        listLastPlayedMediaTB.setResourceId(resourceId);
        // The lookup above used the playlist's own getListResType, but this stores the caller's
        // playListResType; getListLastPlayedMediaModel finds this row again by the stored value
        // only when the two are equal.
        listLastPlayedMediaTB.setPlayListResType(playListResType);
        listLastPlayedMediaTB.setPlayListResId(playlistResId);
        ListLastPlayedMediaDaoHelper.getInstance().addData(listLastPlayedMediaTB);
    }

    /**
     * 获取数据
     */
    public static ListLastPlayedMediaModel getListLastPlayedMediaModel(long userId, String playlistResId, int playlistResType) {
        // Returns null when nothing is stored for the key; otherwise the table entity is copied
        // field by field into the model by ModelUtils.convertA2B.
        ListLastPlayedMediaTB listLastPlayedMediaTB = ListLastPlayedMediaDaoHelper
                .getInstance().getPlayListLastMedia(userId, playlistResId, playlistResType);
        if (listLastPlayedMediaTB == null) {
            return null;
        }
        ListLastPlayedMediaModel listLastPlayedMediaModel = ModelUtils.convertA2B(
                listLastPlayedMediaTB, ListLastPlayedMediaModel.class);
        return listLastPlayedMediaModel;
    }
}

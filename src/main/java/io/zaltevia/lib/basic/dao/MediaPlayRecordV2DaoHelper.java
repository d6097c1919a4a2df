/*
 * Keeps per-user media play-progress records through a lazily created singleton that wraps the
 * greenDAO MediaPlayRecordV2Dao. Writes go through insert-or-replace, so a record whose key
 * already exists is overwritten. Reads locate a record by user plus a resource key that depends on
 * the project type. addProjectType backfills the project type on stored rows in three passes whose
 * order decides overlaps. translationNonameDataToUser moves records stored under user 0 to the
 * logged-in user, and it uses getDataByResource to skip resources that user already has.
 */
package io.zaltevia.lib.basic.dao;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.MediaPlayRecordV2;
import io.zaltevia.dao.MediaPlayRecordV2Dao;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.service.UserService;

import java.util.ArrayList;
import java.util.List;

public class MediaPlayRecordV2DaoHelper {
    /**
     * Built on the first getInstance call from the shared DaoSession, then returned for all later
     * calls.
     */
    private static MediaPlayRecordV2DaoHelper instance;
    private MediaPlayRecordV2Dao dao;

    /**
     * Public, so a caller can also build a helper around a DAO other than the session's.
     */
    public MediaPlayRecordV2DaoHelper(MediaPlayRecordV2Dao dao){
        this.dao = dao;
    }


    public static MediaPlayRecordV2DaoHelper getInstance(){
        if (instance == null){
            instance = new MediaPlayRecordV2DaoHelper(DatabaseManager.getInstance().getDaoSession().getMediaPlayRecordV2Dao());
        }

        return instance;
    }

    /**
     * 增加
     *
     * @param dataBean
     */
    public void addData(MediaPlayRecordV2 dataBean) {
        if (dao != null && dataBean != null) {
            // insertOrReplace overwrites any row with the same primary key instead of failing.
            dao.insertOrReplace(dataBean);
        }
    }


    /**
     * 事务插入
     */
    public void addDataInTx(Iterable<MediaPlayRecordV2> mList) {
        if (dao == null || mList == null) {
            return;
        }

        // All rows are written in one transaction, so a failure part way leaves none of them
        // written.
        dao.insertOrReplaceInTx(mList);
    }


    /**
     * The order matters because the find and knowledge passes can match the same rows and the
     * later pass wins. For example, a row with a ResourceId and AlbumId 5 is first set to FIND and
     * then to KNOWLEDGE.
     */
    public void addProjectType() {
        if (dao == null) {
            return;
        }

        addFindProjectType();
        addKnowledgeProjectType();
        add365BookProjectType();
    }

    private void add365BookProjectType() {
        // Rows with AlbumId 0 and no ResourceId match neither earlier pass, so only this pass tags
        // them.
        QueryBuilder<MediaPlayRecordV2> queryBuilder = dao.queryBuilder().where(MediaPlayRecordV2Dao.Properties.AlbumId.eq(0L), MediaPlayRecordV2Dao.Properties.ResourceId.isNull());
        List<MediaPlayRecordV2> oldDataList = queryBuilder.list();

        for (int i = 0; i < oldDataList.size(); i++) {
            MediaPlayRecordV2 newData = oldDataList.get(i);
            //修改为365书籍
            newData.setProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365);
        }


        // updateInTx writes back every changed entity in one transaction; an empty result writes
        // nothing.
        dao.updateInTx(oldDataList);
    }

    private void addFindProjectType() {
        // Any row carrying a ResourceId counts as a find record at this stage.
        QueryBuilder<MediaPlayRecordV2> queryBuilder = dao.queryBuilder().where(MediaPlayRecordV2Dao.Properties.ResourceId.isNotNull());
        List<MediaPlayRecordV2> oldDataList = queryBuilder.list();

        for (int i = 0; i < oldDataList.size(); i++) {
            MediaPlayRecordV2 newData = oldDataList.get(i);
            //修改为发现
            newData.setProjectType(ProjectResourceHelper.ProjectTypeValue.FIND);
        }


        dao.updateInTx(oldDataList);
    }

    private void addKnowledgeProjectType() {
        // Runs after the find pass, so any row with a non-zero album ends as KNOWLEDGE even if it
        // has a ResourceId.
        QueryBuilder<MediaPlayRecordV2> queryBuilder = dao.queryBuilder().where(MediaPlayRecordV2Dao.Properties.AlbumId.notEq(0L));
        List<MediaPlayRecordV2> oldDataList = queryBuilder.list();

        for (int i = 0; i < oldDataList.size(); i++) {
            MediaPlayRecordV2 newData = oldDataList.get(i);
            //修改为精品课
            newData.setProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE);
        }

        dao.updateInTx(oldDataList);
    }


    /**
     * 清空数据，慎用
     */
    public void deleteAll() {
        if (dao != null) {
            // Removes the rows of all users, not only the current one.
            dao.deleteAll();
        }
    }

    /**
     * 删除一条数据
     *
     * @param key
     */
    public void deleteData(long key) {
        if (dao != null) {
            // key is the entity's primary key; a key with no row leaves the table unchanged.
            dao.deleteByKey(key);
        }
    }

    /**
     * 删除多条数据
     */
    public void deleteListData(Iterable<MediaPlayRecordV2> mediaPlayRecordV2s) {
        if (dao != null) {
            dao.deleteInTx(mediaPlayRecordV2s);
        }
    }


    /**
     * 根据UserId获取所有记录，按（lastPlayTime）升序
     *
     * @param limit
     * @return
     */
    public List<MediaPlayRecordV2> getAllDataByUserIdOrderAscByLimit(long userId, int limit) {
        // A userId of 0 or less gives null rather than an empty list. The rows come oldest first
        // by Last_play_time, and limit caps how many come back.
        if (dao != null && userId > 0) {
            QueryBuilder<MediaPlayRecordV2> builder = dao.queryBuilder();
            builder.where(MediaPlayRecordV2Dao.Properties.UserId.eq(userId)).orderAsc(MediaPlayRecordV2Dao.Properties.Last_play_time).limit(limit);
            return builder.list();
        } else {
            return null;
        }
    }

    /**
     * 根据UserId ，资源id查询对应的播放记录，返回第一条
     *
     * @param userId
     * @return
     */
    public MediaPlayRecordV2 getDataByResource(long userId, ProjectResourceIdModel projectResourceIdModel) {


        // Only a negative id is rejected here, so user 0, the anonymous owner, can still be
        // queried.
        if (userId < 0) {
            return null;
        }

        QueryBuilder<MediaPlayRecordV2> builder = dao.queryBuilder();

        // Each project type uses a different resource key: KNOWLEDGE uses programId, FIND uses
        // resourceId, and BOOK_365 and FEIFAN share bookId. Each case also filters on user and
        // project type, and returns null when its key is unset.
        switch (projectResourceIdModel.projectType) {
            //精品课
            case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE: {
                if (projectResourceIdModel.programId <= 0) {
                    return null;
                }

                // Sorting by Position descending makes the first match the record with the
                // furthest position.
                builder.where(MediaPlayRecordV2Dao.Properties.UserId.eq(userId),
                        MediaPlayRecordV2Dao.Properties.ProgramId.eq(projectResourceIdModel.programId),
                        MediaPlayRecordV2Dao.Properties.ProjectType.eq(projectResourceIdModel.projectType))
                        .orderDesc(MediaPlayRecordV2Dao.Properties.Position);
            }
            break;

            //发现
            case ProjectResourceHelper.ProjectTypeValue.FIND: {
                if (StringUtil.isNullOrEmpty(projectResourceIdModel.resourceId)) {
                    return null;
                }

                builder.where(MediaPlayRecordV2Dao.Properties.UserId.eq(userId),
                        MediaPlayRecordV2Dao.Properties.ResourceId.eq(projectResourceIdModel.resourceId),
                        MediaPlayRecordV2Dao.Properties.ProjectType.eq(projectResourceIdModel.projectType));

            }
            break;

            //365
            case ProjectResourceHelper.ProjectTypeValue.BOOK_365:
            case ProjectResourceHelper.ProjectTypeValue.FEIFAN: {
                if (projectResourceIdModel.bookId <= 0) {
                    return null;
                }
                builder.where(MediaPlayRecordV2Dao.Properties.UserId.eq(userId),
                        MediaPlayRecordV2Dao.Properties.BookId.eq(projectResourceIdModel.bookId),
                        MediaPlayRecordV2Dao.Properties.ProjectType.eq(projectResourceIdModel.projectType))
                        .orderDesc(MediaPlayRecordV2Dao.Properties.Position);
            }
            break;
        }

        // Only the first match is returned. For FIND there is no ordering, so the database order
        // picks it.
        List<MediaPlayRecordV2> list = builder.list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }

    }

    /**
     * 获取所有数据的总条数
     *
     * @return
     */
    public long getTotalCount(long userId) {
        if (dao != null && userId > 0) {

            QueryBuilder<MediaPlayRecordV2> builder = dao.queryBuilder();
            builder.where(MediaPlayRecordV2Dao.Properties.UserId.eq(userId));
            // buildCount runs a SQL COUNT, so no entities are loaded.
            return builder.buildCount().count();

        } else {
            return 0;
        }
    }


    /**
     * 是否存在当前id，（以fragmentId 唯一标识）
     *
     * @param fragmentId
     * @return
     */
    public boolean hasKey(String fragmentId) {
        if (dao == null || TextUtils.isEmpty(fragmentId)) {
            return false;
        }

        QueryBuilder<MediaPlayRecordV2> builder = dao.queryBuilder();
        // The match is on fragmentId alone, across all users.
        builder.where(MediaPlayRecordV2Dao.Properties.FragmentId.eq(fragmentId));
        long count = builder.buildCount().count();
        return count > 0;
    }

    public void translationNonameDataToUser() {
        if (dao == null) {
            return;
        }
        // Does nothing when no user id is known, such as when nobody is logged in.
        if (UserService.getInstance().getUserBean().getUid() == null) {
            return;
        }

        QueryBuilder<MediaPlayRecordV2> queryBuilder = dao.queryBuilder();
        long userId = UserService.getInstance().getUserBean().getUid();
        // Only anonymous rows that have a ResourceId are migrated. Anonymous book or course rows
        // stay as they are.
        List<MediaPlayRecordV2> emptyUserDataList =
                queryBuilder.where(MediaPlayRecordV2Dao.Properties.UserId.eq(0L), MediaPlayRecordV2Dao.Properties.ResourceId.isNotNull()).list();
        if (emptyUserDataList == null) {
            return;
        }
        List<MediaPlayRecordV2> newList = new ArrayList<>();
        for (MediaPlayRecordV2 oldData : emptyUserDataList) {
            // The lookup is always made as FIND, whatever project type the old row has.
            MediaPlayRecordV2 data = getDataByResource(userId, new ProjectResourceIdModel.Builder().setResourceId(oldData.getResourceId()).setProjectType(ProjectResourceHelper.ProjectTypeValue.FIND).create());
            //是否已经有记录，有记录不必复制
            if (data == null) {
                // Only project type, position, resourceId, last play time and create time are
                // carried over; other fields keep the new object's defaults.
                MediaPlayRecordV2 newData = new MediaPlayRecordV2();
                // Each copy keeps the old project type, position, resource, play time and create
                // time under the new owner.
                newData.setUserId(String.valueOf(userId));
                newData.setProjectType(oldData.getProjectType());
                newData.setPosition(oldData.getPosition());
                newData.setResourceId(oldData.getResourceId());
                newData.setLast_play_time(oldData.getLast_play_time());
                newData.setCreateTime(oldData.getCreateTime());
                newList.add(newData);
            } else {
                // The user's existing record is kept, and the anonymous duplicate is removed
                // below.
                dao.update(data);
            }
        }
        // All matched anonymous rows are deleted before the copies are inserted, so each resource
        // ends up with one row under the user.
        deleteListData(emptyUserDataList);
        addDataInTx(newList);
    }
}

/*
 * Reads and writes play-progress rows (PlayRateTB) through the greenDAO PlayRateTBDao held by one
 * shared instance. Most queries combine a project type with a book, program, fragment or resource
 * id, and the user-specific lookups also filter on uid. getPlayCountByBookId,
 * getMaxPlayPercentByBookId and getUpdateTimeByBookId each build a ProjectResourceIdModel and pass
 * it to getUnitDataByProjectResource. updatePlayCount reads stored rows by id, lowers their
 * completed counts and writes them back. addProjectType fills in the project type of stored rows
 * from their resource and album ids. Every method checks the DAO for null first and then returns
 * null, 0, false or does nothing.
 */
package io.zaltevia.lib.basic.dao;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.dao.DaoHelper;
import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.baselibrary.utils.AppInfoUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.PlayRateTB;
import io.zaltevia.dao.ConfigDao;
import io.zaltevia.dao.PlayRateTBDao;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class PlayRateTBDaoHelper implements DaoHelper {
    /**
     * Every method checks this for null before use, so a helper built with a null DAO gives empty
     * results instead of throwing.
     */
    private PlayRateTBDao playRateTBDao;
    private static PlayRateTBDaoHelper instance;

    /**
     * The first call takes the DAO from the DatabaseManager session and stores the helper, and
     * later calls return that same helper.
     */
    public static PlayRateTBDaoHelper getInstance() {
        if (instance == null) {
            PlayRateTBDao guideDao = DatabaseManager.getInstance().getDaoSession().getPlayRateTBDao();
            instance = new PlayRateTBDaoHelper(guideDao);
        }
        return instance;
    }

    public PlayRateTBDaoHelper(PlayRateTBDao guideDao) {
        this.playRateTBDao = guideDao;
    }

    @Override
    public <T> void addData(T data) {
        if (playRateTBDao != null && data != null) {
            playRateTBDao.insertOrReplace((PlayRateTB) data);
        }
    }

    /**
     * Returns the total time of the first row that matches both the fragment id and the project
     * type, or 0 when nothing matches.
     */
    public long getDataByParams(long fragmentId, int projectType) {
        if (playRateTBDao != null) {
            QueryBuilder<PlayRateTB> queryBuilder = playRateTBDao.queryBuilder();
            queryBuilder.where(PlayRateTBDao.Properties.FragmentId.eq(fragmentId), PlayRateTBDao.Properties.ProjectType.eq(projectType));
            if (queryBuilder.list().size() > 0) {
                return queryBuilder.list().get(0).getTotalTime().intValue();
            }
        }
        return 0;
    }

    /**
     * 根据参数查询播放记录
     *
     * @param op         put/delete
     * @param fragmentId 大于0时按fragmentId查询，否则按resourceId查询
     * @return
     */
    public List<PlayRateTB> getDataByParamsWithoutUid(String op, long fragmentId, String resourceId, int projectType) {
        if (playRateTBDao != null) {
            QueryBuilder<PlayRateTB> queryBuilder = playRateTBDao.queryBuilder();
            if (fragmentId > 0) {
                queryBuilder.where(PlayRateTBDao.Properties.Op.eq(op), PlayRateTBDao.Properties.FragmentId.eq(fragmentId), PlayRateTBDao.Properties.ProjectType.eq(projectType));
            } else if (StringUtil.isNotEmpty(resourceId)) {
                queryBuilder.where(PlayRateTBDao.Properties.Op.eq(op), PlayRateTBDao.Properties.ResourceId.eq(resourceId), PlayRateTBDao.Properties.ProjectType.eq(projectType));
            }
            return queryBuilder.list();
        }
        return null;
    }

    /**
     * FragmentId 0 picks the row for the whole book or program rather than for one fragment.
     * bookId wins over programId: with bookId 12 and programId 7 only BookId = 12 is queried.
     * Returns null when neither id is positive.
     */
    public List<PlayRateTB> getMergerDataById(Long bookId, Long programId, int projectType) {
        if (playRateTBDao != null) {
            QueryBuilder<PlayRateTB> queryBuilder = playRateTBDao.queryBuilder();
            if (bookId != null && bookId > 0) {
                queryBuilder.where(PlayRateTBDao.Properties.BookId.eq(bookId), PlayRateTBDao.Properties.FragmentId.eq(0), PlayRateTBDao.Properties.ProjectType.eq(projectType));
            } else if (programId != null && programId > 0) {
                queryBuilder.where(PlayRateTBDao.Properties.ProgramId.eq(programId), PlayRateTBDao.Properties.FragmentId.eq(0), PlayRateTBDao.Properties.ProjectType.eq(projectType));
            } else {
                return null;
            }
            return queryBuilder.list();
        }
        return null;
    }

    /**
     * Matches rows whose fragment id is in the given list and whose project type is equal to
     * projectType.
     */
    public List<PlayRateTB> getPlayRateListByParams(List<Long> fragmentIds, int projectType) {
        if (playRateTBDao != null) {
            QueryBuilder<PlayRateTB> queryBuilder = playRateTBDao.queryBuilder();
            queryBuilder.where(PlayRateTBDao.Properties.FragmentId.in(fragmentIds), PlayRateTBDao.Properties.ProjectType.eq(projectType));
            return queryBuilder.list();
        }
        return null;
    }

    @Override
    public List getAllData() {
        if (playRateTBDao != null) {
            return playRateTBDao.loadAll();
        }
        return null;
    }

    @Override
    public PlayRateTB getDataById(String id) {
        if (playRateTBDao != null && !TextUtils.isEmpty(id)) {
            return playRateTBDao.load(Long.parseLong(id));
        }
        return null;
    }

    /**
     * The argument is used directly as the primary key of the row to delete.
     */
    public void deleteDataById(Long albumId){
        if(playRateTBDao != null && albumId != null){
            playRateTBDao.deleteByKey(albumId);
        }
    }

    @Override
    public void deleteData(String id) {
        if (playRateTBDao != null && !TextUtils.isEmpty(id)) {
            playRateTBDao.deleteByKey(Long.parseLong(id));
        }
    }

    @Override
    public boolean hasKey(String key) {
        if (playRateTBDao != null && !TextUtils.isEmpty(key)) {
            QueryBuilder<PlayRateTB> queryBuilder = playRateTBDao.queryBuilder();
            queryBuilder.where(PlayRateTBDao.Properties.Id.eq(key));
            return queryBuilder.buildCount().count() > 0L;
        } else {
            return false;
        }
    }

    @Override
    public void deleteAll() {
        if (playRateTBDao != null) {
            playRateTBDao.deleteAll();
        }
    }

    @Override
    public long getTotalCount() {
        if (playRateTBDao == null) {
            return 0;
        }
        QueryBuilder<PlayRateTB> queryBuilder = playRateTBDao.queryBuilder();
        return queryBuilder.buildCount().count();
    }

    /**
     * All rows are inserted or replaced in one transaction.
     */
    public <T> void addData(List<T> datas) {
        if (playRateTBDao != null && datas != null) {
            playRateTBDao.insertOrReplaceInTx((List<PlayRateTB>) datas);
        }
    }

    public <T> void deleteData(List<T> datas) {
        if (playRateTBDao != null && datas != null) {
            playRateTBDao.deleteInTx((List<PlayRateTB>) datas);
        }
    }

    /**
     * Unlike addData, this uses plain insert, so existing keys are not replaced.
     */
    public <T> void insertData(List<T> datas) {
        if (playRateTBDao != null && datas != null) {
            playRateTBDao.insertInTx((List<PlayRateTB>) datas);
        }
    }

    /**
     * Matches on the uid column only, using the string exactly as given.
     */
    public List<PlayRateTB> getDataByUidOfZero(String uid) {
        if (playRateTBDao != null) {
            QueryBuilder<PlayRateTB> queryBuilder = playRateTBDao.queryBuilder();
            queryBuilder.where(PlayRateTBDao.Properties.Uid.eq(uid));
            return queryBuilder.list();
        }
        return null;
    }

    /**
     * Rows come back with the largest UpdateTime first.
     */
    public List<PlayRateTB> getAllDataSortByLastTime() {
        if (playRateTBDao != null) {
            QueryBuilder<PlayRateTB> queryBuilder = playRateTBDao.queryBuilder();
            queryBuilder.orderDesc(PlayRateTBDao.Properties.UpdateTime);
            return queryBuilder.list();
        }
        return null;
    }

    /**
     * Selects whole-resource rows (FragmentId 0) that are not yet counted as completed and have
     * reached the percent threshold. The threshold is 80, or 5 on a test channel.
     */
    public List<PlayRateTB> getGeEightyPercent() {
        if (playRateTBDao != null) {
            QueryBuilder<PlayRateTB> queryBuilder = playRateTBDao.queryBuilder();
            queryBuilder.where(PlayRateTBDao.Properties.CompletedCount.eq(0), PlayRateTBDao.Properties.FragmentId.eq(0L), PlayRateTBDao.Properties.Percent.ge(AppInfoUtils.isTestChannel(BaseLibApplication.getApplication()) ? 5 : 80));
            return queryBuilder.list();
        }
        return null;
    }

    /**
     * Selects one user's completed book rows of project type 0 or 3. Returns null when uid is null
     * or not positive.
     */
    public List<PlayRateTB> getBookCompletePercent(Long uid) {
        if (playRateTBDao != null && uid != null && uid > 0) {
            QueryBuilder<PlayRateTB> queryBuilder = playRateTBDao.queryBuilder();
            queryBuilder.where(PlayRateTBDao.Properties.CompletedCount.gt(0), PlayRateTBDao.Properties.BookId.gt(0), queryBuilder.or(PlayRateTBDao.Properties.ProjectType.eq(0), PlayRateTBDao.Properties.ProjectType.eq(3)), PlayRateTBDao.Properties.Uid.eq(uid));
            return queryBuilder.list();
        }
        return null;
    }

    /**
     * Used only by updatePlayCount to load the stored rows for the incoming ids. Returns null for
     * an empty list so the caller can skip the write.
     */
    private List<PlayRateTB> getCompletePercent(List<Long> ids) {
        if (playRateTBDao != null && ids != null && ids.size() > 0) {
            QueryBuilder<PlayRateTB> queryBuilder = playRateTBDao.queryBuilder();
            queryBuilder.where(PlayRateTBDao.Properties.Id.in(ids));
            return queryBuilder.list();
        }
        return null;
    }

    /**
     * Takes each incoming row's completed count away from the stored row that has the same id. For
     * example, stored 5 and incoming 3 leaves 2, but stored 2 and incoming 3 leaves 2 unchanged,
     * because a count is never taken below zero. Null counts are treated as 0.
     */
    public void updatePlayCount(List<PlayRateTB> newPlayRateTBS) {
        if (playRateTBDao != null && newPlayRateTBS != null && newPlayRateTBS.size() > 0) {
            List<Long> ids = new ArrayList<>();
            for (int i = 0; i < newPlayRateTBS.size(); i++) {
                ids.add(newPlayRateTBS.get(i).getId());
            }
            List<PlayRateTB> dbPlayRateTBS = getCompletePercent(ids);
            if (dbPlayRateTBS != null && dbPlayRateTBS.size() > 0) {
                for (int j = 0; j < dbPlayRateTBS.size(); j++) {
                    PlayRateTB dbPlayRateTB = dbPlayRateTBS.get(j);
                    if (dbPlayRateTB != null) {
                        Integer dbCount = dbPlayRateTB.getCompletedCount();
                        if (dbCount == null) {
                            dbCount = 0;
                        }
                        Long id = dbPlayRateTB.getId();
                        // Stored rows with no completed plays are skipped, yet they are still
                        // written back below together with the changed ones.
                        if (dbCount > 0) {
                            for (int i = 0; i < newPlayRateTBS.size(); i++) {
                                PlayRateTB newPlayRateTB = newPlayRateTBS.get(i);
                                if (newPlayRateTB != null) {
                                    Integer newCount = newPlayRateTB.getCompletedCount();
                                    if (newCount == null) {
                                        newCount = 0;
                                    }
                                    if (id.equals(newPlayRateTB.getId())) {
                                        if (dbCount >= newCount) {
                                            dbPlayRateTBS.get(j).setCompletedCount(dbCount - newCount);
                                        }
                                        // Ids are primary keys, so once the matching incoming row
                                        // is found no other incoming row can match.
                                        break;
                                    }
                                }
                            }
                        }
                    }

                }
                // Writes every loaded row back in one transaction, replacing the stored versions.
                addData(dbPlayRateTBS);
            }
        }
    }

    public List<PlayRateTB> getPlayRateTBByUpdateTime(long updateTime) {
        // A negative time returns null at once, without querying.
        if (updateTime < 0) {
            return null;
        }
        if (playRateTBDao != null) {
            QueryBuilder<PlayRateTB> queryBuilder = playRateTBDao.queryBuilder();
            // Keeps project type 0 book rows newer than updateTime and returns them newest first.
            queryBuilder.where(PlayRateTBDao.Properties.UpdateTime.gt(updateTime), PlayRateTBDao.Properties.BookId.gt(0L), PlayRateTBDao.Properties.ProjectType.eq(0));
            queryBuilder.orderDesc(PlayRateTBDao.Properties.UpdateTime);
            return queryBuilder.list();
        }
        return null;
    }

    /**
     * The fields used depend on the project type. FIND uses the resource id and ignores
     * fragmentId, KNOWLEDGE uses program and fragment, and BOOK_365 and FEIFAN use book and
     * fragment. Any other type adds no condition, so the first row of the whole table is returned.
     */
    public PlayRateTB getUserDataByParams(long uid, ProjectResourceIdModel projectResourceIdModel) {
        if (playRateTBDao != null) {
            QueryBuilder<PlayRateTB> queryBuilder = playRateTBDao.queryBuilder();
            switch (projectResourceIdModel.projectType) {
                case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE:
                    queryBuilder.where(PlayRateTBDao.Properties.ProgramId.eq(projectResourceIdModel.programId), PlayRateTBDao.Properties.FragmentId.eq(projectResourceIdModel.fragmentId), PlayRateTBDao.Properties.ProjectType.eq(projectResourceIdModel.projectType), PlayRateTBDao.Properties.Uid.eq(uid));
                    break;
                case ProjectResourceHelper.ProjectTypeValue.FIND:
                    queryBuilder.where(PlayRateTBDao.Properties.ResourceId.eq(projectResourceIdModel.resourceId), PlayRateTBDao.Properties.ProjectType.eq(projectResourceIdModel.projectType), PlayRateTBDao.Properties.Uid.eq(uid));
                    break;
                case ProjectResourceHelper.ProjectTypeValue.BOOK_365:
                case ProjectResourceHelper.ProjectTypeValue.FEIFAN:
                    queryBuilder.where(PlayRateTBDao.Properties.BookId.eq(projectResourceIdModel.bookId), PlayRateTBDao.Properties.FragmentId.eq(projectResourceIdModel.fragmentId), PlayRateTBDao.Properties.ProjectType.eq(projectResourceIdModel.projectType), PlayRateTBDao.Properties.Uid.eq(uid));
                    break;
            }
            List<PlayRateTB> playRateTBS = queryBuilder.list();
            if (playRateTBS != null && playRateTBS.size() > 0) {
                return playRateTBS.get(0);
            }
        }
        return null;
    }

    public int getPlayCountByBookId(long bookId, Long uid, int projectType) {
        if (playRateTBDao != null && bookId > 0 && uid != null && uid > 0) {
            // Only bookId and projectType are set on the model. The lookup uses the book id only
            // for BOOK_365 and FEIFAN.
            ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder().setBookId(bookId).setProjectType(projectType).create();
            PlayRateTB playRateTB = getUnitDataByProjectResource(uid, projectResourceIdModel);
            // A missing row or a null count both give 0.
            if (playRateTB != null && playRateTB.getCompletedCount() != null) {
                return playRateTB.getCompletedCount();
            }
        }
        return 0;
    }

    public int getMaxPlayPercentByBookId(long bookId, Long uid, int projectType) {
        if (playRateTBDao != null && bookId > 0 && uid != null && uid > 0) {
            ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder().setBookId(bookId).setProjectType(projectType).create();
            PlayRateTB playRateTB = getUnitDataByProjectResource(uid, projectResourceIdModel);
            // A missing row or a null percent both give 0.
            if (playRateTB != null && playRateTB.getPercent() != null) {
                return playRateTB.getPercent();
            }
        }
        return 0;
    }

    public long getUpdateTimeByBookId(long bookId, Long uid, int projectType) {
        if (playRateTBDao != null && bookId > 0 && uid != null && uid > 0) {
            ProjectResourceIdModel projectResourceIdModel = new ProjectResourceIdModel.Builder().setBookId(bookId).setProjectType(projectType).create();
            PlayRateTB playRateTB = getUnitDataByProjectResource(uid, projectResourceIdModel);
            String updateTime = null;
            // UpdateTime is stored as text and parsed here. An unparsable value prints its stack
            // trace and falls through to 0.
            if (playRateTB != null && StringUtil.isNotEmpty((updateTime = playRateTB.getUpdateTime()))) {
                try {
                    return Long.valueOf(updateTime);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    /**
     * Finds a user's top-level row for a program (KNOWLEDGE) or a book (BOOK_365, FEIFAN),
     * counting only rows whose op is "put". Any other project type, or a negative id, returns null
     * without querying. When several rows match, the first is returned.
     */
    public PlayRateTB getUnitDataByProjectResource(Long uid, ProjectResourceIdModel projectResourceIdModel) {
        if (playRateTBDao != null) {
            QueryBuilder<PlayRateTB> queryBuilder = playRateTBDao.queryBuilder();
            WhereCondition whereCondition = null;
            switch (projectResourceIdModel.projectType) {
                case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE:
                    if (projectResourceIdModel.programId < 0) {
                        return null;
                    }
                    whereCondition = PlayRateTBDao.Properties.ProgramId.eq(projectResourceIdModel.programId);
                    break;
                case ProjectResourceHelper.ProjectTypeValue.BOOK_365:
                case ProjectResourceHelper.ProjectTypeValue.FEIFAN:
                    if (projectResourceIdModel.bookId < 0) {
                        return null;
                    }
                    whereCondition = PlayRateTBDao.Properties.BookId.eq(projectResourceIdModel.bookId);
                    break;
            }
            // whereCondition stays null only when no switch case matched the project type.
            if (whereCondition == null) {
                return null;
            }
            queryBuilder.where(PlayRateTBDao.Properties.Uid.eq(uid), whereCondition, PlayRateTBDao.Properties.ProjectType.eq(projectResourceIdModel.projectType), PlayRateTBDao.Properties.Op.eq("put"));
            List<PlayRateTB> playRateTBS = queryBuilder.list();
            if (playRateTBS != null && playRateTBS.size() > 0) {
                return playRateTBS.get(0);
            }
        }
        return null;
    }

    /**
     * The three passes run in order and each writes its rows straight away. A row with a resource
     * id and a non-zero album id is first set to FIND and then overwritten as KNOWLEDGE.
     */
    public void addProjectType() {
        if (playRateTBDao == null) {
            return;
        }
        addFindProjectType();
        addKnowledgeProjectType();
        add365BookProjectType();
    }

    /**
     * Every row with a resource id is marked FIND.
     */
    private void addFindProjectType() {
        QueryBuilder<PlayRateTB> queryBuilder = playRateTBDao.queryBuilder();
        queryBuilder.where(PlayRateTBDao.Properties.ResourceId.isNotNull());
        List<PlayRateTB> playRateTBS = queryBuilder.list();
        for (int i = 0; i < playRateTBS.size(); i++) {
            playRateTBS.get(i).setProjectType(ProjectResourceHelper.ProjectTypeValue.FIND);
        }
        playRateTBDao.updateInTx(playRateTBS);
    }

    /**
     * Every row with a non-zero album id is marked KNOWLEDGE. In SQL, a NULL album id fails both
     * this test and the one in add365BookProjectType.
     */
    private void addKnowledgeProjectType() {
        QueryBuilder<PlayRateTB> queryBuilder = playRateTBDao.queryBuilder();
        queryBuilder.where(PlayRateTBDao.Properties.AlbumId.notEq(0L));
        List<PlayRateTB> playRateTBS = queryBuilder.list();
        for (int i = 0; i < playRateTBS.size(); i++) {
            playRateTBS.get(i).setProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE);
        }
        playRateTBDao.updateInTx(playRateTBS);
    }

    /**
     * Rows with album id 0 and no resource id are marked BOOK_365.
     */
    private void add365BookProjectType() {
        QueryBuilder<PlayRateTB> queryBuilder = playRateTBDao.queryBuilder();
        queryBuilder.where(PlayRateTBDao.Properties.AlbumId.eq(0L), PlayRateTBDao.Properties.ResourceId.isNull());
        List<PlayRateTB> playRateTBS = queryBuilder.list();
        for (int i = 0; i < playRateTBS.size(); i++) {
            playRateTBS.get(i).setProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365);
        }
        playRateTBDao.updateInTx(playRateTBS);
    }
}

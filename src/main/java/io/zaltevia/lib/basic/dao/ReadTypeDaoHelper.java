/*
 * Stores per-user reading-type records in the ReadTypeTB table behind the shared DaoHelper
 * interface. It uses one lazily created instance that takes its DAO from the DatabaseManager
 * session. Records are written with insert-or-replace. Lookups match on the user id and project
 * type, plus program and book ids, or an audio or video fragment id. addProjectType backfills the
 * project type on stored rows, splitting them by whether their album id is zero.
 */
package io.zaltevia.lib.basic.dao;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.dao.DaoHelper;
import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.bean.ReadTypeTB;
import io.zaltevia.dao.ReadTypeTBDao;
import io.zaltevia.dao.UserBeanDao;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;

import java.util.List;

public class ReadTypeDaoHelper implements DaoHelper {

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static ReadTypeDaoHelper instance;

    private ReadTypeTBDao mReadTypeDao;

    private ReadTypeDaoHelper(ReadTypeTBDao readTypeTBDao) {

        this.mReadTypeDao = readTypeTBDao;
    }

    /**
     * The DAO is fetched once, when the instance is built, so later calls keep the DAO the session
     * supplied at that moment.
     */
    public static ReadTypeDaoHelper getInstance() {
        if (instance == null) {
            instance = new ReadTypeDaoHelper(DatabaseManager.getInstance().getDaoSession().getReadTypeTBDao());
        }

        return instance;
    }

    @Override
    public <T> void addData(T data) {
        // A null record or missing DAO is silently ignored. insertOrReplace overwrites any row
        // with the same primary key instead of failing on a duplicate.
        if (mReadTypeDao != null && data != null) {
            // Throws ClassCastException when the argument is not a ReadTypeTB.
            ReadTypeTB readTypeTB = (ReadTypeTB) data;
            mReadTypeDao.insertOrReplace(readTypeTB);
        }
    }

    @Override
    public void deleteData(String id) {

    }

    @Override

    public void deleteAll() {
        if (mReadTypeDao != null) {
            mReadTypeDao.deleteAll();
        }
    }

    @Override
    public <T> T getDataById(String id) {
        return null;
    }

    @Override
    public List getAllData() {
        if (mReadTypeDao != null) {
            return mReadTypeDao.loadAll();
        }
        // Callers get null, not an empty list, when there is no DAO.
        return null;
    }

    @Override
    public long getTotalCount() {
        if (mReadTypeDao == null) {
            return 0;
        }
        // Counts rows with a COUNT query instead of loading them.
        return mReadTypeDao.queryBuilder().buildCount().count();
    }

    /**
     * The two passes split rows by album id: non-zero becomes KNOWLEDGE and zero becomes BOOK_365.
     * Under SQL comparison rules, a row whose album id is NULL matches neither pass and keeps its
     * project type.
     */
    public void addProjectType() {
        if (mReadTypeDao == null) {
            return;
        }
        addKnowledgeProjectType();
        add365BookProjectType();
    }


    /**
     * Matches on the Uid column, not the primary key, so this is true when the user has at least
     * one row. Null or empty ids give false.
     */
    @Override
    public boolean hasKey(String id) {
        boolean isHave = false;
        if ((mReadTypeDao != null) && (!TextUtils.isEmpty(id))) {
            QueryBuilder<ReadTypeTB> queryBuilder = mReadTypeDao.queryBuilder();
            queryBuilder.where(ReadTypeTBDao.Properties.Uid.eq(id));
            if (queryBuilder.buildCount().count() > 0) {
                isHave = true;
            }
        }
        return isHave;
    }


    /**
     * A program id or book id stored as NULL acts as a wildcard. For example, programId 5 with
     * bookId 0 matches rows of that user and project type whose program id is 5 or NULL and whose
     * book id is 0 or NULL.
     */
    public ReadTypeTB getReadTypeTB(ProjectResourceIdModel projectResourceIdModel, String uid) {
        // When both ids are zero there is nothing to identify a resource, so no query runs.
        if (projectResourceIdModel.programId == 0 && projectResourceIdModel.bookId == 0) {
            return null;
        }
        QueryBuilder<ReadTypeTB> queryBuilder = mReadTypeDao.queryBuilder();
        queryBuilder.where(ReadTypeTBDao.Properties.Uid.eq(uid),
                queryBuilder.or(ReadTypeTBDao.Properties.ProgramId.eq(projectResourceIdModel.programId), ReadTypeTBDao.Properties.ProgramId.isNull()),
                queryBuilder.or(ReadTypeTBDao.Properties.BookId.eq(projectResourceIdModel.bookId), ReadTypeTBDao.Properties.BookId.isNull()),
                ReadTypeTBDao.Properties.ProjectType.eq(projectResourceIdModel.projectType));

        // In greenDAO, unique() returns null when no row matches and throws when more than one
        // does.
        return queryBuilder.unique();
    }

    /**
     * Several rows may share a fragment id, user and project type. The first row the query returns
     * is used, and null is returned when none match.
     */
    public ReadTypeTB getAudioTypeTB(ProjectResourceIdModel projectResourceIdModel, String uid) {
        QueryBuilder<ReadTypeTB> queryBuilder = mReadTypeDao.queryBuilder();
        queryBuilder.where(ReadTypeTBDao.Properties.Uid.eq(uid),
                ReadTypeTBDao.Properties.AudioFragmentId.eq(projectResourceIdModel.fragmentId),
                ReadTypeTBDao.Properties.ProjectType.eq(projectResourceIdModel.projectType));
        List<ReadTypeTB> readTypeTBs = queryBuilder.list();
        if (readTypeTBs != null && readTypeTBs.size() > 0) {
            return readTypeTBs.get(0);
        }
        return null;
    }

    /**
     * Same lookup as getAudioTypeTB, but keyed on the video fragment column.
     */
    public ReadTypeTB getVideoTypeTB(ProjectResourceIdModel projectResourceIdModel, String uid) {
        QueryBuilder<ReadTypeTB> queryBuilder = mReadTypeDao.queryBuilder();
        queryBuilder.where(ReadTypeTBDao.Properties.Uid.eq(uid),
                ReadTypeTBDao.Properties.VideoFragmentId.eq(projectResourceIdModel.fragmentId),
                ReadTypeTBDao.Properties.ProjectType.eq(projectResourceIdModel.projectType));
        List<ReadTypeTB> readTypeTBS = queryBuilder.list();
        if (readTypeTBS != null && readTypeTBS.size() > 0) {
            return readTypeTBS.get(0);
        }
        return null;
    }

    private void addKnowledgeProjectType() {
        List<ReadTypeTB> readTypeTBS = mReadTypeDao.queryBuilder().where(ReadTypeTBDao.Properties.AlbumId.notEq(0L)).list();
        for (int i = 0; i < readTypeTBS.size(); i++) {
            ReadTypeTB readTypeTB = readTypeTBS.get(i);
            readTypeTB.setProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE);
        }
        // Writes every changed row in one transaction. An empty list writes nothing.
        mReadTypeDao.updateInTx(readTypeTBS);
    }

    private void add365BookProjectType() {
        List<ReadTypeTB> readTypeTBS = mReadTypeDao.queryBuilder().where(ReadTypeTBDao.Properties.AlbumId.eq(0L)).list();
        for (int i = 0; i < readTypeTBS.size(); i++) {
            ReadTypeTB readTypeTB = readTypeTBS.get(i);
            readTypeTB.setProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365);
        }
        mReadTypeDao.updateInTx(readTypeTBS);
    }


}

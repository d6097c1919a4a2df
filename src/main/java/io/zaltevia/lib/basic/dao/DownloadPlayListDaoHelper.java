/*
 * Stores per-user download playlists in greenDAO and finds the one that matches a resource model.
 * The model's project type chooses whether rows match by album id, classify id or speaker id, and
 * every lookup also filters by user id and project type. User ids are stored as strings, so long
 * ids go through String.valueOf before comparison. addProjectType back-fills the type of existing
 * rows from their id columns, and deleteAll(String) removes one user's rows with raw SQL.
 */
package io.zaltevia.lib.basic.dao;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.DownloadPlayListTB;
import io.zaltevia.dao.DownloadPlayListTBDao;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载播放列表
 */
public class DownloadPlayListDaoHelper {

    private static DownloadPlayListDaoHelper instance;

    private DownloadPlayListTBDao dao;

    public DownloadPlayListDaoHelper(DownloadPlayListTBDao dao) {
        this.dao = dao;
    }

    public static DownloadPlayListDaoHelper getInstance() {
        if (instance == null) {
            instance = new DownloadPlayListDaoHelper(DatabaseManager.getInstance().getDaoSession().getDownloadPlayListTBDao());
        }
        return instance;
    }


    public <T> long addData(T clazz) {
        if (dao != null && clazz != null) {
            return dao.insertOrReplace((DownloadPlayListTB) clazz);
        }
        return -1;
    }


    public void addAllData(List<DownloadPlayListTB> list) {
        if (dao == null) {
            return;
        }
        if (list != null && list.size() > 0) {
            dao.insertOrReplaceInTx(list);
        }
    }

    public void deleteDataByClassify(long myUserId, ProjectResourceIdModel model) {
        if (dao == null) {
            return;
        }

        // Looks the row up first and deletes that entity, so only the first match for the user and
        // resource is removed.
        DownloadPlayListTB dataByClassify = getDataByClassify(myUserId, model);
        if (dataByClassify != null) {
            dao.delete(dataByClassify);
        }
    }

    public void deleteAll() {
        if (dao != null) {
            dao.deleteAll();
        }
    }


    public DownloadPlayListTB getDataByClassify(long myUserId, ProjectResourceIdModel model) {
        if (dao == null) {
            return null;
        }
        WhereCondition daoCondition = null;
        // 1: 按专辑, 2: 按分类, 3: 按主讲人
        switch (model.projectType) {

            case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE:
                daoCondition = DownloadPlayListTBDao.Properties.AlbumId.eq(model.albumId);
                break;

            case ProjectResourceHelper.ProjectTypeValue.FIND:
                // A find-type model without a classify id returns null instead of falling back to
                // the user and type match.
                if (StringUtil.isNullOrEmpty(model.classifyId)) {
                    return null;
                }

                daoCondition = DownloadPlayListTBDao.Properties.ClassifyId.eq(model.classifyId);
                break;

            case ProjectResourceHelper.ProjectTypeValue.FEIFAN:
                daoCondition = DownloadPlayListTBDao.Properties.SpeakerId.eq(model.speakerId);
                break;


        }


        QueryBuilder<DownloadPlayListTB> builder = dao.queryBuilder();
        List<DownloadPlayListTB> list;
        if (daoCondition == null) {
            list = builder.where(DownloadPlayListTBDao.Properties.UserId.eq(String.valueOf(myUserId))
                    , DownloadPlayListTBDao.Properties.ProjectType.eq(model.projectType)).list();
        } else {
            list = builder.where(DownloadPlayListTBDao.Properties.UserId.eq(String.valueOf(myUserId))
                    , daoCondition, DownloadPlayListTBDao.Properties.ProjectType.eq(model.projectType)).list();
        }
        // When several rows match, the first one the query returns is used.
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 获取不同项目的下载播放列表
     */
    public List<DownloadPlayListTB> getDataByProject(long myUserId, int projectType) {
        if (dao == null) {
            return null;
        }

        QueryBuilder<DownloadPlayListTB> builder = dao.queryBuilder();
        List<DownloadPlayListTB> list;
        list = builder.where(DownloadPlayListTBDao.Properties.UserId.eq(String.valueOf(myUserId))
                , DownloadPlayListTBDao.Properties.ProjectType.eq(projectType)).list();

        // Gives callers a list to iterate, though null is still returned above when there is no
        // DAO.
        if (list != null) {
            return list;
        }
        return new ArrayList<>();
    }

    /**
     * Infers each existing row's project type from which id columns are filled and writes it back.
     */
    public void addProjectType() {
        if (dao == null) {
            return;
        }

        // Order matters: a row with both a classify id and a non-zero album id is first marked
        // FIND, then overwritten as KNOWLEDGE by the next pass.
        addFindProjectType();
        addKnowledgeProjectType();
        add365BookProjectType();
    }

    private void addKnowledgeProjectType() {
        QueryBuilder<DownloadPlayListTB> builder = dao.queryBuilder();
        builder.where(DownloadPlayListTBDao.Properties.AlbumId.notEq(0L));
        List<DownloadPlayListTB> list = builder.list();
        for (int i = 0; i < list.size(); i++) {
            DownloadPlayListTB daoEntity = list.get(i);
            daoEntity.setProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE);
        }
        // updateInTx writes the changed entities back in one transaction; an empty list changes
        // nothing.
        dao.updateInTx(list);
    }

    private void addFindProjectType() {
        QueryBuilder<DownloadPlayListTB> builder = dao.queryBuilder();
        builder.where(DownloadPlayListTBDao.Properties.ClassifyId.isNotNull());
        List<DownloadPlayListTB> list = builder.list();
        for (int i = 0; i < list.size(); i++) {
            DownloadPlayListTB daoEntity = list.get(i);
            daoEntity.setProjectType(ProjectResourceHelper.ProjectTypeValue.FIND);
        }
        dao.updateInTx(list);
    }

    private void add365BookProjectType() {
        QueryBuilder<DownloadPlayListTB> builder = dao.queryBuilder();
        builder.where(DownloadPlayListTBDao.Properties.AlbumId.eq(0L));
        // The two where calls are joined with AND, so only rows with album id zero and no classify
        // id become BOOK_365, none of which the other passes touch.
        builder.where(DownloadPlayListTBDao.Properties.ClassifyId.isNull());
        List<DownloadPlayListTB> list = builder.list();
        for (int i = 0; i < list.size(); i++) {
            DownloadPlayListTB daoEntity = list.get(i);
            daoEntity.setProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365);
        }
        dao.updateInTx(list);
    }

    public void deleteAll(String myUserId) {
        StringBuilder builder = new StringBuilder();
        builder.append("DELETE FROM DOWNLOAD_PLAY_LIST_TB ")
                .append("where ").append(DownloadPlayListTBDao.Properties.UserId.columnName).append("=?");

        // Runs on the session's database rather than this helper's DAO, so it works even when the
        // DAO field is null, and cached entities are not updated.
        DatabaseManager.getInstance().getDaoSession().getDatabase().execSQL(builder.toString(), new Object[]{myUserId});
    }
}

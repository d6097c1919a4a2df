/*
 * Stores, queries and deletes download records in the greenDAO DOWNLOAD_V3 table. Most reads are
 * scoped to one user by joining USER_PERMISSION_TB rows of type 2 for that user, where the
 * permission row's index id equals the download id. Per-user queries build raw SQL from DAO column
 * names, select the fixed column list from getSelectionSql, and rebuild each cursor row with
 * readEntity from offset 0. Other queries use the DAO's QueryBuilder and span every user.
 * Project-type methods switch on the ProjectResourceIdModel type to add album, classify, speaker,
 * fragment or resource filters, and the addProjectType and addResourceType methods backfill type
 * columns on rows already stored.
 */
package io.zaltevia.valmeto.dao;

import android.content.ContentValues;
import android.database.Cursor;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.dao.DownloadV3Dao;
import io.zaltevia.dao.LastPlayedAudioDao;
import io.zaltevia.dao.UserPermissionTBDao;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.valmeto.handler.UserBeanHandler;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class DownloadV3PermissionHelper{
    /**
     * Shared instance that getInstance creates on its first call and returns on every later call.
     */
    private static DownloadV3PermissionHelper instance;
    /**
     * DAO behind every QueryBuilder, insert, update and delete call here, and the one whose
     * readEntity turns raw cursor rows into entities. Many methods return early or return null or
     * -1 when it is null.
     */
    private DownloadV3Dao v3Dao;

    /**
     * Takes the DAO directly, so a caller can build a helper on some DAO other than the one
     * getInstance pulls from DatabaseManager.
     */
    public DownloadV3PermissionHelper(DownloadV3Dao dao) {
        v3Dao = dao;
    }

    /**
     * Marks rows whose album id is exactly 0 and whose resource id is NULL. In SQL a NULL album id
     * does not match eq(0), so a row with a NULL album id and a NULL resource id gets no type from
     * any of the three backfill methods.
     */
    private void add365BookProjectType() {
        // Both where conditions must hold, because greenDAO ANDs several conditions passed to one
        // where call.
        List<DownloadV3> list = v3Dao.queryBuilder().where(DownloadV3Dao.Properties.AlbumId.eq(0L),
                DownloadV3Dao.Properties.ResourceId.isNull()).list();
        for (int i = 0; i < list.size(); i ++) {
            list.get(i).setProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365);
        }
        // Writes the changed entities back in one transaction. An empty list writes nothing.
        v3Dao.updateInTx(list);
    }

    /**
     * Marks every row that has a resource id as a FIND project, whatever its album id.
     */
    private void addFindProjectType() {
        List<DownloadV3> list = v3Dao.queryBuilder().where(DownloadV3Dao.Properties.ResourceId.isNotNull()).list();
        for (int i = 0; i < list.size(); i ++) {
            list.get(i).setProjectType(ProjectResourceHelper.ProjectTypeValue.FIND);
        }
        v3Dao.updateInTx(list);
    }

    /**
     * Marks every row with a non-zero album id as a KNOWLEDGE project. This also matches rows that
     * addFindProjectType has just marked FIND.
     */
    private void addKnowledgeProjectType() {
        List<DownloadV3> list = v3Dao.queryBuilder().where(DownloadV3Dao.Properties.AlbumId.notEq(0L)).list();
        for (int i = 0; i < list.size(); i ++) {
            list.get(i).setProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE);
        }
        v3Dao.updateInTx(list);
    }

    /**
     * Builds the helper on the DAO from DatabaseManager's current session on the first call only.
     * Later calls reuse that DAO even if the session changes.
     */
    public static DownloadV3PermissionHelper getInstance() {
        if (instance == null) {
            instance = new DownloadV3PermissionHelper(DatabaseManager.getInstance().getDaoSession().getDownloadV3Dao());
        }
        return instance;
    }

    /**
     * Insert-or-replace keys on the entity's primary key, so saving a record with an existing id
     * overwrites that row rather than adding a second one.
     */
    public void addData(DownloadV3 data) {
        if (v3Dao != null && data != null) {
            v3Dao.insertOrReplace(data);
        }
    }

    /**
     * Accepts any type but casts it to DownloadV3, so any other non-null object throws
     * ClassCastException. On success it returns the row id from insertOrReplace, and it returns -1
     * when the DAO or the argument is null.
     */
    public <T> long addDataGetId(T o) {
        if (v3Dao != null && o != null) {
            DownloadV3 data = (DownloadV3) o;
            return v3Dao.insertOrReplace(data);
        }
        return -1;
    }

    /**
     * The order sets the final type. A row that has a resource id and also a non-zero album id is
     * set to FIND first and then overwritten to KNOWLEDGE. The 365-book rule needs a NULL resource
     * id, so it never touches FIND rows. For example, a row with album 5 and resource "r1" ends up
     * KNOWLEDGE.
     */
    public void addProjectType() {
        if (v3Dao == null) {
            return;
        }
        addFindProjectType();
        addKnowledgeProjectType();
        add365BookProjectType();
    }

    /**
     * Sets resource type 4 on every row whose data type is 2, across all users, and saves them in
     * one transaction. Unlike most methods here, it does not check the DAO for null first.
     */
    public void addResourceType() {
        List<DownloadV3> list = v3Dao.queryBuilder().where(DownloadV3Dao.Properties.DataType.eq(2)).list();
        for (int i = 0; i < list.size(); i ++) {
            list.get(i).setResourceType(4);
        }
        v3Dao.updateInTx(list);
    }

    /**
     * Deletes only the download rows that this user's type-2 permission rows point at. The
     * permission rows stay in USER_PERMISSION_TB. The uid is passed as a bound argument, not
     * concatenated into the SQL.
     */
    public void deleteAll(long uid) {
        String sql = "DELETE FROM DOWNLOAD_V3 where " + DownloadV3Dao.Properties.Id.columnName +
                         " in (select u." + UserPermissionTBDao.Properties.IndexId.columnName +
                         " from USER_PERMISSION_TB u where u." + UserPermissionTBDao.Properties.Type.columnName +
                         "=2" +
                         " and u." + UserPermissionTBDao.Properties.UserId.columnName +
                         "=?)";
        DatabaseManager.getInstance().getDaoSession().getDatabase().execSQL(sql, new Object[]{uid});
    }

    /**
     * Removes one row by primary key and leaves any permission rows that reference it.
     */
    public void deleteData(long id) {
        if(v3Dao != null) {
            v3Dao.deleteByKey(id);
        }
    }

    /**
     * Deletes, for all users, rows that have a resource id but a NULL classify id. An empty
     * classify string does not match isNull, so those rows are kept.
     */
    public void deleteFindNoClassifyData() {
        List<DownloadV3> list = v3Dao.queryBuilder().where(DownloadV3Dao.Properties.ClassifyId.isNull(),
                DownloadV3Dao.Properties.ResourceId.isNotNull()).list();
        v3Dao.deleteInTx(list);
    }

    /**
     * Returns every download that the user's type-2 permission rows reference. A user with no such
     * rows gets an empty list, not null.
     */
    public List<DownloadV3> getAllData(long uid) {
        String sql = "select " + getSelectionSql("d") + " from DOWNLOAD_V3 d, USER_PERMISSION_TB" +
                " u where u." + UserPermissionTBDao.Properties.Type.columnName +
                "=2" +
                " and u." + UserPermissionTBDao.Properties.UserId.columnName +
                "=" + uid +
                " and u." + UserPermissionTBDao.Properties.IndexId.columnName +
                "=d." + DownloadV3Dao.Properties.Id.columnName;
        Cursor cursor = DatabaseManager.getInstance().getDaoSession().getDatabase().rawQuery(sql, new String[]{});
        List<DownloadV3> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                // Offset 0 works only because getSelectionSql lists the columns in the same order
                // that readEntity reads them.
                DownloadV3 data = v3Dao.readEntity(cursor, 0);
                list.add(data);
            }
            return list;
        } finally {
            cursor.close();
        }
    }

    /**
     * Lists downloads of one project type for the user, narrowed by type: KNOWLEDGE by album id,
     * FIND by classify id only when one is given, FEIFAN by speaker id. BOOK_365 and any other
     * type get only the project-type filter. For example, FIND with an empty classify returns all
     * of the user's FIND rows.
     */
    public List<DownloadV3> getAllDownloadsByClassify(long uid, ProjectResourceIdModel projectResourceIdModel) {
        String condition = "";
        List<String> args = new ArrayList<>();
        switch (projectResourceIdModel.projectType) {
            case ProjectResourceHelper.ProjectTypeValue.BOOK_365: // 365 book
                break;
            case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE: // knowledge
                condition = " and d." + LastPlayedAudioDao.Properties.AlbumId.columnName +
                        " = " + projectResourceIdModel.albumId;
                break;
            case ProjectResourceHelper.ProjectTypeValue.FIND: // find
                if (StringUtil.isNotEmpty(projectResourceIdModel.classifyId)) {
                    condition = " and d." + LastPlayedAudioDao.Properties.ClassifyId.columnName + " = ?";
                    args.add(projectResourceIdModel.classifyId);
                }
                break;
            case ProjectResourceHelper.ProjectTypeValue.FEIFAN: // speaker
                // With no speaker id, a speaker query returns an empty list at once and does not
                // fall back to every FEIFAN row.
                if (StringUtil.isNullOrEmpty(projectResourceIdModel.speakerId)) {
                   return new ArrayList<>();
                }
                condition = " and d." + LastPlayedAudioDao.Properties.SpeakerId.columnName + " = ?";
                args.add(projectResourceIdModel.speakerId);
                break;
            default:
                break;
        }
        String sql;
        // The two branches differ only in whether the condition text is inserted. When the
        // condition is empty they produce the same query.
        if (StringUtil.isNotEmpty(condition)) {
            sql = "select " + getSelectionSql("d") + " from DOWNLOAD_V3 d, USER_PERMISSION_TB" +
                    " u where u." + UserPermissionTBDao.Properties.Type.columnName +
                    "=2" +
                    " and u." + UserPermissionTBDao.Properties.UserId.columnName +
                    "=" + uid +
                    " and u." + UserPermissionTBDao.Properties.IndexId.columnName +
                    "=d." + DownloadV3Dao.Properties.Id.columnName +
                    condition +
                    " and d." + DownloadV3Dao.Properties.ProjectType.columnName +
                    "=" + projectResourceIdModel.projectType;
        } else {
            sql = "select " + getSelectionSql("d") + " from DOWNLOAD_V3 d, USER_PERMISSION_TB" +
                    " u where u." + UserPermissionTBDao.Properties.Type.columnName +
                    "=2" +
                    " and u." + UserPermissionTBDao.Properties.UserId.columnName +
                    "=" + uid +
                    " and u." + UserPermissionTBDao.Properties.IndexId.columnName +
                    "=d." + DownloadV3Dao.Properties.Id.columnName +
                    " and d." + DownloadV3Dao.Properties.ProjectType.columnName +
                    "=" + projectResourceIdModel.projectType;
        }
        // The args list has one entry exactly when the condition holds a "?" placeholder, so
        // placeholders and bound values stay matched.
        Cursor cursor = DatabaseManager.getInstance().getDaoSession().getDatabase().rawQuery(sql, args.toArray(new String[0]));
        List<DownloadV3> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                DownloadV3 data = v3Dao.readEntity(cursor, 0);
                list.add(data);
            }
            return list;
        } finally {
            cursor.close();
        }
    }

    public List<DownloadV3> getAllDownloadsByProject(long uid, int projectType) {
        String sql = "select " + getSelectionSql("d") + " from DOWNLOAD_V3 d, USER_PERMISSION_TB" +
                " u where u." + UserPermissionTBDao.Properties.Type.columnName +
                "=2" +
                " and u." + UserPermissionTBDao.Properties.UserId.columnName +
                "=" + uid +
                " and u." + UserPermissionTBDao.Properties.IndexId.columnName +
                "=d." + DownloadV3Dao.Properties.Id.columnName +
                " and d." + DownloadV3Dao.Properties.ProjectType.columnName +
                "=" + projectType;
        Cursor cursor = DatabaseManager.getInstance().getDaoSession().getDatabase().rawQuery(sql, new String[]{});
        List<DownloadV3> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                DownloadV3 data = v3Dao.readEntity(cursor, 0);
                list.add(data);
            }
            return list;
        } finally {
            cursor.close();
        }
    }

    /**
     * Joins the user's permission rows and keeps only downloads whose status column equals the
     * given value. The status is concatenated into the SQL as an integer.
     */
    public List<DownloadV3> getByStatus(long uid, int status) {
        String sql = "select " + getSelectionSql("d") + " from DOWNLOAD_V3 d, USER_PERMISSION_TB" +
                " u where u." + UserPermissionTBDao.Properties.Type.columnName +
                "=2" +
                " and u." + UserPermissionTBDao.Properties.UserId.columnName +
                "=" + uid +
                " and d." + DownloadV3Dao.Properties.Status.columnName +
                "=" + status +
                " and u." + UserPermissionTBDao.Properties.IndexId.columnName +
                "=d." + DownloadV3Dao.Properties.Id.columnName;
        Cursor cursor = DatabaseManager.getInstance().getDaoSession().getDatabase().rawQuery(sql, new String[]{});
        List<DownloadV3> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                DownloadV3 data = v3Dao.readEntity(cursor, 0);
                list.add(data);
            }
            return list;
        } finally {
            cursor.close();
        }
    }

    public List<DownloadV3> getCompletedDownloads(long uid) {
        // 3 = completed
        return getByStatus(uid, 3);
    }

    /**
     * Lists the user's completed (status 3) downloads of one project type. The condition goes
     * last, so any "order by" it carries ends the SQL. BOOK_365 and FEIFAN sort by create time,
     * newest first, and KNOWLEDGE sorts by program publish time, oldest first. FIND filters by
     * classify with no ordering.
     */
    public List<DownloadV3> getCompletedDownloadsByClassify(long uid, ProjectResourceIdModel projectResourceIdModel) {
        String condition = "";
        List<String> args = new ArrayList<>();
        switch (projectResourceIdModel.projectType) {
            case ProjectResourceHelper.ProjectTypeValue.BOOK_365: // 365 book
                condition = " order by d." + DownloadV3Dao.Properties.CreateTime.columnName + " DESC ";
                break;
            case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE: // knowledge
                condition = " and d." + LastPlayedAudioDao.Properties.AlbumId.columnName +
                        " = " + projectResourceIdModel.albumId +
                        " order by d." + DownloadV3Dao.Properties.ProgramPublishTime.columnName + " ASC ";
                break;
            case ProjectResourceHelper.ProjectTypeValue.FEIFAN: // speaker
                condition = " and d." + LastPlayedAudioDao.Properties.SpeakerId.columnName +
                        " = ?" +
                        " order by d." + DownloadV3Dao.Properties.CreateTime.columnName + " DESC ";
                args.add(String.valueOf(projectResourceIdModel.speakerId));
                break;
            case ProjectResourceHelper.ProjectTypeValue.FIND: // find
                // A FIND query with no classify id returns an empty list, not every completed FIND
                // row.
                if (StringUtil.isNullOrEmpty(projectResourceIdModel.classifyId)) {
                    return new ArrayList<>();
                }
                condition = " and d." + LastPlayedAudioDao.Properties.ClassifyId.columnName + " = ?";
                args.add(projectResourceIdModel.classifyId);
                break;
            default:
                break;
        }
        String sql = "select " + getSelectionSql("d") + " from DOWNLOAD_V3 d, USER_PERMISSION_TB" +
                " u where u." + UserPermissionTBDao.Properties.Type.columnName +
                "=2" +
                " and u." + UserPermissionTBDao.Properties.UserId.columnName +
                "=" + uid +
                " and u." + UserPermissionTBDao.Properties.IndexId.columnName +
                "=d." + DownloadV3Dao.Properties.Id.columnName +
                " and d." + DownloadV3Dao.Properties.Status.columnName +
                "=3" +
                " and d." + DownloadV3Dao.Properties.ProjectType.columnName +
                "=" + projectResourceIdModel.projectType +
                condition;
        Cursor cursor = DatabaseManager.getInstance().getDaoSession().getDatabase().rawQuery(sql, args.toArray(new String[0]));
        List<DownloadV3> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                DownloadV3 data = v3Dao.readEntity(cursor, 0);
                list.add(data);
            }
            return list;
        } finally {
            cursor.close();
        }
    }

    /**
     * Finds the user's first download that matches one project item. BOOK_365, KNOWLEDGE and
     * FEIFAN match on fragment id, and FIND matches on resource id. Returns null on a null model,
     * when the fragment id is 0 or less and the resource id is empty, or when no row matches.
     */
    public DownloadV3 getDataByResourceId(long uid, ProjectResourceIdModel projectResourceIdModelV3) {
        if (projectResourceIdModelV3 == null) {
            return null;
        }

        // The early check passes if either key is usable. For example, a KNOWLEDGE model with
        // fragment id 0 and resource id "r1" gets through and then searches for fragment id 0.
        if (projectResourceIdModelV3.fragmentId <= 0 && StringUtil.isNullOrEmpty(projectResourceIdModelV3.resourceId)) {
            return null;
        }

        String condition = "";
        List<String> args = new ArrayList<>();
        // There is no default branch. Any other project type adds no condition, so the query
        // returns the first of the user's rows with that project type.
        switch (projectResourceIdModelV3.projectType) {
            case ProjectResourceHelper.ProjectTypeValue.BOOK_365: // 365 book
            case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE: // knowledge
            case ProjectResourceHelper.ProjectTypeValue.FEIFAN: // speaker
                condition = " and d." + DownloadV3Dao.Properties.FragmentId.columnName +
                        "=" + projectResourceIdModelV3.fragmentId;
                break;
            case ProjectResourceHelper.ProjectTypeValue.FIND: // find
                if (StringUtil.isNullOrEmpty(projectResourceIdModelV3.resourceId)) {
                    return null;
                }
                condition = " and d." + DownloadV3Dao.Properties.ResourceId.columnName + "=?";
                args.add(projectResourceIdModelV3.resourceId);
                break;
        }
        String sql = "select " + getSelectionSql("d") + " from DOWNLOAD_V3 d, USER_PERMISSION_TB" +
                " u where u." + UserPermissionTBDao.Properties.Type.columnName +
                "=2" +
                " and u." + UserPermissionTBDao.Properties.UserId.columnName +
                "=" + uid +
                " and u." + UserPermissionTBDao.Properties.IndexId.columnName +
                "=d." + DownloadV3Dao.Properties.Id.columnName +
                condition +
                " and d." + LastPlayedAudioDao.Properties.ProjectType.columnName +
                " = " + projectResourceIdModelV3.projectType;
        Cursor cursor = DatabaseManager.getInstance().getDaoSession().getDatabase().rawQuery(sql, args.toArray(new String[0]));
        List<DownloadV3> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                DownloadV3 data = v3Dao.readEntity(cursor, 0);
                list.add(data);
            }
        } finally {
            cursor.close();
        }
        // Only the first matching row is returned, in whatever order SQLite produced it; any
        // further matches are dropped.
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Works like getDataByResourceId, but the user id comes from UserBeanHandler rather than a
     * parameter, and KNOWLEDGE, FEIFAN and FIND also filter by album, speaker or classify. The
     * method is synchronized on this helper.
     */
    public synchronized DownloadV3 getDataInClassifyByResourceId(ProjectResourceIdModel projectResourceIdModel) {
        String condition = "";
        List<String> args = new ArrayList<>();
        switch (projectResourceIdModel.projectType) {
            case ProjectResourceHelper.ProjectTypeValue.BOOK_365: // 365 book
                condition = " and d." + LastPlayedAudioDao.Properties.FragmentId.columnName +
                        " = " + projectResourceIdModel.fragmentId;
                break;
            case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE: // knowledge
                condition = " and d." + LastPlayedAudioDao.Properties.AlbumId.columnName +
                        " = " + projectResourceIdModel.albumId +
                        " and d." + LastPlayedAudioDao.Properties.FragmentId.columnName +
                        " = " + projectResourceIdModel.fragmentId;
                break;
            case ProjectResourceHelper.ProjectTypeValue.FEIFAN: // speaker
                condition = " and d." + LastPlayedAudioDao.Properties.SpeakerId.columnName +
                        " = ?" +
                        " and d." + LastPlayedAudioDao.Properties.FragmentId.columnName +
                        " = " + projectResourceIdModel.fragmentId;
                args.add(String.valueOf(projectResourceIdModel.speakerId));
                break;
            case ProjectResourceHelper.ProjectTypeValue.FIND: // find
                   // FIND needs a classify id; without one the method returns null before running
                   // any query.
                   if (StringUtil.isNullOrEmpty(projectResourceIdModel.classifyId)) {
                      return null;
                   }
                   condition = " and d." + LastPlayedAudioDao.Properties.ClassifyId.columnName +
                           " = ?" +
                           " and d." + LastPlayedAudioDao.Properties.ResourceId.columnName +
                           " = ?";
                   args.add(projectResourceIdModel.classifyId);
                   // Both bound values line up in order with the two "?" placeholders in the FIND
                   // condition just above.
                   args.add(String.valueOf(projectResourceIdModel.resourceId));
                break;
            default:
                break;
        }

        String sql = "select " + getSelectionSql("d") + " from DOWNLOAD_V3 d, USER_PERMISSION_TB" +
                " u where u." + UserPermissionTBDao.Properties.Type.columnName +
                "=2" +
                " and u." + UserPermissionTBDao.Properties.UserId.columnName +
                "=" + UserBeanHandler.getUserId() +
                " and u." + UserPermissionTBDao.Properties.IndexId.columnName +
                "=d." + DownloadV3Dao.Properties.Id.columnName +
                condition +
                " and d." + LastPlayedAudioDao.Properties.ProjectType.columnName +
                " = " + projectResourceIdModel.projectType;
        Cursor cursor = DatabaseManager.getInstance().getDaoSession().getDatabase().rawQuery(sql, args.toArray(new String[0]));
        List<DownloadV3> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                DownloadV3 data = v3Dao.readEntity(cursor, 0);
                list.add(data);
            }
        } finally {
            cursor.close();
        }
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Reads across all users the rows that do not need encryption and have a non-zero book id.
     * Returns null, not an empty list, when the DAO is missing.
     */
    public List<DownloadV3> getFreeBookList() {
        if (v3Dao == null) {
            return null;
        }
        QueryBuilder<DownloadV3> qb = v3Dao.queryBuilder();
        qb.where(DownloadV3Dao.Properties.NeedEncryption.eq(false), DownloadV3Dao.Properties.BookId.notEq(0L));
        return qb.list();
    }

    /**
     * Lists the user's downloads whose status is not 3. In SQL, a row with a NULL status fails the
     * "<>3" test and is left out.
     */
    public List<DownloadV3> getIncompletedDownloads(long uid) {
        String sql = "select " + getSelectionSql("d") + " from DOWNLOAD_V3 d, USER_PERMISSION_TB" +
                " u where u." + UserPermissionTBDao.Properties.Type.columnName +
                "=2" +
                " and u." + UserPermissionTBDao.Properties.UserId.columnName +
                "=" + uid +
                " and d." + DownloadV3Dao.Properties.Status.columnName +
                "<>3" +
                 " and u." + UserPermissionTBDao.Properties.IndexId.columnName +
                "=d." + DownloadV3Dao.Properties.Id.columnName;
        Cursor cursor = DatabaseManager.getInstance().getDaoSession().getDatabase().rawQuery(sql, new String[]{});
        List<DownloadV3> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                DownloadV3 data = v3Dao.readEntity(cursor, 0);
                // skip "find" items that have no classify
                if (data != null && data.getProjectType() == ProjectResourceHelper.ProjectTypeValue.FIND
                             && StringUtil.isNullOrEmpty(data.getClassifyId())) {
                    continue;
                }
                list.add(data);
            }
            return list;
        } finally {
            cursor.close();
        }
    }

    /**
     * Finds the user's album downloads (album id not 0) whose duration or program publish time is
     * NULL or 0. The parentheses keep the OR group from escaping the user and album conditions.
     */
    public List<DownloadV3> getMissingFieldDownloads(long uid) {
        String sql = "select " + getSelectionSql("d") + " from DOWNLOAD_V3 d, USER_PERMISSION_TB" +
                " u where u." + UserPermissionTBDao.Properties.Type.columnName +
                "=2" +
                " and u." + UserPermissionTBDao.Properties.UserId.columnName +
                "=" + uid +
                " and u." + UserPermissionTBDao.Properties.IndexId.columnName +
                "=d." + DownloadV3Dao.Properties.Id.columnName +
                " and d." + DownloadV3Dao.Properties.AlbumId.columnName +
                "!=0 and (d." + DownloadV3Dao.Properties.Duration.columnName +
                " IS NULL or d." + DownloadV3Dao.Properties.Duration.columnName +
                "= 0 or d." + DownloadV3Dao.Properties.ProgramPublishTime.columnName +
                " IS NULL or d." + DownloadV3Dao.Properties.ProgramPublishTime.columnName +
                "= 0)";
        List<DownloadV3> list = new ArrayList<>();
        // The cursor starts as null and is opened inside the try, so the finally block checks it
        // before closing in case rawQuery throws.
        Cursor cursor = null;
        try {
            cursor  = DatabaseManager.getInstance().getDaoSession().getDatabase().rawQuery(sql, new String[]{});
            while (cursor.moveToNext()) {
                DownloadV3 data = v3Dao.readEntity(cursor, 0);
                list.add(data);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Builds a comma-separated list of 27 columns, each prefixed by the alias; for example "d"
     * gives "d.<id column>, d.<fragment id column>, ...". Every raw query above reads rows with
     * readEntity from offset 0, so this order must match the DAO's column order, and a new entity
     * column must be added in the same position.
     */
    public String getSelectionSql(String alias) {
        return new StringBuffer().append(alias).append(".").append(DownloadV3Dao.Properties.Id.columnName).append(", ")
                .append(alias).append(".").append(DownloadV3Dao.Properties.FragmentId.columnName).append(", ")
                .append(alias).append(".").append(DownloadV3Dao.Properties.ProgramId.columnName).append(", ")
                .append(alias).append(".").append(DownloadV3Dao.Properties.Name.columnName).append(", ")
                .append(alias).append(".").append(DownloadV3Dao.Properties.Url.columnName).append(", ")
                .append(alias).append(".").append(DownloadV3Dao.Properties.LocalPath.columnName).append(", ")
                .append(alias).append(".").append(DownloadV3Dao.Properties.Status.columnName).append(", ")
                .append(alias).append(".").append(DownloadV3Dao.Properties.Message.columnName).append(", ")
                .append(alias).append(".").append(DownloadV3Dao.Properties.DownloadedSize.columnName).append(", ")
                .append(alias).append(".").append(DownloadV3Dao.Properties.FileSize.columnName).append(", ")
                .append(alias).append(".").append(DownloadV3Dao.Properties.NeedEncryption.columnName).append(", ")
                .append(alias).append(".").append(DownloadV3Dao.Properties.CreateTime.columnName).append(", ")
                .append(alias).append(".").append(DownloadV3Dao.Properties.Summary.columnName).append(", ")
                .append(alias).append(".").append(DownloadV3Dao.Properties.CoverUrl.columnName).append(", ")
                .append(alias).append(".").append(DownloadV3Dao.Properties.BookId.columnName).append(", ")
                .append(alias).append(".").append(DownloadV3Dao.Properties.Duration.columnName).append(", ")
                .append(alias).append(".").append(DownloadV3Dao.Properties.ProgramPublishTime.columnName).append(", ")
                .append(alias).append(".").append(DownloadV3Dao.Properties.DataType.columnName).append(", ")
                .append(alias).append(".").append(DownloadV3Dao.Properties.ClassifyId.columnName).append(", ")
                .append(alias).append(".").append(DownloadV3Dao.Properties.ResourceId.columnName).append(", ")
                .append(alias).append(".").append(DownloadV3Dao.Properties.AlbumId.columnName).append(", ")
                .append(alias).append(".").append(DownloadV3Dao.Properties.BookCoverUrl.columnName).append(", ")
                .append(alias).append(".").append(DownloadV3Dao.Properties.ProjectType.columnName).append(", ")
                .append(alias).append(".").append(DownloadV3Dao.Properties.SpeakerId.columnName).append(", ")
                .append(alias).append(".").append(DownloadV3Dao.Properties.ResourceType.columnName).append(", ")
                .append(alias).append(".").append(DownloadV3Dao.Properties.MediaType.columnName).append(", ")
                .append(alias).append(".").append(DownloadV3Dao.Properties.AlbumName.columnName).toString();
    }

    /**
     * count(*) always yields exactly one row, so the loop returns on its first pass. The isNull
     * check and the final return 0 only apply if that row is missing or null.
     */
    public long getTotalCount(long uid) {
        String sql = "select count(*) from DOWNLOAD_V3 d, USER_PERMISSION_TB" +
                " u where u." + UserPermissionTBDao.Properties.Type.columnName +
                "=2" +
                " and u." + UserPermissionTBDao.Properties.UserId.columnName +
                "=" + uid +
                " and u." + UserPermissionTBDao.Properties.IndexId.columnName +
                "=d." + DownloadV3Dao.Properties.Id.columnName;
        Cursor cursor = DatabaseManager.getInstance().getDaoSession().getDatabase().rawQuery(sql, new String[]{});
        try {
            while (cursor.moveToNext()) {
                return cursor.isNull(0) ? 0 : cursor.getLong(0);
            }
        } finally {
            cursor.close();
        }
        return 0;
    }

    /**
     * Counts rows with this exact URL across all users, and returns -1 rather than 0 when the DAO
     * is missing.
     */
    public long getTotalUrlByNetUrl(String url) {
        if (v3Dao == null) {
            return -1;
        }
        QueryBuilder qb = v3Dao.queryBuilder();
        qb.where(DownloadV3Dao.Properties.Url.eq(url));
        return qb.count();
    }

    /**
     * Sets the local path and status on every row that has this URL, whatever user's permission
     * rows point at it. It writes through the SQLite update call and bypasses the entity objects.
     */
    public void updateAllDataWithoutUser(String url, String path, int status) {
        ContentValues cv = new ContentValues();
        cv.put(DownloadV3Dao.Properties.LocalPath.columnName, path);
        cv.put(DownloadV3Dao.Properties.Status.columnName, status);
        String whereClause = " " + DownloadV3Dao.Properties.Url.columnName + "= ? ";
        v3Dao.getDatabase().update("DOWNLOAD_V3", cv, whereClause, new String[]{url});
    }

    /**
     * A null or empty list is skipped; otherwise all given entities are updated in one
     * transaction.
     */
    public void updateDatas(List<DownloadV3> data) {
        if (v3Dao != null && data != null && data.size() != 0) {
            v3Dao.updateInTx(data);
        }
    }

    /**
     * Clears the whole download table and then, whether or not the DAO exists, the download log
     * and user permission tables, for every user.
     */
    public void deleteAll() {
        if (v3Dao != null) {
            v3Dao.deleteAll();
        }
        DownloadLogHelper.getInstance().deleteAll();
        UserPermissionDaoHelper.getInstance().deleteAll();
    }

    /**
     * Looks up the entry with getDataByResourceId and deletes it by primary key. The permission
     * rows that referenced it stay, and nothing happens when no row matches.
     */
    public void deleteData(long uid, ProjectResourceIdModel projectResourceIdModel) {
        DownloadV3 data = getDataByResourceId(uid, projectResourceIdModel);
        if (data != null) {
            deleteData(data.getId());
        }
    }
    /**
     * 查询所有数据
     */
    public List<DownloadV3> getAllData() {
        // Returns every row for every user, with no permission join, or null when the DAO is
        // missing.
        if (v3Dao == null) {
            return null;
        }
        return v3Dao.loadAll();
    }

    /**
     * Filters only on the status column, with no user join, unlike the getByStatus overload that
     * takes a uid. Returns null when the DAO is missing.
     */
    public List<DownloadV3> getByStatus(int status) {
        if (v3Dao == null) {
            return null;
        }
        QueryBuilder<DownloadV3> qb = v3Dao.queryBuilder();
        qb.where(DownloadV3Dao.Properties.Status.eq(status));
        return qb.list();
    }
}

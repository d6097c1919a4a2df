/*
 * Most user-scoped reads follow one pattern. They build a raw SQL join of DOWNLOAD_V3 with
 * USER_PERMISSION_TB, list the download columns through getSelectionSql, and turn each cursor row
 * into an entity with the DAO's readEntity at offset 0, closing the cursor in a finally block.
 * Methods that are not user-scoped go through greenDAO query builders or the DAO directly. For the
 * lookups that take a ProjectResourceIdModel, its projectType chooses which columns narrow the
 * match: album, classify, speaker, fragment or resource. The methods from removeVideo onward
 * rewrite stored rows in bulk, filling in missing type values or deleting rows.
 */
package io.zaltevia.lib.basic.dao;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.Nullable;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.baselibrary.user.dao.UserPermissionDaoHelper;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.dao.DownloadV3Dao;
import io.zaltevia.dao.UserPermissionTBDao;
import io.zaltevia.lib.basic.helper.ProjectResourceHelper;
import io.zaltevia.lib.basic.service.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes DownloadV3 rows. Queries that take zalteviaId only see downloads linked to that
 * user through a USER_PERMISSION_TB row of type 2, while methods without it act on the whole
 * table.
 */
public class DownloadV3PermissionHelper {

    /**
     * Set on the first getInstance call and returned on every later one; the public constructor
     * can still create separate instances with their own DAO.
     */
    private static DownloadV3PermissionHelper instance;
    /**
     * Every builder query, update, delete and readEntity call goes through this DAO. Some methods
     * return early when it is null and others use it directly.
     */
    private DownloadV3Dao v3Dao;
    public DownloadV3PermissionHelper(DownloadV3Dao v3Dao) {
        this.v3Dao = v3Dao;
    }

    /**
     * Builds the shared instance on first use from the DAO session that DatabaseManager holds, so
     * the database session must be ready before the first call.
     */
    public static DownloadV3PermissionHelper getInstance() {
        if (instance == null) {
            instance = new DownloadV3PermissionHelper(DatabaseManager.getInstance().getDaoSession().getDownloadV3Dao());
        }
        return instance;
    }

    /*--------------------查询-----------------*/

    /**
     * 查询所有下载
     */
    public List<DownloadV3> getAllData(long zalteviaId) {
        // Joins each download to the permission row whose IndexId equals the download's Id. Only
        // permission rows of type 2 for this user count, so a download without such a row is not
        // returned. zalteviaId is written into the SQL as a number.
        String sql = "select " +  getSelectionSql("d") + " from DOWNLOAD_V3 d, USER_PERMISSION_TB u" +
                " where " + "u." + UserPermissionTBDao.Properties.Type.columnName + "=2 and " +
                "u." + UserPermissionTBDao.Properties.UserId.columnName + "=" + zalteviaId + " and " +
                "u." + UserPermissionTBDao.Properties.IndexId.columnName + "=d." + DownloadV3Dao.Properties.Id.columnName + "";
        // The args array is empty because the user id is written into the SQL text and there are
        // no placeholders.
        Cursor cursor = DatabaseManager.getInstance().getDaoSession().getDatabase().rawQuery(sql, new String[]{});
        List<DownloadV3> list = new ArrayList<>();
        try {
            while(cursor.moveToNext()) {
                // readEntity reads columns by position from offset 0, so it only maps correctly
                // because getSelectionSql lists the columns in the order the DAO expects.
                DownloadV3 item = v3Dao.readEntity(cursor, 0);
                list.add(item);
            }
        } finally{
            // Closing in finally releases the cursor even if readEntity throws partway through the
            // rows.
            cursor.close();
        }
        return list;
    }

    /**
     * Does nothing for a null DAO or a null or empty list. Otherwise it writes every entity back
     * in one transaction, matching rows by primary key.
     */
    public void updateDatas(List<DownloadV3> downloadV3List){
        if(v3Dao == null || downloadV3List == null || downloadV3List.size() == 0){
            return;
        }
        v3Dao.updateInTx(downloadV3List);
    }

    /**
     * Returns null, not an empty list, when the DAO is missing. Otherwise it returns every row in
     * the table, whatever user it belongs to.
     */
    public List<DownloadV3> getAllData(){
        if(v3Dao == null){
            return null;
        }
        return v3Dao.loadAll();
    }


    /**
     * Same join as the user-scoped getAllData, with rows of status 3 left out.
     * getCompletedDownloads treats 3 as the completed status, so everything else counts as
     * incomplete here.
     */
    public List<DownloadV3> getIncompletedDownloads(long zalteviaId) {
        String sql = "select " +  getSelectionSql("d") + " from DOWNLOAD_V3 d, USER_PERMISSION_TB u" +
                " where " + "u." + UserPermissionTBDao.Properties.Type.columnName + "=2 and " +
                "u." + UserPermissionTBDao.Properties.UserId.columnName + "=" + zalteviaId + " and " +
                "d." + DownloadV3Dao.Properties.Status.columnName + "<>3 and " +
                "u." + UserPermissionTBDao.Properties.IndexId.columnName + "=d." + DownloadV3Dao.Properties.Id.columnName + "";

        Cursor cursor = DatabaseManager.getInstance().getDaoSession().getDatabase().rawQuery(sql, new String[]{});
        List<DownloadV3> list = new ArrayList<>();
        try {
            while(cursor.moveToNext()) {
                // The filter below applies only to FIND rows. A FIND download with a null or empty
                // ClassifyId is skipped, while rows of other project types pass whatever their
                // ClassifyId holds.
                DownloadV3 item = v3Dao.readEntity(cursor, 0);
                //查漏补缺没有分类id的要过滤掉
                if (item != null && item.getProjectType() == ProjectResourceHelper.ProjectTypeValue.FIND &&
                        StringUtil.isNullOrEmpty(item.getClassifyId())) {
                    continue;
                }
                list.add(item);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Not user-scoped. It returns null when the DAO is missing, otherwise every row with
     * NeedEncryption false and a BookId other than 0.
     */
    public List<DownloadV3> getFreeBookList(){
        if(v3Dao == null){
            return null;
        }
        QueryBuilder<DownloadV3> bookDao = v3Dao.queryBuilder();
        bookDao.where(DownloadV3Dao.Properties.NeedEncryption.eq(false), DownloadV3Dao.Properties.BookId.notEq(0L));
        return bookDao.list();
    }

    /**
     * Both zalteviaId and status are inlined as numbers. For example, status 3 adds "and d.<status
     * column>=3" and gives the same rows as getCompletedDownloads.
     */
    public List<DownloadV3> getByStatus(long zalteviaId, int status) {

        String sql = "select " +  getSelectionSql("d") + " from DOWNLOAD_V3 d, USER_PERMISSION_TB u" +
                " where " + "u." + UserPermissionTBDao.Properties.Type.columnName + "=2 and " +
                "u." + UserPermissionTBDao.Properties.UserId.columnName + "=" + zalteviaId +
                " and d." + DownloadV3Dao.Properties.Status.columnName + "=" + status + " and " +
                "u." + UserPermissionTBDao.Properties.IndexId.columnName + "=d." + DownloadV3Dao.Properties.Id.columnName + "";

        Cursor cursor = DatabaseManager.getInstance().getDaoSession().getDatabase().rawQuery(sql, new String[]{});
        List<DownloadV3> list = new ArrayList<>();
        try {
            while(cursor.moveToNext()) {
                DownloadV3 item = v3Dao.readEntity(cursor, 0);
                list.add(item);
            }
        } finally{
            cursor.close();
        }
        return list;
    }

    /**
     * Unlike the overload above, this matches the status across the whole table with no permission
     * join, and returns null when the DAO is missing.
     */
    public List<DownloadV3> getByStatus(int status){
        if(v3Dao == null){
            return null;
        }
        QueryBuilder<DownloadV3> bookDao = v3Dao.queryBuilder();
        bookDao.where(DownloadV3Dao.Properties.Status.eq(status));
        return bookDao.list();
    }

    /**
     * Uses mediaType 0 with the media filter switched on, so rows of any other media type, or with
     * a NULL media type, are not returned.
     */
    public List<DownloadV3> getCompletedDownloadsByClassify(long zalteviaId, ProjectResourceIdModel par) {
        return getCompletedDownloadsByClassify(zalteviaId, par, 0, false);
    }

    public List<DownloadV3> getCompletedDownloadsByClassify(long zalteviaId, ProjectResourceIdModel par, int mediaType,
                                                             boolean ignoreMediaType) {
        // classifyStr collects the project-specific tail of the WHERE clause, and args holds the
        // values for its ? placeholders in the order they appear.
        String classifyStr = "";
        List<String> args = new ArrayList<>();
        switch (par.projectType) {
            case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE:
                // The KNOWLEDGE, FEIFAN and BOOK_365 tails end with ORDER BY, so classifyStr has
                // to stay the last piece appended to the SQL below. KNOWLEDGE sorts by program
                // publish time, oldest first.
                classifyStr = " and d." + DownloadV3Dao.Properties.AlbumId.columnName + " = " + par.albumId +
                        " order by d." + DownloadV3Dao.Properties.ProgramPublishTime.columnName + " ASC ";
                break;
            case ProjectResourceHelper.ProjectTypeValue.FIND:
                // For FIND, a missing classify id returns an empty list without running any query.
                if (StringUtil.isNullOrEmpty(par.classifyId)) {
                    return new ArrayList<>();
                }
                classifyStr = " and d." + DownloadV3Dao.Properties.ClassifyId.columnName + " = ?";
                args.add(par.classifyId);
                break;
            case ProjectResourceHelper.ProjectTypeValue.FEIFAN:
                // Only a null speakerId stops the FEIFAN query; an empty string is still bound and
                // matched as a value.
                if (par.speakerId == null) {
                    return new ArrayList<>();
                }
                classifyStr = " and d." + DownloadV3Dao.Properties.SpeakerId.columnName + " = ? order by d." +
                        DownloadV3Dao.Properties.CreateTime.columnName + " DESC ";
                args.add(par.speakerId);
                break;
            case ProjectResourceHelper.ProjectTypeValue.BOOK_365:
                // BOOK_365 adds no id filter, only an ordering with the newest CreateTime first. A
                // projectType outside these four cases leaves classifyStr empty and returns every
                // completed row of that type, unsorted.
                classifyStr =" order by d." + DownloadV3Dao.Properties.CreateTime.columnName + " DESC ";
                break;
        }
        // Example: with ignoreMediaType false and mediaType 0, the WHERE clause ends "status=3 and
        // project type=<type> and media type = 0", followed by the classify tail. With
        // ignoreMediaType true, the media condition is left out entirely.
        String sql = "select " +  getSelectionSql("d") + " from DOWNLOAD_V3 d, USER_PERMISSION_TB u" +
                " where " + "u." + UserPermissionTBDao.Properties.Type.columnName + "=2 and " +
                "u." + UserPermissionTBDao.Properties.UserId.columnName + "=" + zalteviaId + " and " +
                "u." + UserPermissionTBDao.Properties.IndexId.columnName + "=d." + DownloadV3Dao.Properties.Id.columnName + "" +
                " and d." + DownloadV3Dao.Properties.Status.columnName + "=3" +
                " and d." + DownloadV3Dao.Properties.ProjectType.columnName + "=" + par.projectType + (ignoreMediaType ? "" :
                (" and d." + DownloadV3Dao.Properties.MediaType.columnName + " = " + mediaType)) + classifyStr;
        // Only the FIND and FEIFAN values go through placeholders. The album id, project type and
        // media type are inlined as numbers.
        Cursor cursor = DatabaseManager.getInstance().getDaoSession().getDatabase().rawQuery(sql, args.toArray(new String[0]));
        List<DownloadV3> list = new ArrayList<>();
        try {
            while(cursor.moveToNext()) {
                DownloadV3 item = v3Dao.readEntity(cursor, 0);
                list.add(item);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 查询已下载完成的任务
     */
    public List<DownloadV3> getCompletedDownloads(long zalteviaId) {
        // Status 3 is the value this class treats as completed.
        return getByStatus(zalteviaId, 3);
    }

    /*--------------------更新-----------------*/

    public void updateAllDataWithoutUser(String url, String localPath, int status) {
        // Not user-scoped. Every row whose Url equals the given url gets the new local path and
        // status, so downloads of the same file for several users are updated together.
        ContentValues values = new ContentValues();
        values.put(DownloadV3Dao.Properties.LocalPath.columnName, localPath);
        values.put(DownloadV3Dao.Properties.Status.columnName, status);
        String where = " " + DownloadV3Dao.Properties.Url.columnName + "= ? ";
        // The raw update skips greenDAO, so any entities already loaded in memory are not
        // refreshed by this call.
        v3Dao.getDatabase().update("DOWNLOAD_V3", values, where, new String[]{url});
    }

    /*--------------------添加-----------------*/

    public void addData(DownloadV3 downloadV3Dao) {
        // Does nothing for a null DAO or entity.
        if(v3Dao == null || downloadV3Dao == null){
            return;
        }
        // insertOrReplace overwrites any existing row with the same primary key instead of failing
        // on the duplicate.
        v3Dao.insertOrReplace(downloadV3Dao);
    }


    public <T> long addDataGetId(T data) {
        // Returns -1 for a null DAO or null data. Any non-null value that is not a DownloadV3
        // makes the cast throw ClassCastException.
        if(v3Dao == null || data == null){
            return -1;
        }
        // insertOrReplace returns the row id of the stored row, which is the value the caller gets
        // back.
        return v3Dao.insertOrReplace((DownloadV3)data);
    }

    /*--------------------删除-----------------*/

    public void deleteData(long id) {
        // A missing key is not an error here; deleteByKey then removes nothing.
        if(v3Dao != null){
            v3Dao.deleteByKey(id);
        }
    }

    public void deleteData(long zalteviaId, ProjectResourceIdModel par) {
        // The lookup uses media type 0, and only the first matching row is deleted even if several
        // match.
        DownloadV3 dataByResourceId = getDataByResourceId(zalteviaId, par);
        if(dataByResourceId != null){
            deleteData(dataByResourceId.getId());
        }
    }

    public void deleteData(long zalteviaId, ProjectResourceIdModel par , int mediaType) {
        // The lookup is scoped to the user and the given media type. Its permission row in
        // USER_PERMISSION_TB is left in place.
        DownloadV3 downloadV3Dao = getDataByResourceId(zalteviaId,par,mediaType);
        if(downloadV3Dao != null){
            deleteData(downloadV3Dao.getId());
        }
    }

    public void deleteList(List<DownloadV3> list){
        // A null list is ignored, but this method does not check the DAO for null.
        if(list == null){
            return;
        }
        v3Dao.deleteInTx(list);
    }

    public void deleteAll(long zalteviaId) {
        // Deletes downloads whose Id appears as IndexId in this user's type-2 permission rows. The
        // permission rows themselves are not deleted here.
        String sql = "DELETE FROM DOWNLOAD_V3 where " + DownloadV3Dao.Properties.Id.columnName + " in (select " +
                "u." + UserPermissionTBDao.Properties.IndexId.columnName + " from USER_PERMISSION_TB u" +
                " where " + "u." + UserPermissionTBDao.Properties.Type.columnName + "=2"
                + " and " + "u." + UserPermissionTBDao.Properties.UserId.columnName + "=?)";
        // Unlike the queries, the user id is passed as a bound argument to the ? in the subquery.
        DatabaseManager.getInstance().getDaoSession().getDatabase().execSQL(sql, new Object[]{zalteviaId});
    }

    public void deleteAll(){
        // Clears the download table if the DAO exists. The download log and the user permission
        // table are cleared in the next steps even when the DAO is null.
        if(v3Dao != null){
            v3Dao.deleteAll();
        }
        //清空下载日志
        DownloadLogHelper.getInstance().deleteAll();
        //清空用户权限
        UserPermissionDaoHelper.getInstance().deleteAll();
    }

    /**
     * 根据id 查询下载数据
     */
    @Nullable
    public DownloadV3 getDataByResourceId(long zalteviaId, ProjectResourceIdModel par) {
        // Uses media type 0, so it finds only rows stored with MediaType 0.
        return getDataByResourceId(zalteviaId, par, 0);
    }

    /**
     * 根据id 查询下载数据
     */
    @Nullable
    public DownloadV3 getDataByResourceId(long zalteviaId, ProjectResourceIdModel par, int mediaType) {

        // A null model, or one with no positive fragmentId and no resourceId, returns null before
        // any SQL is built.
        if (par == null) {
            return null;
        }
        // Example: fragmentId 0 with resourceId null returns null here, while fragmentId 0 with a
        // non-empty resourceId goes on to the query.
        if(par.fragmentId <= 0 && StringUtil.isNullOrEmpty(par.resourceId)){
            return null;
        }
        String sql = "select " +  getSelectionSql("d") + " from DOWNLOAD_V3 d, USER_PERMISSION_TB u" +
                " where " + "u." + UserPermissionTBDao.Properties.Type.columnName + "=2 and " +
                "u." + UserPermissionTBDao.Properties.UserId.columnName + "=" + zalteviaId + "";
        List<String> args = new ArrayList<>();

        // KNOWLEDGE, BOOK_365 and FEIFAN match on FragmentId, while FIND matches on ResourceId
        // through a placeholder. Any other project type adds no id condition, so the query returns
        // the first row of that type and media type.
        switch (par.projectType) {
            case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE:
                sql +=  " and d." + DownloadV3Dao.Properties.FragmentId.columnName + "=" + par.fragmentId;
                break;
            case ProjectResourceHelper.ProjectTypeValue.BOOK_365:
                sql +=  " and d." + DownloadV3Dao.Properties.FragmentId.columnName + "=" + par.fragmentId;
                break;
            case ProjectResourceHelper.ProjectTypeValue.FIND:
                // For FIND, a positive fragmentId alone is not enough; a resourceId is required.
                if(StringUtil.isNullOrEmpty(par.resourceId)){
                    return null;
                }
                sql +=  " and d." + DownloadV3Dao.Properties.ResourceId.columnName + "=?";
                args.add(par.resourceId);
                break;
            case ProjectResourceHelper.ProjectTypeValue.FEIFAN:
                sql +=  " and d." + DownloadV3Dao.Properties.FragmentId.columnName + "=" + par.fragmentId;
                break;
        }
        // The join and type conditions are appended after the switch. That works because none of
        // the switch branches adds an ORDER BY.
        sql += " and " + "u." + UserPermissionTBDao.Properties.IndexId.columnName + "=d." + DownloadV3Dao.Properties.Id.columnName + "" +
                " and d." + DownloadV3Dao.Properties.ProjectType.columnName + " = " + par.projectType + " and " +
                "d." + DownloadV3Dao.Properties.MediaType.columnName + " = " + mediaType;

        Cursor cursor = DatabaseManager.getInstance().getDaoSession().getDatabase().rawQuery(sql, args.toArray(new String[0]));
        List<DownloadV3> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                DownloadV3 item = v3Dao.readEntity(cursor, 0);
                list.add(item);
            }
        } finally {
            cursor.close();
        }

        // There is no ORDER BY, so when several rows match, the one returned is whichever SQLite
        // yields first.
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * 根据分类id和资源id 查找数据
     */
    public synchronized DownloadV3 getDataInClassifyByResourceId(ProjectResourceIdModel par) {
        // Synchronized on the instance, so only one call at a time runs on a given helper. The
        // user comes from UserService.getUserId() rather than a parameter, and no media type
        // filter is applied.
        String in = "";
        List<String> args = new ArrayList<>();
        switch (par.projectType) {
            case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE:
                in = " and d." + DownloadV3Dao.Properties.AlbumId.columnName + " = " + par.albumId + " and d." +
                        DownloadV3Dao.Properties.FragmentId.columnName + " = " + par.fragmentId;
                break;
            case ProjectResourceHelper.ProjectTypeValue.BOOK_365:
                in = " and d." + DownloadV3Dao.Properties.FragmentId.columnName + " = " + par.fragmentId;
                break;
            case ProjectResourceHelper.ProjectTypeValue.FIND:
                // FIND needs both a non-empty classifyId and a non-null resourceId; otherwise the
                // method returns null without querying.
                if(StringUtil.isNullOrEmpty(par.classifyId) || par.resourceId == null){
                    return null;
                }
                in = " and d." + DownloadV3Dao.Properties.ClassifyId.columnName + " = ? and d." +
                        DownloadV3Dao.Properties.ResourceId.columnName + " = ?";
                args.add(par.classifyId);
                args.add(par.resourceId);
                break;
            case ProjectResourceHelper.ProjectTypeValue.FEIFAN:
                // FEIFAN rejects only a null speakerId. The fragment id is inlined next to the
                // bound speaker id.
                if (par.speakerId == null) {
                    return null;
                }
                in = " and d." + DownloadV3Dao.Properties.SpeakerId.columnName + " = ? and d." +
                        DownloadV3Dao.Properties.FragmentId.columnName + " = " + par.fragmentId;
                args.add(par.speakerId);
                break;
        }
        // A projectType outside the four cases leaves the filter empty, so any row of that type in
        // the current user's downloads can match.
        String sql = "select " +  getSelectionSql("d") + " from DOWNLOAD_V3 d, USER_PERMISSION_TB u" +
                " where " + "u." + UserPermissionTBDao.Properties.Type.columnName + "=2" +
                " and u." + UserPermissionTBDao.Properties.UserId.columnName + "=" + UserService.getUserId() + "" +
                " and u." + UserPermissionTBDao.Properties.IndexId.columnName + "=d." + DownloadV3Dao.Properties.Id.columnName + "" +
                in + " and d." + DownloadV3Dao.Properties.ProjectType.columnName + " = " + par.projectType;
        Cursor cursor = DatabaseManager.getInstance().getDaoSession().getDatabase().rawQuery(sql, args.toArray(new String[0]));
        List<DownloadV3> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                DownloadV3 item = v3Dao.readEntity(cursor, 0);
                list.add(item);
            }
        } finally {
            cursor.close();
        }
        // Returns the first matching row or null; no ordering is applied.
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * 查询该资源在下载列表中。通过资源的url查询
     * @param url
     */
    public List<DownloadV3> getDataByUrl(String url) {
        // Not user-scoped, and it never returns null: a missing DAO or a null or empty url gives
        // an empty list.
        if(v3Dao == null || StringUtil.isNullOrEmpty(url)){
            return new ArrayList<>();
        }
        QueryBuilder<DownloadV3> qb = v3Dao.queryBuilder();
        qb.where(DownloadV3Dao.Properties.Url.eq(url));
        return qb.list();
    }


    /**
     * 统计下载列表中该url的条数
     * @param netUrl
     */
    public long getTotalUrlByNetUrl(String netUrl) {
        // Returns -1 when the DAO is missing, so callers can tell that apart from a real count of
        // 0. The count spans all users.
        if(v3Dao == null){
            return -1;
        }
        QueryBuilder<DownloadV3> qb = v3Dao.queryBuilder();
        qb.where(DownloadV3Dao.Properties.Url.eq(netUrl));
        return qb.count();
    }


    /**
     * 获取指定分区的所有任务
     */
    public List<DownloadV3> getAllDownloadsByProject(long zalteviaId, int projectType) {
        // Filters only by user and project type, with no media type or status condition;
        // projectType is inlined as a number.
        String sql = "select " +  getSelectionSql("d") + " from DOWNLOAD_V3 d, USER_PERMISSION_TB u" +
                " where " + "u." + UserPermissionTBDao.Properties.Type.columnName + "=2 and " +
                "u." + UserPermissionTBDao.Properties.UserId.columnName + "=" + zalteviaId + " and " +
                "u." + UserPermissionTBDao.Properties.IndexId.columnName + "=d." + DownloadV3Dao.Properties.Id.columnName + "" +
                " and d." + DownloadV3Dao.Properties.ProjectType.columnName + "=" + projectType;
        Cursor cursor = DatabaseManager.getInstance().getDaoSession().getDatabase().rawQuery(sql, new String[]{});
        List<DownloadV3> list = new ArrayList<>();
        try {
            while(cursor.moveToNext()) {
                DownloadV3 item = v3Dao.readEntity(cursor, 0);
                list.add(item);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
    /**
     * 获取所有任务
     */
    public List<DownloadV3> getAllDownloadsByClassify(long zalteviaId, ProjectResourceIdModel par) {
        // Uses media type 0.
        return getAllDownloadsByClassify(zalteviaId, par, 0);
    }

    /**
     * 获取所有指定分区和类别的任务
     */
    public List<DownloadV3> getAllDownloadsByClassify(long zalteviaId, ProjectResourceIdModel par, int mediaType) {
        // FIND without a classifyId does not return early here. It falls through with no classify
        // filter, so every FIND download of the user with that media type is returned.
        String classifyStr = "";
        List<String> args = new ArrayList<>();
        switch (par.projectType) {
            case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE:
                classifyStr = " and d." + DownloadV3Dao.Properties.AlbumId.columnName + " = " + par.albumId;
                break;
            case ProjectResourceHelper.ProjectTypeValue.FIND:
                if (StringUtil.isNotEmpty(par.classifyId)) {
                    classifyStr = " and d." + DownloadV3Dao.Properties.ClassifyId.columnName + " = ?";
                    args.add(par.classifyId);
                }
                break;
            case ProjectResourceHelper.ProjectTypeValue.FEIFAN:
                // Unlike getCompletedDownloadsByClassify, an empty speakerId is rejected here as
                // well as null.
                if (StringUtil.isNullOrEmpty(par.speakerId)) {
                    return new ArrayList<>();
                }
                classifyStr = " and d." + DownloadV3Dao.Properties.SpeakerId.columnName + " = ?";
                args.add(par.speakerId);
                break;
        }
        String sql;
        // The two SQL forms differ only in whether classifyStr is included. With an empty
        // classifyStr, both build the same text, so the branch does not change the result.
        if (StringUtil.isNotEmpty(classifyStr)) {
            sql = "select " +  getSelectionSql("d") + " from DOWNLOAD_V3 d, USER_PERMISSION_TB u" +
                    " where " + "u." + UserPermissionTBDao.Properties.Type.columnName + "=2 and " +
                    "u." + UserPermissionTBDao.Properties.UserId.columnName + "=" + zalteviaId + " and " +
                    "u." + UserPermissionTBDao.Properties.IndexId.columnName + "=d." + DownloadV3Dao.Properties.Id.columnName + "" +
                    classifyStr +
                    " and d." + DownloadV3Dao.Properties.ProjectType.columnName + "=" + par.projectType +
                    " and d." + DownloadV3Dao.Properties.MediaType.columnName + " = " + mediaType;
        } else {
            sql = "select " +  getSelectionSql("d") + " from DOWNLOAD_V3 d, USER_PERMISSION_TB u" +
                    " where " + "u." + UserPermissionTBDao.Properties.Type.columnName + "=2 and " +
                    "u." + UserPermissionTBDao.Properties.UserId.columnName + "=" + zalteviaId + " and " +
                    "u." + UserPermissionTBDao.Properties.IndexId.columnName + "=d." + DownloadV3Dao.Properties.Id.columnName + "" +
                    " and d." + DownloadV3Dao.Properties.ProjectType.columnName + "=" + par.projectType +
                    " and d." + DownloadV3Dao.Properties.MediaType.columnName + " = " + mediaType;
        }
        Cursor cursor = DatabaseManager.getInstance().getDaoSession().getDatabase().rawQuery(sql, args.toArray(new String[0]));
        List<DownloadV3> list = new ArrayList<>();
        try {
            while(cursor.moveToNext()) {
                DownloadV3 item = v3Dao.readEntity(cursor, 0);
                list.add(item);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 获取所有指定分区和类别的未完成任务
     */
    public List<DownloadV3> getNonCompleteDownloadsByClassify(long zalteviaId, ProjectResourceIdModel par, int mediaType) {
        // Same filters as getAllDownloadsByClassify, plus status <> 3, so completed downloads are
        // left out.
        String classifyStr = "";
        List<String> args = new ArrayList<>();
        switch (par.projectType) {
            case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE:
                classifyStr = " and d." + DownloadV3Dao.Properties.AlbumId.columnName + " = " + par.albumId;
                break;
            case ProjectResourceHelper.ProjectTypeValue.FIND:
                if (StringUtil.isNotEmpty(par.classifyId)) {
                    classifyStr = " and d." + DownloadV3Dao.Properties.ClassifyId.columnName + " = ?";
                    args.add(par.classifyId);
                }
                break;
            case ProjectResourceHelper.ProjectTypeValue.FEIFAN:
                if (StringUtil.isNullOrEmpty(par.speakerId)) {
                    return new ArrayList<>();
                }
                classifyStr = " and d." + DownloadV3Dao.Properties.SpeakerId.columnName + " = ?";
                args.add(par.speakerId);
                break;
        }
        String sql;
        // Each branch adds the status and media conditions after the project type. None of the
        // classify tails here contain an ORDER BY, so their position is free.
        if (StringUtil.isNotEmpty(classifyStr)) {
            sql = "select " +  getSelectionSql("d") + " from DOWNLOAD_V3 d, USER_PERMISSION_TB u" +
                    " where " + "u." + UserPermissionTBDao.Properties.Type.columnName + "=2 and " +
                    "u." + UserPermissionTBDao.Properties.UserId.columnName + "=" + zalteviaId + " and " +
                    "u." + UserPermissionTBDao.Properties.IndexId.columnName + "=d." + DownloadV3Dao.Properties.Id.columnName + "" +
                    classifyStr +
                    " and d." + DownloadV3Dao.Properties.ProjectType.columnName + "=" + par.projectType +
                    " and d." + DownloadV3Dao.Properties.Status.columnName + " <> 3" +
                    " and d." + DownloadV3Dao.Properties.MediaType.columnName + " = " + mediaType;
        } else {
            sql = "select " +  getSelectionSql("d") + " from DOWNLOAD_V3 d, USER_PERMISSION_TB u" +
                    " where " + "u." + UserPermissionTBDao.Properties.Type.columnName + "=2 and " +
                    "u." + UserPermissionTBDao.Properties.UserId.columnName + "=" + zalteviaId + " and " +
                    "u." + UserPermissionTBDao.Properties.IndexId.columnName + "=d." + DownloadV3Dao.Properties.Id.columnName + "" +
                    " and d." + DownloadV3Dao.Properties.ProjectType.columnName + "=" + par.projectType +
                    " and d." + DownloadV3Dao.Properties.Status.columnName + " <> 3" +
                    " and d." + DownloadV3Dao.Properties.MediaType.columnName + " = " + mediaType;
        }

        Cursor cursor = DatabaseManager.getInstance().getDaoSession().getDatabase().rawQuery(sql, args.toArray(new String[0]));
        List<DownloadV3> list = new ArrayList<>();
        try {
            while(cursor.moveToNext()) {
                DownloadV3 item = v3Dao.readEntity(cursor, 0);
                list.add(item);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public long getTotalCount(long zalteviaId) {
        long result = 0;
        // count(*) over the join counts permission-linked downloads. A download linked through two
        // type-2 rows for the same user would be counted twice.
        String sql = "select count(*) from DOWNLOAD_V3 d, USER_PERMISSION_TB u" +
                " where " + "u." + UserPermissionTBDao.Properties.Type.columnName + "=2 and " +
                "u." + UserPermissionTBDao.Properties.UserId.columnName + "=" + zalteviaId + " and " +
                "u." + UserPermissionTBDao.Properties.IndexId.columnName + "=d." + DownloadV3Dao.Properties.Id.columnName + "";
        Cursor cursor = DatabaseManager.getInstance().getDaoSession().getDatabase().rawQuery(sql, new String[]{});
        try {
            while(cursor.moveToNext()) {
                // count(*) yields a single row. The result stays 0 if no row comes back or the
                // value is NULL.
                if(!cursor.isNull(0)){
                    result = cursor.getLong(0);
                }
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public void removeVideo() {
        // Not user-scoped and does not check the DAO for null. It deletes every row with MediaType
        // 1 in one transaction, leaving the matching permission rows in place.
        QueryBuilder<DownloadV3> videoQueryBuilder = v3Dao.queryBuilder();
        videoQueryBuilder.where(DownloadV3Dao.Properties.MediaType.eq(1));
        List<DownloadV3> list = videoQueryBuilder.list();
        v3Dao.deleteInTx(list);
    }

    public void addResourceType() {
        // Sets ResourceType 4 on every row whose DataType is 2, then writes them back in one
        // transaction.
        QueryBuilder<DownloadV3> videoQueryBuilder = v3Dao.queryBuilder()
                .where(DownloadV3Dao.Properties.DataType.eq(2));
        List<DownloadV3> list = videoQueryBuilder.list();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setResourceType(4);
        }
        v3Dao.updateInTx(list);
    }

    public void addProjectType() {
        // Returns early when the DAO is missing, so the three private passes below can use it
        // without checking.
        if (v3Dao == null) {
            return;
        }
        // The order matters. A row with a ResourceId and a nonzero AlbumId is first set to FIND
        // and then overwritten with KNOWLEDGE by the second pass. The BOOK_365 pass selects
        // AlbumId 0 with a null ResourceId, which neither earlier pass matches.
        addFindProjectType();
        addKnowledgeProjectType();
        add365BookProjectType();
    }

    private void addFindProjectType() {
        // Every row with a non-null ResourceId, even an empty string, is tagged FIND.
        List<DownloadV3> list = v3Dao.queryBuilder()
                .where(DownloadV3Dao.Properties.ResourceId.isNotNull())
                .list();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setProjectType(ProjectResourceHelper.ProjectTypeValue.FIND);
        }
        v3Dao.updateInTx(list);
    }

    private void addKnowledgeProjectType() {
        // Any AlbumId other than 0 marks the row KNOWLEDGE. A NULL AlbumId does not satisfy the
        // SQL inequality, so such rows are skipped.
        List<DownloadV3> list = v3Dao.queryBuilder()
                .where(DownloadV3Dao.Properties.AlbumId.notEq(0L))
                .list();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE);
        }
        v3Dao.updateInTx(list);
    }

    private void add365BookProjectType() {
        // Both conditions must hold. A row with a NULL AlbumId matches neither this pass nor the
        // knowledge pass, so it keeps whatever project type it had.
        List<DownloadV3> list = v3Dao.queryBuilder()
                .where(DownloadV3Dao.Properties.AlbumId.eq(0L),
                        DownloadV3Dao.Properties.ResourceId.isNull())
                .list();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365);
        }
        v3Dao.updateInTx(list);
    }

    public void deleteFindNoClassifyData() {
        // Deletes rows that have a ResourceId but a NULL ClassifyId. Rows whose ClassifyId is an
        // empty string are not matched by isNull and stay in the table.
        List<DownloadV3> list = v3Dao.queryBuilder()
                .where(DownloadV3Dao.Properties.ClassifyId.isNull(),
                        DownloadV3Dao.Properties.ResourceId.isNotNull())
                .list();
        v3Dao.deleteInTx(list);
    }

    public void addMediaType() {
        // The SQL "= 0" media filters used by the lookups do not match NULL. Setting NULL
        // MediaType to 0 lets those rows be found through the default media type 0.
        List<DownloadV3> list = v3Dao.queryBuilder()
                .where(DownloadV3Dao.Properties.MediaType.isNull())
                .list();
        for (DownloadV3 download : list) {
            download.setMediaType(0);
        }
        v3Dao.updateInTx(list);
    }

    /**
     * Builds a comma-separated list of every DownloadV3 column, each prefixed with the alias. For
     * example, alias "d" gives "d.<id column>, d.<fragment column>, …" ending with the album name
     * column.
     */
    public String getSelectionSql(String alias) {
        StringBuffer sb = new StringBuffer();
        // The column order here must match the order readEntity reads from offset 0. Adding,
        // removing or reordering a column without matching the DAO would shift every field that
        // follows it.
        sb.append(alias).append(".").append(DownloadV3Dao.Properties.Id.columnName).append(", ")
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
                .append(alias).append(".").append(DownloadV3Dao.Properties.AlbumName.columnName);
        return sb.toString();
    }
}

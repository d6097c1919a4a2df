/*
 * Stores and reads recently played audio records for a user. A record belongs to a user when a
 * USER_PERMISSION_TB row of type TYPE_LAST_PLAY_AUDIO_3 for that user has an index id equal to the
 * record's id. Each lookup builds raw SQL from the same user join, adds an optional filter chosen
 * by list type or project type, and sorts by update time, newest first. Cursor rows are turned
 * into entities with the DAO's readEntity at offset 0, so the column list from getSelectionSql has
 * to follow the DAO's property order. Writes and the back-fill in addProjectTypeAndPlayListType go
 * straight through the greenDAO DAO.
 */
package io.zaltevia.valmeto.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.LastPlayedAudio;
import io.zaltevia.dao.LastPlayedAudioDao;
import io.zaltevia.dao.UserPermissionTBDao;
import io.zaltevia.valmeto.api.ProjectResourceIdModel;
import io.zaltevia.valmeto.handler.UserBeanHandler;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class UserLastPlayedAudioPermissionHelper {

    /**
     * Shared instance, created on the first getInstance call and never reset here.
     */
    private static UserLastPlayedAudioPermissionHelper instance = null;

    /**
     * DAO used for writes and for readEntity; the raw queries get their SQLiteDatabase from
     * DatabaseManager's session instead.
     */
    private LastPlayedAudioDao lastPlayedAudioDao;

    public UserLastPlayedAudioPermissionHelper(LastPlayedAudioDao dao) {
        lastPlayedAudioDao = dao;
    }

    /**
     * Back-fill pass for rows with album id 0 and no resource id: marks them BOOK_365 with
     * play-list type 0. A row whose album id is null does not match eq(0L) in SQL, so this pass
     * leaves it untouched.
     */
    private void add365BookProjectTypeAndPlayListType() {

        QueryBuilder queryBuilder = lastPlayedAudioDao.queryBuilder();
        queryBuilder.where(LastPlayedAudioDao.Properties.AlbumId.eq(0L), LastPlayedAudioDao.Properties.ResourceId.isNull());
        List<LastPlayedAudio> all = queryBuilder.list();
        for (int i = 0; i < all.size(); i++) {
            all.get(i).setProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365);
            all.get(i).setPlayListType(0);
        }
        // Writes every modified entity in one transaction.
        lastPlayedAudioDao.updateInTx(all);
    }

    /**
     * Back-fill pass for every row that has a resource id: marks it FIND. Play-list type is 2 when
     * the row has a classify id and 0 when the classify id is null or empty.
     */
    private void addFindProjectTypeAndPlayListType() {
        QueryBuilder queryBuilder = lastPlayedAudioDao.queryBuilder();
        queryBuilder.where(LastPlayedAudioDao.Properties.ResourceId.isNotNull());
        List<LastPlayedAudio> all = queryBuilder.list();
        for (int i = 0; i < all.size(); i++) {
            LastPlayedAudio lastPlayedAudio = all.get(i);
            all.get(i).setProjectType(ProjectResourceHelper.ProjectTypeValue.FIND);
            if (StringUtil.isNullOrEmpty(lastPlayedAudio.getClassifyId())) {
                all.get(i).setPlayListType(0);
            } else {
                all.get(i).setPlayListType(2);
            }
        }
        lastPlayedAudioDao.updateInTx(all);
    }

    /**
     * Back-fill pass for rows whose album id is not 0: marks them KNOWLEDGE with play-list type 1.
     */
    private void addKnowledgeProjectTypeAndPlayListType() {

        QueryBuilder queryBuilder = lastPlayedAudioDao.queryBuilder();
        queryBuilder.where(LastPlayedAudioDao.Properties.AlbumId.notEq(0L));
        List<LastPlayedAudio> all = queryBuilder.list();
        for (int i = 0; i < all.size(); i++) {
            all.get(i).setProjectType(ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE);
            all.get(i).setPlayListType(1);
        }
        lastPlayedAudioDao.updateInTx(all);
    }

    public static UserLastPlayedAudioPermissionHelper getInstance() {

        if (instance == null) {
            instance = new UserLastPlayedAudioPermissionHelper(
                    DatabaseManager.getInstance().getDaoSession().getLastPlayedAudioDao());
        }
        return instance;
    }

    /**
     * 保存数据
     */
    public synchronized long addData(LastPlayedAudio favorite) {

        // Returns -1 as a sentinel when there is no DAO or no entity; otherwise returns the row id
        // from insertOrReplace, which overwrites any row with the same key.
        if (lastPlayedAudioDao == null || favorite == null) {
            return -1;
        }
        return lastPlayedAudioDao.insertOrReplace(favorite);
    }

    /**
     * Call order decides the result. A row with a resource id and a non-zero album id matches both
     * of the first two passes, and because the knowledge pass runs second, the row ends as
     * KNOWLEDGE with type 1. The 365 pass only picks rows with album id 0 and a null resource id,
     * which neither earlier pass selects.
     */
    public void addProjectTypeAndPlayListType() {
        if (lastPlayedAudioDao == null) {
            return;
        }
        addFindProjectTypeAndPlayListType();
        addKnowledgeProjectTypeAndPlayListType();
        add365BookProjectTypeAndPlayListType();
    }

    /**
     * 删除数据
     */
    public synchronized void delete(long id) {
        // Deletes by primary key only; no user check is applied.
        if (lastPlayedAudioDao != null) {
            lastPlayedAudioDao.deleteByKey(id);
        }
    }

    /**
     * 删除某个用户存储的所有最近播放数据
     */
    public synchronized void deleteAll(long userId) {
        // getAllDataByUserId returns null rather than an empty list when nothing matches, so the
        // null check guards the delete. Only the audio rows are removed; this method leaves the
        // linked USER_PERMISSION_TB rows in place.
        List<LastPlayedAudio> mPermissionTBList = getAllDataByUserId(userId);
        if (mPermissionTBList != null && mPermissionTBList.size() > 0) {
            lastPlayedAudioDao.deleteInTx(mPermissionTBList);
        }
    }

    /**
     * 删除存储的某些数据
     */
    public synchronized void deleteList(List<LastPlayedAudio> mPermissionTBList) {
        // Passes the list straight to a single-transaction delete.
        lastPlayedAudioDao.deleteInTx(mPermissionTBList);
    }

    /**
     * 获取所有的数据
     */
    public List<LastPlayedAudio> getAllData() {

        // Returns null, not an empty list, when no DAO is set.
        if (lastPlayedAudioDao == null) {
            return null;
        }

        // Returns every stored row for every user, since no permission join is applied here.
        return lastPlayedAudioDao.loadAll();
    }

    /**
     * 根据列表类型过滤获取最近播放的数据
     */
    public synchronized List<LastPlayedAudio> getAllDataByPlayList(ProjectResourceIdModel resourceIdModel, int listType, int audioSource) {

        // Starts empty, so a list type outside the switch, or type 2 without a classify id, adds
        // no extra filter. The query then narrows only by user, play-list type and audio source.
        String whereSql = new String();
        List<String> args = new ArrayList<>();
        // Types 1 and 3 filter by album, type 2 by classify id, and type 4 by speaker. For
        // example, listType 1 with albumId 42 appends " and d.<album column> = ?" and binds "42".
        switch (listType) {
            case 1:
            case 3:
                whereSql = " and d." + LastPlayedAudioDao.Properties.AlbumId.columnName + " = ?";
                args.add(String.valueOf(resourceIdModel.albumId));
                break;
            case 2:
                if (StringUtil.isNotEmpty(resourceIdModel.classifyId)) {
                    whereSql = " and d." + LastPlayedAudioDao.Properties.ClassifyId.columnName + " = ?";
                    args.add(String.valueOf(resourceIdModel.classifyId));
                }
                break;

            case 4:
                whereSql = " and d." + LastPlayedAudioDao.Properties.SpeakerId.columnName + " = ?";
                args.add(String.valueOf(resourceIdModel.speakerId));
                break;
        }

        // Only the filter value from the switch is bound through "?". The permission type, the
        // current user id, listType and audioSource are written into the SQL text as literals.
        String where = "select " + getSelectionSql("d") + " from LAST_PLAYED_AUDIO d, USER_PERMISSION_TB u where u." + UserPermissionTBDao.Properties.Type.columnName +
                "=" + UserPermissionDaoHelper.TYPE_LAST_PLAY_AUDIO_3 + " and u." + UserPermissionTBDao.Properties.UserId.columnName +
                "=" + UserBeanHandler.getUserId() + " and u." + UserPermissionTBDao.Properties.IndexId.columnName +
                "=d." + LastPlayedAudioDao.Properties.Id.columnName + whereSql + " and d." + LastPlayedAudioDao.Properties.PlayListType.columnName +
                " = " + listType + " and d." + LastPlayedAudioDao.Properties.AudioSource.columnName +
                " = " + audioSource + " ORDER BY d." + LastPlayedAudioDao.Properties.UpdateTime.columnName + " DESC ";

        SQLiteDatabase database = DatabaseManager.getInstance().getDaoSession().getDatabase();
        // The args array holds zero or one value, matching the number of "?" placeholders in
        // whereSql.
        Cursor cursor = database.rawQuery(where, args.toArray(new String[0]));
        List<LastPlayedAudio> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                // Offset 0 works because the select list begins with d's columns in
                // getSelectionSql order.
                LastPlayedAudio favourite = lastPlayedAudioDao.readEntity(cursor, 0);
                list.add(favourite);
            }
        } finally {
            // The finally block closes the cursor even if readEntity throws.
            cursor.close();
        }
        // Returns an empty list, not null, when nothing matches. getDataByPlayList relies on this
        // when it calls size() without a null check.
        return list;
    }

    /**
     * 获取某个用户的所有最近播放数据
     *
     * @param userId
     */
    public synchronized List<LastPlayedAudio> getAllDataByUserId(long userId) {

        // Uses the userId argument rather than the logged-in user, and has no ORDER BY, so the row
        // order is whatever SQLite returns.
        String where = "select " + getSelectionSql("d") + " from LAST_PLAYED_AUDIO d, USER_PERMISSION_TB u where u." + UserPermissionTBDao.Properties.Type.columnName +
                "=" + UserPermissionDaoHelper.TYPE_LAST_PLAY_AUDIO_3 + " and u." + UserPermissionTBDao.Properties.UserId.columnName +
                "=" + userId + " and u." + UserPermissionTBDao.Properties.IndexId.columnName +
                "=d." + LastPlayedAudioDao.Properties.Id.columnName;

        SQLiteDatabase database = DatabaseManager.getInstance().getDaoSession().getDatabase();
        Cursor cursor = database.rawQuery(where, new String[]{});
        List<LastPlayedAudio> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                LastPlayedAudio favourite = lastPlayedAudioDao.readEntity(cursor, 0);
                list.add(favourite);
            }
        } finally {
            cursor.close();
        }
        // Returns null when there are no rows, so callers such as deleteAll must null-check.
        return list.size() > 0 ? list : null;
    }


    /**
     * Takes the first row of the newest-first list, which is the most recently updated match, or
     * null when the list is empty.
     */
    public synchronized LastPlayedAudio getDataByPlayList(ProjectResourceIdModel resourceIdModel, int listType, int audioSource) {
        List<LastPlayedAudio> list = getAllDataByPlayList(resourceIdModel, listType, audioSource);
        if (list.size() == 0) {
            return null;
        }
        return list.get(0);
    }

    /**
     * 根据资源ID和用户ID和projectType获取该数据
     */
    public synchronized LastPlayedAudio getDataByResourceId(ProjectResourceIdModel resourceIdModel) {
        String whereSql = new String();
        List<String> args = new ArrayList<>();
        // FIND records match on resource id, while KNOWLEDGE, FEIFAN and BOOK_365 records match on
        // fragment id. Any other project type adds no filter and yields the newest row of that
        // project type for the current user.
        switch (resourceIdModel.projectType) {
            case ProjectResourceHelper.ProjectTypeValue.FIND:
                whereSql = " and d." + LastPlayedAudioDao.Properties.ResourceId.columnName + " = ?";
                args.add(String.valueOf(resourceIdModel.resourceId));
                break;

            case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE:
                whereSql = " and d." + LastPlayedAudioDao.Properties.FragmentId.columnName + " = ?";
                args.add(String.valueOf(resourceIdModel.fragmentId));
                break;
            case ProjectResourceHelper.ProjectTypeValue.FEIFAN:
                whereSql = " and d." + LastPlayedAudioDao.Properties.FragmentId.columnName + " = ?";
                args.add(String.valueOf(resourceIdModel.fragmentId));
                break;

            case ProjectResourceHelper.ProjectTypeValue.BOOK_365:
                whereSql = " and d." + LastPlayedAudioDao.Properties.FragmentId.columnName + " = ?";
                args.add(String.valueOf(resourceIdModel.fragmentId));
                break;
        }

        // Also constrains project type, so a fragment id shared across project types does not
        // cross-match.
        String where = "select " + getSelectionSql("d") + " from LAST_PLAYED_AUDIO d, USER_PERMISSION_TB u where u." + UserPermissionTBDao.Properties.Type.columnName +
                "=" + UserPermissionDaoHelper.TYPE_LAST_PLAY_AUDIO_3 + " and u." + UserPermissionTBDao.Properties.UserId.columnName +
                "=" + UserBeanHandler.getUserId() + " and u." + UserPermissionTBDao.Properties.IndexId.columnName +
                "=d." + LastPlayedAudioDao.Properties.Id.columnName + whereSql + " and d." + LastPlayedAudioDao.Properties.ProjectType.columnName +
                " = " + resourceIdModel.projectType + " ORDER BY d." + LastPlayedAudioDao.Properties.UpdateTime.columnName + " DESC ";

        SQLiteDatabase database = DatabaseManager.getInstance().getDaoSession().getDatabase();
        Cursor cursor = database.rawQuery(where, args.toArray(new String[0]));
        List<LastPlayedAudio> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                LastPlayedAudio favourite = lastPlayedAudioDao.readEntity(cursor, 0);
                list.add(favourite);
            }
        } finally {
            cursor.close();
        }

        // The first row is the newest because of the ORDER BY on update time.
        if (list.size() > 0) {
            return list.get(0);
        }

        return null;
    }

    /**
     * 获取最近一次播放数据
     */
    public synchronized LastPlayedAudio getDataByUserId(long userId) {

        // LIMIT 1 means at most one row comes back: the user's most recently updated record of any
        // kind.
        String where = "select " + getSelectionSql("d") + " from LAST_PLAYED_AUDIO d, USER_PERMISSION_TB u where u." + UserPermissionTBDao.Properties.Type.columnName +
                "=" + UserPermissionDaoHelper.TYPE_LAST_PLAY_AUDIO_3 + " and u." + UserPermissionTBDao.Properties.UserId.columnName +
                "=" + userId + " and u." + UserPermissionTBDao.Properties.IndexId.columnName +
                "=d." + LastPlayedAudioDao.Properties.Id.columnName + " ORDER BY d." + LastPlayedAudioDao.Properties.UpdateTime.columnName + " DESC LIMIT 1";

        SQLiteDatabase database = DatabaseManager.getInstance().getDaoSession().getDatabase();
        Cursor cursor = database.rawQuery(where, new String[]{});
        List list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                LastPlayedAudio favourite = lastPlayedAudioDao.readEntity(cursor, 0);
                list.add(favourite);
            }
        } finally {
            cursor.close();
        }
        // The raw List needs a cast back to LastPlayedAudio.
        return list.size() > 0 ? (LastPlayedAudio) list.get(0) : null;
    }

    /**
     * 根据资源id及列表类型获取该数据
     *
     * @param resourceIdModel
     * @param listType
     */
    public synchronized LastPlayedAudio getDataInPlayListByResourceId(ProjectResourceIdModel resourceIdModel, int listType, int audioSource) {
        String whereSql = new String();
        List<String> args = new ArrayList<>();
        // For FIND with a classify id, both classify and resource id must match; without a
        // classify id, only resource id is used. For FEIFAN, listType 1 matches album plus
        // fragment, and any other list type matches speaker plus fragment. Other project types add
        // no extra filter.
        switch (resourceIdModel.projectType) {
            case ProjectResourceHelper.ProjectTypeValue.FIND:
                if (StringUtil.isNotEmpty(resourceIdModel.classifyId)) {
                    whereSql = " and d." + LastPlayedAudioDao.Properties.ClassifyId.columnName + " = ?" +
                            " and d." + LastPlayedAudioDao.Properties.ResourceId.columnName + " = ?";
                    args.add(String.valueOf(resourceIdModel.classifyId));
                    args.add(String.valueOf(resourceIdModel.resourceId));
                } else {
                    whereSql = " and d." + LastPlayedAudioDao.Properties.ResourceId.columnName + " = ?";
                    args.add(String.valueOf(resourceIdModel.resourceId));
                }
                break;

            case ProjectResourceHelper.ProjectTypeValue.FEIFAN:
                if (listType == 1) {
                    whereSql = " and d." + LastPlayedAudioDao.Properties.AlbumId.columnName + " = ?" +
                            " and d." + LastPlayedAudioDao.Properties.FragmentId.columnName + " = ?";
                    args.add(String.valueOf(resourceIdModel.albumId));
                    args.add(String.valueOf(resourceIdModel.fragmentId));
                } else {
                    whereSql = " and d." + LastPlayedAudioDao.Properties.SpeakerId.columnName + " = ?" +
                            " and d." + LastPlayedAudioDao.Properties.FragmentId.columnName + " = ?";
                    args.add(String.valueOf(resourceIdModel.speakerId));
                    args.add(String.valueOf(resourceIdModel.fragmentId));
                }

                break;
        }

        // Narrows further by project type, play-list type and audio source, then sorts newest
        // first.
        String where = "select " + getSelectionSql("d") + " from LAST_PLAYED_AUDIO d, USER_PERMISSION_TB u where u." + UserPermissionTBDao.Properties.Type.columnName +
                "=" + UserPermissionDaoHelper.TYPE_LAST_PLAY_AUDIO_3 + " and u." + UserPermissionTBDao.Properties.UserId.columnName +
                "=" + UserBeanHandler.getUserId() + " and u." + UserPermissionTBDao.Properties.IndexId.columnName +
                "=d." + LastPlayedAudioDao.Properties.Id.columnName + whereSql + " and d." + LastPlayedAudioDao.Properties.ProjectType.columnName +
                " = " + resourceIdModel.projectType + " and d." + LastPlayedAudioDao.Properties.PlayListType.columnName +
                " = " + listType + " and d." + LastPlayedAudioDao.Properties.AudioSource.columnName + " = " + audioSource +
                " ORDER BY d." + LastPlayedAudioDao.Properties.UpdateTime.columnName + " DESC ";

        SQLiteDatabase database = DatabaseManager.getInstance().getDaoSession().getDatabase();
        Cursor cursor = database.rawQuery(where, args.toArray(new String[0]));
        List<LastPlayedAudio> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                LastPlayedAudio favourite = lastPlayedAudioDao.readEntity(cursor, 0);
                list.add(favourite);
            }
        } finally {
            cursor.close();
        }
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * 获取最近一次播放的视频数据
     */
    public synchronized LastPlayedAudio getLastPlayedVideo() {
        // Selects the current user's rows whose audio source equals 1, newest first. It reads
        // every match but returns only the first, unlike getDataByUserId, which stops at LIMIT 1.
        String where = "select " + getSelectionSql("d") + " from LAST_PLAYED_AUDIO d, USER_PERMISSION_TB u where u." + UserPermissionTBDao.Properties.Type.columnName +
                "=" + UserPermissionDaoHelper.TYPE_LAST_PLAY_AUDIO_3 + " and u." + UserPermissionTBDao.Properties.UserId.columnName +
                "=" + UserBeanHandler.getUserId() + " and u." + UserPermissionTBDao.Properties.IndexId.columnName +
                "=d." + LastPlayedAudioDao.Properties.Id.columnName + " and d." + LastPlayedAudioDao.Properties.AudioSource.columnName +
                " = 1 ORDER BY d." + LastPlayedAudioDao.Properties.UpdateTime.columnName + " DESC ";

        SQLiteDatabase database = DatabaseManager.getInstance().getDaoSession().getDatabase();
        Cursor cursor = database.rawQuery(where, new String[]{});
        List<LastPlayedAudio> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                LastPlayedAudio favourite = lastPlayedAudioDao.readEntity(cursor, 0);
                list.add(favourite);
            }
        } finally {
            cursor.close();
        }
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * 获取最近一次播放的音频的查询sql
     *
     * @param table
     */
    public String getSelectionSql(String table) {
        // Builds a comma-separated list of 18 columns, each prefixed by the alias. For example,
        // "d" gives "d.<id>, d.<classify id>, …, d.<play-list type>", with no trailing comma.
        // readEntity reads by position, so any column change here must keep the DAO's property
        // order.
        StringBuffer queryString = new StringBuffer();
        queryString.append(table).append(".").append(LastPlayedAudioDao.Properties.Id.columnName).append(", ");
        queryString.append(table).append(".").append(LastPlayedAudioDao.Properties.ClassifyId.columnName).append(", ");
        queryString.append(table).append(".").append(LastPlayedAudioDao.Properties.ResourceId.columnName).append(", ");
        queryString.append(table).append(".").append(LastPlayedAudioDao.Properties.AlbumId.columnName).append(", ");
        queryString.append(table).append(".").append(LastPlayedAudioDao.Properties.ProgramId.columnName).append(", ");
        queryString.append(table).append(".").append(LastPlayedAudioDao.Properties.FragmentId.columnName).append(", ");
        queryString.append(table).append(".").append(LastPlayedAudioDao.Properties.Title.columnName).append(", ");
        queryString.append(table).append(".").append(LastPlayedAudioDao.Properties.TitleImageUrl.columnName).append(", ");
        queryString.append(table).append(".").append(LastPlayedAudioDao.Properties.UpdateTime.columnName).append(", ");
        queryString.append(table).append(".").append(LastPlayedAudioDao.Properties.AudioSource.columnName).append(", ");
        queryString.append(table).append(".").append(LastPlayedAudioDao.Properties.BookCoverUrl.columnName).append(", ");
        queryString.append(table).append(".").append(LastPlayedAudioDao.Properties.MediaType.columnName).append(", ");
        queryString.append(table).append(".").append(LastPlayedAudioDao.Properties.BookId.columnName).append(", ");
        queryString.append(table).append(".").append(LastPlayedAudioDao.Properties.OneClass.columnName).append(", ");
        queryString.append(table).append(".").append(LastPlayedAudioDao.Properties.TwoClass.columnName).append(", ");
        queryString.append(table).append(".").append(LastPlayedAudioDao.Properties.ProjectType.columnName).append(", ");
        queryString.append(table).append(".").append(LastPlayedAudioDao.Properties.SpeakerId.columnName).append(", ");
        queryString.append(table).append(".").append(LastPlayedAudioDao.Properties.PlayListType.columnName);
        return queryString.toString();
    }

    /**
     * 批量插入
     *
     * @param audios
     */
    public synchronized void insertOrReplace(List<LastPlayedAudio> audios) {
        // A null list is ignored; otherwise all entities are inserted or replaced in one
        // transaction.
        if (lastPlayedAudioDao != null && audios != null) {
            lastPlayedAudioDao.insertOrReplaceInTx(audios);
        }
    }
}

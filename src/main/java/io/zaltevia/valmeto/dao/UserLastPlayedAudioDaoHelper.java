/*
 * Stores last-played audio entries in a greenDAO table through a single process-wide helper whose
 * methods are all synchronized on it. Rows are matched by album, fragment, resource or classify
 * id, usually together with an audio source. Lookups return the first or only match, or null when
 * the DAO is missing or the input cannot select anything. Deletes run as bulk delete queries that
 * leave already loaded entities in the DAO's identity scope, so cached objects may outlive their
 * rows. The class is marked deprecated.
 */
package io.zaltevia.valmeto.dao;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.bean.LastPlayedAudio;
import io.zaltevia.dao.LastPlayedAudioDao;

import java.util.List;

@Deprecated
public class UserLastPlayedAudioDaoHelper {
    private LastPlayedAudioDao mDao;
    private static UserLastPlayedAudioDaoHelper mInstance;
    private UserLastPlayedAudioDaoHelper(LastPlayedAudioDao dao) {
        mDao = dao;
    }

    /**
     * Synchronized, so concurrent first calls create only one helper.
     */
    public static synchronized UserLastPlayedAudioDaoHelper getInstance() {
        if (mInstance == null) {
            LastPlayedAudioDao dao = DatabaseManager.getInstance().getDaoSession().getLastPlayedAudioDao();
            mInstance = new UserLastPlayedAudioDaoHelper(dao);
        }
        return mInstance;
    }

    public synchronized long addData(LastPlayedAudio audio) {
        if (mDao != null && audio != null) {
            // Returns the row id from insertOrReplace, or -1 when the DAO or audio is null.
            return mDao.insertOrReplace(audio);
        }
        return -1;
    }

    public synchronized void delete(long id) {
        if (mDao != null) {
            mDao.deleteByKey(id);
        }
    }

    public synchronized void deleteAll() {
        if (mDao != null) {
            mDao.deleteAll();
        }
    }

    public synchronized void deleteEveryDayByResourceId(String userId,String resourceId){
        if(mDao==null){
            return;
        }
        QueryBuilder<LastPlayedAudio> listQueryBuilder=mDao.queryBuilder();
        // Deletes every row with this ResourceId, across all audio sources.
        listQueryBuilder.where(LastPlayedAudioDao.Properties.ResourceId.eq(resourceId));
        DeleteQuery<LastPlayedAudio> audioDeleteQuery = listQueryBuilder.buildDelete();
        audioDeleteQuery.executeDeleteWithoutDetachingEntities();
    }
    public synchronized LastPlayedAudio getAllTypeDataForDisplay(long fragmentId,String resourceId,int audioSource) {
        // Needs a positive fragmentId or a non-empty resourceId; for example, fragmentId 0 with an
        // empty resourceId returns null.
        if(mDao==null||(fragmentId<=0&& !StringUtil.isNotEmpty(resourceId))){
            return null;
        }
        QueryBuilder<LastPlayedAudio> listQueryBuilder=mDao.queryBuilder();
        // fragmentId takes precedence. fragmentId 7 with resourceId "r1" matches fragment-7 rows
        // whose ResourceId is null. The resource branch runs only when fragmentId is 0 or less,
        // and it then requires FragmentId to be 0.
        if(fragmentId>0){
            listQueryBuilder.where(LastPlayedAudioDao.Properties.FragmentId.eq(fragmentId),LastPlayedAudioDao.Properties.ResourceId.isNull(),
                    LastPlayedAudioDao.Properties.AudioSource.eq(audioSource));
        }else if(StringUtil.isNotEmpty(resourceId)){
            listQueryBuilder.where(LastPlayedAudioDao.Properties.FragmentId.eq(0L),LastPlayedAudioDao.Properties.ResourceId.eq(resourceId),LastPlayedAudioDao.Properties.AudioSource.eq(audioSource));
        }

        // No ordering is applied, so the first row the database returns wins.
        List<LastPlayedAudio> list=listQueryBuilder.list();
        if(list!=null&&list.size()>0){
            return list.get(0);
        }
        return  null;
    }
    public synchronized LastPlayedAudio getDataForDisplay(long albumId,int audioSource) {
        if (mDao == null) {
            return null;
        }
        QueryBuilder<LastPlayedAudio> builder = mDao.queryBuilder();
        builder.where(LastPlayedAudioDao.Properties.AlbumId.eq(albumId),LastPlayedAudioDao.Properties.ClassifyId.isNull(),
                LastPlayedAudioDao.Properties.AudioSource.eq(audioSource));
        // unique() returns null when nothing matches and throws greenDAO's DaoException if more
        // than one row matches.
        return builder.unique();
    }

    public synchronized LastPlayedAudio getLastPlayedDailyRecommend(int audioSource){
        if(mDao==null){
            return null;
        }
        QueryBuilder<LastPlayedAudio> builder = mDao.queryBuilder();
        // Picks the newest UpdateTime among rows that have a ClassifyId; limit(1) keeps unique()
        // from ever seeing more than one row.
        builder.where(LastPlayedAudioDao.Properties.ClassifyId.isNotNull(),LastPlayedAudioDao.Properties.AudioSource.eq(audioSource))
                .orderDesc(LastPlayedAudioDao.Properties.UpdateTime);
        return builder.limit(1).unique();
    }

    public synchronized void delete(long albumId, long fragmentId) {
        if (mDao == null) {
            return;
        }
        QueryBuilder<LastPlayedAudio> builder = mDao.queryBuilder();
        // Removes every row for this album and fragment pair, regardless of audio source.
        builder.where(LastPlayedAudioDao.Properties.AlbumId.eq(albumId), LastPlayedAudioDao.Properties.FragmentId.eq(fragmentId));
        DeleteQuery<LastPlayedAudio> query = builder.buildDelete();
        query.executeDeleteWithoutDetachingEntities();
    }

    public synchronized LastPlayedAudio getDataForDisplay(String classifyId,int audioSource) {
        // A null or empty classifyId returns null without querying.
        if(mDao==null||StringUtil.isNullOrEmpty(classifyId)){
            return null;
        }
        QueryBuilder<LastPlayedAudio> builder = mDao.queryBuilder();
        builder.where(LastPlayedAudioDao.Properties.ClassifyId.eq(classifyId),LastPlayedAudioDao.Properties.AudioSource.eq(audioSource));
        List<LastPlayedAudio> list=builder.list();
        if(list!=null&&list.size()>0){
            return list.get(0);
        }
        return null;
    }

    public synchronized LastPlayedAudio getDataForDisplay(){
        if (mDao == null) {
            return null;
        }
     // Returns the most recently updated row in the whole table, whatever its source, or null when
     // the table is empty.
     return   mDao.queryBuilder().orderDesc(LastPlayedAudioDao.Properties.UpdateTime).limit(1).unique();

    }

}

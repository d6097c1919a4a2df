/*
 * Records and reads back last-played audio rows through the generated LastPlayedAudio DAO, held by
 * a lazily created singleton. Every instance method is synchronized on that singleton, so calls
 * through it run one at a time. Lookups split rows by shape: album rows with no ClassifyId,
 * classified rows with one, and rows matched by FragmentId and ResourceId.
 */
package io.zaltevia.lib.basic.dao;

import de.greenrobot.dao.query.QueryBuilder;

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
     * Needs DatabaseManager.initialize first, because before it getDaoSession() is null and this
     * call throws.
     */
    public static UserLastPlayedAudioDaoHelper getInstance() {
        if (mInstance == null) {
            mInstance = new UserLastPlayedAudioDaoHelper(DatabaseManager.getInstance().getDaoSession().getLastPlayedAudioDao());
        }
        return mInstance;
    }

    /**
     * Returns the row id from insertOrReplace, or -1 when the DAO or the entity is missing.
     */
    synchronized public long addData(LastPlayedAudio lastPlayedAudio) {

        if ((mDao != null) && (lastPlayedAudio != null)) {
            return mDao.insertOrReplace(lastPlayedAudio);
        } else {
            return -1;
        }
    }

    synchronized public void delete(long id) {
        if (mDao != null) {
            mDao.deleteByKey(id);
        }
    }

    synchronized public void deleteAll() {
        if (mDao != null) {
            mDao.deleteAll();
        }
    }

    synchronized public void deleteEveryDayByResourceId(String time, String resourceId) {
        if (mDao == null)
            return;
        QueryBuilder<LastPlayedAudio> queryBuilder = mDao.queryBuilder();
        queryBuilder.where(LastPlayedAudioDao.Properties.ResourceId.eq(resourceId));
        // Removes every row with this resourceId in one SQL delete, and cached entities in the
        // session are not detached.
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    synchronized public void delete(long albumId, long fragmentId) {
        if (mDao == null)
            return;
        QueryBuilder<LastPlayedAudio> queryBuilder = mDao.queryBuilder();
        queryBuilder.where(
                LastPlayedAudioDao.Properties.AlbumId.eq(albumId),
                LastPlayedAudioDao.Properties.FragmentId.eq(fragmentId));
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    synchronized public LastPlayedAudio getDataForDisplay(long albumId, int audioSource) {
        if (mDao == null)
            return null;

        QueryBuilder<LastPlayedAudio> queryBuilder = mDao.queryBuilder();
        // Requiring ClassifyId to be null keeps classified rows out. unique() throws if two album
        // rows share this albumId and audioSource.
        queryBuilder.where(
                LastPlayedAudioDao.Properties.AlbumId.eq(albumId),
                LastPlayedAudioDao.Properties.ClassifyId.isNull(),
                LastPlayedAudioDao.Properties.AudioSource.eq(audioSource));
        return queryBuilder.unique();
    }

    synchronized public LastPlayedAudio getDataForDisplay(String classifyId, int audioSource) {
        if ((mDao == null) || (StringUtil.isNullOrEmpty(classifyId)))
            return null;

        QueryBuilder<LastPlayedAudio> queryBuilder = mDao.queryBuilder();

        queryBuilder.where(
                LastPlayedAudioDao.Properties.ClassifyId.eq(classifyId),
                LastPlayedAudioDao.Properties.AudioSource.eq(audioSource));
        // Unlike the album lookup, this tolerates duplicates and returns the first row of an
        // unordered list.
        List<LastPlayedAudio> lastPlayedAudios = queryBuilder.list();
        if ((lastPlayedAudios != null) && (lastPlayedAudios.size() > 0)) {
            return lastPlayedAudios.get(0);
        } else
            return null;
    }

    synchronized public LastPlayedAudio getDataForDisplay() {
        if (mDao == null)
            return null;

        QueryBuilder<LastPlayedAudio> queryBuilder = mDao.queryBuilder();
        // Picks the newest row by UpdateTime across all rows, and limit(1) keeps unique() from
        // ever seeing two rows.
        queryBuilder.orderDesc(LastPlayedAudioDao.Properties.UpdateTime).limit(1);
        return queryBuilder.unique();
    }

    synchronized public LastPlayedAudio getLastPlayedDailyRecommend(int audioSource) {
        if (mDao == null)
            return null;

        QueryBuilder<LastPlayedAudio> queryBuilder = mDao.queryBuilder();

        // Only rows with a ClassifyId count, taken newest UpdateTime first.
        queryBuilder.where(LastPlayedAudioDao.Properties.ClassifyId.isNotNull()
                ,LastPlayedAudioDao.Properties.AudioSource.eq(audioSource));
        queryBuilder.orderDesc(LastPlayedAudioDao.Properties.UpdateTime);

        return queryBuilder.limit(1).unique();
    }

    synchronized public LastPlayedAudio getAllTypeDataForDisplay(long albumId, String recommendChannelIdForDailyRecomm, int audioSource) {
        // Returns null when there is neither a positive albumId nor a non-empty channel id to
        // search by.
        if ((mDao == null) || (albumId <= 0 && !StringUtil.isNotEmpty(recommendChannelIdForDailyRecomm)))
            return null;

        QueryBuilder<LastPlayedAudio> queryBuilder = mDao.queryBuilder();
        // A positive albumId wins: albumId 5 with channel "c1" searches only FragmentId 5 with no
        // ResourceId and ignores the channel.
        if (albumId > 0) {
            queryBuilder.where(
                    LastPlayedAudioDao.Properties.FragmentId.eq(albumId),
                    LastPlayedAudioDao.Properties.ResourceId.isNull(),
                    LastPlayedAudioDao.Properties.AudioSource.eq(audioSource));
        }else if (StringUtil.isNotEmpty(recommendChannelIdForDailyRecomm)) {
            queryBuilder.where(
                    LastPlayedAudioDao.Properties.FragmentId.eq(0L),
                    LastPlayedAudioDao.Properties.ResourceId.eq(recommendChannelIdForDailyRecomm),
                    LastPlayedAudioDao.Properties.AudioSource.eq(audioSource));
        }
        List<LastPlayedAudio> lastPlayedAudios = queryBuilder.list();
        if ((lastPlayedAudios != null) && (lastPlayedAudios.size() > 0)) {
            return lastPlayedAudios.get(0);
        } else
            return null;
    }
}

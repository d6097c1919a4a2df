/*
 * Builds one greenDAO session over a single SQLite database. The session owns a DAO for each of 38
 * entity types and hands those DAOs out through getters. The constructor works in three passes. It
 * first clones each DAO's DaoConfig from the caller's map and gives the clone an identity scope of
 * the requested type. It then builds each DAO from its clone and this session, and finally
 * registers each DAO under its entity class so the base class's generic entity methods can find
 * it. The per-type configs are the state that the DAOs and clear() share, and adding an entity
 * type means editing the field pair, all three constructor passes, clear() and a getter together.
 */
package io.zaltevia.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import io.zaltevia.bean.AppConfig;
import io.zaltevia.bean.AudioList;
import io.zaltevia.bean.AudioListItem;
import io.zaltevia.bean.BaseInfoTB;
import io.zaltevia.bean.Config;
import io.zaltevia.bean.DailyRecommendAudioTB;
import io.zaltevia.bean.DownloadAlbum;
import io.zaltevia.bean.DownloadPlayListTB;
import io.zaltevia.bean.DownloadV2;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.bean.FeifanUser;
import io.zaltevia.bean.FeifanUserBean;
import io.zaltevia.bean.GlobalLastPlayedMediaTB;
import io.zaltevia.bean.Json;
import io.zaltevia.bean.LastPlayedAudio;
import io.zaltevia.bean.ListLastPlayedMediaTB;
import io.zaltevia.bean.LoadingAd;
import io.zaltevia.bean.LocalNotifyTB;
import io.zaltevia.bean.MediaPlayRecord;
import io.zaltevia.bean.MediaPlayRecordV2;
import io.zaltevia.bean.Notification;
import io.zaltevia.bean.NotificationField;
import io.zaltevia.bean.PlayHistoryTB;
import io.zaltevia.bean.PlayListTB;
import io.zaltevia.bean.PlayRateTB;
import io.zaltevia.bean.ReadSearchHistory;
import io.zaltevia.bean.ReadTypeTB;
import io.zaltevia.bean.ReadingFreeImageCacheTB;
import io.zaltevia.bean.SearchHistory;
import io.zaltevia.bean.SearchHistoryUnit;
import io.zaltevia.bean.SmallTargetBookListTB;
import io.zaltevia.bean.SmallTargetRecordTB;
import io.zaltevia.bean.Stamp;
import io.zaltevia.bean.StampGroup;
import io.zaltevia.bean.UBTRecordInfoTB;
import io.zaltevia.bean.UserBean;
import io.zaltevia.bean.UserPermissionTB;
import io.zaltevia.bean.downloadLog;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of each DAO's configuration. Each copy holds the identity scope its DAO
     * caches loaded entities in, which is why clear() reaches the scopes through these fields.
     * They are final and set once in the constructor, so a session's caching policy cannot change
     * after it is built.
     */
    private final DaoConfig userBeanDaoConfig;
    private final DaoConfig jsonDaoConfig;
    private final DaoConfig configDaoConfig;
    private final DaoConfig downloadV2DaoConfig;
    private final DaoConfig stampDaoConfig;
    private final DaoConfig stampGroupDaoConfig;
    private final DaoConfig downloadV3DaoConfig;
    private final DaoConfig downloadAlbumDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;
    private final DaoConfig readSearchHistoryDaoConfig;
    private final DaoConfig loadingAdDaoConfig;
    private final DaoConfig mediaPlayRecordDaoConfig;
    private final DaoConfig appConfigDaoConfig;
    private final DaoConfig notificationFieldDaoConfig;
    private final DaoConfig notificationDaoConfig;
    private final DaoConfig audioListItemDaoConfig;
    private final DaoConfig audioListDaoConfig;
    private final DaoConfig lastPlayedAudioDaoConfig;
    private final DaoConfig baseInfoTBDaoConfig;
    private final DaoConfig uBTRecordInfoTBDaoConfig;
    private final DaoConfig playRateTBDaoConfig;
    private final DaoConfig downloadLogDaoConfig;

    /**
     * One DAO per entity type, each built from the config of the matching name. Each getter
     * returns its DAO unchanged, so all callers of this session share one instance, and one
     * identity scope, per type.
     */
    private final UserBeanDao userBeanDao;
    private final JsonDao jsonDao;
    private final ConfigDao configDao;
    private final DownloadV2Dao downloadV2Dao;
    private final StampDao stampDao;
    private final StampGroupDao stampGroupDao;
    private final DownloadV3Dao downloadV3Dao;
    private final DownloadAlbumDao downloadAlbumDao;
    private final SearchHistoryDao searchHistoryDao;
    private final ReadSearchHistoryDao readSearchHistoryDao;
    private final LoadingAdDao loadingAdDao;
    private final MediaPlayRecordDao mediaPlayRecordDao;
    private final AppConfigDao appConfigDao;
    private final NotificationFieldDao notificationFieldDao;
    private final NotificationDao notificationDao;
    private final AudioListItemDao audioListItemDao;
    private final AudioListDao audioListDao;
    private final LastPlayedAudioDao lastPlayedAudioDao;
    private final BaseInfoTBDao baseInfoTBDao;
    private final UBTRecordInfoTBDao uBTRecordInfoTBDao;
    private final PlayRateTBDao playRateTBDao;
    private final downloadLogDao downloadLogDao;

    /**
     * The later entity types keep each DAO next to its config but follow the same contract as the
     * fields above. The config must be cloned and given its scope before the DAO beside it is
     * constructed.
     */
    private final SmallTargetRecordTBDao smallTargetRecordTBDao;
    private final DaoConfig smallTargetRecordTBDaoConfig;
    private final SmallTargetBookListTBDao smallTargetBookListTBDao;
    private final DaoConfig smallTargetBookListTBDaoConfig;
    private final ReadTypeTBDao readTypeTBDao;
    private final DaoConfig readTypeTBDaoConfig;
    private final PlayHistoryTBDao playHistoryTBDao;
    private final DaoConfig playHistoryTBDaoConfig;
    private final LocalNotifyTBDao localNotifyTBDao;
    private final DaoConfig localNotifyTBDaoConfig;
    private final DailyRecommendAudioTBDao dailyRecommendAudioTBDao;
    private final DaoConfig dailyRecommendAudioTBDaoConfig;
    private final ReadingFreeImageCacheTBDao readingFreeImageCacheTBDao;
    private final DaoConfig readingFreeImageCacheTBDaoConfig;
    private final UserPermissionTBDao userPermissionTBDao;
    private final DaoConfig userPermissionTBDaoConfig;

    /**
     * All eight pairs in this block are set up in the same three constructor passes as the others.
     * They are also emptied by clear(), so their caches are reset together with the rest of the
     * session.
     */
    private final DownloadPlayListTBDao downloadPlayListTBDao;
    private final DaoConfig downloadPlayListTBDaoConfig;
    private final MediaPlayRecordV2Dao mediaPlayRecordV2Dao;
    private final DaoConfig mediaPlayRecordV2DaoConfig;
    private final SearchHistoryUnitDao searchHistoryUnitDao;
    private final DaoConfig searchHistoryUnitDaoConfig;
    private final FeifanUserDao feifanUserDao;
    private final DaoConfig feifanUserDaoConfig;
    private final FeifanUserBeanDao feifanUserBeanDao;
    private final DaoConfig feifanUserBeanDaoConfig;
    private final PlayListTBDao playListTBDao;
    private final DaoConfig playListTBDaoConfig;
    private final ListLastPlayedMediaTBDao listLastPlayedMediaTBDao;
    private final DaoConfig listLastPlayedMediaTBDaoConfig;
    private final GlobalLastPlayedMediaTBDao globalLastPlayedMediaTBDao;
    private final DaoConfig globalLastPlayedMediaTBDaoConfig;


    /**
     * Wires the session from a database handle, one identity-scope policy and a map from DAO class
     * to template DaoConfig. Every DAO class used below needs an entry in that map. Map.get
     * returns null for a missing key, and the chained clone() then throws NullPointerException, so
     * construction fails instead of returning a session with a missing DAO. The same type is
     * applied to all 38 configs, so caching behaviour is the same for every entity type in this
     * session.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each config is cloned before initIdentityScope is called, so the scope is created on
        // this session's copy and the template in daoConfigMap stays untouched. A second session
        // built from the same map therefore gets its own separate cache. For example, with
        // IdentityScopeType.Session, two loads of the same key through this session return one
        // object, while a second session returns its own object for that key.
        userBeanDaoConfig = daoConfigMap.get(UserBeanDao.class).clone();
        userBeanDaoConfig.initIdentityScope(type);

        jsonDaoConfig = daoConfigMap.get(JsonDao.class).clone();
        jsonDaoConfig.initIdentityScope(type);

        configDaoConfig = daoConfigMap.get(ConfigDao.class).clone();
        configDaoConfig.initIdentityScope(type);

        downloadV2DaoConfig = daoConfigMap.get(DownloadV2Dao.class).clone();
        downloadV2DaoConfig.initIdentityScope(type);

        stampDaoConfig = daoConfigMap.get(StampDao.class).clone();
        stampDaoConfig.initIdentityScope(type);

        stampGroupDaoConfig = daoConfigMap.get(StampGroupDao.class).clone();
        stampGroupDaoConfig.initIdentityScope(type);

        downloadV3DaoConfig = daoConfigMap.get(DownloadV3Dao.class).clone();
        downloadV3DaoConfig.initIdentityScope(type);

        downloadAlbumDaoConfig = daoConfigMap.get(DownloadAlbumDao.class).clone();
        downloadAlbumDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        readSearchHistoryDaoConfig = daoConfigMap.get(ReadSearchHistoryDao.class).clone();
        readSearchHistoryDaoConfig.initIdentityScope(type);

        loadingAdDaoConfig = daoConfigMap.get(LoadingAdDao.class).clone();
        loadingAdDaoConfig.initIdentityScope(type);
        mediaPlayRecordDaoConfig = daoConfigMap.get(MediaPlayRecordDao.class).clone();
        mediaPlayRecordDaoConfig.initIdentityScope(type);

        appConfigDaoConfig = daoConfigMap.get(AppConfigDao.class).clone();
        appConfigDaoConfig.initIdentityScope(type);

        notificationFieldDaoConfig = daoConfigMap.get(NotificationFieldDao.class).clone();
        notificationFieldDaoConfig.initIdentityScope(type);

        notificationDaoConfig = daoConfigMap.get(NotificationDao.class).clone();
        notificationDaoConfig.initIdentityScope(type);

        audioListItemDaoConfig = daoConfigMap.get(AudioListItemDao.class).clone();
        audioListItemDaoConfig.initIdentityScope(type);

        audioListDaoConfig = daoConfigMap.get(AudioListDao.class).clone();
        audioListDaoConfig.initIdentityScope(type);

        lastPlayedAudioDaoConfig = daoConfigMap.get(LastPlayedAudioDao.class).clone();
        lastPlayedAudioDaoConfig.initIdentityScope(type);

        baseInfoTBDaoConfig = daoConfigMap.get(BaseInfoTBDao.class).clone();
        baseInfoTBDaoConfig.initIdentityScope(type);

        uBTRecordInfoTBDaoConfig = daoConfigMap.get(UBTRecordInfoTBDao.class).clone();
        uBTRecordInfoTBDaoConfig.initIdentityScope(type);

        playRateTBDaoConfig = daoConfigMap.get(PlayRateTBDao.class).clone();
        playRateTBDaoConfig.initIdentityScope(type);

        // The DAO class here is named downloadLogDao in lower case, the same spelling as the field
        // it fills. In downloadLogDao.class the name can only mean the class, because a class
        // literal needs a type.
        downloadLogDaoConfig = daoConfigMap.get(downloadLogDao.class).clone();
        downloadLogDaoConfig.initIdentityScope(type);

        // The configs from here on take the same clone-then-scope step. No config reads another,
        // so the order of these steps among types has no effect on the result.
        smallTargetRecordTBDaoConfig = daoConfigMap.get(SmallTargetRecordTBDao.class).clone();
        smallTargetRecordTBDaoConfig.initIdentityScope(type);

        smallTargetBookListTBDaoConfig = daoConfigMap.get(SmallTargetBookListTBDao.class).clone();
        smallTargetBookListTBDaoConfig.initIdentityScope(type);

        readTypeTBDaoConfig = daoConfigMap.get(ReadTypeTBDao.class).clone();
        readTypeTBDaoConfig.initIdentityScope(type);

        playHistoryTBDaoConfig = daoConfigMap.get(PlayHistoryTBDao.class).clone();
        playHistoryTBDaoConfig.initIdentityScope(type);

        localNotifyTBDaoConfig = daoConfigMap.get(LocalNotifyTBDao.class).clone();
        localNotifyTBDaoConfig.initIdentityScope(type);

        dailyRecommendAudioTBDaoConfig = daoConfigMap.get(DailyRecommendAudioTBDao.class).clone();
        dailyRecommendAudioTBDaoConfig.initIdentityScope(type);

        readingFreeImageCacheTBDaoConfig = daoConfigMap.get(ReadingFreeImageCacheTBDao.class).clone();
        readingFreeImageCacheTBDaoConfig.initIdentityScope(type);

        userPermissionTBDaoConfig = daoConfigMap.get(UserPermissionTBDao.class).clone();
        userPermissionTBDaoConfig.initIdentityScope(type);

        downloadPlayListTBDaoConfig = daoConfigMap.get(DownloadPlayListTBDao.class).clone();
        downloadPlayListTBDaoConfig.initIdentityScope(type);

        mediaPlayRecordV2DaoConfig = daoConfigMap.get(MediaPlayRecordV2Dao.class).clone();
        mediaPlayRecordV2DaoConfig.initIdentityScope(type);

        searchHistoryUnitDaoConfig = daoConfigMap.get(SearchHistoryUnitDao.class).clone();
        searchHistoryUnitDaoConfig.initIdentityScope(type);

        feifanUserDaoConfig = daoConfigMap.get(FeifanUserDao.class).clone();
        feifanUserDaoConfig.initIdentityScope(type);
        feifanUserBeanDaoConfig = daoConfigMap.get(FeifanUserBeanDao.class).clone();
        feifanUserBeanDaoConfig.initIdentityScope(type);

        playListTBDaoConfig = daoConfigMap.get(PlayListTBDao.class).clone();
        playListTBDaoConfig.initIdentityScope(type);

        listLastPlayedMediaTBDaoConfig = daoConfigMap.get(ListLastPlayedMediaTBDao.class).clone();
        listLastPlayedMediaTBDaoConfig.initIdentityScope(type);
        globalLastPlayedMediaTBDaoConfig = daoConfigMap.get(GlobalLastPlayedMediaTBDao.class).clone();
        globalLastPlayedMediaTBDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, because a DAO takes its
        // scope from its config when constructed. Building one before its config was scoped would
        // leave that DAO without the cache the session later clears. Each DAO also receives this
        // session as its owning session.
        userBeanDao = new UserBeanDao(userBeanDaoConfig, this);
        jsonDao = new JsonDao(jsonDaoConfig, this);
        configDao = new ConfigDao(configDaoConfig, this);
        downloadV2Dao = new DownloadV2Dao(downloadV2DaoConfig, this);
        stampDao = new StampDao(stampDaoConfig, this);
        stampGroupDao = new StampGroupDao(stampGroupDaoConfig, this);
        downloadV3Dao = new DownloadV3Dao(downloadV3DaoConfig, this);
        downloadAlbumDao = new DownloadAlbumDao(downloadAlbumDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        readSearchHistoryDao = new ReadSearchHistoryDao(readSearchHistoryDaoConfig, this);
        loadingAdDao = new LoadingAdDao(loadingAdDaoConfig, this);
        mediaPlayRecordDao = new MediaPlayRecordDao(mediaPlayRecordDaoConfig, this);
        appConfigDao = new AppConfigDao(appConfigDaoConfig, this);
        notificationFieldDao = new NotificationFieldDao(notificationFieldDaoConfig, this);
        notificationDao = new NotificationDao(notificationDaoConfig, this);
        audioListItemDao = new AudioListItemDao(audioListItemDaoConfig, this);
        audioListDao = new AudioListDao(audioListDaoConfig, this);
        lastPlayedAudioDao = new LastPlayedAudioDao(lastPlayedAudioDaoConfig, this);
        baseInfoTBDao = new BaseInfoTBDao(baseInfoTBDaoConfig, this);
        uBTRecordInfoTBDao = new UBTRecordInfoTBDao(uBTRecordInfoTBDaoConfig, this);
        playRateTBDao = new PlayRateTBDao(playRateTBDaoConfig, this);
        // On the left, downloadLogDao is the field; after new, it is the class. The two share a
        // spelling, but new accepts only a type, so the line is unambiguous to the compiler.
        downloadLogDao = new downloadLogDao(downloadLogDaoConfig, this);

        smallTargetRecordTBDao = new SmallTargetRecordTBDao(smallTargetRecordTBDaoConfig, this);
        smallTargetBookListTBDao = new SmallTargetBookListTBDao(smallTargetBookListTBDaoConfig, this);
        readTypeTBDao = new ReadTypeTBDao(readTypeTBDaoConfig, this);
        playHistoryTBDao = new PlayHistoryTBDao(playHistoryTBDaoConfig, this);
        localNotifyTBDao = new LocalNotifyTBDao(localNotifyTBDaoConfig, this);
        dailyRecommendAudioTBDao = new DailyRecommendAudioTBDao(dailyRecommendAudioTBDaoConfig, this);
        readingFreeImageCacheTBDao = new ReadingFreeImageCacheTBDao(readingFreeImageCacheTBDaoConfig, this);
        userPermissionTBDao = new UserPermissionTBDao(userPermissionTBDaoConfig, this);

        downloadPlayListTBDao = new DownloadPlayListTBDao(downloadPlayListTBDaoConfig, this);
        mediaPlayRecordV2Dao = new MediaPlayRecordV2Dao(mediaPlayRecordV2DaoConfig, this);
        searchHistoryUnitDao = new SearchHistoryUnitDao(searchHistoryUnitDaoConfig, this);

        feifanUserDao = new FeifanUserDao(feifanUserDaoConfig, this);
        feifanUserBeanDao = new FeifanUserBeanDao(feifanUserBeanDaoConfig, this);
        playListTBDao = new PlayListTBDao(playListTBDaoConfig, this);
        listLastPlayedMediaTBDao = new ListLastPlayedMediaTBDao(listLastPlayedMediaTBDaoConfig, this);
        globalLastPlayedMediaTBDao = new GlobalLastPlayedMediaTBDao(globalLastPlayedMediaTBDaoConfig, this);

        // Registration keys each DAO by the exact entity class it persists. The base session's
        // generic methods, such as insert(entity) or load(Class, key), look up the DAO by that
        // class. An entity type left out here fails in those methods with an exception, even
        // though its typed getter still works.
        registerDao(UserBean.class, userBeanDao);
        registerDao(Json.class, jsonDao);
        registerDao(Config.class, configDao);
        registerDao(DownloadV2.class, downloadV2Dao);
        registerDao(Stamp.class, stampDao);
        registerDao(StampGroup.class, stampGroupDao);
        registerDao(DownloadV3.class, downloadV3Dao);
        registerDao(DownloadAlbum.class, downloadAlbumDao);
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(ReadSearchHistory.class, readSearchHistoryDao);
        registerDao(LoadingAd.class, loadingAdDao);
        registerDao(MediaPlayRecord.class, mediaPlayRecordDao);
        registerDao(AppConfig.class, appConfigDao);
        registerDao(NotificationField.class, notificationFieldDao);
        registerDao(Notification.class, notificationDao);
        registerDao(AudioListItem.class, audioListItemDao);
        registerDao(AudioList.class, audioListDao);
        registerDao(LastPlayedAudio.class, lastPlayedAudioDao);
        registerDao(BaseInfoTB.class, baseInfoTBDao);
        registerDao(UBTRecordInfoTB.class, uBTRecordInfoTBDao);
        registerDao(PlayRateTB.class, playRateTBDao);
        registerDao(downloadLog.class, downloadLogDao);
        registerDao(SmallTargetRecordTB.class, smallTargetRecordTBDao);
        registerDao(SmallTargetBookListTB.class, smallTargetBookListTBDao);
        registerDao(ReadTypeTB.class, readTypeTBDao);
        registerDao(PlayHistoryTB.class, playHistoryTBDao);
        registerDao(LocalNotifyTB.class, localNotifyTBDao);
        registerDao(DailyRecommendAudioTB.class, dailyRecommendAudioTBDao);
        registerDao(ReadingFreeImageCacheTB.class, readingFreeImageCacheTBDao);
        registerDao(UserPermissionTB.class, userPermissionTBDao);
        registerDao(DownloadPlayListTB.class, downloadPlayListTBDao);
        registerDao(MediaPlayRecordV2.class, mediaPlayRecordV2Dao);
        registerDao(SearchHistoryUnit.class, searchHistoryUnitDao);

        // The last five registrations follow the same rule of one entity class to one DAO. The
        // base session stores them in a map keyed by class, so registering a class twice would
        // keep only the later DAO.
        registerDao(FeifanUser.class, feifanUserDao);
        registerDao(FeifanUserBean.class, feifanUserBeanDao);
        registerDao(PlayListTB.class, playListTBDao);
        registerDao(ListLastPlayedMediaTB.class, listLastPlayedMediaTBDao);
        registerDao(GlobalLastPlayedMediaTB.class, globalLastPlayedMediaTBDao);
    }

    /**
     * Empties the identity scope of each of the 38 DAOs and leaves the database rows untouched.
     * After it, the next load of a key reads the row again and builds a new object. For example,
     * two loads of key 5 before clear() return one shared instance, and a third load after it
     * returns a different instance. Objects callers still hold from before are no longer tracked
     * by the session. Each line calls clear() on getIdentityScope() directly, so this relies on
     * the session having been built with a scope type that created scopes.
     */
    public void clear() {
        userBeanDaoConfig.getIdentityScope().clear();
        jsonDaoConfig.getIdentityScope().clear();
        configDaoConfig.getIdentityScope().clear();
        downloadV2DaoConfig.getIdentityScope().clear();
        stampDaoConfig.getIdentityScope().clear();
        stampGroupDaoConfig.getIdentityScope().clear();
        downloadV3DaoConfig.getIdentityScope().clear();
        downloadAlbumDaoConfig.getIdentityScope().clear();
        searchHistoryDaoConfig.getIdentityScope().clear();
        readSearchHistoryDaoConfig.getIdentityScope().clear();
        loadingAdDaoConfig.getIdentityScope().clear();
        mediaPlayRecordDaoConfig.getIdentityScope().clear();
        appConfigDaoConfig.getIdentityScope().clear();
        notificationFieldDaoConfig.getIdentityScope().clear();
        notificationDaoConfig.getIdentityScope().clear();
        audioListItemDaoConfig.getIdentityScope().clear();
        audioListDaoConfig.getIdentityScope().clear();
        lastPlayedAudioDaoConfig.getIdentityScope().clear();
        baseInfoTBDaoConfig.getIdentityScope().clear();
        uBTRecordInfoTBDaoConfig.getIdentityScope().clear();
        playRateTBDaoConfig.getIdentityScope().clear();
        downloadLogDaoConfig.getIdentityScope().clear();
        smallTargetRecordTBDaoConfig.getIdentityScope().clear();
        smallTargetBookListTBDaoConfig.getIdentityScope().clear();
        readTypeTBDaoConfig.getIdentityScope().clear();
        playHistoryTBDaoConfig.getIdentityScope().clear();
        localNotifyTBDaoConfig.getIdentityScope().clear();
        dailyRecommendAudioTBDaoConfig.getIdentityScope().clear();
        readingFreeImageCacheTBDaoConfig.getIdentityScope().clear();
        userPermissionTBDaoConfig.getIdentityScope().clear();
        downloadPlayListTBDaoConfig.getIdentityScope().clear();
        mediaPlayRecordV2DaoConfig.getIdentityScope().clear();
        searchHistoryUnitDaoConfig.getIdentityScope().clear();
        feifanUserDaoConfig.getIdentityScope().clear();
        feifanUserBeanDaoConfig.getIdentityScope().clear();
        playListTBDaoConfig.getIdentityScope().clear();
        listLastPlayedMediaTBDaoConfig.getIdentityScope().clear();
        globalLastPlayedMediaTBDaoConfig.getIdentityScope().clear();
    }

    /**
     * Getters return the instance built in the constructor, never a fresh DAO. Every caller
     * holding this session therefore reads and writes through the same DAO and the same identity
     * scope for that entity type.
     */
    public UserBeanDao getUserBeanDao() {
        return userBeanDao;
    }

    public JsonDao getJsonDao() {
        return jsonDao;
    }

    public ConfigDao getConfigDao() {
        return configDao;
    }

    public DownloadV2Dao getDownloadV2Dao() {
        return downloadV2Dao;
    }

    public StampDao getStampDao() {
        return stampDao;
    }

    public StampGroupDao getStampGroupDao() {
        return stampGroupDao;
    }

    public DownloadV3Dao getDownloadV3Dao() {
        return downloadV3Dao;
    }

    public DownloadAlbumDao getDownloadAlbumDao() {
        return downloadAlbumDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public ReadSearchHistoryDao getReadSearchHistoryDao() {
        return readSearchHistoryDao;
    }

    public LoadingAdDao getLoadingAdDao() {
        return loadingAdDao;
    }

    public MediaPlayRecordDao getMediaPlayRecordDao() {
        return mediaPlayRecordDao;
    }

    public AppConfigDao getAppConfigDao() {
        return appConfigDao;
    }

    public NotificationFieldDao getNotificationFieldDao() {
        return notificationFieldDao;
    }

    public NotificationDao getNotificationDao() {
        return notificationDao;
    }

    public AudioListItemDao getAudioListItemDao() {
        return audioListItemDao;
    }

    public AudioListDao getAudioListDao() {
        return audioListDao;
    }

    public LastPlayedAudioDao getLastPlayedAudioDao() {
        return lastPlayedAudioDao;
    }

    public BaseInfoTBDao getBaseInfoTBDao() {
        return baseInfoTBDao;
    }

    public UBTRecordInfoTBDao getUBTRecordInfoTBDao() {
        return uBTRecordInfoTBDao;
    }

    public PlayRateTBDao getPlayRateTBDao() {
        return playRateTBDao;
    }

    /**
     * The return type keeps the lower-case class name downloadLogDao while the getter itself is
     * capitalised. Callers must refer to the class by that exact spelling.
     */
    public downloadLogDao getDownloadLogDao() {
        return downloadLogDao;
    }

    public SmallTargetRecordTBDao getSmallTargetRecordTBDao() {
        return smallTargetRecordTBDao;
    }

    public SmallTargetBookListTBDao getSmallTargetBookListTBDao() {
        return smallTargetBookListTBDao;
    }

    public ReadTypeTBDao getReadTypeTBDao() {
        return readTypeTBDao;
    }

    public PlayHistoryTBDao getPlayHistoryTBDao() {
        return playHistoryTBDao;
    }

    public LocalNotifyTBDao getLocalNotifyTBDao() {
        return localNotifyTBDao;
    }

    public DailyRecommendAudioTBDao getDailyRecommendAudioTBDao() {
        return dailyRecommendAudioTBDao;
    }

    public ReadingFreeImageCacheTBDao getReadingFreeImageCacheTBDao() {
        return readingFreeImageCacheTBDao;
    }

    public UserPermissionTBDao getUserPermissionTBDao() {
        return userPermissionTBDao;
    }

    public DownloadPlayListTBDao getDownloadPlayListTBDao() {
        return downloadPlayListTBDao;
    }

    /**
     * MediaPlayRecordDao and MediaPlayRecordV2Dao are separate DAOs with separate configs and
     * scopes. Loading or caching through one has no effect on the other's cached objects.
     */
    public MediaPlayRecordV2Dao getMediaPlayRecordV2Dao() {
        return mediaPlayRecordV2Dao;
    }

    public SearchHistoryUnitDao getSearchHistoryUnitDao() {
        return searchHistoryUnitDao;
    }

    /**
     * Returns the same FeifanUserDao on every call. Its cache is the one clear() empties through
     * feifanUserDaoConfig, and FeifanUserBeanDao below keeps a separate cache of its own.
     */
    public FeifanUserDao getFeifanUserDao() {
        return feifanUserDao;
    }

    public FeifanUserBeanDao getFeifanUserBeanDao() {
        return feifanUserBeanDao;
    }

    public PlayListTBDao getPlayListTBDao() {
        return playListTBDao;
    }
    public ListLastPlayedMediaTBDao getListLastPlayedMediaTBDao() {
        return listLastPlayedMediaTBDao;
    }

    /**
     * Last of the 38 getters. Each getter pairs with one field, one clone-and-scope step, one
     * registerDao call and one clear() line. A new type needs all of these to be reachable,
     * registered and cleared like the rest.
     */
    public GlobalLastPlayedMediaTBDao getGlobalLastPlayedMediaTBDao() {
        return globalLastPlayedMediaTBDao;
    }
}

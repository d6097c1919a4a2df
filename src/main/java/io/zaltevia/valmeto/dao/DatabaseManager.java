/*
 * Owns the app's greenDAO session for the "zaltevia-db" database and prepares the stored app
 * configuration at start-up. initialize must run before any DAO helper is used: it turns off query
 * logging, opens the writable database, builds the DaoSession and then corrects the "appConfig"
 * row. Helpers such as ConfigDaoHelper read their DAO from getDaoSession, so calling them earlier
 * finds a null session. clearDao wipes every table but keeps the same session object.
 */
package io.zaltevia.valmeto.dao;

import io.zaltevia.baselibrary.dao.AppDaoOpenHelper;

import io.zaltevia.lib.basic.dao.JsonDaoHelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.bean.Config;
import io.zaltevia.bean.Json;
import io.zaltevia.dao.DaoMaster;
import io.zaltevia.dao.DaoSession;

public final class DatabaseManager {
    private static final String LOG_TAG = "DatabaseManager";

    private static final String DATABASE_NAME = "zaltevia-db";
    private static final String APP_CONFIG_KEY = "appConfig";

    /**
     * Created on the first getInstance call; it holds no session until initialize runs.
     */
    private static DatabaseManager sInstance;

    private DaoSession mDaoSession;

    private DatabaseManager() {
    }

    public static DatabaseManager getInstance() {
        if (sInstance == null) {
            sInstance = new DatabaseManager();
        }
        return sInstance;
    }

    private void initializeDaoSession(Context context) {
        AppDaoOpenHelper appDaoOpenHelper = new AppDaoOpenHelper(context, DATABASE_NAME, null);
        // This helper stays open because the session keeps working on the database it opened,
        // unlike the separate helper in clearDao.
        SQLiteDatabase mSqLiteDatabase = appDaoOpenHelper.getWritableDatabase();
        mDaoSession = new DaoMaster(mSqLiteDatabase).newSession();
    }

    private void initializeData() {
        // Errors while setting up the config are logged and swallowed, so start-up goes on with
        // the session ready even if the "appConfig" row could not be prepared.
        try {
            initializeConfigs();
        } catch (Exception ex) {
            Log.e(LOG_TAG, "Error occurs when initializing configs.", ex);
        }
    }

    private void initializeConfigs() {
        ConfigDaoHelper configHelper = ConfigDaoHelper.getInstance();
        // On first start no row exists, so a Config with default values is built below.
        Config config = configHelper.getDataById(APP_CONFIG_KEY);
        if (config == null) {
            config = new Config();
            //设置主键
            config.setConfig_type(APP_CONFIG_KEY);
            //设置是否显示服务
            config.setService(false);
            //设置是否加载引导页
            config.setIs_guide(true);
            //设置是否登录
            config.setIs_login(false);
            //设置答读模式
            config.setIs_read(1);
            //下载状态默认0
            config.setStatus_download(0);
            config.setAudio_id(0l);
            config.setNote_is_add(0);
            config.setNote_is_collet(0);
            config.setNote_is_delete(0);
            config.setNote_is_discard(0);
            config.setNote_is_guide(1);
            config.setNote_position(0);
            config.setCollect_note_count(0);
            config.setSign_status(0);
            config.setSign_time(0l);
            config.setIs_note_cache(0);
        }
        // A stored row with a null Sign_time gets default note and sign fields while its other
        // fields are kept; a newly built Config already has Sign_time 0 and skips this block.
        if(config.getSign_time() == null){
            config.setNote_is_add(0);
            config.setNote_is_collet(0);
            config.setNote_is_delete(0);
            config.setNote_is_discard(0);
            config.setNote_is_guide(1);
            config.setNote_position(0);
            config.setCollect_note_count(0);
            config.setSign_status(0);
            config.setSign_time(0l);
            config.setIs_note_cache(0);

        }
        //如果签到时间不为空，而且签到时间不是今天，把签到状态改为默认（0）
        if(config.getSign_time()!= null && !CalendarUtils.isToday(config.getSign_time())){
            config.setSign_status(0);
        }
        //答读模式为空时设置为默认
        if(config.getIs_read() == null){
            config.setIs_read(1);
        }
        //标记有笔记缓存但缓存数据丢失时，设置为没有缓存
        if(config.getIs_note_cache() !=null && config.getIs_note_cache()==1){
            // If the cached note list row exists but holds no data, the flag drops to 0; if that
            // row is missing entirely, the flag stays as it is.
            Json json = JsonDaoHelper.getInstance().getDataById("NoteCacheList");
            if(json !=null && json.getData() == null){
                config.setIs_note_cache(0);
            }
        }
        //启动时重置服务状态
        if (config.getService()){
            // Example: a stored row with service true and audio id 42 is saved back with false and
            // 0.
            config.setService(false);
            config.setAudio_id(0l);
        }

        // insertOrReplace writes the row whether it was just built or loaded, so every correction
        // above is stored.
        configHelper.addData(config);
    }

    /**
     * Drops and recreates every table through a separate connection, which removes the "appConfig"
     * row. mDaoSession is kept with its cached entities cleared, and getConfig returns null until
     * initializeConfigs runs again.
     */
    public void clearDao(Context context) {
        AppDaoOpenHelper appDaoOpenHelper = new AppDaoOpenHelper(context, DATABASE_NAME, null);
        SQLiteDatabase mSqLiteDatabase = appDaoOpenHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(mSqLiteDatabase);
        DaoMaster.dropAllTables(daoMaster.getDatabase(), true);
        DaoMaster.createAllTables(daoMaster.getDatabase(), true);
        // Only this separate helper is closed; the tables it recreated are the same ones the
        // session reads.
        appDaoOpenHelper.close();
        if (mDaoSession != null) {
            // clear empties the session's entity caches, so no objects from the dropped tables are
            // served again.
            mDaoSession.clear();
        }
    }

    /**
     * 得到配置信息
     *
     * @return 记录当前设备状态的字段
     */
    public Config getConfig() {
        ConfigDaoHelper configHelper = ConfigDaoHelper.getInstance();
        return configHelper.getDataById(APP_CONFIG_KEY);
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public void initialize(Context context) {
        // 关闭查询日志
        QueryBuilder.LOG_SQL = false;
        // Logging is switched off before the session opens, so the queries run during start-up are
        // not logged.
        QueryBuilder.LOG_VALUES = false;

        // Order matters: initializeConfigs goes through ConfigDaoHelper, which needs mDaoSession
        // to be set.
        initializeDaoSession(context);
        initializeData();
    }
}

/*
 * Starts the app process by wiring push notifications, launching the media SDK's P2P engine,
 * opening the database session and creating or normalizing the single "appConfig" row. onCreate
 * fixes the order: push agent, media SDK, app initializer, database, config, logging, components,
 * then the notification click handler. The static fields configDao and database expose the DAO and
 * session to the rest of the app through static getters. getAppConfig works only after initConfig
 * has set configDao. A list of registered activities lets exitApp finish them all before ending
 * the process.
 */
package io.zaltevia.valmeto.config;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.pplive.sdk.MediaSDK;
import com.umeng.message.PushAgent;
import com.umeng.message.a.a_2;
import com.xuyazhou.common.e.i;

import io.zaltevia.bean.Config;
import io.zaltevia.bean.Json;
import io.zaltevia.dao.ConfigDao;
import io.zaltevia.dao.DaoMaster;
import io.zaltevia.dao.DaoSession;
import io.zaltevia.dao.DatabaseHelper;
import io.zaltevia.dao.JsonDao;
import io.zaltevia.valmeto.activity.MainActivity;
import io.zaltevia.valmeto.component.ComponentManager;
import io.zaltevia.valmeto.init.AppInitializer;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MyApplication extends Application {
	/**
	 * Assigned only in initConfig, so getAppConfig and getConfigDao cannot be used before onCreate
	 * reaches that step.
	 */
	private static ConfigDao configDao;

	private PushAgent pushAgent;
	
	/**
	 * Stays null until initDatabase runs during onCreate.
	 */
	public static DaoSession database;
	private static MyApplication instance;
	/**
	 * Never set by this class itself; other code changes it through setReady.
	 */
	public static boolean ready = false;
	public static boolean isReady() {
        return ready;
    }
    public static void setReady(boolean ready) {
        MyApplication.ready = ready;
    }
    
  //方便管理Activity
  	private List<Activity> activities = new LinkedList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Stored before any other setup so static callers reached during startup get this running
		// instance.
		instance = this;

		this.pushAgent = PushAgent.getInstance(this);
		this.pushAgent.setDebugMode(true);

        initMediaSdk();

		//initialize application config
		AppInitializer.init(this);
		// The database is opened before initConfig, which reads and saves config rows.
		this.initDatabase();
		this.initConfig();
		
		//日志设置
		i.a(LogTags.d);
		i.a(LogTags.a);
		i.a(LogTags.c);
		i.a(LogTags.b);
		//设置日志保存的路径
		i.a("/sdcard/io.zaltevia.valmeto/log/");
		 
			com.umeng.fb.h.b_2.a(this).b(false);
			
			//init components
			ComponentManager.getInstance().init(getApplicationContext());

			// Registered last, after logging and components are set up.
			initPushHandler();
	}
	
	/**
	 * add notification click handler
	 */
	private void initPushHandler() {
		NotificationClickHandler handler = new NotificationClickHandler(this);
		this.pushAgent.setNotificationClickHandler(handler);
	}

	/**
	 * Start the main page when notification is clicked
	 *
	 * @param message the data passed in the notification
	 */
	private void startMainFromPush(a_2 message) {
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(this.attachPushExtras(intent, message));
	}

	/**
	 * attach extra key-value pairs of the push message to target intent
	 */
	final Intent attachPushExtras(Intent targetIntent, a_2 pushMessage) {
		// If the intent, the message or its extras map is null, the intent comes back unchanged,
		// which may mean null.
		if (targetIntent != null && pushMessage != null && pushMessage.B != null) {
			Map<String, String> pushExtras = pushMessage.B;

			for (Map.Entry<String, String> entry : pushExtras.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();

				// Entries with a null key are skipped, but a null value is still put as an extra.
				if (key != null) {
					targetIntent.putExtra(key, value);
				}
			}
		}

		return targetIntent;
	}

    //启动p2p
    private void initMediaSdk(){
        //设置库路径
        File parentFile = getCacheDir().getParentFile();
        // Both paths sit beside the cache directory, inside the app's data directory.
        String LibPath = parentFile.getAbsolutePath() + "/lib";
        String appInfoPath = parentFile.getAbsolutePath() + "/cache";
        MediaSDK.libPath = LibPath;
        MediaSDK.logPath = appInfoPath;

        MediaSDK.setConfig("", "HttpManager", "addr", "127.0.0.1:9006+");
        MediaSDK.setConfig("", "RtspManager", "addr", "127.0.0.1:5054+");

        //启动P2PEngine
        MediaSDK.startP2PEngine("gid", "pid", "auid");

    }
	
	private void initConfig() {
		configDao = ConfigDao.getInstance();

		// Defaults are written only when no appConfig row exists, so an existing row keeps its
		// stored values.
		if(configDao.findByType("appConfig") == null) {
			Config config = new Config();
			//播放视频服务
			config.setService(false);
			//首次安装
			config.setIs_guide(true);
			//是否登录
			config.setIs_login(false);
			//是否打开语音阅读功能 1.打开(默认) 0.关闭
			config.setIs_read(1);
			//下载状态
			config.setStatus_download(0);
			//音频id 
			config.setAudio_id(0l);
			//是否做过添加批注操作 0.否(默认) 做过为1
			config.setNote_is_add(0);
			//是否点击过收藏 0.否(默认) 点击过为1
			config.setNote_is_collet(0);
			//是否做过删除操作 0.否(默认) 做过为1
			config.setNote_is_delete(0);
			//是否点击过丢弃 0.否(默认) 点击过为1
			config.setNote_is_discard(0);
			//是否为首次批注 1.是(默认) 0.否
			config.setNote_is_guide(1);
			//左滑或者右滑的加批,的批注内容
			config.setNote_position(0);
			//注释收藏计数
			config.setCollect_note_count(0);
			//签到状态 0.未签到 1.已签到
			config.setSign_status(0);
			//签到时间
			config.setSign_time(0l);
			//是否在添加批注时缓存为1新增目录,0不缓存新增目录(默认)
			config.setIs_note_cache(0);
			//设置配置类型
			config.setConfig_type("appConfig");
			configDao.save(config);
		}
		
		// A row with no sign time gets its note and sign fields reset. For example, a stored sign
		// time of null becomes 0, so the check below then runs on it.
		if(getAppConfig().getSign_time() == null) {
			Config config = getAppConfig();
			config.setIs_note_cache(0);
			config.setNote_is_add(0);
			config.setNote_is_collet(0);
			config.setNote_is_delete(0);
			config.setNote_is_discard(0);
			config.setNote_is_guide(1);
			config.setNote_position(0);
			config.setCollect_note_count(0);
			//签到状态 0.未签到 1.已签到
			config.setSign_status(0);
			//签到时间
			config.setSign_time(0l);
			configDao.save(config);
		}
		
		// The sign status is cleared whenever d returns false for the stored sign time.
		if(getAppConfig().getSign_time() != null) {
			//按签到时间重置签到状态
			if(!com.xuyazhou.common.e.a.f.d(getAppConfig().getSign_time())) {
				Config config = getAppConfig();
				config.setSign_status(0);
				getConfigDao().save(config);
			}
		}
		
		// A missing read setting falls back to 1, the same default that new rows get.
		if(getAppConfig().getIs_read() == null) {
			Config config = getAppConfig();
			config.setIs_read(1);
			getConfigDao().save(config);
		}
		
		// The note cache flag is cleared only when a NoteCacheList row exists with null data. If
		// the row is missing, the flag stays at 1.
		if(getAppConfig().getIs_note_cache() != null && getAppConfig().getIs_note_cache() == 1) {
			//判断本地存储是否存在该数据
			Json json = JsonDao.getInstance().findByKey("NoteCacheList");
			if(json != null && json.getData() == null) {
				Config config = getAppConfig();
				config.setIs_note_cache(0);
				getConfigDao().save(config);
			}
		}
		
		//重置播放服务状态
		if(getAppConfig().getService()) {
			Config config = getAppConfig();
			config.setService(false);
			//音频id 
			config.setAudio_id(0l);
			getConfigDao().save(config);
		}
	}
	
    //获取缓存
 	public static Config getAppConfig() {
 		// Calls findByType on every access, so initConfig sees each save when it reads the row
 		// again.
 		return configDao.findByType("appConfig");
 	}
 	
 	//返回配置dao
 	public static ConfigDao getConfigDao() {
 		return configDao;
 	}

	//初始化数据库
	private void initDatabase() {
		//注意，是dushu-db
        DatabaseHelper helper = new DatabaseHelper(this, "zaltevia-db", null);
        // getWritableDatabase opens the database file, creating it if needed, before the DAO
        // session is built.
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        database = daoMaster.newSession();
    }

    public DaoSession getDatabase() {
        return database;
    }

	// 单例模式中获取唯一的MyApplication实例
	public static MyApplication getInstance() {
		if (null == instance) {
			instance = new MyApplication();
		}
			return instance;
	}
	
	
	// 用于向List中添加activity的方法
	public void addActivity(Activity activity) {
		// Nothing here removes activities, so each one stays in the list until exitApp.
		activities.add(activity);
	}

	// 遍历所有Activity并finish
	public void exitApp() {
		for (Activity activity : activities) {
			activity.finish();
		}
		// The process is ended only after finish has been called on every registered activity.
		System.exit(0);
	}
}

/*
 * Collects int codes for page state, environment, recording state and event type, plus the default
 * upload batch size and interval and the key names read from upload responses.
 */
package io.valmeto.sdk.ubt.collect;

import android.os.Environment;

public class FDConstants {

	public class PageType {

		public static final int TYPE_NONE = 0;
		public static final int TYPE_ONREAUMED = 1;
		public static final int TYPE_ONPAUSED = 2;

	}

	//系统环境
	public class EnvironmentType {
		public static final int DEBUG = 1;
		public static final int RELEASE = 2;
		public static final int TRY = 3;//体验环境
	}

	public class RecordState {
		public static final int START_RECORD = 1;
		public static final int END_RECORD = 2;
	}

	public class UBTEventType {
		//页面事件
		public static final int PAGE = 1;

		//点击事件
		public static final int CLICK = 2;
		//系统按钮
		public static final int SYSTEM_BTN = 3;
		//自定义事件
		public static final int CUSTOM = -1;
	}

	/**
	 * View tag key for the parent id.
	 */
	public static final int TAG_PARENT_ID = 0x3f060000;
	public static final int MAX_UPLOAD_SIZE = 100;
	public static final int UPLOAD_INTERVAL = 5;
	/**
	 * Computed once at class load from the external storage directory.
	 */
	public static final String PACKAGE_PATH = Environment
			.getExternalStorageDirectory() + "/.Android/data/";
	/**
	 * Read once when FDConstants is first loaded. FDConfig.initialize must already have run or
	 * this throws NullPointerException, and host changes made later are not seen here.
	 */
	public static final String HOST = FDConfig.getInstance().getHost();

	public class ResponseKey {

		public final static String status = "status";

		public final static String systemTime = "systemTime";

		public final static String interval = "interval";

		public final static String maxrecored = "maxrecored";

	}
}

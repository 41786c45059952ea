/*
 * Collects the app's shared constants into nested holder classes: integer flags for environment
 * and network kind, message codes for UI events, general result codes, SharedPreferences file
 * names, and the String keys stored in those files. Every constant except BUILD_TYPES and
 * CHANNEL_NAME is static final, so a read such as Constants.USER_KEY.USER_ID compiles to the
 * literal value.
 */
package com.selranix.lpsp.utils.constant;

/**
 * The nested classes are never instantiated and only act as namespaces, because their static final
 * fields are reachable through the class name alone.
 */
public class Constants {



	/**
	 * 定义了环境类型
	 */
	public class ENV_TYPE {

		// 开发环境
		public static final int DEV = 1;

		// 生产环境
		public static final int PRO = 0;
	}

	/**
	 * 定义了用于判断可用网络类型的常量
	 * 
	 */
	public class NETWORK_TYPE {

		// 无可用网络
		public static final int NONE = -1;

		// wifi
		public static final int WIFI = 1;

		// CMWAP
		public static final int CMWAP = 2;

		// CMNET;
		public static final int CMNET = 3;
	}

	/**
	 * 定义了事件代码
	 * 
	 * 
	 */
	public class EVENT_CODE {

		// 用于主Activity更新水波纹的消息
		public static final int MAIN_ACTIVITY_RIPPLE_ACTION = 1002;

		/**
		 * Codes 1001 and 1002 differ, so one message handler can tell POP_LIST_UPDATE_ACTION apart
		 * from MAIN_ACTIVITY_RIPPLE_ACTION by the code alone.
		 */
		public static final int POP_LIST_UPDATE_ACTION = 1001;

	}

	/**
	 * 定义了通用返回码
	 * 
	 * 
	 */
	public class DEF_RESULT_CODE {
		/**
		 * Result codes run from 1 to 11 with no repeats, so a switch over them needs one branch
		 * per code, and none of them shares a value with the event codes above.
		 */
		public static final int ERROR = 1;

		public static final int NO_DATA = 2;

		public static final int REFRESH = 3;

		public static final int LOAD = 4;

		public static final int FIRST = 5;

		public static final int LOAD_COMMENT = 6;

		public static final int LIKE_ME = 7;

		public static final int CANCEL_LIKE_ME = 8;

		public static final int COMMENT = 9;

		public static final int NEW_BLOG = 10;

		public static final int CANCEL_FOLLOW = 11;

	}

	/**
	 * 定义了所有的SharedPreferences存储文件名称
	 * 
	 * 
	 */
	public class SHARED_PREFERENCES_FILE {

		/**
		 * These strings are file names rather than keys, while USER_KEY, ONLINE_PARAM_KEY and
		 * DATA_STORE hold the key names.
		 */
		public static final String MY_SET = "mySet";

		public static final String SHARED_FIELD = "SHARED_FIELD";

		public static final String ONLINE_PARAM = "onlineParam";

	}

	/**
	 * 定义了用户信息的键名称
	 * 
	 * 
	 */
	public class USER_KEY {

		public static final String MOBILE = "mobile";

		public static final String OPEN_ID = "openId";

		public static final String APP_VERSION = "app_version";

		public static final String TYPE = "type";

		public static final String STATUS = "status";

		public static final String USER_ID = "userId";

		public static final String TOKEN_TIME = "token_time";

		public static final String USER_NAME = "userName";

		/**
		 * 用户最后一次登录的id
		 */
		public static final String LAST_LOGIN_USER_ID = "lastLoginUserId";

		public static final String USER_TOKEN = "user_token";

		// 附加参数
		public static final String AREA = "area";

		public static final String NICK = "nick";

		public static final String HEAD_URL = "headUrl";

		public static final String SEX = "sex";

		public static final String ITOKEN = "itoken";

	}

	public class ONLINE_PARAM_KEY {

		public static final String SERVER_TIME_MILLISECONDS = "server_time_milliseconds";

		public static final String LOCAL_TIME_MILLISECONDS = "local_time_milliseconds";

		public static final String ANDROID_LATEST_VERSION = "android_latest_version";

		public static final String ANDROID_LATEST_VERSION_NAME = "android_latest_version_name";

		public static final String ANDROID_LATEST_UPDATE_DESC = "android_latest_update_desc";

		public static final String ANDROID_LATEST_UPDATE_URL = "android_latest_update_url";

		public static final String FORCE_UPGRADE_VERSION = "force_upgrade_version";

		public static final String FORCE_UPGRADE_VERSION_NAME = "force_upgrade_version_name";

		public static final String USER_IGNORE_UPDATE_VERSION = "user_ignore_update_version";

	}
	
	

	/**
	 * 存储在SharedPreferences文件中的键名
	 * 
	 * 
	 */
	public class DATA_STORE {

		public static final String POPWAYLIST_LASTUPDATE = "popwaylist_lastupdate_time";

		public static final String POPWAYLIST_CACHE_LASTUPDATE = "popwaylist_cache_lastupdate_time";

		public static final String POPTITLEWAYLIST_CACHE_LASTUPDATE = "poptitlewaylist_cache_lastupdate_time";
	}

	public final static long MIN_CLICK_DELAY_TIME = 1000;

	/**
	 * These two fields are not final and start as empty strings, so their value depends on
	 * whatever code assigns them at run time, and a read before that gives "".
	 */
	public static String BUILD_TYPES = "";
	
	public static String CHANNEL_NAME = "";
	

}

/*
 * Holds fixed numeric settings: order year bounds of 1 to 3, two yearly prices, the price-switch
 * instant, a search-history cap of 20 and a 60000 ms verification-code interval. The switch
 * instant is computed once, at class initialization, by GregorianCalendar in the default time
 * zone; its month argument is zero-based.
 */
package io.zaltevia.lib.basic.config;

import java.util.GregorianCalendar;

/**
 * 硬编码的配置项及临时状态常量。
 */
public final class Configuration {

	/**
	 * The private constructor prevents instances; all values are static.
	 */
	private Configuration() {
	}

	public final static int SOFT_END_DURATION = 5000;

	/**
	 * 单笔订单最低购买年数
	 */
	public final static int MIN_YEARS_PER_ORDER = 1;
	/**
	 * 单笔订单最高购买年数
	 */
	public final static int MAX_YEARS_PER_ORDER = 3;
	/**
	 * 2016-04-01 之前的每年价格
	 */
	public final static int PRICE_PER_YEAR_BEFORE_20160401 = 300;
	/**
	 * 2016-04-01 之后的每年价格
	 */
	public final static int PRICE_PER_YEAR_AFTER_20160401 = 365;
	/**
	 * 价格切换的时间点：2016-04-01
	 */
	public final static long TIMESTAMP_20160401 = new GregorianCalendar(2016, 3, 1).getTimeInMillis();

	/**
	 * 搜索历史最大条数
	 */
	public final static int MAX_SEARCH_HISTORY_COUNT = 20;

	/**
	 * 获取验证码间隔1000*60毫秒
	 */
	public final static int VERIFICATION_CODE_REQUEST_INTERVAL = 1000 * 60;
}

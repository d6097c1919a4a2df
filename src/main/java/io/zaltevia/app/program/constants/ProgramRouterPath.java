/*
 * Path strings for the program module, each made by putting one shared group segment in front of a
 * screen, fragment, service or provider class name.
 */
package io.zaltevia.app.program.constants;

/**
 * Holds constants only; final stops it from being subclassed.
 */
public final class ProgramRouterPath {
	/**
	 * Shared prefix, so ACTIVITY_ALBUM_DETAIL resolves to /program/AlbumDetailActivity; changing
	 * it changes every path in this class.
	 */
	private static final String GROUP_PROGRAM = "/program/";

	/**
	 * 付费专栏详情Activity页面
	 */
	public static final String ACTIVITY_ALBUM_DETAIL = GROUP_PROGRAM + "AlbumDetailActivity";

	/**
	 * 专辑播放列表
	 */
	public static final String ACTIVITY_ALBUM_PLAYLIST = GROUP_PROGRAM + "AlbumPlayListActivity";


	/**
	 * 干货市场
	 */
	public static final String ACTIVITY_KNOWLEDGE_MARKET = GROUP_PROGRAM + "KnowledgeMarketActivity";

	/**
	 * 专辑详情节目s
	 */
	public static final String FRAGMENT_SKU_PROGRAM = GROUP_PROGRAM + "SkuProgramFragment";

	/**
	 * 课程接口服务
	 */
	public static final String SERVICE_CURRICULUM = GROUP_PROGRAM + "CurriculumService";

	/**
	 * provider包
	 */
	public static final String CONTENT_PROVIDER_METHOND = GROUP_PROGRAM + "MainServiceImpl";

	/**
	 * provider包
	 */
	public static final String CONTENT_PROVIDER_JUMP = GROUP_PROGRAM + "JumpServiceImpl";
	/**
	 * provider包
	 */
	public static final String CONTENT_PROVIDER_DATA = GROUP_PROGRAM + "FeifanDataProviderImpl";
}

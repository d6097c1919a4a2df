/*
 * Route path constants for the feifan module, each built by putting the shared group segment
 * before a class-like name, e.g. ACTIVITY_DETAIL becomes "/feifan/FeifanDetailActivity".
 */
package io.zaltevia.app.feifan.constants;

public final class FeifanRouterPath {
    /**
     * Shared group prefix; changing it changes every path below, so anything registering or
     * looking up these paths must agree on it.
     */
    private static final String GROUP_FEIFAN = "/feifan/";

    public static final String FRAGMENT_SKU_FEIFNA = GROUP_FEIFAN + "SkuFeifanFragment";
    public static final String ACTIVITY_ALBUM_DETAIL = GROUP_FEIFAN + "FeifanAlbumDetailActivity";
    public static final String ACTIVITY_ALBUM_LIST = GROUP_FEIFAN + "FeifanAlbumListActivity";
    public static final String ACTIVITY_BOOK_LIST = GROUP_FEIFAN + "FeifanBookListActivity";
    public static final String ACTIVITY_DETAIL = GROUP_FEIFAN + "FeifanDetailActivity";
    public static final String ACTIVITY_FREEBOOK_LIST = GROUP_FEIFAN + "FeifanFreeBookListActivity";
    public static final String ACTIVITY_SPEAKER_DETAIL = GROUP_FEIFAN + "FeifanSpeakerDetailActivity";
    public static final String ACTIVITY_SPEAKER_LIST = GROUP_FEIFAN + "FeifanSpeakerListActivity";
    /**
     * Concatenation without spaces gives the same form: "/feifan/FeiFanPayOrderActivity".
     */
    public static final String ACTIVITY_PAY_ORDER = GROUP_FEIFAN+"FeiFanPayOrderActivity";
    /**
     * The CONTENT_PROVIDER_ entries follow the same prefix rule, e.g. "/feifan/JumpServiceImpl".
     */
    public static final String CONTENT_PROVIDER_JUMP = GROUP_FEIFAN + "JumpServiceImpl";
    public static final String CONTENT_PROVIDER_DATA = GROUP_FEIFAN + "FeifanDataProviderImpl";
    public static final String CONTENT_PROVIDER_LISTENER = GROUP_FEIFAN + "FeifanListenerProviderImpl";
    public static final String CONTENT_PROVIDER_METHOND = GROUP_FEIFAN + "MainServiceImpl";
}

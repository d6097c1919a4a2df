/*
 * Holds route path strings for the search screens and service providers, plus the names of the
 * extras passed between them. Every path is built by prefixing GROUP_SEARCH, so
 * ACTIVITY_SEARCH_UNIT becomes /search/SearchUnitActivity and all paths share the search group.
 */
package io.zaltevia.app.search;

public class SearchRouterPath {

    /**
     * Changing this prefix moves every path below at once, so callers should refer to the
     * constants rather than literal strings.
     */
    private static final String GROUP_SEARCH = "/search/";

    public static final String IMPL_SEARCH_DATA_PROVIDER_PATH = GROUP_SEARCH + "ISearchDataProvider";

    public static final String IMPL_SEARCH_JUMP_SERVICE_PATH = GROUP_SEARCH + "ISearchJumpProvider";

    /**
     * 主页搜索
     */
    public static final String ACTIVITY_SEARCH_UNIT = GROUP_SEARCH + "SearchUnitActivity";

    /**
     * 搜索默认界面
     */
    public static final String FRAGMENT_SEARCH_DEFAULT = GROUP_SEARCH + "SearchDefaultFragment";

    /**
     * 搜索联想界面
     */
    public static final String FRAGMENT_SEARCH_ASSOCIATION = GROUP_SEARCH + "SearchAssociationFragment";

    /**
     * 搜索结果
     */
    public static final String FRAGMENT_SEARCH_UNIT_RESULT = GROUP_SEARCH + "SearchUnitResultFragment";

    /**
     * 搜索玩法页面
     */
    public static final String ACTIVITY_SEARCH_EXPLAIN = GROUP_SEARCH + "SearchExplainActivity";


    /**
     * Keys used to put and read values between search screens. Most equal their own constant name,
     * while MODE_EXTRA_KEY and MODE_EXTRA_PRE are short lower-case words.
     */
    public static class ParamsName {


        /**
         * 模式标志
         */
        public static final String MODE_EXTRA_KEY = "mode";
        /**
         * 模式标志前缀
         */
        public static final String MODE_EXTRA_PRE = "pre";


        /**
         * 文件路径
         */
        public static final String KEY_FILE_PATH = "KEY_FILE_PATH";

        /**
         * 关键字
         */
        public static final String KEY_SEARCH_WORD = "KEY_SEARCH_WORD";


        /**
         * 搜索类型
         */
        public static final String INTENT_KEY_SEARCH_TYPE = "INTENT_KEY_SEARCH_TYPE";

        /**
         * 搜索的关键字
         */
        public static final String INTENT_KEY_SEARCH_KEY = "INTENT_KEY_SEARCH_KEY";
        /**
         * 搜索的各个类别内容量
         */
        public static final String INTENT_KEY_COUNT_ALL = "INTENT_KEY_COUNT_ALL";

        /**
         * 搜索结果的当前状态
         */
        public static final String INTENT_KEY_CURRENT_MODE = "INTENT_KEY_CURRENT_MODE";

        /**
         * 事件类型
         */
        public static final String INTENT_KEY_EVENT_TYPE = "INTENT_KEY_EVENT_TYPE";
    }
}

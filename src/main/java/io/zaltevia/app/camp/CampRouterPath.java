/*
 * Route path strings for the camp screens, fragment and provider services, each formed by
 * prefixing the shared "/camp/" group. It also defines the extra keys for passing arguments.
 */
package io.zaltevia.app.camp;

/**
 * 轻课路由路径
 */
public final class CampRouterPath {
    /**
     * Every path below starts with this prefix, so changing it moves every route at once.
     */
    private static final String GROUP_CAMP = "/camp/";
    /**
     * 轻课主页
     */
    public static final String ACTIVITY_CAMP_MAIN = GROUP_CAMP + "CampMainActivity";
    /**
     * 轻课详情页
     */
    public static final String ACTIVITY_CAMP_DETAIL = GROUP_CAMP + "CampDetailActivity";
    /**
     * 轻课评论回复页
     */
    public static final String ACTIVITY_CAMP_COMMENT_REPLY = GROUP_CAMP + "CampCommentReplyActivity";

    /**
     * The route for the camp SKU fragment.
     */
    public static final String FRAGMENT_SKU_CAMP = GROUP_CAMP + "SkuCampFragment";
    /**
     * 轻课路由提供者
     */
    public static final String IMPL_CAMP_JUMP_PROVIDER_PATH = GROUP_CAMP + "CampJumpProviderImpl";
    /**
     * 轻课网络接口提供者
     */
    public static final String IMPL_CAMP_DATA_PROVIDER_PATH = GROUP_CAMP + "CampDataProviderImpl";
    /**
     * The listener and method provider routes follow the same group-plus-class-name pattern.
     */
    public static final String IMPL_CAMP_LISTENER_PROVIDER_PATH = GROUP_CAMP + "CampListenerProviderImpl";
    public static final String IMPL_CAMP_METHOD_PROVIDER_PATH = GROUP_CAMP + "CampMethodProviderImpl";

    /**
     * Keys for values passed between these routes. Each key's string value must match on the
     * sending and receiving sides.
     */
    public static class ParamsName {
        public static final String KEY_RESULT_CONTENT = "KEY_RESULT_CONTENT";
        public static final String KEY_COMMENT_MODEL = "KEY_COMMENT_MODEL";
        public static final String KEY_PRE_ID = "KEY_PRE_ID";
        public static final String KEY_PRE_NAME = "KEY_PRE_NAME";
        /**
         * The stored key is "FROM", not "KEY_FROM", so use the constant rather than the name.
         */
        public static final String KEY_FROM = "FROM";
        public static final String KEY_CAMP_ID = "KEY_CAMP_ID";
        public static final String KEY_SOURCE = "KEY_SOURCE";
    }
}

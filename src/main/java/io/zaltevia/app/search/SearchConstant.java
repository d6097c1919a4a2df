/*
 * Groups the search module's constants: display labels for result categories, keys naming result
 * groups, and integer item types for the result list. Content item types use small numbers up to
 * 9. TYPE_MORE, TYPE_LINE and TYPE_UNIT sit apart at 101 to 103.
 */
package io.zaltevia.app.search;

public class SearchConstant {

    /**
     * Chinese labels, one per category, each shown as written; TEXT_ALBUM and TEXT_FEIFAN_ALBUM
     * are separate labels with different text.
     */
    public static class ModelName {
        /**
         * 图文
         */
        public static final String TEXT_FIND = "图文";
        /**
         * 电子书
         */
        public static final String TEXT_EBOOK = "电子书";
        /**
         * 听书
         */
        public static final String TEXT_BOOK = "听书";
        /**
         * 训练营
         */
        public static final String TEXT_CAMP = "训练营";

        /**
         * 课程
         */
        public static final String TEXT_ALBUM = "课程";

        /**
         * 书单
         */
        public static final String TEXT_BOOK_LIST = "书单";

        /**
         * 用户
         */
        public static final String TEXT_USER = "用户";

        /**
         * 专辑
         */
        public static final String TEXT_FEIFAN_ALBUM = "专辑";
    }


    /**
     * Each key names one group of search results; for example KEY_KNOWLEDGE names the course
     * group.
     */
    public static class SearchModelKey {
        /**
         * 图文
         */
        public static final String KEY_FIND = "discovers";
        /**
         * 电子书
         */
        public static final String KEY_EBOOK = "eBooks";
        /**
         * 听书
         */
        public static final String KEY_BOOK = "books";
        /**
         * 书包
         */
        public static final String KEY_PACK = "bookPackages";

        /**
         * 课程
         */
        public static final String KEY_KNOWLEDGE = "knowledgeRes";
    }

    /**
     *   数据类型
     */
    public static class SearchItemType {
        /**
         * Values are not consecutive: 6 is unused, so code must not assume TYPE_CAMP comes right
         * after TYPE_FIND.
         */
        public static final int TYPE_TITLE = 0;
        public static final int TYPE_BOOK = 1;
        public static final int TYPE_EBOOK = 2;
        public static final int TYPE_ALBUM = 3;
        public static final int TYPE_BOOK_LIST = 4;
        public static final int TYPE_FIND = 5;
        public static final int TYPE_CAMP = 7;
        public static final int TYPE_USER = 8;
        public static final int TYPE_RECOMMEND = 9;

        public static final int TYPE_MORE = 101;
        public static final int TYPE_LINE = 102;
        public static final int TYPE_UNIT = 103;
    }
}

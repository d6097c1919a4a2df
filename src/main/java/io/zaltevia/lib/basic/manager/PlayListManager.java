/*
 * Tracks which kind of play list is active as one int from PlayListType and answers type checks
 * against it. AudioType holds the normal and download constants that the other managers store.
 * cleanAppAudioList sets the type back to BOOK and clears the queues of the audio, program,
 * daily-recommend and Feifan managers.
 */
package io.zaltevia.lib.basic.manager;

/**
 * 播放列表管理接口
 * 1.提供当前播放列表类型索引
 * 2.提供播放列表类型常量
 * 3.提供是否是课程播放列表的方法
 * 4.提供是否是知识播放列表的方法
 * 5.提供是否是日推播放列表的方法
 */
public class PlayListManager {

    private static PlayListManager nInstance;

    /**
     * Defaults to 0, which is PlayListType.BOOK, until setCurrentPlayListType is called.
     */
    private int mCurrentPlayListType;

    private PlayListManager() {
    }

    public static PlayListManager getInstance() {
        if (nInstance == null) {
            nInstance = new PlayListManager();
        }
        return nInstance;
    }

    /**
     * 获取当前播放列表类型
     *
     * @return 当前播放列表类型
     */
    public int getCurrentPlayListType() {
        return mCurrentPlayListType;
    }

    /**
     * 设置当前播放列表类型
     *
     * @param currentPlayListType 当前播放列表类型
     */
    public void setCurrentPlayListType(int currentPlayListType) {
        mCurrentPlayListType = currentPlayListType;
    }

    /**
     * 判断当前播放列表是否是 整本课程列表
     *
     * @return boolean
     */
    public boolean is365BookPlayList() {
        return mCurrentPlayListType == PlayListType.BOOK;
    }

    public boolean is365BookNormalPlayList() {
        // This is also true whenever AudioListManager reports NORMAL_LIST, whatever the current
        // play-list type is.
        return mCurrentPlayListType == PlayListType.BOOK || (AudioListManager.getInstance().getAudioListType() == AudioType.NORMAL_LIST);
    }

    /**
     * 判断当前播放列表是否是 知识列表
     *
     * @return boolean
     */
    public boolean isKnowledgePlayList() {
        return mCurrentPlayListType == PlayListType.ALBUM;
    }

    /**
     * 判断当前播放列表是否是 非凡专辑或讲师列表
     *
     * @return boolean
     */
    public boolean isFeifanPlayList() {
        // Both Feifan types count, because FeifanPlayListManager serves album and speaker lists
        // alike.
        return mCurrentPlayListType == PlayListType.FEIFAN_ALBUM || mCurrentPlayListType == PlayListType.FEIFAN_SPEAKER;
    }

    public boolean isFindPlayList() {
        return mCurrentPlayListType == PlayListType.DAILY_RECOMMEND;
    }

    /**
     * 清空所有播放列表并还原为整本课程列表类型
     */
    public void cleanAppAudioList(){
        mCurrentPlayListType = PlayListType.BOOK;
        AudioListManager.getInstance().cleanAudioList();
        // After clearing, AudioListManager's type is set back to NORMAL_LIST.
        AudioListManager.getInstance().setAudioType(AudioType.NORMAL_LIST);

        ProgramListManager.getInstance().cleanProgramList();

        // The daily-recommend clear keeps that manager's type and order flag.
        DailyRecommendListManager.getInstance().cleanAudioList();

        FeifanPlayListManager.getInstance().cleanPlayList();

    }



    /**
     * The constants are compile-time static finals, so callers read them as
     * PlayListManager.PlayListType.X without an outer instance.
     */
    public class PlayListType {
        /**
         * 整本课程播放列表
         */
        public static final int BOOK = 0;
        /**
         * 知识播放列表(专辑下的列表)
         */
        public static final int ALBUM = 1;
        /**
         * 每日推荐播放列表
         */
        public static final int DAILY_RECOMMEND = 2;

        /**
         * 非凡专辑
         */
        public static final int FEIFAN_ALBUM = 3;

        /**
         * 非凡讲师
         */
        public static final int FEIFAN_SPEAKER = 4;
    }

    /**
     * Its values 1001 and 1002 do not overlap the PlayListType values 0 to 4.
     */
    public class AudioType {
        /**
         * 正常播放列表
         */
        public static final int NORMAL_LIST = 1001;
        /**
         * 下载列表播放
         */
        public static final int DOWNLOAD_LIST = 1002;
    }
}

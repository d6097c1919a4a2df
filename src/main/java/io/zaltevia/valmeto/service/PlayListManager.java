/*
 * Records which kind of playlist is active and answers type checks about it. The type is a plain
 * int set by callers, and is compared against the PlayListType constants. cleanAppAudioList resets
 * the type to BOOK and clears the lists held by the audio, program, daily-recommend and Feifan
 * list managers.
 */
package io.zaltevia.valmeto.service;

public class PlayListManager {
    /**
     * Audio list kinds shared with AudioListManager and ProgramListManager.
     */
    public class AudioType{
        public static final int NORMAL_LIST = 1001;
        public static final int DOWNLOAD_LIST = 1002;
    }

    public class PlayListType{
        public static final int BOOK = 0;
        public static final int ALBUM = 1;
        public static final int DAILY_RECOMMEND = 2;
        public static final int FEIFAN_ALBUM = 3;
        public static final int FEIFAN_SPEAKER = 4;
    }

    /**
     * Created lazily on the first getInstance call, with no locking.
     */
    private static PlayListManager nInstance;
    //当前列表的类型
    private int mCurrentPlayListType = PlayListType.BOOK;

    private PlayListManager(){}

    public static PlayListManager getInstance(){
        if (nInstance == null){
            nInstance = new PlayListManager();
        }
        return nInstance;
    }

    public void cleanAppAudioList(){
        mCurrentPlayListType = PlayListType.BOOK;
        AudioListManager.getInstance().cleanAudioList();
        // Resets the audio list type as well, so is365BookNormalPlayList is true right after a
        // clean.
        AudioListManager.getInstance().setAudioType(AudioType.NORMAL_LIST);
        ProgramListManager.getInstance().cleanProgramList();
        DailyRecommendListManager.getInstance().cleanAudioList();
        FeifanPlayListManager.getInstance().cleanPlayList();
    }

    public int getCurrentPlayListType(){
        return mCurrentPlayListType;
    }

    /**
     * 是否是图书播放列表或正常列表
     */
    public boolean is365BookNormalPlayList(){
        // True if either test holds; for example, type ALBUM with a NORMAL_LIST audio list still
        // returns true.
        return mCurrentPlayListType == PlayListType.BOOK || AudioListManager.getInstance().getAudioListType() == AudioType.NORMAL_LIST;
    }

    /**
     * 是否是365的图书播放列表
     */
    public boolean is365BookPlayList(){
        return mCurrentPlayListType == PlayListType.BOOK;
    }

    /**
     * 是否是非凡的专辑或听书列表
     */
    public boolean isFeifanPlayList() {
        return mCurrentPlayListType == PlayListType.FEIFAN_ALBUM || mCurrentPlayListType == PlayListType.FEIFAN_SPEAKER;
    }

    /**
     * 是否是发现页的列表
     */
    public boolean isFindPlayList(){
        return mCurrentPlayListType == PlayListType.DAILY_RECOMMEND;
    }

    /**
     * 是否是专辑列表
     */
    public boolean isKnowledgePlayList(){
        return mCurrentPlayListType == PlayListType.ALBUM;
    }

    public void setCurrentPlayListType(int playListType){
        // Any int is accepted; values outside PlayListType make every is... check return false.
        mCurrentPlayListType = playListType;
    }

}

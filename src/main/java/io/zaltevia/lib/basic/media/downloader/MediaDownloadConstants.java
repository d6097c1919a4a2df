/*
 * String and int constants for media downloading: a downloader type name, six action words, keys
 * for item details, two broadcast action names, media type codes and a few status keys. Nothing
 * here sends, registers or reads these values; they only give every user one shared spelling.
 */
package io.zaltevia.lib.basic.media.downloader;

/**
 * 常量定义
 */

public class MediaDownloadConstants {
    /**
     * MediaDownloaderFactory never reads the type string it is given, so this value does not
     * change which downloader comes back.
     */
    public static final String MEDIA_DOWNLOAD_TYPE_EXO = "mediaDownloadExo";

    /**
     * The six values from START to CREATE are all different strings, so each can be told apart
     * when stored under this one key.
     */
    public static final String ACTION_EXTRA = "action";
    public static final String START = "start";
    public static final String STOP = "stop";
    public static final String REMOVE = "remove";
    public static final String STOP_ALL = "stopAll";
    public static final String START_ALL = "startAll";
    public static final String CREATE = "create";

    /**
     * 下载信息
     */
    public static final String ALBUM_ID_EXTRA = "albumId";
    public static final String FRAGMENT_ID_EXTRA = "fragmentId";
    public static final String RESOURCE_ID_EXTRA = "resourceId";
    public static final String PROGRAM_ID_EXTRA = "programId";
    public static final String PROGRAM_PUBLISH_TIME_EXTRA = "programPublishTime";
    public static final String BOOK_ID_EXTRA = "bookId";
    public static final String SPEAKER_ID_EXTRA = "speakerId";
    public static final String NAME_EXTRA = "name";
    public static final String COVER_URL_EXTRA = "coverUrl";
    public static final String SUMMARY_EXTRA = "summary";
    public static final String DURATION_EXTRA = "duration";
    public static final String DOWNLOADED_SIZE_EXTRA = "downloadedSize";
    public static final String URL_EXTRA = "url";
    public static final String FILE_SIZE_EXTRA = "fileSize";
    public static final String BOOK_COVER_URL_EXTRA = "bookCoverUrl";
    public static final String NEED_ENCRYPTION_EXTRA = "needEncryption";

    public static final String STATUS_EXTRA = "status";
    /**
     * Both broadcast names start with the android.intent.action prefix but are plain constants
     * here; a sender and a receiver must use the exact same string for Android to match the
     * broadcast.
     */
    public static final String DOWNLOAD_PROGRESS_BROADCAST = "android.intent.action.download.progress";
    public static final String DOWNLOAD_STATUS_CHANGED_BROADCAST = "android.intent.action.download.statuschanged";

    /**
     * 下载类型
     */
    public static final int MEDIA_TYPE_AUDIO = 0;
    /**
     * Audio is 0 and video is 1, so an int left at its default of 0 reads as audio.
     */
    public static final int MEDIA_TYPE_VIDEO = 1;

    /**
     * 分类ID
     */
    public static final String CLASSIFY_ID_EXTRA = "classifyId";

    /**
     * 消息
     */
    public static final String MESSAGE_EXTRA = "message";

    /**
     * 专辑、课程ID
     */
    public static final String PROJECT_RESOURCE_ID_MODEL = "projectResourceIdModel";
    public static final String RESOURCE_TYPE = "resourceType";
    public static final String PROJECT_TYPE = "projectType";
    /**
     * EXO下载状态
     */
    public static final String EXO_STATUS = "EXO_STATUS";

    /**
     * EXO_STATUS and MEDIA_UPDATE_STATUS use their own upper-case names as values, unlike the
     * camel-case keys above.
     */
    public static final String MEDIA_UPDATE_STATUS = "MEDIA_UPDATE_STATUS";
}

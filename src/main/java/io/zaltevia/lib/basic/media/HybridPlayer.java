/*
 * Wraps either an ExoPlayer or an IjkMediaPlayer behind one playback API, picking the engine once,
 * at creation, from the media URL, the local file path, two server-side config keys and a per-user
 * flag. create() makes that choice and the constructor builds only the chosen engine; each public
 * control method then branches on mUseExoPlayer and returns early, or returns 0, when that engine
 * is absent. prepare() attaches the source and, for Ijk, starts async preparation, so it has to
 * run before playback. Exo listeners are kept in a list so release() can detach them, while each
 * Ijk listener setter fills a single slot that the next call replaces.
 */
package io.zaltevia.lib.basic.media;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;

import io.zaltevia.baselibrary.appconfig.AppConfigManager;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.lib.basic.config.ServerSideConfig;
import io.zaltevia.lib.basic.config.ServerSideConfigManager;
import io.zaltevia.lib.basic.service.UserService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.IMediaDataSource;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * 混合播放器，根据条件播放使用 ExoPlayer 还是 IjkPlayer
 */
public class HybridPlayer {

    /**
     * Server-side config key for the engine choice on .m3u8 URLs; PLAYER_AUDIO is the key for all
     * other non-local URLs. Both default to true when absent.
     */
    public static final String PLAYER_VIDEO = "android.video.player.useexo";
    public static final String PLAYER_AUDIO = "android.player.useexo";

    public static final String TAG = "HybridPlayer";
    private Context mContext;
    /**
     * Fixed for the life of the instance; it decides which of the two player fields is ever
     * created.
     */
    private boolean mUseExoPlayer;

    /**
     * Only the field matching mUseExoPlayer is set by init(); the other stays null, which is what
     * the null checks in the control methods rely on.
     */
    private volatile ExoPlayer mExoPlayer;
    private volatile IjkMediaPlayer mIjkMediaPlayer;
    /**
     * Defaults to "" rather than null, so the startsWith/endsWith checks in localPrepare() need no
     * null guard.
     */
    private String mLocalPath = "";

    private Uri mMediaUri;

    /**
     * Holds every non-null Exo listener added, even in Ijk mode, so release() can remove them from
     * the player.
     */
    private List<Player.EventListener> exoListenerList = new ArrayList<>(4);

    /**
     * Stores the inputs, rewrites the URI for the http hook, then builds the chosen engine; the
     * data source is attached later in prepare().
     */
    public HybridPlayer(Context context, boolean useExoPlayer, String mediaUrl,
                        String localFilePath, boolean useHttpHook) {
        this.mUseExoPlayer = useExoPlayer;
        this.mContext = context;
        if (!TextUtils.isEmpty(localFilePath)) {
            mLocalPath = localFilePath;
        }
        // The "ijkhttphook:" prefix is applied only for Ijk with useHttpHook set; ExoPlayer always
        // gets the URL parsed unchanged.
        mMediaUri = useHttpHook ? (useExoPlayer ? Uri.parse(mediaUrl) : Uri.parse("ijkhttphook:" + mediaUrl))
                : Uri.parse(mediaUrl);
        init();
    }

    /**
     * Removes each stored listener from the ExoPlayer, then empties the list so a later release()
     * finds nothing left to remove.
     */
    private void clearExoListener() {
        for (Player.EventListener listener : exoListenerList) {
            mExoPlayer.removeListener(listener);
        }
        exoListenerList.clear();
    }

    /**
     * Detaches the Ijk callbacks so the released native player no longer holds references to them.
     */
    private void clearIjkListener() {
        mIjkMediaPlayer.setOnPreparedListener(null);
        mIjkMediaPlayer.setOnSeekCompleteListener(null);
        mIjkMediaPlayer.setOnCompletionListener(null);

        mIjkMediaPlayer.setOnErrorListener(null);
        mIjkMediaPlayer.setOnInfoListener(null);
        mIjkMediaPlayer.setOnBufferingUpdateListener(null);
        mIjkMediaPlayer.setOnBufferingUpdateListener(null);
    }

    /**
     * mediaUrl and localFilePath must be non-null, since isUseExoPlayer() calls
     * endsWith/startsWith on them directly.
     */
    public static HybridPlayer create(Context context, String mediaUrl, String localFilePath, boolean useHttpHook) {
        ServerSideConfig appConfig = ServerSideConfigManager.getInstance().loadConfig();
        boolean isUseExoPlayer = isUseExoPlayer(mediaUrl, localFilePath, appConfig);
        return new HybridPlayer(context, isUseExoPlayer, mediaUrl, localFilePath, useHttpHook);
    }

    /**
     * Picks an ExoPlayer source type from the URI and builds it over the cache-backed data source
     * factory, so network reads go through the shared cache.
     */
    private MediaSource createExoMediaCacheSource(Uri uri) {
        CacheDataSourceFactory cacheDataSourceFactory = ExoPlayerInitializer.getCacheDataSourceFactory(mContext);
        // inferContentType looks at the URI path, for example an .mpd path gives DASH, .m3u8 gives
        // HLS and .ism gives SmoothStreaming; any other path is TYPE_OTHER and is played as a
        // progressive file.
        @C.ContentType int type = Util.inferContentType(uri);
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(cacheDataSourceFactory)
                        .createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(cacheDataSourceFactory)
                        .createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(cacheDataSourceFactory)
                        .createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(cacheDataSourceFactory)
                        .createMediaSource(uri);
            // Reached only if inferContentType returns a type outside the four handled; the
            // exception comes out of prepare() unchecked, because only IOException is caught
            // there.
            default: {
                throw new UnsupportedOperationException("current type " + type + " not support");
            }
        }
    }

    /**
     * Same type mapping as createExoMediaCacheSource, but reads through the download data source
     * factory, so content already marked as downloaded plays from local storage.
     */
    private MediaSource createExoMediaDownloadSource(Uri uri) {
        CacheDataSourceFactory downloadDataSourceFactory = ExoPlayerInitializer.getDownloadDataSourceFactory(mContext);
        @C.ContentType int type = Util.inferContentType(uri);
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(downloadDataSourceFactory)
                        .createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(downloadDataSourceFactory)
                        .createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(downloadDataSourceFactory)
                        .createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(downloadDataSourceFactory)
                        .createMediaSource(uri);
            default: {
                throw new UnsupportedOperationException("current type " + type + " not support");
            }
        }
    }

    private void init() {
        if (mUseExoPlayer) {
            localInitExoPlayer();
        } else {
            localInitIjkPlayer();
        }
    }

    /**
     * Decision order: HLS URLs use PLAYER_VIDEO, local or .fddsh paths always use Ijk, and
     * everything else uses PLAYER_AUDIO; the result is then ANDed with the per-user flag. Example:
     * an .m3u8 URL with PLAYER_VIDEO true but the user flag false gives IjkPlayer.
     */
    private static boolean isUseExoPlayer(String mediaUrl, String localPath, ServerSideConfig serverSideConfig) {
        // The per-user flag is keyed by uid with a "_NEW_PLAYER_FLAG" suffix and defaults to true,
        // so only an explicit false turns ExoPlayer off.
        boolean isNewPlayerOpen = AppConfigManager.getInstance().getBoolean(UserService.getInstance().getUserBean().getUid() + "_NEW_PLAYER_FLAG", true);

        boolean isHlsStream = mediaUrl.endsWith(".m3u8");

        boolean isUseExoPlayer;
        if (isHlsStream) {
            isUseExoPlayer = serverSideConfig.getBoolean(PLAYER_VIDEO, true);
        } else {
            // Applies only to non-HLS URLs; an .m3u8 URL with a local path still follows the
            // server config.
            if (localPath.startsWith("/") || localPath.endsWith(".fddsh")) {
                //如果是本地文件则使用IjkPlayer
                Log.e(TAG, "video player is IjkMediaPlayer, and is local file!");
                return false;
            }
            isUseExoPlayer = serverSideConfig.getBoolean(PLAYER_AUDIO, true);
        }
        // The per-user flag can only veto ExoPlayer, never force it on.
        isUseExoPlayer &= isNewPlayerOpen;

        LogUtil.e("player is " + (isUseExoPlayer ? "ExoPlayer" : "IjkPlayer"));
        return isUseExoPlayer;
    }

    private void localInitExoPlayer() {
        mExoPlayer = new SimpleExoPlayer.Builder(mContext).build();
    }

    /**
     * Creates the Ijk player and sets its options before any data source is attached, which these
     * option settings require to take effect for the stream.
     */
    private void localInitIjkPlayer() {
        mIjkMediaPlayer = new IjkMediaPlayer();
        // A static native call, so it sets the log level for the whole Ijk library, not only this
        // instance.
        IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);

        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);
        // 清除DNS缓存
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
        //自动重连
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1);
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "fastseek");

        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1);
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
        // With packet buffering off and flush_packets on, packets are handed on as soon as they
        // are read instead of waiting for the buffer to fill.
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100L);

        // Keeps the CPU awake while Ijk plays, so audio continues with the screen off.
        mIjkMediaPlayer.setWakeMode(mContext, PowerManager.PARTIAL_WAKE_LOCK);

        //原生调用回调始终返回 true
        mIjkMediaPlayer.setOnNativeInvokeListener((what, args) -> true);
    }

    /**
     * Three source paths, tested in order: an absolute path or .fddsh name goes to
     * FileMediaDataSource (Ijk only); a URI the download tracker reports as downloaded uses the
     * download factory for Exo; anything else streams through the cache factory. For Exo,
     * prepare(source) here also starts loading.
     */
    private void localPrepare() throws IOException {
        /*
        本地文件使用自定义的DataSource读取，加密文件在读取时解密
         */
        if (mLocalPath.startsWith("/") || mLocalPath.endsWith(".fddsh")) {
            boolean isEntry = false;
            String localFilePath = mLocalPath;
            // .fddsh paths arrive URL-encoded with extra leading text, so they are decoded and cut
            // to start at the first occurrence of the external storage root path; isEntry makes
            // reads go through the decoding branch of readAt.
            if (localFilePath.endsWith(".fddsh")) {
                isEntry = true;
                localFilePath = URLDecoder.decode(localFilePath, "utf-8");
                // Example: "x%3A%2Fstorage%2Femulated%2F0%2Fa.fddsh" decodes to
                // "x:/storage/emulated/0/a.fddsh"; with root "/storage/emulated/0" the substring
                // is "/storage/emulated/0/a.fddsh".
                int index = localFilePath.indexOf(Environment.getExternalStorageDirectory().getPath());
                localFilePath = localFilePath.substring(index);
            }
            File localFile = new File(localFilePath);
            if (!mUseExoPlayer) {
                mIjkMediaPlayer.setDataSource(new FileMediaDataSource(localFile, isEntry));
            }
        } else if (ExoPlayerInitializer.getDownloadTracker(mContext).isDownloaded(this.mMediaUri)) {
            if (mUseExoPlayer) {
                MediaSource mediaSource = createExoMediaDownloadSource(mMediaUri);
                mExoPlayer.prepare(mediaSource);
            } else {
                mIjkMediaPlayer.setDataSource(mContext, mMediaUri);
            }
        } else {
            if (mUseExoPlayer) {
                MediaSource mediaSource = createExoMediaCacheSource(mMediaUri);
                mExoPlayer.prepare(mediaSource);
            } else {
                mIjkMediaPlayer.setDataSource(mContext, mMediaUri);
            }
        }

        // Runs after whichever branch set the Ijk source; prepareAsync returns at once and
        // completion is reported through the OnPreparedListener slot.
        if (!mUseExoPlayer) {
            mIjkMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mIjkMediaPlayer.prepareAsync();
        }
    }

    /**
     * Null listeners are ignored. The listener is stored in Ijk mode too, where it is never
     * attached to a player and is only cleared on release.
     */
    public void addListener(Player.EventListener listener) {
        if (listener == null)
            return;

        this.exoListenerList.add(listener);
        if (mUseExoPlayer && mExoPlayer != null) {
            mExoPlayer.addListener(listener);
        }
    }

    /**
     * Only works in Exo mode, where the listener is added to the SimpleExoPlayer; in Ijk mode it
     * is dropped.
     */
    public void addVideoListener(@NonNull VideoListener listener){
        if(listener == null || !mUseExoPlayer)
            return;

        if(mExoPlayer instanceof SimpleExoPlayer){
            ((SimpleExoPlayer)mExoPlayer).addVideoListener(listener);
        }
    }

    /**
     * Returns 0 when the active engine is missing or, in Exo mode, is not a SimpleExoPlayer.
     */
    public int getAudioSessionId() {
        if (mUseExoPlayer) {
            if(mExoPlayer == null || !(mExoPlayer instanceof SimpleExoPlayer))
                return 0;

            return ((SimpleExoPlayer)mExoPlayer).getAudioSessionId();
        } else {
            if(mIjkMediaPlayer == null)
                return 0;

            return mIjkMediaPlayer.getAudioSessionId();
        }
    }

    /**
     * Position in milliseconds from the active engine, or 0 when that engine is missing;
     * getDuration follows the same pattern.
     */
    public long getCurrentPosition() {
        if (mUseExoPlayer) {
            if(mExoPlayer == null)
                return 0;

            return mExoPlayer.getCurrentPosition();
        } else {
            if(mIjkMediaPlayer == null)
                return 0;

            return mIjkMediaPlayer.getCurrentPosition();
        }
    }

    public long getDuration() {
        if (mUseExoPlayer) {
            if(mExoPlayer == null)
                return 0;

            return mExoPlayer.getDuration();
        } else {
            if(mIjkMediaPlayer == null)
                return 0;

            return mIjkMediaPlayer.getDuration();
        }
    }

    /**
     * In Exo mode a player counts as playing while buffering as long as playWhenReady is set,
     * matching the "intends to play" sense of Ijk's isPlaying.
     */
    public boolean isPlaying() {
        if (mUseExoPlayer) {
            return (mExoPlayer.getPlaybackState() == ExoPlayer.STATE_READY || mExoPlayer.getPlaybackState() == ExoPlayer.STATE_BUFFERING) && mExoPlayer.getPlayWhenReady();
        } else {
            return mIjkMediaPlayer.isPlaying();
        }
    }

    public void pause() {
        if (mUseExoPlayer) {
            if(mExoPlayer == null)
                return;

            mExoPlayer.setPlayWhenReady(false);
        } else {
            if(mIjkMediaPlayer == null)
                return;

            mIjkMediaPlayer.pause();
        }
    }

    /**
     * An IOException from opening the source is printed and not rethrown, so callers get no return
     * value or exception to show the failure.
     */
    public void prepare() {
        try {
            localPrepare();
        }catch (IOException io){
            io.printStackTrace();
        }
    }

    /**
     * The engine is released before its listeners are cleared; the clear step only touches
     * Java-side references.
     */
    public void release() {
        if (mUseExoPlayer) {
            if(mExoPlayer == null)
                return;

            mExoPlayer.release();
            clearExoListener();
        } else {
            if(mIjkMediaPlayer == null)
                return;

            mIjkMediaPlayer.release();
            clearIjkListener();
        }
    }

    /**
     * Accepts 0 through the current duration inclusive, in milliseconds. Example: duration 60000
     * accepts 60000 and rejects 60001 and -1.
     */
    public boolean seekInRange(int position){
        return position >= 0 && position <= getDuration();
    }

    public void seekTo(int position) {
        if (mUseExoPlayer) {
            if(mExoPlayer == null)
                return;

            mExoPlayer.seekTo(position);
        } else {
            if(mIjkMediaPlayer == null)
                return;

            mIjkMediaPlayer.seekTo(position);
        }
    }

    /**
     * The instanceof test also covers a null ExoPlayer, since instanceof is false for null.
     */
    public void setDisplay(SurfaceHolder sh) {
        if (mUseExoPlayer) {
            if(!(mExoPlayer instanceof SimpleExoPlayer))
                return;

            ((SimpleExoPlayer)mExoPlayer).setVideoSurfaceHolder(sh);
        } else {
            if(mIjkMediaPlayer == null)
                return;

            mIjkMediaPlayer.setDisplay(sh);
        }
    }

    /**
     * Exo keeps pitch at 1.0 while changing speed; Ijk is given only the speed.
     */
    public void setSpeed(float speed) {
        if (mUseExoPlayer) {
            if(mExoPlayer == null)
                return;

            mExoPlayer.setPlaybackParameters(new PlaybackParameters(speed, 1.0f));
        } else {
            if(mIjkMediaPlayer == null)
                return;

            mIjkMediaPlayer.setSpeed(speed);
        }
    }

    /**
     * Ijk only. When there is more than one video track, this switches to the last video track and
     * the last audio track in the lists that MediaPlayerCompat returns, unless that video track is
     * already selected. Example: video indices [0, 2] with 0 selected selects 2, plus the last
     * audio index.
     */
    public void setVideoTrack() {
        if(mUseExoPlayer || mIjkMediaPlayer == null)
            return;

        int trackIndex = MediaPlayerCompat.getSelectedTrack(mIjkMediaPlayer, ITrackInfo.MEDIA_TRACK_TYPE_VIDEO);
        List<MediaPlayerCompat.Resolution> resolutionVideo = MediaPlayerCompat.getResolution(mIjkMediaPlayer, ITrackInfo.MEDIA_TRACK_TYPE_VIDEO);
        List<MediaPlayerCompat.Resolution> resolutionAudio = MediaPlayerCompat.getResolution(mIjkMediaPlayer, ITrackInfo.MEDIA_TRACK_TYPE_AUDIO);
        // With zero or one video track there is nothing to switch, and the list lookups below are
        // not reached.
        if (resolutionVideo.size() <= 1)
            return;

        if (trackIndex != resolutionVideo.get(resolutionVideo.size() - 1).index) {
            MediaPlayerCompat.selectTrack(mIjkMediaPlayer, resolutionVideo.get(resolutionVideo.size() - 1).index);
            MediaPlayerCompat.selectTrack(mIjkMediaPlayer, resolutionAudio.get(resolutionAudio.size() - 1).index);
        }
    }

    /**
     * Exo takes one volume, so left and right are averaged as floats: left 1 and right 0 give
     * 0.5f.
     */
    public void setVolume(int leftVolumn, int rightVolumn) {
        if (mUseExoPlayer) {
            if(mExoPlayer instanceof SimpleExoPlayer)
                ((SimpleExoPlayer)mExoPlayer).setVolume((leftVolumn + rightVolumn) / 2f);
        }

        // Not in an else branch; in Exo mode init() never creates the Ijk player, so this is
        // skipped.
        if (mIjkMediaPlayer != null)
            mIjkMediaPlayer.setVolume(leftVolumn, rightVolumn);
    }

    /**
     * Exo starts by setting playWhenReady, so it begins once it is ready; Ijk is started directly
     * and expects preparation to have finished.
     */
    public void start() {
        if (mUseExoPlayer) {
            if(mExoPlayer == null)
                return;

            mExoPlayer.setPlayWhenReady(true);
        } else {
            if(mIjkMediaPlayer == null)
                return;

            mIjkMediaPlayer.start();
        }
    }

    public void stop() {
        if (mUseExoPlayer) {
            if(mExoPlayer == null)
                return;

            mExoPlayer.stop();
        } else {
            if(mIjkMediaPlayer == null)
                return;

            mIjkMediaPlayer.stop();
        }
    }

    // =======================ijk 设置监听=============================
    public void addListener(IMediaPlayer.OnPreparedListener listener) {
        // Each Ijk setter below replaces the previous listener of that kind instead of adding to
        // it, and does nothing in Exo mode.
        if (!mUseExoPlayer && mIjkMediaPlayer != null)
            mIjkMediaPlayer.setOnPreparedListener(listener);
    }

    public void addListener(IMediaPlayer.OnCompletionListener listener){
        if (!mUseExoPlayer && mIjkMediaPlayer != null)
            mIjkMediaPlayer.setOnCompletionListener(listener);
    }

    public void addListener(IMediaPlayer.OnBufferingUpdateListener listener){
        if (!mUseExoPlayer && mIjkMediaPlayer != null)
            mIjkMediaPlayer.setOnBufferingUpdateListener(listener);
    }

    public void addListener(IMediaPlayer.OnSeekCompleteListener listener){
        if (!mUseExoPlayer && mIjkMediaPlayer != null)
            mIjkMediaPlayer.setOnSeekCompleteListener(listener);
    }

    public void addListener(IMediaPlayer.OnVideoSizeChangedListener listener){
        if (!mUseExoPlayer && mIjkMediaPlayer != null)
            mIjkMediaPlayer.setOnVideoSizeChangedListener(listener);
    }

    public void addListener(IMediaPlayer.OnErrorListener listener){
        if (!mUseExoPlayer && mIjkMediaPlayer != null)
            mIjkMediaPlayer.setOnErrorListener(listener);
    }

    public void addListener(IMediaPlayer.OnInfoListener listener){
        if (!mUseExoPlayer && mIjkMediaPlayer != null)
            mIjkMediaPlayer.setOnInfoListener(listener);
    }

    public void addListener(IMediaPlayer.OnTimedTextListener listener){
        if (!mUseExoPlayer && mIjkMediaPlayer != null)
            mIjkMediaPlayer.setOnTimedTextListener(listener);
    }

    /**
     * Ijk data source over a local file. Each readAt opens its own stream and skips to the
     * position, so reads at any offset do not depend on earlier reads.
     */
    public class FileMediaDataSource implements IMediaDataSource {
        private File file;
        private InputStream inputStream;
        private boolean isEntry;

        /**
         * This stream is kept open only for getSize and close; readAt never reads from it.
         */
        public FileMediaDataSource(File file, boolean isEntry) throws FileNotFoundException {
            this.file = file;
            this.inputStream = new FileInputStream(file);
            this.isEntry = isEntry;
        }

        @Override
        public void close() throws IOException {
            this.inputStream.close();
        }

        /**
         * Returns the byte count available() reports on the stream opened in the constructor,
         * which stays unread.
         */
        @Override
        public long getSize() throws IOException {
            return this.inputStream.available();
        }

        @Override
        public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
            // Decoding branch for .fddsh files: it builds a key buffer of the read length from
            // repeated key blocks, reads the file bytes at position, XORs them with that buffer
            // and copies the result into the caller's buffer.
            if (isEntry) {
                FileInputStream tempInputStream = new FileInputStream(this.file);
                long length = tempInputStream.available();
                // A position at or past the file length reports end of data with -1.
                if (position >= length) {
                    tempInputStream.close();
                    return -1;
                }

                long dataLength = MediaEncryptor.readInt(tempInputStream);

                byte[] encryptData = MediaEncryptor.getEncryptionKey(position + dataLength);

                // Limits the read to what remains in the file: length 100, position 90 and size 32
                // give min(10, 32) = 10 bytes.
                int tempDataSize = Math.min((int) (length - position), size);
                byte[] tempData = new byte[tempDataSize];
                // Ceiling division that sets how many key copies fill the buffer, with the last
                // copy cut short. Example: 10 bytes and a 4-byte key give (10 + 3) / 4 = 3 copies,
                // at offsets 0, 4 and 8, the last copying 10 - 8 = 2 bytes.
                int keyTimes = (tempDataSize + encryptData.length - 1) / encryptData.length;
                for (int i = 0; i < keyTimes; i++) {
                    int encryptDataLength = encryptData.length;
                    if (i == keyTimes - 1) {
                        encryptDataLength = tempDataSize - encryptData.length * i;
                    }
                    System.arraycopy(encryptData, 0, tempData, encryptData.length * i, encryptDataLength);
                }

                tempInputStream.skip(position);
                byte[] cacheData = new byte[tempDataSize];
                int readCount = tempInputStream.read(cacheData, 0, tempDataSize);
                // XORs the bytes read with the tiled key before they are handed to the caller.
                MediaEncryptor.byteArrayXor(cacheData, tempDataSize, tempData);
                System.arraycopy(cacheData, 0, buffer, offset, tempDataSize);
                tempInputStream.close();
                return readCount;
            } else {
                // Plain branch: reads up to size bytes at position and returns the count from
                // read, which is -1 at end of file.
                FileInputStream fileInputStream = new FileInputStream(this.file);
                fileInputStream.skip(position);
                int readCount = fileInputStream.read(buffer, offset, size);
                fileInputStream.close();
                return readCount;
            }
        }
    }

}

/*
 * Hides ExoPlayer and IjkMediaPlayer behind one playback facade. Each instance builds and drives
 * exactly one of the two engines. create picks the engine from the media URL, a server-side config
 * flag and a per-user stored flag, and the constructor builds only that engine. Callers register
 * listeners, call prepare, then start, pause, seek or stop, and finally release. Every forwarding
 * method branches on mUseExoPlayer, and most also null-check the engine. Local paths and ".fddsh"
 * files play through ijk with a custom IMediaDataSource that reopens the file on each read and
 * XOR-decodes ".fddsh" bytes with a key stream from MediaEncryptor.
 */
package io.zaltevia.valmeto.media;

import io.zaltevia.lib.basic.media.ExoPlayerInitializer;
import io.zaltevia.lib.basic.media.MediaEncryptor;
import io.zaltevia.lib.basic.media.MediaPlayerCompat;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.util.Log;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.valmeto.config.AppConfigManager;
import io.zaltevia.valmeto.config.ServerSideConfig;
import io.zaltevia.valmeto.config.ServerSideConfigManager;
import io.zaltevia.valmeto.service.user.UserService;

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

// exoPlayer 和 ijkplayer 混合使用
public class HybridPlayer {

    public static final String TAG = HybridPlayer.class.getSimpleName();

    /**
     * Server-side config keys read by isUseExoPlayer, both defaulting to true: PLAYER_AUDIO covers
     * remote URLs that are not ".m3u8", and PLAYER_VIDEO covers ".m3u8" URLs.
     */
    public static final String PLAYER_AUDIO = "android.player.useexo";
    public static final String PLAYER_VIDEO = "android.video.player.useexo";
    /**
     * Only the engine matching mUseExoPlayer is assigned, by init() from the constructor; the
     * other field stays null for the life of the instance.
     */
    private volatile ExoPlayer mExoPlayer;
    private volatile IjkMediaPlayer mIjkMediaPlayer;

    /**
     * Exo listeners are recorded here so release() can detach them. Non-null listeners are
     * appended even when the ijk engine is in use.
     */
    private List<Player.EventListener> exoListenerList = new ArrayList<>(4);//添加的监听

    /**
     * Fixed at construction; every public method branches on it to pick the engine.
     */
    private boolean mUseExoPlayer;

    private Context mContext;
    private Uri mMediaUri;

    /**
     * With useSource and the ijk engine, the URL gets the "ijkhttphook:" scheme prefix; with Exo,
     * useSource has no effect. The engine is created at once, but no media is loaded until
     * prepare().
     */
    public HybridPlayer(Context context, boolean useExo, String url, boolean useSource) {
        mUseExoPlayer = useExo;
        mContext = context;
        if (useSource && !useExo) {
            mMediaUri = Uri.parse("ijkhttphook:" + url);
        } else {
            mMediaUri = Uri.parse(url);
        }
        init();
    }

    /**
     * Needs a non-null mExoPlayer; release() calls this only after that check, right after the
     * engine is released.
     */
    private void clearExoListener() {
        for (Player.EventListener listener : exoListenerList) {
            mExoPlayer.removeListener(listener);
        }
        exoListenerList.clear();
    }

    /**
     * Clears the prepared, seek-complete, completion, error, info and buffering callbacks set
     * through the ijk addListener overloads.
     */
    private void clearIjkListener() {
        mIjkMediaPlayer.setOnPreparedListener(null);//准备完成
        mIjkMediaPlayer.setOnSeekCompleteListener(null);//seek完成
        mIjkMediaPlayer.setOnCompletionListener(null);//完成
        mIjkMediaPlayer.setOnErrorListener(null);//播发异常
        mIjkMediaPlayer.setOnInfoListener(null);
        mIjkMediaPlayer.setOnBufferingUpdateListener(null);//缓冲进度
        mIjkMediaPlayer.setOnBufferingUpdateListener(null);//缓冲进度
    }

    /**
     * Reads the server config on every call, so a config change affects only players created
     * afterwards.
     */
    public static HybridPlayer create(Context context, String url, boolean useSource) {
        boolean useExo = isUseExoPlayer(url, ServerSideConfigManager.getInstance().loadConfig());
        return new HybridPlayer(context, useExo, url, useSource);
    }

    /**
     * The default data source is wrapped in CacheDataSourceFactory, so every load reads through
     * and fills the shared SimpleCache. Util.inferContentType picks the source type from the URI's
     * extension: ".m3u8" gives HLS, ".ism" gives SmoothStreaming, and an unrecognised extension
     * gives a plain extractor source.
     */
    private com.google.android.exoplayer2.source.MediaSource createExoMediaSource(Uri inputUri) {
        // The cache lives in "exo_cache" under the app's external files directory. LRU eviction
        // caps it at 1024 * 1024 * 1024 bytes, which is 1 GiB. One instance serves the folder.
        SimpleCache downloadCache = ExoPlayerInitializer.getSimpleCache(mContext);
        DataSource.Factory dataSourceFactory = new CacheDataSourceFactory(downloadCache,
                new DefaultDataSourceFactory(mContext, "FanDengAndroid"));
        MediaSource mMediaSource;
        int type = Util.inferContentType(inputUri);
        switch (type) {
            case C.TYPE_SS:
                mMediaSource = new SsMediaSource(inputUri, dataSourceFactory,
                        new DefaultSsChunkSource.Factory(dataSourceFactory), null, null);
                break;
            case C.TYPE_HLS:
                mMediaSource = new HlsMediaSource(inputUri, dataSourceFactory, null, null);
                break;
            case C.TYPE_OTHER:
                mMediaSource = new ExtractorMediaSource(inputUri, dataSourceFactory,
                        new DefaultExtractorsFactory(), null, null);
                break;
            // A DASH URI such as "a.mpd" lands here, and the UnsupportedOperationException escapes
            // prepare(), which catches only IOException.
            default:
                throw new UnsupportedOperationException("current type " + type + " not support");
        }
        return mMediaSource;
    }

    private void init() {
        if (mUseExoPlayer) {
            localInitExoPlayer();
        } else {
            localInitIjkPlayer();
        }
    }

    /**
     * The result is the server flag AND a per-user flag stored under "<uid>_NEW_PLAYER_FLAG",
     * which defaults to true. Either one being false forces ijk.
     */
    private static boolean isUseExoPlayer(String mediaUrl, ServerSideConfig config) {
        boolean globalFlag;
        boolean flagKey = AppConfigManager.getInstance().getBoolean(UserService.getInstance().getUserBean().getUid() + "_NEW_PLAYER_FLAG", true);

        // The ".m3u8" test runs before the local-path test. So "/sdcard/a.m3u8" follows the video
        // flag, while "/sdcard/a.mp3" and any ".fddsh" URL return false at once.
        if (mediaUrl.endsWith(".m3u8")) {
            globalFlag= config.getBoolean(PLAYER_VIDEO, true);
        } else if (mediaUrl.startsWith("/") || mediaUrl.endsWith(".fddsh")) {
            Log.e(TAG, "video player is IjkMediaPlayer, and is local file!");
            return false;
        } else {
            //音频
            globalFlag= config.getBoolean(PLAYER_AUDIO, true);
        }
        boolean result = globalFlag&&flagKey;
        LogUtil.e("player is " + (result ? "ExoPlayer" : "IjkPlayer"));
        // 服务器配置 && app持久化存储标记
        return result;
    }

    /**
     * DefaultLoadControl uses 65536-byte allocation segments with trim-on-reset. It buffers
     * between 15000 and 30000 ms of media, starts playback after 2500 ms are buffered, and resumes
     * after a rebuffer once 5000 ms are buffered. newSimpleInstance returns a SimpleExoPlayer,
     * which the instanceof checks further down depend on.
     */
    private void localInitExoPlayer() {

        RenderersFactory rf = new DefaultRenderersFactory(mContext);//渲染工厂
        TrackSelector ts = new DefaultTrackSelector();//轨道选择器
        LoadControl lc = new DefaultLoadControl(
                new DefaultAllocator(true, 65536),
                15000,
                30000,
                2500L,
                5000L);//加载控制

        mExoPlayer = ExoPlayerFactory.newSimpleInstance(rf, ts, lc);
    }

    /**
     * Every option must be set here, before setDataSource and prepareAsync in localPrepare, for
     * ijk to apply it to this playback.
     */
    private void localInitIjkPlayer() {
        mIjkMediaPlayer = new IjkMediaPlayer();
        IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);

        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1L);

        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1);

        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);

        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);

        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "fastseek");

        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L);

        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);


        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);


        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100L);

        // A partial wake lock keeps the CPU running during playback with the screen off; the app
        // must hold the WAKE_LOCK permission.
        mIjkMediaPlayer.setWakeMode(mContext, PowerManager.PARTIAL_WAKE_LOCK);

        // Returning true reports every native callback, including those raised by the ijkhttphook
        // protocol, as handled.
        mIjkMediaPlayer.setOnNativeInvokeListener(new IjkMediaPlayer.OnNativeInvokeListener() {
            @Override
            public boolean onNativeInvoke(int i, Bundle bundle) {
                return true;
            }
        });
    }

    /**
     * Local sources are a path starting with "/" or a ".fddsh" URL; anything else is treated as
     * remote. Exo builds a cached MediaSource and prepares it at once, while ijk receives a data
     * source and then prepares asynchronously.
     */
    private void localPrepare() throws IOException {
        String dataSource = mMediaUri.toString();
        boolean isEntry = false;

        if (dataSource.startsWith("/") || dataSource.endsWith(".fddsh")) {
            if (dataSource.endsWith(".fddsh")) {
                isEntry = true;
                String noUtfStr = URLDecoder.decode(dataSource, "utf-8");
                String applicationPath = Environment.getExternalStorageDirectory().getPath();
                dataSource = noUtfStr.substring(noUtfStr.indexOf(applicationPath));
            }

            File file = new File(dataSource);
            if (!mUseExoPlayer) {
                // The FileMediaDataSource constructor opens the file. A missing file throws
                // FileNotFoundException, which prepare() catches and only prints.
                mIjkMediaPlayer.setDataSource(new FileMediaDataSource(file, isEntry));
            }
        } else {
            if (mUseExoPlayer) {
                com.google.android.exoplayer2.source.MediaSource mMediaSource = createExoMediaSource(mMediaUri);
                // Loading starts here, but playback waits until start() sets playWhenReady.
                mExoPlayer.prepare(mMediaSource);
            } else {
                mIjkMediaPlayer.setDataSource(mContext, mMediaUri);//设置数据源
            }
        }

        if (!mUseExoPlayer) {
            mIjkMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//音频
            // prepareAsync returns at once and the OnPreparedListener fires later, so ijk
            // listeners must be added before prepare() to hear it.
            mIjkMediaPlayer.prepareAsync();
        }
    }

    /**
     * A null listener is ignored. When Exo is the engine, the listener is attached immediately.
     */
    public void addListener(Player.EventListener exoListener) {
        if (exoListener == null) return;
        exoListenerList.add(exoListener);
        if (mUseExoPlayer && mExoPlayer != null) {
            mExoPlayer.addListener(exoListener);
        }
    }

    /**
     * Returns 0 when the active engine is absent.
     */
    public int getAudioSessionId() {
        if (mUseExoPlayer) {
            if (mExoPlayer != null && mExoPlayer instanceof SimpleExoPlayer) {
                return ((SimpleExoPlayer) mExoPlayer).getAudioSessionId();
            }
        } else {
            if (mIjkMediaPlayer != null) {
                return mIjkMediaPlayer.getAudioSessionId();
            }
        }
        return 0;
    }

    /**
     * Returns 0 without an engine. Before the Exo source is prepared, the positions and duration
     * come from ExoPlayer itself.
     */
    public long getCurrentPosition() {
        return mUseExoPlayer ? (mExoPlayer != null ? mExoPlayer.getCurrentPosition() : 0L) :
                (mIjkMediaPlayer != null ? mIjkMediaPlayer.getCurrentPosition() : 0L);
    }

    /**
     * ExoPlayer reports C.TIME_UNSET until the duration is known, and that value makes seekInRange
     * return false for every position.
     */
    public long getDuration() {
        return mUseExoPlayer ? (mExoPlayer != null ? mExoPlayer.getDuration() : 0L) :
                (mIjkMediaPlayer != null ? mIjkMediaPlayer.getDuration() : 0L);
    }

    /**
     * For Exo, "playing" means READY or BUFFERING with playWhenReady set. A player that pause()
     * has stopped therefore reports false while it stays READY.
     */
    public boolean isPlaying() {
        return mUseExoPlayer ? ((mExoPlayer.getPlaybackState() == Player.STATE_READY
                || mExoPlayer.getPlaybackState() == Player.STATE_BUFFERING) && mExoPlayer.getPlayWhenReady()) :
                mIjkMediaPlayer.isPlaying();
    }

    /**
     * ExoPlayer has no pause call; clearing playWhenReady keeps the current position and the
     * buffered data.
     */
    public void pause() {
        if (mUseExoPlayer) {
            if (mExoPlayer != null) mExoPlayer.setPlayWhenReady(false);
        } else {
            if (mIjkMediaPlayer != null) mIjkMediaPlayer.pause();
        }
    }

    /**
     * An IOException is printed, not passed on, so the caller gets no failure signal. Runtime
     * exceptions still propagate.
     */
    public void prepare() {
        try {
            localPrepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The engine is released before its listeners are detached. The field is not reset, so this
     * instance cannot play again.
     */
    public void release() {
        if (mUseExoPlayer) {
            if (mExoPlayer != null) {
                mExoPlayer.release();
                clearExoListener();
            }
        } else {
            if (mIjkMediaPlayer != null) {
                mIjkMediaPlayer.release();
                clearIjkListener();
            }
        }
    }

    /**
     * Both ends are inclusive: with a duration of 60000 ms, positions 0 through 60000 pass.
     */
    public boolean seekInRange(int newPosition) {
        return newPosition >= 0 && newPosition <= getDuration();
    }

    /**
     * The position is in milliseconds; the int widens to long for both engines.
     */
    public void seekTo(int newPosition) {
        if (mUseExoPlayer) {
            if (mExoPlayer != null) mExoPlayer.seekTo(newPosition);
        } else {
            if (mIjkMediaPlayer != null) mIjkMediaPlayer.seekTo(newPosition);
        }
    }

    /**
     * For Exo, the surface is set only on a SimpleExoPlayer, which localInitExoPlayer always
     * creates.
     */
    public void setDisplay(SurfaceHolder surfaceHolder) {
        if (mUseExoPlayer) {
            if (mExoPlayer instanceof SimpleExoPlayer)
                ((SimpleExoPlayer) mExoPlayer).setVideoSurfaceHolder(surfaceHolder);
        } else {
            if (mIjkMediaPlayer != null) mIjkMediaPlayer.setDisplay(surfaceHolder);
        }
    }

    /**
     * The speed changes while pitch stays at 1.0. For example, 1.5f plays 50% faster without
     * raising the voice.
     */
    public void setSpeed(float i) {
        if (mUseExoPlayer) {
            if (mExoPlayer != null) mExoPlayer.setPlaybackParameters(new PlaybackParameters(i, 1.0f));
        } else {
            if (mIjkMediaPlayer != null) mIjkMediaPlayer.setSpeed(i);
        }
    }

    /**
     * Runs only under ijk and only when there are at least two video tracks. If the selected video
     * track is not the last one in MediaPlayerCompat's resolution list, it selects that last video
     * entry and the last audio entry. For example, with entries for indices 1, 2 and 3 and index 1
     * selected, it switches to 3.
     */
    public void setVideoTrack() {
        if (!mUseExoPlayer) {
            if (mIjkMediaPlayer != null) {
                // select track
                int currentVideoTrack = MediaPlayerCompat.getSelectedTrack(mIjkMediaPlayer, ITrackInfo.MEDIA_TRACK_TYPE_VIDEO);
                List<MediaPlayerCompat.Resolution> videoTrackList = MediaPlayerCompat.getResolution(mIjkMediaPlayer, ITrackInfo.MEDIA_TRACK_TYPE_VIDEO);
                List<MediaPlayerCompat.Resolution> audioTrackList = MediaPlayerCompat.getResolution(mIjkMediaPlayer, ITrackInfo.MEDIA_TRACK_TYPE_AUDIO);
                if (videoTrackList.size() <= 1)
                    return;
                if (currentVideoTrack != videoTrackList.get(videoTrackList.size() - 1).index) {
                    MediaPlayerCompat.selectTrack(mIjkMediaPlayer, videoTrackList.get(videoTrackList.size() - 1).index);
                    MediaPlayerCompat.selectTrack(mIjkMediaPlayer, audioTrackList.get(audioTrackList.size() - 1).index);
                }
            }
        }
    }

    /**
     * Exo has a single gain, so the two channels are averaged: left 1 and right 0 give 0.5f. The
     * ijk call checks only for null, which limits it to ijk mode because mIjkMediaPlayer stays
     * null under Exo.
     */
    public void setVolume(int left, int right) {
        if (mUseExoPlayer) {
            if (mExoPlayer instanceof SimpleExoPlayer)
                ((SimpleExoPlayer) mExoPlayer).setVolume((left + right) / 2f);
        }
        if (mIjkMediaPlayer != null) mIjkMediaPlayer.setVolume(left, right);
    }

    public void start() {
        if (mUseExoPlayer) {
            if (mExoPlayer != null) mExoPlayer.setPlayWhenReady(true);
        } else {
            if (mIjkMediaPlayer != null) mIjkMediaPlayer.start();
        }
    }

    /**
     * Both engines stop loading here. ExoPlayer's stop() also drops the prepared source, so
     * playing again needs another prepare().
     */
    public void stop() {
        if (mUseExoPlayer) {
            if (mExoPlayer != null) mExoPlayer.stop();
        } else {
            if (mIjkMediaPlayer != null) mIjkMediaPlayer.stop();
        }

    }

    /**
     * Each ijk overload sets the engine's single callback of that type and replaces any earlier
     * one. These calls are ignored when Exo is the engine.
     */
    public void addListener(IMediaPlayer.OnPreparedListener ijkListener) {
        if (!mUseExoPlayer && mIjkMediaPlayer != null)
            mIjkMediaPlayer.setOnPreparedListener(ijkListener);
    }

    public void addListener(IMediaPlayer.OnCompletionListener ijkListener) {
        if (!mUseExoPlayer && mIjkMediaPlayer != null)
            mIjkMediaPlayer.setOnCompletionListener(ijkListener);
    }

    public void addListener(IMediaPlayer.OnBufferingUpdateListener ijkListener) {
        if (!mUseExoPlayer && mIjkMediaPlayer != null)
            mIjkMediaPlayer.setOnBufferingUpdateListener(ijkListener);
    }

    public void addListener(IMediaPlayer.OnSeekCompleteListener ijkListener) {
        if (!mUseExoPlayer && mIjkMediaPlayer != null)
            mIjkMediaPlayer.setOnSeekCompleteListener(ijkListener);
    }

    public void addListener(IMediaPlayer.OnVideoSizeChangedListener ijkListener) {
        if (!mUseExoPlayer && mIjkMediaPlayer != null)
            mIjkMediaPlayer.setOnVideoSizeChangedListener(ijkListener);
    }

    public void addListener(IMediaPlayer.OnErrorListener ijkListener) {
        if (!mUseExoPlayer && mIjkMediaPlayer != null)
            mIjkMediaPlayer.setOnErrorListener(ijkListener);
    }

    public void addListener(IMediaPlayer.OnInfoListener ijkListener) {
        if (!mUseExoPlayer && mIjkMediaPlayer != null)
            mIjkMediaPlayer.setOnInfoListener(ijkListener);
    }

    /**
     * Neither release() nor clearIjkListener resets this timed-text callback or the video-size
     * callback.
     */
    public void addListener(IMediaPlayer.OnTimedTextListener ijkListener) {
        if (!mUseExoPlayer && mIjkMediaPlayer != null)
            mIjkMediaPlayer.setOnTimedTextListener(ijkListener);
    }


    /*
     ******************************************************************************************************************
     ************************************                 内部类                **************************************
     ******************************************************************************************************************
     */
    class ExoFileMediaDataSource implements MediaSource {

        private File file;
        private boolean isEntry;
        private InputStream inputStream;

        /**
         * The stream opened here is the one releaseSource closes. A missing file throws
         * FileNotFoundException.
         */
        public ExoFileMediaDataSource(File file, boolean isEntry) throws FileNotFoundException {
            this.file = file;
            this.isEntry = isEntry;
            inputStream = new FileInputStream(file);
        }

        /**
         * 关闭播放
         */
        @Override
        public void releaseSource() {
            // NullPointerException is caught along with IOException, so a failed close is printed
            // and does not propagate.
            try {
                //关闭流
                inputStream.close();
            } catch (NullPointerException | IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void prepareSource(ExoPlayer player, boolean isTopLevelSource, Listener listener) {

        }


        @Override
        public void maybeThrowSourceInfoRefreshError() throws IOException {

        }

        @Override
        public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator) {
            return null;
        }

        @Override
        public void releasePeriod(MediaPeriod mediaPeriod) {

        }


    }

    class FileMediaDataSource implements IMediaDataSource {
        private File file;
        private InputStream inputStream;
        private boolean isEntry;

        /**
         * The stream opened here serves only getSize and close; readAt opens a fresh stream on
         * each call.
         */
        public FileMediaDataSource(File file, boolean isEntry) throws FileNotFoundException {
            this.file = file;
            inputStream = new FileInputStream(file);
            this.isEntry = isEntry;
        }

        /**
         * Returns the number of bytes read into buffer, or -1 when position is at or past the end. Each
         * call opens and closes its own stream.
         */
        @Override
        public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
            if (isEntry) {
                FileInputStream localFile = new FileInputStream(this.file);

                // For a freshly opened regular file, available() equals the file length, so this
                // is the full size before any byte is read.
                long fileLength = localFile.available();

                // A position at or past the end returns -1.
                if (position >= fileLength) {
                    localFile.close();
                    return -1;
                }

                //获得encryptionData
                byte[] encryptionData = MediaEncryptor.getEncryptionKey(position + MediaEncryptor.readInt(localFile));

                //判断最后一次和获取数据的长度
                size = Math.min((int) (fileLength - position), size);

                // The key is repeated across tempBuffer. With a 4-byte key and size 10, k = (10 +
                // 3) / 4 = 3, and the copies are 4, 4 and then 10 - 8 = 2 bytes.
                byte[] tempBuffer = new byte[size];
                for (int i = 0, k = (tempBuffer.length + encryptionData.length - 1) / encryptionData.length; i < k; ++i) {
                    System.arraycopy(encryptionData, 0, tempBuffer, i * encryptionData.length,
                            i == k - 1 ? tempBuffer.length - i * encryptionData.length : encryptionData.length);
                }


                // The skip counts from wherever MediaEncryptor.readInt left the stream, not from
                // the file start.
                localFile.skip(position);
                byte[] notEncyptBuff = new byte[tempBuffer.length];
                // size becomes the number of bytes actually read, and that count is what readAt
                // returns.
                size = localFile.read(notEncyptBuff, 0, notEncyptBuff.length);
                // The raw bytes are XORed in place with the repeated key, and the whole buffer is
                // then copied into the caller's buffer at offset.
                MediaEncryptor.byteArrayXor(notEncyptBuff, notEncyptBuff.length, tempBuffer);
                System.arraycopy(notEncyptBuff, 0, buffer, offset, notEncyptBuff.length);
                localFile.close();
            } else {
                // Plain files are read as they are. FileInputStream.read returns -1 at end of
                // file, which ijk treats as end of data.
                FileInputStream localFile = new FileInputStream(this.file);
                localFile.skip(position);
                size = localFile.read(buffer, offset, size);

                localFile.close();

            }

            return size;
        }

        @Override
        public long getSize() throws IOException {
            // Nothing is read from this stream, so available() reports the whole file length.
            return inputStream.available();
        }

        @Override
        public void close() throws IOException {
            // Closes only the stream opened in the constructor; each readAt stream is closed
            // inside readAt.
            inputStream.close();
        }
    }

}

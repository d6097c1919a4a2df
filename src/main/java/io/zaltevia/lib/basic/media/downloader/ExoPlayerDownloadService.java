/*
 * Runs ExoPlayer downloads as a foreground service. It hands the framework the shared download
 * manager from ExoPlayerInitializer, builds a low-priority progress notification on its own
 * channel, and supplies a job scheduler on Lollipop and later. Each time the manager is requested,
 * a TerminalStateNotificationHelper is attached. When a download enters the queued state, that
 * helper looks up the matching app record by URL and starts the app's own download service with a
 * status-update intent.
 */
package io.zaltevia.lib.basic.media.downloader;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.PlatformScheduler;
import com.google.android.exoplayer2.util.Util;

import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.dao.DownloadV3PermissionHelper;
import io.zaltevia.lib.basic.media.ExoPlayerInitializer;

import java.util.List;
import java.util.Locale;

public class ExoPlayerDownloadService extends DownloadService {

    /**
     * Channel id shared by registerChannelId and the notification builder; both must use the same
     * id for the notification to land on this channel on Android O and later.
     */
    private static final String DOWNLOAD_CHANNEL_ID = "1";
    private static final int JOB_ID = 1;
    private static final int FOREGROUND_NOTIFICATION_ID = 1;

    public ExoPlayerDownloadService() {
        super(FOREGROUND_NOTIFICATION_ID);
    }

    /**
     * Notification channels exist only from Android O; creating a channel whose id already exists
     * does not add a second one, so this can run before every notification.
     */
    private void registerChannelId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(DOWNLOAD_CHANNEL_ID, "下载通知", NotificationManager.IMPORTANCE_MIN);
            mChannel.setShowBadge(false);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mChannel.setVibrationPattern(null);
            getSystemService(NotificationManager.class).createNotificationChannel(mChannel);
        }
    }

    @NonNull
    @Override
    public DownloadManager getDownloadManager() {
        DownloadManager downloadManager = ExoPlayerInitializer.getDownloadManager(getApplication());
        downloadManager.addListener(new TerminalStateNotificationHelper(this));
        return downloadManager;
    }

    @NonNull
    @Override
    public Notification getForegroundNotification(@NonNull List<Download> downloads) {
        registerChannelId();
        return new NotificationCompat.Builder(getApplicationContext(), DOWNLOAD_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("正在下载中")
                .setContentText(String.format(Locale.getDefault(), "%d个音视频正在下载中", downloads.size()))
                .setPriority(Notification.PRIORITY_LOW)
                .build();
    }

    @Override
    public PlatformScheduler getScheduler() {
        // The platform scheduler lets downloads restart once their requirements are met after the
        // service has stopped; below Lollipop no scheduler is returned.
        return Util.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new PlatformScheduler(this, FOREGROUND_NOTIFICATION_ID) : null;
    }

    /**
     * Listens on the download manager and acts only on the queued state; every other state is just
     * logged.
     */
    public static final class TerminalStateNotificationHelper implements DownloadManager.Listener {

        private final Context context;

        public TerminalStateNotificationHelper(Context context) {
            // Keeps the application context, so the listener does not hold the service instance
            // itself.
            this.context = context.getApplicationContext();
        }

        @Override
        public void onDownloadChanged(DownloadManager downloadManager, Download download) {
            LogUtil.i("ExoPlayerDownloadService", String.format("%s's new state is %d", download.request.uri, download.state));
            switch (download.state) {
                case Download.STATE_COMPLETED:
                    break;
                case Download.STATE_FAILED:
                    break;
                case Download.STATE_REMOVING:
                    // do nothing
                    break;
                case Download.STATE_RESTARTING:
                    break;
                case Download.STATE_STOPPED:
                    break;
                case Download.STATE_DOWNLOADING:
                    break;
                case Download.STATE_QUEUED:
                    // notify client
                    String watchUrl = download.request.uri.toString();
                    // Finds the app records stored for this URL; only the first match is reported.
                    List<DownloadV3> searchIds = DownloadV3PermissionHelper.getInstance().getDataByUrl(watchUrl);

                    if (searchIds != null && !searchIds.isEmpty()) {
                        LogUtil.i("ExoPlayerDownloadService", String.format("current search list\'s size is %d", searchIds.size()));
                        DownloadV3 mediaDownload = searchIds.get(0);

                        // The intent carries the record's project type, resource id, fragment id
                        // and media type together with the raw ExoPlayer state, for the app's
                        // download service to update its stored status.
                        final Intent intent = io.zaltevia.lib.basic.service.DownloadService.createUpdateMediaStatusIntent(context,
                                mediaDownload.getProjectType(),
                                mediaDownload.getResourceId(),
                                mediaDownload.getFragmentId(),
                                download.state,
                                mediaDownload.getMediaType());
                        context.startService(intent);
                    }
                    break;
            }
        }

        @Override
        public void onInitialized(DownloadManager downloadManager) {
        }

        @Override
        public void onDownloadsPausedChanged(DownloadManager downloadManager, boolean downloadsPaused) {
        }
    }
}

/*
 * Tests the in-progress downloads fragment against the real database. store() inserts DownloadV3
 * rows, each with a permission row for the current user; the fragment lists what it reads, a tap
 * sends DownloadService a start intent, and a status broadcast removes a finished row. Every test
 * initialises the database and the Picasso singleton before storing rows, because the rows are
 * read when the fragment's view is created. The last test fills every dispatcher slot with
 * blocking tasks, so a tapped download has to queue, and then checks that pausing it removes it
 * from the queue.
 */
package io.zaltevia.valmeto.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.squareup.picasso.Picasso;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.bean.UserPermissionTB;
import io.zaltevia.lib.basic.dao.UserPermissionDaoHelper;
import io.zaltevia.lib.basic.media.ExoPlayerInitializer;
import io.zaltevia.lib.basic.media.downloader.DownloadDispatcher;
import io.zaltevia.lib.basic.service.DownloadService;
import io.zaltevia.valmeto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;

/**
 * The "in progress" page of my downloads lists the user's unfinished downloads, starts a
 * paused one on a tap, and drops one whose status turns to finished.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrentDownloadFragmentTest {

    /**
     * Writes one download, then the permission record that ties it to the current user. The
     * permission's index is the generated row id, so the download has to be inserted first.
     * createTime equals the fragment id, which sets the list order, and 40 of 100 bytes leaves
     * each download partial.
     */
    private static void store(long fragmentId, int status) {
        DownloadV3 download = new DownloadV3();
        download.setFragmentId(fragmentId);
        download.setAlbumId(7L);
        download.setName("fragment " + fragmentId);
        download.setAlbumName("album 7");
        download.setStatus(status);
        download.setFileSize(100L);
        download.setDownloadedSize(40L);
        download.setCreateTime(fragmentId);
        download.setUrl("http://127.0.0.1:1/fragment" + fragmentId + ".mp3");
        download.setProjectType(0);
        download.setMediaType(0);
        long id = DatabaseManager.getInstance().getDaoSession().getDownloadV3Dao().insert(download);
        UserPermissionTB permission = new UserPermissionTB();
        // The user id is stored as text, as the permission table keeps it.
        permission.setUserId(String.valueOf(HDUserManager.getInstance().getUserId()));
        permission.setType(UserPermissionDaoHelper.TYPE_DOWNLOADV3_2);
        permission.setIndexId(String.valueOf(id));
        DatabaseManager.getInstance().getDaoSession().getUserPermissionTBDao().insert(permission);
    }

    @Test
    public void listsUnfinishedDownloadsStartsOnTapAndDropsFinishedOnes() {
        DatabaseManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        // Picasso lets its singleton be set once per process and throws IllegalStateException
        // after that; the exception is ignored because any instance already set will do.
        try {
            // as the Application does at start
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
            // another test of this run set it
        }
        // Status 3 is the finished one, per the first assertion's message, while 0 and 2 stay in
        // progress, so two rows are expected.
        store(11L, 0);
        store(12L, 2);
        store(13L, 3);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CurrentDownloadFragment fragment = new CurrentDownloadFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.getView().findViewById(R.id.list_view);
        assertEquals("the finished download is not in progress", 2, list.getAdapter().getCount());
        // Item 0 is fragment 11, the smallest createTime, and its album name shows the stored
        // columns are read back.
        assertEquals("every stored column is read back", "album 7", ((DownloadV3) list.getAdapter().getItem(0)).getAlbumName());

        // Tapping row 0 should start the download through an intent to DownloadService carrying
        // action start, the fragment id and the album id; the service itself does not run here.
        list.performItemClick(list, 0, list.getAdapter().getItemId(0));
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        assertEquals("start", start.getStringExtra("action"));
        assertEquals(11L, start.getLongExtra("fragmentId", 0L));
        assertEquals(7L, start.getLongExtra("albumId", 0L));

        // Broadcasts status 3 for fragment 12; once the looper has run the receiver, only fragment
        // 11 is left, and the item id gives the fragment id.
        Intent finished = new Intent("android.intent.action.download.statuschanged");
        finished.putExtra("fragmentId", 12L);
        finished.putExtra("status", 3);
        activity.sendBroadcast(finished);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(11L, list.getAdapter().getItemId(0));
    }

    @Test
    public void aTapAfterRefreshStartsTheRowItShows() {
        DatabaseManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
            // another test of this run set it
        }
        store(21L, 0);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CurrentDownloadFragment fragment = new CurrentDownloadFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.getView().findViewById(R.id.list_view);

        // Stored after the view exists; its createTime of 5 is below 21, so it comes first only
        // once refresh reloads the list.
        store(5L, 0);
        fragment.refresh();
        // The tap right after refresh must start fragment 5, so the click handler has to read the
        // refreshed list, not one taken earlier.
        list.performItemClick(list, 0, list.getAdapter().getItemId(0));
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("the oldest download is the first row", 5L, start.getLongExtra("fragmentId", 0L));
    }

    /** A download that waits for a free slot and is paused with a tap leaves the queue, so it does not start later. */
    @Test
    @Config(application = StandInApp.class)
    public void aQueuedDownloadPausedWithATapLeavesTheQueue() throws InterruptedException {
        DatabaseManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
            // another test of this run set it
        }
        store(31L, 0);
        // every download slot is taken by downloads that are still running
        CountDownLatch running = new CountDownLatch(1);
        // DOWNLOAD_MAX_PARALLE tasks each block on the latch, holding every slot until finally
        // counts it down.
        for (int i = 0; i < ExoPlayerInitializer.DOWNLOAD_MAX_PARALLE; i++) {
            DownloadDispatcher.getInstance().startDownload(() -> {
                try {
                    running.await();
                } catch (InterruptedException stopped) {
                    // the service let its downloads go
                }
            });
        }
        try {
            // Waits until isFullRunning reports every slot taken, so the tapped download cannot
            // start and has to queue.
            StandInLooper.waitFor(() -> DownloadDispatcher.getInstance().isFullRunning());
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            CurrentDownloadFragment fragment = new CurrentDownloadFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            ListView list = fragment.getView().findViewById(R.id.list_view);

            list.performItemClick(list, 0, list.getAdapter().getItemId(0));
            // Only the start is recorded, so the intent is delivered by hand to a real
            // DownloadService, which is created and given start id 1.
            ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
            // Refresh reloads the row from the database, where the service has set status 1 for a
            // download waiting on a slot.
            fragment.refresh();
            assertEquals("the download waits for a free slot", Integer.valueOf(1), ((DownloadV3) list.getAdapter().getItem(0)).getStatus());

            // The second tap on the waiting row sends the pause intent, delivered to the same
            // service instance with start id 2.
            list.performItemClick(list, 0, list.getAdapter().getItemId(0));
            service.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 2);
            // A count of zero means the paused download was taken out of the queue instead of
            // being left to start once the latch frees a slot.
            assertEquals("the paused download does not start when a slot frees", 0, DownloadDispatcher.getInstance().getQueueCount());
        } finally {
            // Releases the blocking tasks in every outcome, so the slots are not held into later
            // tests, and stops StandInApp's server.
            running.countDown();
            StandInApp.server.stop();
        }
    }
}

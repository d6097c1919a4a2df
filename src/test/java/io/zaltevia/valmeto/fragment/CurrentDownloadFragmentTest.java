package io.zaltevia.valmeto.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.bean.UserPermissionTB;
import io.zaltevia.lib.basic.dao.UserPermissionDaoHelper;
import io.zaltevia.lib.basic.service.DownloadService;
import io.zaltevia.valmeto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The "in progress" page of my downloads lists the user's unfinished downloads, starts a
 * paused one on a tap, and drops one whose status turns to finished.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrentDownloadFragmentTest {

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
        long id = DatabaseManager.getInstance().getDaoSession().getDownloadV3Dao().insert(download);
        UserPermissionTB permission = new UserPermissionTB();
        permission.setUserId(String.valueOf(HDUserManager.getInstance().getUserId()));
        permission.setType(UserPermissionDaoHelper.TYPE_DOWNLOADV3_2);
        permission.setIndexId(String.valueOf(id));
        DatabaseManager.getInstance().getDaoSession().getUserPermissionTBDao().insert(permission);
    }

    @Test
    public void listsUnfinishedDownloadsStartsOnTapAndDropsFinishedOnes() {
        DatabaseManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        try {
            // as the Application does at start
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
            // another test of this run set it
        }
        store(11L, 0);
        store(12L, 2);
        store(13L, 3);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CurrentDownloadFragment fragment = new CurrentDownloadFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.getView().findViewById(R.id.list_view);
        assertEquals("the finished download is not in progress", 2, list.getAdapter().getCount());
        assertEquals("every stored column is read back", "album 7", ((DownloadV3) list.getAdapter().getItem(0)).getAlbumName());

        list.performItemClick(list, 0, list.getAdapter().getItemId(0));
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        assertEquals("start", start.getStringExtra("action"));
        assertEquals(11L, start.getLongExtra("fragmentId", 0L));
        assertEquals(7L, start.getLongExtra("albumId", 0L));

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

        store(5L, 0);
        fragment.refresh();
        list.performItemClick(list, 0, list.getAdapter().getItemId(0));
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("the oldest download is the first row", 5L, start.getLongExtra("fragmentId", 0L));
    }
}

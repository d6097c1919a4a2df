package io.zaltevia.valmeto.club.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.zaltevia.app.StandInApp;
import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.bean.DownloadV3;
import io.zaltevia.bean.UserPermissionTB;
import io.zaltevia.dao.DaoSession;
import io.zaltevia.lib.basic.service.DownloadService;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.valmeto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * "Mine" > downloads (job L9): the in-progress page lists the user's unfinished downloads and a
 * tap asks the download service to resume one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class DownloadManagerActivityTest {

    @After
    public void stopServer() {
        StandInApp.server.stop();
    }

    private static void addDownload(String name, int status, long fragmentId) {
        DownloadV3 download = new DownloadV3();
        download.setName(name);
        download.setStatus(status);
        download.setFragmentId(fragmentId);
        download.setAlbumId(3L);
        download.setProjectType(1);
        download.setMediaType(0);
        download.setUrl("http://127.0.0.1/" + fragmentId + ".mp3");
        // through the open session: the DAO helpers keep the session of the first test that used them
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        long id = session.getDownloadV3Dao().insert(download);
        UserPermissionTB permission = new UserPermissionTB();
        permission.setUserId(String.valueOf(UserService.getUserId()));
        permission.setType(2);
        permission.setIndexId(String.valueOf(id));
        session.getUserPermissionTBDao().insert(permission);
    }

    @Test
    public void theInProgressPageListsUnfinishedDownloadsAndResumesOneOnTap() {
        addDownload("第一讲", 0, 7L);
        addDownload("第二讲", 3, 8L);

        DownloadManagerActivity activity = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        activity.mViewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        CurrentDownloadFragment page = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CurrentDownloadFragment) {
                page = (CurrentDownloadFragment) fragment;
            }
        }

        ListView list = page.getView().findViewById(R.id.list_view);
        ListAdapter adapter = list.getAdapter();
        assertEquals(1, adapter.getCount());
        View row = adapter.getView(0, null, list);
        assertEquals("第一讲", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("已暂停", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

        list.performItemClick(row, 0, 0);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        assertEquals("start", started.getStringExtra("action"));
        assertEquals(7L, started.getLongExtra("fragmentId", 0));
    }
}

package io.zaltevia.valmeto.club.account.records;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.zaltevia.app.StandInApp;
import io.zaltevia.app.StandInLogin;
import io.zaltevia.app.StandInLooper;
import io.zaltevia.valmeto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The user's coin purchases, listed from the server, with pull to refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class TransactionRecordsActivityTest {

    @After
    public void stopServer() {
        StandInLogin.logOut();
        StandInApp.server.stop();
    }

    /** A refresh that fails while the list shows its records keeps them and ends the refresh. */
    @Test
    public void aFailedRefreshOverTheRecordsEnds() throws Exception {
        TransactionRecordsActivity records = openRecords();
        PtrFrameLayout header = records.findViewById(R.id.ptr_frame);
        StandInApp.server.stop();
        try {
            // a pull starts once the header has settled back from the first load
            StandInLooper.waitFor(() -> {
                header.autoRefresh();
                return header.isRefreshing();
            });
            StandInLooper.waitFor(() -> !header.isRefreshing());
        } finally {
            StandInApp.server.start(StandInApp.port);
        }
        assertEquals(View.VISIBLE, records.findViewById(R.id.recycler).getVisibility());
    }

    /** A page answered with no record list, as the screen's contract allows, keeps the records shown. */
    @Test
    public void aPageWithNoRecordListKeepsTheRecords() throws Exception {
        TransactionRecordsActivity records = openRecords();
        RecyclerView list = records.findViewById(R.id.recycler);
        int shown = list.getAdapter().getItemCount();
        // what the presenter hands on for an answer without its list
        records.onResultGetRecordsSuccess(null);
        StandInLooper.waitFor(() -> shadowOf(Looper.getMainLooper()).isIdle());
        assertEquals(shown, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    private static TransactionRecordsActivity openRecords() throws InterruptedException {
        StandInLogin.logIn("13800000001", "123456");
        TransactionRecordsActivity records = StandInLooper.setUp(Robolectric.buildActivity(TransactionRecordsActivity.class),
                a -> ((RecyclerView) a.findViewById(R.id.recycler)).getAdapter().getItemCount() > 1).get();
        PtrFrameLayout header = records.findViewById(R.id.ptr_frame);
        StandInLooper.waitFor(() -> !header.isRefreshing());
        return records;
    }
}

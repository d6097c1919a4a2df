/*
 * Robolectric tests of the behaviour-tracking SDK, from a tracked call or activity lifecycle
 * change to a stored record in an upload batch. FDUBT.init sets the SDK up. Tracked events are
 * handed to FDMessageHandler's looper, which writes them through DBAdapter, so uploadBatch runs
 * that looper before reading the records back. Because the SDK's singletons and its swapped-in
 * Instrumentation outlive a test, resetSdk runs before each test and restoreInstrumentation after
 * it. The last tests use DBAdapter alone, checking how base-info rows are shared, how batches
 * escape text and which records a batch holds and deletes.
 */
package io.valmeto.sdk.ubt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import io.valmeto.sdk.ubt.collect.Configuration;
import io.valmeto.sdk.ubt.collect.FDConfig;
import io.valmeto.sdk.ubt.collect.FDInstrumentation;
import io.valmeto.sdk.ubt.collect.FDMessageHandler;
import io.valmeto.sdk.ubt.collect.FDState;
import io.valmeto.sdk.ubt.collect.FDUBT;
import io.valmeto.sdk.ubt.collect.UbtCollector;
import io.valmeto.sdk.ubt.db.DBAdapter;
import io.valmeto.sdk.ubt.db.DBAdapterHandler;
import io.valmeto.sdk.ubt.db.bean.BaseInfoTB;
import io.valmeto.sdk.ubt.db.bean.UBTRecordInfoTB;
import io.valmeto.sdk.ubt.db.bean.format.UBTRecordInfoOutputBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The behaviour-tracking SDK: events are stored in its database and handed out as upload batches. */
@RunWith(RobolectricTestRunner.class)
public class UbtTrackingTest {

    /**
     * The application Robolectric made for the current test, passed to FDUBT.init and
     * DBAdapter.initialize.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The SDK's singletons outlive a test; each test starts from an uninitialised SDK. */
    @Before
    public void resetSdk() throws Exception {
        // Each listed class holds its singleton in a static sInstance field. Nulling it makes the
        // next init or getInstance build a new one. A class without that field fails the test here
        // with NoSuchFieldException.
        for (Class<?> type : new Class<?>[]{FDUBT.class, FDState.class, FDConfig.class, FDMessageHandler.class, DBAdapter.class}) {
            Field instance = type.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /**
     * FDUBT.init swaps the ActivityThread's Instrumentation for FDInstrumentation; Robolectric ends
     * each test through the Instrumentation it created, so that one is put back.
     */
    @After
    public void restoreInstrumentation() throws Exception {
        Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
        // The process's ActivityThread, whose mInstrumentation field FDUBT.init replaced.
        Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
        Field instrumentationField = activityThreadClass.getDeclaredField("mInstrumentation");
        instrumentationField.setAccessible(true);
        Object instrumentation = instrumentationField.get(activityThread);
        // Only tests that called FDUBT.init leave the wrapper in place; the database-only tests
        // keep Robolectric's own Instrumentation, which needs no restoring.
        if (instrumentation instanceof FDInstrumentation) {
            Field base = FDInstrumentation.class.getDeclaredField("mBase");
            base.setAccessible(true);
            // Puts back the Instrumentation the wrapper holds in its mBase field.
            instrumentationField.set(activityThread, base.get(instrumentation));
        }
    }

    private void initSdk() {
        // Upload is off, and the host is loopback port 1, so nothing is sent. The uid "7" and
        // channel "test" reappear as fields g and c of each record.
        FDUBT.init(app, new Configuration().setUpload(false).setChannel("test").setUid("7")
                .setHost("http://127.0.0.1:1/").setPackageName(app.getPackageName()));
    }

    /** Waits until the SDK's worker thread has written what was handed to it. */
    private static List<UBTRecordInfoOutputBean> uploadBatch() throws Exception {
        // Running the handler's looper until idle performs every database write queued so far.
        shadowOf(FDMessageHandler.getInstance().getMessageHandler().getLooper()).idle();
        // A limit of 100 is far above the few records any test here produces.
        return DBAdapter.getsInstance().getUBTRecordListByLimit(100);
    }

    @Test
    public void aTrackedEventIsStoredAndQueuedForUpload() throws Exception {
        initSdk();

        // The third argument, an int 3, comes back in the record's dt array as the string "3".
        UbtCollector.trackShareClick("12", "b1", 3);

        List<UBTRecordInfoOutputBean> batch = uploadBatch();
        assertEquals(1, batch.size());
        JSONObject record = new JSONObject(batch.get(0).toJsonString());
        // i holds the tracked method's name and dt its arguments; g, c and n are checked against
        // the values the SDK gives this kind of call.
        assertEquals("trackShareClick", record.getString("i"));
        assertEquals(new JSONArray("[\"12\",\"b1\",\"3\"]").toString(), record.getJSONArray("dt").toString());
        assertEquals("7", record.getString("g"));
        assertEquals("test", record.getString("c"));
        assertEquals("-1", record.getString("n"));
    }

    @Test
    public void anUploadedRecordCarriesTheUsersMobile() throws Exception {
        // The same set-up as initSdk plus a mobile number, which records carry in field j.
        FDUBT.init(app, new Configuration().setUpload(false).setChannel("test").setUid("7").setMobile("13800000001")
                .setHost("http://127.0.0.1:1/").setPackageName(app.getPackageName()));

        UbtCollector.trackShareClick("12", "b1", 3);

        assertEquals("13800000001", new JSONObject(uploadBatch().get(0).toJsonString()).getString("j"));
    }

    @Test
    public void enteringAndLeavingAnActivityStoresTwoPageRecords() throws Exception {
        initSdk();

        // setup runs create, start and resume, and pause follows. The test expects two records
        // from this, one marked "be" and one "bf".
        Robolectric.buildActivity(Activity.class).setup().pause();

        List<UBTRecordInfoOutputBean> batch = uploadBatch();
        assertEquals(2, batch.size());
        List<String> marks = new ArrayList<>();
        for (UBTRecordInfoOutputBean bean : batch) {
            JSONObject record = new JSONObject(bean.toJsonString());
            assertEquals(Activity.class.getName(), record.getString("i"));
            // Both page records carry n "1", unlike the "-1" of the tracked call above.
            assertEquals("1", record.getString("n"));
            // Each page record's dt object is expected to hold one key, its mark.
            marks.add(record.getJSONObject("dt").keys().next());
        }
        // Only the presence of both marks is checked, not their order.
        assertTrue(marks.contains("be") && marks.contains("bf"));
    }

    @Test
    public void aClickOnAViewOfTheShownPageIsStoredAndStillReachesTheApp() throws Exception {
        initSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button button = new Button(activity);
        // A framework id gives the button a resource entry name, "button1", which is what the
        // click record stores.
        button.setId(android.R.id.button1);
        List<String> appClicks = new ArrayList<>();
        button.setOnClickListener(v -> appClicks.add("clicked"));
        activity.setContentView(button);
        // The page is scanned, and its click listeners wrapped, 500 ms after the resume.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // The click goes through whatever listener the SDK set on the button during the page scan.
        button.performClick();
        // Runs anything the click posted to the main looper before the records are read.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> clicks = new ArrayList<>();
        for (UBTRecordInfoOutputBean bean : uploadBatch()) {
            // Only records with n of 2 are kept, which leaves out the page records (n "1") that
            // the activity's set-up stored.
            if (bean.getN() == 2) {
                clicks.add(bean.getI() + "/" + bean.getO());
            }
        }
        // i holds the activity's simple name and o the view's id name.
        assertEquals(List.of("Activity/button1"), clicks);
        // The app's own listener still ran, exactly once, alongside the record.
        assertEquals(List.of("clicked"), appClicks);
    }

    @Test
    public void aViewWithAGeneratedIdDoesNotStopThePageScan() throws Exception {
        initSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout page = new LinearLayout(activity);
        Button button = new Button(activity);
        button.setId(android.R.id.button1);
        button.setOnClickListener(v -> { });
        page.addView(button);
        // An id made at run time names no resource; the scan meets this view before the button.
        View generated = new View(activity);
        // A generated id has no resource entry name, so looking one up fails; the scan must pass
        // this view and still wrap the button.
        generated.setId(View.generateViewId());
        page.addView(generated);
        activity.setContentView(page);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> clicks = new ArrayList<>();
        for (UBTRecordInfoOutputBean bean : uploadBatch()) {
            if (bean.getN() == 2) {
                clicks.add(bean.getI() + "/" + bean.getO());
            }
        }
        // The button after the generated-id view was still wrapped and recorded.
        assertEquals(List.of("Activity/button1"), clicks);
    }

    /**
     * Returns the row id that records point to through setN_id. Equal infos share one row, as the
     * next test shows.
     */
    private static long addBaseInfo(String channel, String deviceName) {
        BaseInfoTB info = new BaseInfoTB();
        info.setSystemVersion("15");
        info.setAppVersion("1.0");
        info.setChannel(channel);
        info.setDeviceName(deviceName);
        return DBAdapterHandler.addBaseInfo(info);
    }

    private static void addRecord(long baseInfoId, String uploadFlag) {
        UBTRecordInfoTB record = new UBTRecordInfoTB();
        // setN_id links the record to a base-info row by id.
        record.setN_id(baseInfoId);
        record.setUploadFlag(uploadFlag);
        record.setOp("u10");
        record.setType(-1);
        DBAdapter.getsInstance().insertOrUpdateUBTRecordInfoTB(record);
    }

    @Test
    public void aBatchRecordIsValidJsonWhenADeviceNameHoldsAQuote() throws Exception {
        // Opens only the database, without FDUBT.init, so no SDK events mix with the rows added
        // here.
        DBAdapter.initialize(app);
        addRecord(addBaseInfo("test", "Tab 10.1\""), "1");

        List<UBTRecordInfoOutputBean> batch = DBAdapter.getsInstance().getUBTRecordListByLimit(100);

        // Field e carries the device name. JSONObject would fail to parse the batch if the quote
        // were not escaped in it.
        assertEquals("Tab 10.1\"", new JSONObject(batch.get(0).toJsonString()).getString("e"));
    }

    @Test
    public void baseInfoIsSharedAndAnUploadedBatchDeletesExactlyItsRecords() throws Exception {
        DBAdapter.initialize(app);

        long first = addBaseInfo("test", null);
        // A null and an empty device name under the same channel give the same row id, so the
        // second add reuses the first row.
        assertEquals(first, addBaseInfo("test", ""));
        long second = addBaseInfo("other", null);
        // A different channel makes a new row.
        assertTrue(second != first);

        addRecord(first, "1");    // record 1: queued
        addRecord(second, "0");   // record 2: kept back from upload
        // No base-info row has id 99.
        addRecord(99, "1");       // record 3: its base info is missing
        addRecord(second, "1");   // record 4: queued

        // Of records 1 to 4, the batch holds only those flagged "1" whose base info exists.
        List<UBTRecordInfoOutputBean> batch = DBAdapter.getsInstance().getUBTRecordListByLimit(100);
        List<Long> ids = new ArrayList<>();
        for (UBTRecordInfoOutputBean bean : batch) {
            ids.add(bean.getUbtID());
        }
        // Ids follow insertion order in the fresh database, so this shows records 2 and 3 were
        // left out.
        assertEquals(List.of(1L, 4L), ids);

        // Deleting the batch removes exactly its two records.
        assertEquals(2, DBAdapter.getsInstance().delUBTRecordListData(new ArrayList<>(batch)));
        // Records 2 and 3 remain in the table.
        assertEquals(2, DBAdapter.getsInstance().getUBTRecordSize());
        // Neither remaining record qualifies, so the next batch is empty.
        assertTrue(DBAdapter.getsInstance().getUBTRecordListByLimit(100).isEmpty());
    }
}

/*
 * Turns page, click and custom events into database records on a dedicated worker thread. FDState
 * calls it as an ActivityStateListener: activity resumes and pauses produce page records, and
 * fragment resumes refresh PageObserver or post pages to it. saveItemRecord fills a
 * UBTRecordInfoTB with device, user and time fields and sends it as message 0 to
 * MessageProcessorHandler, whose thread inserts the linked BaseInfoTB row and then the record.
 * init must run before getInstance returns anything but null.
 */
package io.valmeto.sdk.ubt.collect;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import io.zaltevia.baselibrary.utils.StringUtil;
import io.valmeto.sdk.ubt.db.DBAdapter;
import io.valmeto.sdk.ubt.db.DBAdapterHandler;
import io.valmeto.sdk.ubt.db.bean.BaseInfoTB;
import io.valmeto.sdk.ubt.db.bean.UBTRecordInfoTB;
import io.valmeto.sdk.ubt.utils.DeviceInfoUtil;
import io.valmeto.sdk.ubt.utils.LUtils;
import io.valmeto.sdk.ubt.utils.StringUtils;
import io.valmeto.sdk.ubt.utils.SystemDialogUtils;
import io.valmeto.sdk.ubt.utils.ThreadUtils;

public class FDMessageHandler implements FDState.ActivityStateListener {
    /**
     * Written into each record's flag1 only when non-empty; otherwise flag1 is left unset.
     */
    public static String mUserCharacter = "";
    private static FDMessageHandler sInstance = null;
    private static final Object sInstanceLock = new Object();
    private MessageProcessorHandler mHandler;
    private FDConfig mGConfig;
    private FDMessageUploader mMessageUploader;

    private FDMessageHandler(Context context) {
        LUtils.i(this.getClass(), "FDMessageHandler");
        // The worker thread has its own looper, so every database write queued by persistEvent
        // runs there one at a time, off the UI thread.
        HandlerThread workerThread = new HandlerThread("FDLib.FDMessageHandler", 1);
        workerThread.start();
        this.mHandler = new MessageProcessorHandler(workerThread.getLooper());
        this.mGConfig = FDConfig.getInstance();
        this.mMessageUploader = new FDMessageUploader(context);
    }

    public static FDMessageHandler getInstance() {
        return sInstance;
    }

    /**
     * Creates the instance only once; the lock makes concurrent first calls share one instance,
     * and later calls, even with another context, keep the first.
     */
    public static void init(Context context) {
        synchronized (sInstanceLock) {
            if (sInstance == null) {
                sInstance = new FDMessageHandler(context);
            }

        }
    }

    public static void setUserCharacter(String userCharacter) {
        mUserCharacter = userCharacter;
    }

    public Handler getMessageHandler() {
        return this.mHandler;
    }

    @Override
    public void onDeactivated(Activity activity) {
        LUtils.i(this, "onResumed:" + activity.getClass().getSimpleName());
    }

    @Override
    public void onPaused(Fragment fragment) {
        LUtils.i(this, "onPaused:" + fragment.getClass().getSimpleName());
    }

    @Override
    public void onPaused(View view) {
        LUtils.i(this, "onPaused:" + view.getClass().getSimpleName());
    }

    @Override
    public void onPaused(Activity activity) {
        LUtils.i(this, "onPaused:" + activity.getClass().getName());
        String content = "离开页面:[" + activity.getClass().getName() + "]";
        if (FDConfig.getInstance().isShowToast()) {
            SystemDialogUtils.getInstence().updateInfo(content);
        }
        // State 2 marks leaving the page; saveItemRecord stores the time under "bf" in the
        // record's data.
        this.savePageRecord(2, activity.getClass().getName());
    }

    @Override
    public void onResumed(Fragment fragment) {
        LUtils.i("FDMessageHandler_check", "onResumed-->android.support.v4.app.Fragment:" + fragment.getClass().getSimpleName());
        // Fragments whose class name contains any of these substrings trigger a full PageObserver
        // refresh instead of a post; because this is a substring match, a class named
        // "XAudioFragmentHolder" matches too.
        if (fragment.getClass().getName().contains("LoginWithCodeFragment")
                || fragment.getClass().getName().contains("AudioFragment")
                || fragment.getClass().getName().contains("VideoFragment")
                || fragment.getClass().getName().contains("ClubFragment")
                || fragment.getClass().getName().contains("BookFragment")
                || fragment.getClass().getName().contains("ReadFragment")
                || fragment.getClass().getName().contains("MainTitleFragment")
                || fragment.getClass().getName().contains("ContentBottomFragment")
                || fragment.getClass().getName().contains("ContentConfigFragment")
                || fragment.getClass().getName().contains("ContentFloatFragment")
                || fragment.getClass().getName().contains("ContentBottomFragment")) {
            PageObserver.refresh();
        } else if (fragment instanceof DialogFragment) {
            PageObserver.post((DialogFragment) fragment);
        } else if (fragment instanceof Fragment) {
            PageObserver.post(FDState.getInstance().getForegroundActivity());
        }
    }

    @Override
    public void onResumed(Activity activity) {
        LUtils.i(this, "onResumed:Activity-->" + activity.getClass().getName());

        PageObserver.post(FDState.getInstance().getForegroundActivity());

        // The device id is filled from DeviceInfoUtil only on a resume that finds it empty; later
        // resumes keep the stored value.
        if (StringUtils.isEmpty(FDConfig.getInstance().getDeviceId())) {
            FDConfig.getInstance().setDeviceId(DeviceInfoUtil.getDeviceId());
        }

        String content = "进入页面:[" + activity.getClass().getName() + "]";
        if (FDConfig.getInstance().isShowToast()) {
            SystemDialogUtils.getInstence().updateInfo(content);
        }
        LUtils.i("FDMessageHandler_event", content);
        // State 1 marks entering the page; saveItemRecord stores the time under "be" in the
        // record's data.
        this.savePageRecord(1, activity.getClass().getName());
    }

    @Override
    public void onResumed(View view) {
        LUtils.i(this, "onResumed:" + view.getClass().getSimpleName());
    }

    //将数据加入到持久层
    public void persistEvent(UBTRecordInfoTB infoTB) {
        // Sends the record as msg.obj with code 0, the only code handleMessage acts on, so the
        // write happens on the worker thread.
        this.mHandler.obtainMessage(0, infoTB).sendToTarget();
    }

    public void saveClickRecord(String op, String eventId) {
        // Click records use type 2, state 0 and upload flag "1"; the event id is stored and data
        // stays empty.
        this.saveItemRecord(-1L, "", "1", 0, 2, op, eventId, "");
    }

    public void saveCustomRecord(String op, String data) {
        String content = "自定义事件:op:" + op + "|data:" + data;
        LUtils.i("FDMessageHandler_event", content);

        this.saveItemRecord(-1L, "", "1", 0, -1, op, "", data);
    }

    /**
     * Builds and queues one record. An id above 0 is set on the record so insertOrUpdate can
     * target an existing row; the -1 passed by the other save methods leaves it unset. A
     * configured device id wins over the system UUID. Each time field reads getCurrSystemTime
     * separately, so their values may differ slightly.
     */
    public void saveItemRecord(long id, String md5Id, String uploadFlag, int state, int type, String op, String eventId, String data) {
        BaseInfoTB baseInfoTB = new BaseInfoTB();
        baseInfoTB.setSystemVersion(DeviceInfoUtil.getReleaseVersion());
        baseInfoTB.setAppVersion(DeviceInfoUtil.getVersion(FDState.getInstance().getGlobalContext()));
        String systemDeviceId = DeviceInfoUtil.getDeviceUuid(FDState.getInstance().getGlobalContext());
        String localDeviceId = FDConfig.getInstance().getDeviceId();

        baseInfoTB.setDeviceId(StringUtils.isEmpty(localDeviceId) ? systemDeviceId : localDeviceId);
        baseInfoTB.setMuid(FDConfig.getInstance().getClientId());
        baseInfoTB.setChannel(FDConfig.getInstance().getChannel());
        baseInfoTB.setDeviceName(DeviceInfoUtil.getOsTitleName());
        baseInfoTB.setDeviceNo(DeviceInfoUtil.getOsType());
        baseInfoTB.setServerTime(String.valueOf(FDConfig.getInstance().getCurrSystemTime()));
        baseInfoTB.setCreateTime(String.valueOf(FDConfig.getInstance().getCurrSystemTime()));

        UBTRecordInfoTB UBTRecordInfoTB = new UBTRecordInfoTB();
        UBTRecordInfoTB.setBaseInfoTB(baseInfoTB);
        UBTRecordInfoTB.setUpdateTime(String.valueOf(FDConfig.getInstance().getCurrSystemTime()));
        if (id > 0L) {
            UBTRecordInfoTB.setId(id);
            UBTRecordInfoTB.setUpdateTime(String.valueOf(FDConfig.getInstance().getCurrSystemTime()));
        }

        UBTRecordInfoTB.setMd5Id(md5Id);
        UBTRecordInfoTB.setUid(FDConfig.getInstance().getUid());
        UBTRecordInfoTB.setMobile(FDConfig.getInstance().getMobile());
        UBTRecordInfoTB.setEnvironment(FDConfig.getInstance().getEnvironment());
        UBTRecordInfoTB.setCreateTime(String.valueOf(FDConfig.getInstance().getCurrSystemTime()));
        UBTRecordInfoTB.setServerTime(String.valueOf(FDConfig.getInstance().getCurrSystemTime()));
        UBTRecordInfoTB.setUploadFlag(uploadFlag);
        UBTRecordInfoTB.setType(type);
        UBTRecordInfoTB.setOp(op);

        if (StringUtil.isNotEmpty(mUserCharacter)) {
            UBTRecordInfoTB.setFlag1(mUserCharacter);
        }

        // Example: savePageRecord(1, "com.app.MainActivity") gives type 1, op
        // "com.app.MainActivity" and data {"be":"<now>"}. For type 1, any state other than 1 or 2
        // leaves data unset.
        if (type == 1) {
            // start:1;finish:2
            if (state == 1) {
                UBTRecordInfoTB.setData(String.format("{\"be\":\"%s\"}", String.valueOf(FDConfig.getInstance().getCurrSystemTime())));
            } else if (state == 2) {
                UBTRecordInfoTB.setData(String.format("{\"bf\":\"%s\"}", String.valueOf(FDConfig.getInstance().getCurrSystemTime())));
            }

        } else if (type == 2) {
            // click:2
            UBTRecordInfoTB.setEventId(eventId);
        } else if (type == -1) {
            // custom:-1
            UBTRecordInfoTB.setData(data);
        }
        this.persistEvent(UBTRecordInfoTB);
    }

    public void saveNewWindowImpressionDelayed() {
        ThreadUtils.postOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 500L);
    }

    public void savePageRecord(int state, String pageName) {
        this.saveItemRecord(-1L, "", "1", state, 1, pageName, "", "");
    }

    /**
     * Unlike saveCustomRecord, this passes the caller's id, md5Id and uploadFlag, so an existing
     * record can be updated instead of a new one added.
     */
    public void saveVoiceRecord(long id, String md5Id, String uploadFlag, String op, String data) {
        String content = "自定义事件:op:" + op + "|data:" + data;
        LUtils.i("FDMessageHandler_event", content);
        this.saveItemRecord(id, md5Id, uploadFlag, 0, -1, op, "", data);
    }

    public class MessageProcessorHandler extends Handler {
        public MessageProcessorHandler(Looper looper) {
            super(looper);
        }

        /**
         * Initializes the DB adapter from the global context on the first save that finds none.
         * The base info row is inserted first because its returned id is stored as the record's
         * n_id before the record itself is written.
         */
        private void saveMessage(UBTRecordInfoTB infoTB) {
            DBAdapter dbAdapter = DBAdapter.getsInstance();
            if (dbAdapter == null) {
                DBAdapter.initialize(FDState.getInstance().getGlobalContext());
                dbAdapter = DBAdapter.getsInstance();
            }

            long n_id = DBAdapterHandler.addBaseInfo(infoTB.getBaseInfoTB());
            infoTB.setN_id(n_id);
            dbAdapter.insertOrUpdateUBTRecordInfoTB(infoTB);
        }

        @Override
        public void handleMessage(Message msg) {

            // Messages with any other code are ignored.
            if (msg.what == 0) {
                int what = msg.what;
                LUtils.i(MessageProcessorHandler.class, "handleMessage-->what:" + what);

                this.saveMessage((UBTRecordInfoTB) msg.obj);
            }
        }
    }
}

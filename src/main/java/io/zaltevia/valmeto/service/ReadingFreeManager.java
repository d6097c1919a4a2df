/*
 * Schedules and shows local "reading free" notifications for books. Entries whose start time is
 * later than the system time are flagged as queued, stored through LocalNotifyDaoHelper, and each
 * queued entry gets an exact RTC_WAKEUP alarm at its start time, aimed at LocalNotifyReceiver and
 * keyed by the row id. createJumpNotification stores the context and entry in the singleton's
 * shared fields and stops once today's shown count reaches COUNT_MAX_NOTIFY. For "readingfree"
 * entries that have an image, it loads the bitmap on background threads before
 * createJumpNotificationWithBitmap posts the notification and updates the row. Other methods match
 * stored rows by the book list id parsed from each row's JSON fields, or count notifications shown
 * today.
 */
package io.zaltevia.valmeto.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;

import io.zaltevia.baselibrary.bean.common.JumpModel;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.LocalNotifyTB;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.JumpActivity;
import io.zaltevia.valmeto.api.BookDTOModel;
import io.zaltevia.lib.basic.dao.LocalNotifyDaoHelper;
import io.zaltevia.lib.basic.manager.TimePowerOffAudioManager;
import io.zaltevia.lib.basic.model.FreeNotifyTBModel;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReadingFreeManager {

    public static final String ID="id";

    public static final String LOCAL_TYPE = "local";

    /**
     * Daily cap checked in createJumpNotification: once 6 notifications have been shown today,
     * further calls return without posting.
     */
    public static final int COUNT_MAX_NOTIFY = 6;

    /**
     * Shared across calls: each createJumpNotification call replaces it, and background work reads
     * whichever value is current when it runs.
     */
    private Context mContext;
    /**
     * Rebuilt on every createJumpNotification call; its callback turns a message's NV21 bytes into
     * a bitmap for the current entry.
     */
    public Handler mHandler;
    private LocalNotifyTB mLocalNotifyTB;

    private ReadingFreeManager() {
    }

    /**
     * volatile so the unlocked null test in getInstance sees a fully built instance published by
     * another thread.
     */
    private volatile static ReadingFreeManager mInstance;

    public static ReadingFreeManager getInstance() {
        if (mInstance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (TimePowerOffAudioManager.class) {
                if (mInstance == null) {
                    mInstance = new ReadingFreeManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Reads NV21 bytes stored under "BYTE_ARRAY" in the message data, compresses them to JPEG at
     * quality 80, decodes that back to a Bitmap and posts it with mLocalNotifyTB. Any failure is
     * printed and dropped. Returning false tells Handler the message was not consumed, so the
     * handler's own handleMessage also runs.
     */
    private boolean handlerCallback(Message msg) {
        try {
            Bundle bundle = msg.getData();
            byte[] data = bundle.getByteArray("BYTE_ARRAY");
            // A 20x20 NV21 frame needs 20*20*3/2 = 600 bytes: 400 for luma plus 200 for
            // interleaved chroma.
            YuvImage yuvimage = new YuvImage(data, ImageFormat.NV21, 20, 20, null);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            yuvimage.compressToJpeg(new Rect(0, 0, 20, 20), 80, baos);

            byte[] byteArray = baos.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            createJumpNotificationWithBitmap(mContext, mLocalNotifyTB, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 初始化Handler
     */
    private void initHandler(){
            // Handler(Callback) binds to the calling thread's Looper, so createJumpNotification
            // must run on a thread that has one.
            mHandler = new Handler(new WeakReferenceHander(mContext));
    }

    /**
     * Non-static inner class: it reaches the manager through ReadingFreeManager.this while holding
     * the context only weakly.
     */
    public class WeakReferenceHander implements Handler.Callback {
        // 弱引用
        public WeakReference<Context> weak;

        public WeakReferenceHander(Context context) {
            weak = new WeakReference<Context>(context);
        }

        @Override
        public boolean handleMessage(Message msg) {
            // Forwards the message only while the weakly held context is still reachable, or when
            // no reference is set; otherwise it returns false.
            if (weak == null || (weak != null && weak.get() != null)) {
                try {
                    return ReadingFreeManager.this.handlerCallback(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    }

    /**
     * Loads the image through BitmapUtils.getBitmap on a new thread and posts the notification
     * only if a bitmap comes back, so a failed load shows nothing for that entry.
     */
    private void setBitmap(final String imgUrl, final LocalNotifyTB localNotifyTB) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The looper lets code on this thread create a Handler; loop() then handles any
                // pending messages and returns, since the looper is quit first.
                Looper.prepare();
                try {
                    Bitmap bitmap = null;
                    bitmap = BitmapUtils.getBitmap(imgUrl);
                    if (bitmap != null) {
                        createJumpNotificationWithBitmap(mContext,localNotifyTB,bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
    }

    /**
     * 添加到通知列表
     * @param activity
     * @param data
     */
    public void addToNotifyList(AppCompatActivity activity, List<LocalNotifyTB> data){
        // A null activity or list does nothing. An entry is queued only if its start time is
        // strictly after the system time, so a start time equal to now is stored without an alarm.
        if(activity!=null&&data!=null) {

            //填充入队字段
            for(int i = data.size()-1; i>=0; --i){
                //开始时间
                long startTime = data.get(i).getStartTime();
                if(startTime <= TimeUtils.getSystemTime(activity)){
                    data.get(i).setInQueue(false);
                }else {
                    data.get(i).setInQueue(true);
                }
            }

            //插入推送表数据
            LocalNotifyDaoHelper.getInstance().addAll(data);

            //按需加入通知中心
            for(LocalNotifyTB item:data) {
                // setNotifyClock unboxes getId(), so every queued entry must carry a non-null id
                // by this point.
                if(item.getInQueue()) {
                    setNotifyClock(activity, item);
                }
            }
        }
    }

    /**
     * 添加到通知列表
     * @param activity
     * @param data
     */
    public void addToNotifyListForBooklist(AppCompatActivity activity, List<BookDTOModel> data, String bookListId){
        // Builds one entry per book and wraps the book list id as JSON in fields; deleteBookList
        // and getBookCountInBooklist later parse that JSON to match rows.
        if(activity!=null&&data!=null) {

            List<LocalNotifyTB> list=new ArrayList<LocalNotifyTB>();
            for(BookDTOModel model:data){
                LocalNotifyTB item=new LocalNotifyTB();
                JumpModel jumpModel=new JumpModel();
                jumpModel.bookListId=bookListId;
                // Overwritten by addToNotifyList, which recomputes the flag from the start time.
                item.setInQueue(true);
                // This view value is what createJumpNotification requires before it loads an image
                // and posts.
                item.setView("readingfree");
                item.setStartTime(model.bookLimitStart);
                item.setEndTime(model.bookLimitEnd);
                item.setType(LOCAL_TYPE);
                item.setFields(new Gson().toJson(jumpModel));
                item.setImg(model.bookImgPath);
                item.setTitle(model.bookName);
                item.setContent(model.bookDescn);
                item.setStudyCount(model.personNumWhoCompleteStudy);
                list.add(item);
            }

            addToNotifyList(activity,list);

        }
    }


    /**
     * Stores rows without setting any alarm for them.
     */
    public void addToTable(List<FreeNotifyTBModel> data){

        //插入推送表数据
        LocalNotifyDaoHelper.getInstance().addData(data);
    }

    /**
     * 创建点击跳转的通知
     */
    public void createJumpNotification(final Context mContext, final LocalNotifyTB localNotifyTB) {
        // Both shared fields are assigned before the null check, so even a null entry replaces the
        // context and handler.
        this.mContext = mContext;
        initHandler();

        if(localNotifyTB==null){
            return;
        }

        // handlerCallback reads this field; setBitmap is given the parameter.
        mLocalNotifyTB = localNotifyTB;

        //今日最大显示量为6条通知
        long currShowedCount = LocalNotifyDaoHelper.getInstance().getShowedCount(CalendarUtils.getFormatTime(System.currentTimeMillis(),"yyyy-MM-dd"));
        // For example, a count of 6 for today's "yyyy-MM-dd" date returns here with nothing
        // posted.
        if(currShowedCount >= COUNT_MAX_NOTIFY){
            return;
        }

        // Only "readingfree" entries with a non-empty image produce a notification from this
        // method; any other entry returns without posting.
        if(localNotifyTB.getView().equals("readingfree") && StringUtil.isNotEmpty(localNotifyTB.getImg())){
            // This thread only calls setBitmap, which starts a further thread with its own Looper,
            // so the outer thread ends right away.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(!TextUtils.isEmpty(localNotifyTB.getImg())){
                            setBitmap(localNotifyTB.getImg(), localNotifyTB);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * The entry needs a non-null id. It is unboxed for both the request code and the notification
     * id, so each row has one notification slot and a repeat post for the same row replaces the
     * earlier one.
     */
    public void createJumpNotificationWithBitmap(Context context,final LocalNotifyTB localNotifyTB,  Bitmap bitmap){

        Long id = localNotifyTB.getId();
        Intent activityIntent = new Intent(context, JumpActivity.class);
        activityIntent.putExtra("id",localNotifyTB.getId());
        String title="您想听的《"+localNotifyTB.getTitle()+"》已开启限时免费，快来听吧~";
        String content="点击立即听书";
        // Extras don't distinguish PendingIntents, so the row id is the request code; this only
        // cancels the tap intent of an earlier notification for the same row.
        PendingIntent pendingActivityIntent =
                PendingIntent.getActivity(context, id.intValue(), activityIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        // From O a channel is required; creating a channel with an existing id does not add a
        // second channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channel_id = "channel";
            NotificationChannel channel = new NotificationChannel(channel_id, channel_id,
                    NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
            notification = new Notification.Builder(context)
                    .setChannelId(channel_id)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setContentIntent(pendingActivityIntent)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setAutoCancel(true)
                    .setLargeIcon(bitmap)
                    .setSmallIcon(R.mipmap.ic_launcher).build();
        } else {
            // Before O, NotificationCompat ignores the channel id.
            notification = new NotificationCompat.Builder(context)
                    .setChannelId("channel")
                    .setContentTitle(title)
                    .setContentText(content)
                    .setContentIntent(pendingActivityIntent)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setAutoCancel(true)
                    .setLargeIcon(bitmap)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .build();
        }

        notificationManager.notify(id.intValue(), notification);

        //填充通知发送时间
        LocalNotifyDaoHelper.getInstance().setNotifyShowTime(context,id);
        // After posting, the show time is recorded and the row is marked as no longer queued.
        LocalNotifyDaoHelper.getInstance().setInQueue(id,false);
    }

    /**
     * 删除booklist
     * @param bookListId
     */
    public void deleteBookList(String bookListId){
        // Rows with null or unparseable fields are kept. A parsed model whose bookListId is null
        // throws inside the try, so that row is skipped as well.
        List<LocalNotifyTB> data = LocalNotifyDaoHelper.getInstance().getAllData();
        List<LocalNotifyTB> list=new ArrayList<>();
        for(LocalNotifyTB item:data){
            if(item.getFields()!=null) {
                try {
                    JumpModel model = new Gson().fromJson(item.getFields(), JumpModel.class);
                    if(model!=null&&model.bookListId.equals(bookListId)){
                        list.add(item);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        LocalNotifyDaoHelper.getInstance().deleteBookList(list);
    }

    /**
     * 获取通知表某个booklist下的书数量
     * @param bookListId
     * @return
     */
    public int getBookCountInBooklist(String bookListId){
        // Uses the same matching as deleteBookList; for example, three rows whose fields carry the
        // given id return 3.
        List<LocalNotifyTB> data = LocalNotifyDaoHelper.getInstance().getAllData();
        int bookCount=0;
        for(LocalNotifyTB item:data){
            if(item.getFields()!=null) {
                try {
                    JumpModel model=new Gson().fromJson(item.getFields(),JumpModel.class);
                    if(model!=null&&model.bookListId.equals(bookListId)){
                        ++bookCount;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        return bookCount;
    }

    /**
     * 返回当天新到达的通知数量
     * @return
     */
    public long getNewNotifyCountToday(){

        LocalNotifyDaoHelper.getInstance();
        //次日零点时间戳
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Hour 24 rolls to the next day's midnight. Milliseconds are cleared, so subtracting
        // 86,400,000 gives 00:00:00.000 today.
        calendar.set(Calendar.HOUR_OF_DAY, 24);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long curDate = calendar.getTime().getTime();

        //当天零点ms数
        long currDates = curDate - 24*60*60*1000;

        //当天新到达的已发送通知数量
        long count = LocalNotifyDaoHelper.getInstance().getShowNotifyCountBelow(currDates,curDate);

        return count;
    }

    /**
     * 重置闹钟
     */
    public void resetClock(AppCompatActivity activity){

        // Re-arms each row returned as un-notified at the current system time. Because the action
        // and request code come from the row id and the flags are 0, each re-set replaces that
        // row's earlier alarm instead of adding a second one.
        List<LocalNotifyTB> data = LocalNotifyDaoHelper.getInstance().getUnNotifiedData(TimeUtils.getSystemTime(activity));
        if(data != null){
            for(LocalNotifyTB item:data){
                setNotifyClock(activity,item);
            }
        }

    }

    /**
     * 设置通知失效
     * @param context
     */
    public void setDataOutDate(Context context){

        // Passes the current system time, from TimeUtils, as the cutoff for the helper.
        LocalNotifyDaoHelper.getInstance().setDataOutDate(TimeUtils.getSystemTime(context));
    }

    public void setNotifyClock(AppCompatActivity activity, LocalNotifyTB localNotifyTB){



        //调用定时器
        Intent intent = new Intent(activity, LocalNotifyReceiver.class );
        intent.putExtra("id",localNotifyTB.getId());
        // Extras don't make PendingIntents distinct, but the action does, so the id string keeps
        // each row's broadcast separate.
        intent.setAction(localNotifyTB.getId().toString());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, localNotifyTB.getId().intValue(), intent,0);
        AlarmManager manager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // From KitKat, set() may be deferred or batched, so setExact is used to fire at the start
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            manager.setExact(AlarmManager.RTC_WAKEUP, localNotifyTB.getStartTime(), pendingIntent);
        } else {
            manager.set(AlarmManager.RTC_WAKEUP, localNotifyTB.getStartTime(), pendingIntent);
        }

    }

}

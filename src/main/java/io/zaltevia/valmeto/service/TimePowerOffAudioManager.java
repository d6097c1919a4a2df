/*
 * Keeps one app-wide sleep-timer state for audio: which option from a fixed list is chosen, how
 * many milliseconds remain, and whether stopping waits for the current audio to end.
 * setTimePowerOff schedules a wake-up alarm that broadcasts TIME_POWER_OFF_INTENT_ACTION after the
 * chosen duration. It also starts a one-second CountDownTimer that posts TimePowerOffEvent with
 * the remaining time and list position. setCurrentEnd starts an effectively endless countdown
 * instead and schedules no alarm. Each setter first cancels the other mode, and both public cancel
 * methods and the timer's finish reset the position to the "off" entry and post a zero event.
 */
package io.zaltevia.valmeto.service;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;

import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.valmeto.event.TimePowerOffEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 音频定时关闭管理类
 */
public class TimePowerOffAudioManager {

    /**
     * Action of the broadcast the alarm fires when the time runs out. cancelTimePowerOff builds an
     * intent with this same action so that AlarmManager can match and cancel the pending alarm.
     */
    public static final String TIME_POWER_OFF_INTENT_ACTION = "android.intent.action.audio.timepoweroff";

    /**
     * Option type codes kept in TimePowerOffSelection.type: -1 stops after the current audio, 0
     * turns the timer off, 1 is a fixed minute count and -2 is a custom duration.
     */
    public static final int OFF_WITH_CURRENT_END = -1;

    public static final int OFF_WITH_NON = 0;

    public static final int OFF_WITH_MINUTES = 1;

    public static final int OFF_WITH_CUSTOM = -2;

    /**
     * 60,000 ms. The fixed options multiply it, for example 10 * ONE_MINUTE = 600,000 ms.
     */
    private static final long ONE_MINUTE = 1000 * 60;

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile TimePowerOffAudioManager mInstance;

    /**
     * 是否为播完当前音频再关闭
     */
    private boolean mCurrentEnd;

    /**
     * Remaining milliseconds. The setters set it, each tick overwrites it, it is 0 while no timer
     * runs, and it starts at Long.MAX_VALUE in current-end mode.
     */
    private long mDuration = 0;

    /**
     * The one live countdown. Only initCountDownTimer assigns it, and only after
     * cancelCountDownTimer, so two timers never tick at once.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Index into the list returned by getTimePowerOffSelections, not a type code. It travels in
     * every TimePowerOffEvent, and getInstance replaces the initial 0.
     */
    private int mSelectTimePosition = 0;

    private TimePowerOffAudioManager() {
    }


    /**
     * cancel已有的倒计时
     */
    private void cancelCountDownTimer() {
        // Nulling the field after cancel makes a second call a no-op.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }


    /**
     * Creates the singleton once and starts it on the "off" entry, found by scanning for type
     * OFF_WITH_NON. With the current list that entry is index 7, the last of eight.
     */
    public static TimePowerOffAudioManager getInstance() {
        if (mInstance == null) {
            synchronized (TimePowerOffAudioManager.class) {
                if (mInstance == null) {
                    mInstance = new TimePowerOffAudioManager();
                    List<TimePowerOffSelection> timePowerOffSelections = TimePowerOffAudioManager.getTimePowerOffSelections();
                    for (int i = 0 ; i < timePowerOffSelections.size() ; i++) {
                        if (timePowerOffSelections.get(i).getType() == OFF_WITH_NON) { // 默认设置为不开启
                            mInstance.mSelectTimePosition = i;
                            break;
                        }
                    }
                }
            }
        }
        return mInstance;
    }

    /**
     * Builds a new list on each call in a fixed order, so positions that callers store stay
     * meaningful only while this order is unchanged. For minute options durationDesc holds the
     * millisecond count as text: 30 minutes gives 1800000 and "1800000". The other entries carry 0
     * ms and repeat their label.
     */
    public static List<TimePowerOffSelection> getTimePowerOffSelections() {
        List<TimePowerOffSelection> timePowerOffSelections = new ArrayList<>();
        TimePowerOffSelection timePowerOffSelection = new TimePowerOffSelection(OFF_WITH_CURRENT_END, "播完当前音频再关闭", 0L, "播完当前音频再关闭");
        timePowerOffSelections.add(timePowerOffSelection);
        timePowerOffSelection = new TimePowerOffSelection(OFF_WITH_MINUTES, "10分钟", 10 * ONE_MINUTE, String.valueOf(10 * ONE_MINUTE));
        timePowerOffSelections.add(timePowerOffSelection);
        timePowerOffSelection = new TimePowerOffSelection(OFF_WITH_MINUTES, "20分钟", 20 * ONE_MINUTE, String.valueOf(20 * ONE_MINUTE));
        timePowerOffSelections.add(timePowerOffSelection);
        timePowerOffSelection = new TimePowerOffSelection(OFF_WITH_MINUTES, "30分钟", 30 * ONE_MINUTE, String.valueOf(30 * ONE_MINUTE));
        timePowerOffSelections.add(timePowerOffSelection);
        timePowerOffSelection = new TimePowerOffSelection(OFF_WITH_MINUTES, "60分钟", 60 * ONE_MINUTE, String.valueOf(60 * ONE_MINUTE));
        timePowerOffSelections.add(timePowerOffSelection);
        timePowerOffSelection = new TimePowerOffSelection(OFF_WITH_MINUTES, "90分钟", 90 * ONE_MINUTE, String.valueOf(90 * ONE_MINUTE));
        timePowerOffSelections.add(timePowerOffSelection);
        timePowerOffSelection = new TimePowerOffSelection(OFF_WITH_CUSTOM, "自定义", 0L, "自定义");
        timePowerOffSelections.add(timePowerOffSelection);
        timePowerOffSelection = new TimePowerOffSelection(OFF_WITH_NON, "不开启", 0L, "不开启");
        timePowerOffSelections.add(timePowerOffSelection);
        return timePowerOffSelections;
    }

    /**
     * 开始倒计时
     */
    private void initCountDownTimer() {
        // Stops any earlier countdown first so that only one stream of ticks is posted.
        cancelCountDownTimer();
        // Ticks every 1000 ms; mDuration is taken from millisUntilFinished on each tick.
        mCountDownTimer = new CountDownTimer(mDuration, 1000) {
            // Stores the remaining time so that getDuration follows the countdown, then posts it
            // with the current position to EventBus subscribers.
            @Override
            public void onTick(long millisUntilFinished) {
                mDuration = millisUntilFinished;
                EventBus.getDefault().post(new TimePowerOffEvent(mDuration,mSelectTimePosition));
                LogUtil.e("---" + mDuration + "    ",String.valueOf(mSelectTimePosition));
            }

            // Posts one event with 0 ms so listeners can clear their display. It neither cancels
            // nor waits for the alarm scheduled by setTimePowerOff.
            @Override
            public void onFinish() {
                //倒计时结束的时候，计数器的状态是OFF_WITH_NON
                mDuration = 0;
                List<TimePowerOffSelection> timePowerOffSelections = TimePowerOffAudioManager.getTimePowerOffSelections();
                for (int i = 0 ; i < timePowerOffSelections.size() ; i++) {
                    if (timePowerOffSelections.get(i).getType() == OFF_WITH_NON) { // 默认设置为不开启
                        mSelectTimePosition = i;
                        EventBus.getDefault().post(new TimePowerOffEvent(0,mSelectTimePosition));
                        break;
                    }
                }
                LogUtil.e("---" + 0 + "    ",String.valueOf(0));
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Cancels any timed alarm and countdown first. That call posts an "off" event and resets the
     * position, and the lines below then overwrite the position with the current-end choice.
     */
    public void setCurrentEnd(Context context,int selectposition){
        cancelTimePowerOff(context);
        mCurrentEnd = true;
        mSelectTimePosition = selectposition;//这里存储播放完当前音频再关闭的位置
        // 设置播放完当前音频再关闭时把时间设置成Long最大值，使之一直在计数

        mDuration = Long.MAX_VALUE;

        // With mDuration at Long.MAX_VALUE the timer keeps posting an event each second that
        // carries this position.
        initCountDownTimer();
    }

    /**
     * Leaves current-end mode: it resets duration and position to "off", posts one zero event,
     * then stops the countdown. It does not touch the alarm; setTimePowerOff calls it before
     * scheduling its own.
     */
    public void cancelCurrentEnd(){
        mCurrentEnd = false;
        mDuration = 0;
        List<TimePowerOffSelection> timePowerOffSelections = getTimePowerOffSelections();
        for (int i = 0 ; i < timePowerOffSelections.size() ; i++) {
            if (timePowerOffSelections.get(i).getType() == OFF_WITH_NON) { // 默认设置为不开启
                mSelectTimePosition = i;
                EventBus.getDefault().post(new TimePowerOffEvent(0,mSelectTimePosition));
                break;
            }
        }
        //关闭定时器
        cancelCountDownTimer();
    }

    /**
     * Example: position 1 with 600000 ms schedules the broadcast ten minutes from now and ticks
     * about 600 times. Each call uses the same action, request code 0 and FLAG_UPDATE_CURRENT, so
     * a new call replaces the earlier alarm rather than adding a second one.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setTimePowerOff(Context context,int selectPosition,long duration){

        // Also posts an "off" event before the new duration and position are set below.
        cancelCurrentEnd();

        mDuration = duration;
        mSelectTimePosition = selectPosition;

        Intent intent = new Intent(TIME_POWER_OFF_INTENT_ACTION);
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // From API 19, set() may be delayed for batching, so setExact is used there to fire at the
        // chosen time. RTC_WAKEUP wakes the device if it is asleep.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + duration, operation);
        } else {
            alarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + duration, operation);
        }

        initCountDownTimer();
    }

    /**
     * Builds a PendingIntent equal to the scheduled one (same action, request code 0) so that
     * AlarmManager.cancel removes it. It then resets the position, posts a zero event and stops
     * the countdown. mCurrentEnd is left as it was.
     */
    public void cancelTimePowerOff(Context context){
        mDuration = 0;
        Intent intent = new Intent(TIME_POWER_OFF_INTENT_ACTION);
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        alarmMgr.cancel(operation);
        List<TimePowerOffSelection> timePowerOffSelections = getTimePowerOffSelections();
        for (int i = 0 ; i < timePowerOffSelections.size() ; i++) {
            if (timePowerOffSelections.get(i).getType() == OFF_WITH_NON) { // 默认设置为不开启
                mSelectTimePosition = i;
                EventBus.getDefault().post(new TimePowerOffEvent(0,mSelectTimePosition));
                break;
            }
        }
        //关闭定时器
        cancelCountDownTimer();
    }

    /**
     * Remaining milliseconds as last written by a setter or a tick.
     */
    public long getDuration() {
        return mDuration;
    }

    /**
     * A list index, not a type code.
     */
    public int getSelectTimePosition() {
        return mSelectTimePosition;
    }

    // 是否为播完当前音频再关闭
    public Boolean getCurrentEnd(){
        return mCurrentEnd;
    }

    /**
     * One entry of the options list: type code, display label, duration in ms and a duration text.
     * selected starts false and changes only through setSelected.
     */
    public static class TimePowerOffSelection {
        private int type;
        private String desc;
        private Long durationMillis;
        private String durationDesc;

        private boolean selected;

        TimePowerOffSelection(int type, String desc, Long durationMillis, String durationDesc) {
            this.type = type;
            this.desc = desc;
            this.durationMillis = durationMillis;
            this.durationDesc = durationDesc;
        }

        public String getDesc() {
            return desc;
        }

        public String getDurationDesc() {
            return durationDesc;
        }

        public Long getDurationMillis() {
            return durationMillis;
        }

        public int getType() {
            return type;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}

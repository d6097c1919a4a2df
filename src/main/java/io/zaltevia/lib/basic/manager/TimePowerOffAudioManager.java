/*
 * Keeps the state of an audio sleep timer in one shared instance: the selected menu index, the
 * remaining milliseconds and whether shutdown waits for the current audio. setTimePowerOff and
 * setCurrentEnd first reset the other mode, then store the new duration and index, then start a
 * CountDownTimer. Its one-second ticks post TimePowerOffEvent over EventBus with the remaining
 * time and index. When the countdown finishes, or either cancel method runs, the index returns to
 * the "off" entry of the list from getTimePowerOffSelections and an event is posted; only the
 * finish also sends a broadcast.
 */
package io.zaltevia.lib.basic.manager;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;

import io.zaltevia.baselibrary.utils.BlankJUtils;
import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.lib.basic.event.TimePowerOffEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TimePowerOffAudioManager {
    /**
     * Action of the broadcast sent through the application when a countdown finishes.
     */
    public static final String TIME_POWER_OFF_INTENT_ACTION = "android.intent.action.audio.timepoweroff";

    private volatile static TimePowerOffAudioManager mInstance = null;

    /**
     * 60,000 ms; the minute options multiply it, so 10 minutes is 600,000 ms.
     */
    private static final long ONE_MINUTE = 1000l * 60l;

    /**
     * 剩余定时时长(毫秒)
     */
    private long mDuration = 0L;

    /**
     * 选中项的index
     */
    private int mSelectTimePosition = 0;
    /**
     * 倒计时定时器
     */
    private CountDownTimer mCountDownTimer;

    /**
     * 是否为当前结束
     */
    private boolean mCurrentEnd;

    /**
     * 播完当前音频再关闭
     */
    public static final int OFF_WITH_CURRENT_END = -1;

    /**
     * 按分钟定时关闭
     */
    public static final int OFF_WITH_MINUTES = 1;

    /**
     * 自定义定时关闭
     */
    public static final int OFF_WITH_CUSTOM = -2;

    /**
     * 不开启定时关闭
     */
    public static final int OFF_WITH_NON = 0;

    private TimePowerOffAudioManager() {
    }

    /**
     * Stops and drops the running timer, so initCountDownTimer never leaves two timers posting
     * events; does nothing when none is running.
     */
    private void cancelCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Creates the instance on first call and points its selection at the OFF_WITH_NON entry, which
     * is index 7 in the list from getTimePowerOffSelections, so a fresh manager reports "off".
     */
    public static TimePowerOffAudioManager getInstance() {
        if (mInstance == null) {
            synchronized (TimePowerOffAudioManager.class) {
                if (mInstance == null) {
                    mInstance = new TimePowerOffAudioManager();
                    List<TimePowerOffSelection> tempList = getTimePowerOffSelections();
                    for (int index = 0; index < tempList.size(); index++) {
                        if (tempList.get(index).getType() == TimePowerOffAudioManager.OFF_WITH_NON) {
                            mInstance.mSelectTimePosition = index;
                            break;
                        }
                    }
                }
            }
        }
        return mInstance;
    }

    /**
     * Builds a new list on each call, and every stored selection position is an index into this
     * fixed order: current-end, five minute options, custom, off. For minute options durationDesc
     * is the millisecond count as text, for example "1200000" for 20 minutes.
     */
    public static List<TimePowerOffSelection> getTimePowerOffSelections() {
        List<TimePowerOffSelection> timePowerOffSelections = new ArrayList<>();
        timePowerOffSelections.add(new TimePowerOffSelection(OFF_WITH_CURRENT_END, "播完当前音频再关闭", Long.valueOf(0), "播完当前音频再关闭"));
        timePowerOffSelections.add(new TimePowerOffSelection(OFF_WITH_MINUTES, "10分钟", 10 * ONE_MINUTE, String.valueOf(10 * ONE_MINUTE)));
        timePowerOffSelections.add(new TimePowerOffSelection(OFF_WITH_MINUTES, "20分钟", 20 * ONE_MINUTE, String.valueOf(20 * ONE_MINUTE)));
        timePowerOffSelections.add(new TimePowerOffSelection(OFF_WITH_MINUTES, "30分钟", 30 * ONE_MINUTE, String.valueOf(30 * ONE_MINUTE)));
        timePowerOffSelections.add(new TimePowerOffSelection(OFF_WITH_MINUTES, "60分钟", 60 * ONE_MINUTE, String.valueOf(60 * ONE_MINUTE)));
        timePowerOffSelections.add(new TimePowerOffSelection(OFF_WITH_MINUTES, "90分钟", 90 * ONE_MINUTE, String.valueOf(90 * ONE_MINUTE)));
        timePowerOffSelections.add(new TimePowerOffSelection(OFF_WITH_CUSTOM, "自定义", 0l, "自定义"));
        timePowerOffSelections.add(new TimePowerOffSelection(OFF_WITH_NON, "不开启", 0l, "不开启"));
        return timePowerOffSelections;
    }

    /**
     * The countdown length is read from mDuration here, so callers must set mDuration, and
     * mSelectTimePosition, which every event carries, before calling.
     */
    private void initCountDownTimer() {
        cancelCountDownTimer();
        mCountDownTimer = new CountDownTimer(mDuration, 1000) {
            @Override
            public void onTick(long l) {
                // Takes the remaining time passed in. mDuration is the value that getDuration and
                // every event report.
                mDuration = l;
                EventBus.getDefault().post(new TimePowerOffEvent(mDuration, mSelectTimePosition));
                LogUtil.e("---" + mDuration + "    ", String.valueOf(mSelectTimePosition));
            }

            // Resets the time and selection to the OFF_WITH_NON entry, posts that state, then
            // broadcasts TIME_POWER_OFF_INTENT_ACTION when the application is available.
            @Override
            public void onFinish() {
                mDuration = 0L;
                List<TimePowerOffSelection> temp = getTimePowerOffSelections();
                for (int index = 0; index < temp.size(); index++) {
                    if (temp.get(index).getType() == OFF_WITH_NON) {
                        mSelectTimePosition = index;

                        EventBus.getDefault().post(new TimePowerOffEvent(mDuration, mSelectTimePosition));
                        Intent intent = new Intent(TIME_POWER_OFF_INTENT_ACTION);
                        Application app = BlankJUtils.getApp();
                        if (app != null) {
                            app.sendBroadcast(intent);
                        }
                        break;
                    }
                }
                LogUtil.e("---" + mDuration + "    ", String.valueOf(0));
            }
        }.start();
    }

    /**
     * 取消播完当前音频后再关闭
     */
    public void cancelCurrentEnd() {
        // Clears the current-end flag as well as the time and selection; setTimePowerOff relies on
        // this to leave current-end mode.
        mCurrentEnd = false;
        mDuration = 0L;
        List<TimePowerOffSelection> temp = getTimePowerOffSelections();
        for (int index = 0; index < temp.size(); index++) {
            if (temp.get(index).getType() == OFF_WITH_NON) {
                mSelectTimePosition = index;
                EventBus.getDefault().post(new TimePowerOffEvent(mDuration, mSelectTimePosition));
                break;
            }
        }

        cancelCountDownTimer();
    }

    /**
     * 取消定时关闭
     */
    public void cancelTimePowerOff(Context context) {
        // Same reset as cancelCurrentEnd but mCurrentEnd is left untouched, which lets
        // setCurrentEnd call it and then set the flag.
        mDuration = 0L;
        List<TimePowerOffSelection> temp = getTimePowerOffSelections();
        for (int index = 0; index < temp.size(); index++) {
            if (temp.get(index).getType() == OFF_WITH_NON) {
                mSelectTimePosition = index;
                EventBus.getDefault().post(new TimePowerOffEvent(mDuration, mSelectTimePosition));
                break;
            }
        }
        cancelCountDownTimer();
    }

    public Boolean getCurrentEnd() {
        return mCurrentEnd;
    }

    /**
     * 获取剩余时长(毫秒)
     */
    public long getDuration() {
        return mDuration;
    }

    /**
     * 获取选中项的index
     */
    public int getSelectTimePosition() {
        return mSelectTimePosition;
    }

    /**
     * 播完当前音频后再关闭
     */
    public void setCurrentEnd(Context context, int position) {
        // The reset must come first because it overwrites the position and duration set next. A
        // Long.MAX_VALUE countdown keeps the timer ticking, so onTick goes on posting events each
        // second.
        cancelTimePowerOff(context);
        mCurrentEnd = true;
        mSelectTimePosition = position;
        mDuration = Long.MAX_VALUE;
        initCountDownTimer();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setTimePowerOff(Context context, int position, long timeMillis) {
        // Resets everything before the new values are stored, and initCountDownTimer comes last
        // since it reads mDuration; for example timeMillis 600000 gives ten minutes of per-second
        // events and then onFinish.
        cancelCurrentEnd();
        mDuration = timeMillis;
        mSelectTimePosition = position;
        initCountDownTimer();
    }


    /**
     * One menu option: type is an OFF_WITH_* constant, durationMillis the countdown length (0 for
     * current-end, custom and off). selected is not set by the constructor and starts false.
     */
    public static class TimePowerOffSelection {
        private int type;
        private String desc;
        private String durationDesc;
        private Long durationMillis;
        private boolean selected;

        public TimePowerOffSelection(int type, String desc, Long durationMillis, String durationDesc) {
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

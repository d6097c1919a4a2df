/*
 * Turns media-button broadcasts into audio commands, each sent as a broadcast with the action
 * "android.intent.action.audio.request". onReceive reacts only to key-up events: play and pause
 * toggle at once, and next and previous are forwarded directly. The headset hook and play-pause
 * keys are counted through a static click counter and a Handler that waits 400 ms between steps.
 * One short click toggles, two within the window skip to the next track, and three go to the
 * previous one.
 */
package io.zaltevia.lib.basic.service;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;

/**
 * 方控广播接受
 */

public class BluetoothButtonEventReceiver extends BroadcastReceiver {
    public static final String TAG = AudioService.TAG;
    private static final int DELAYED_SEND_INTERAL = 400;
    private static final int MIN_LONG_HOLD_DURATION = 1000;
    private int keyCode;
    /**
     * Static so the count survives between broadcasts, which may reach different receiver
     * instances; the Handler messages read it and reset it.
     */
    private static int mClickCount = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        LogUtil.i(TAG, "MediaButtonReceiver->onReceive ：" + intentAction);
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
            return;
        }
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null) {
            return;
        }
        keyCode = event.getKeyCode();
        int action = event.getAction();
        long eventTime = event.getEventTime();
        long downTime = event.getDownTime();
        if (action != KeyEvent.ACTION_UP) {
            return;
        } else {
            LogUtil.i(TAG, "MediaButtonReceiver->keyCode：" + keyCode);
            switch (keyCode) {
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    //单机与暂停事件
                    mToggleAudioPlayHandler.sendEmptyMessage(1);
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    //下一首事件
                    sendActionIntent(context, AudioService.Action.NEXT);
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    //上一首
                    sendActionIntent(context, AudioService.Action.PREVIOUS);
                    break;
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    // Only short presses count; a hold of 1000 ms or more is ignored but still
                    // aborts the broadcast. Trace: clicks at 0 and 200 ms set the count to 2, and
                    // message 0 fires at 400 ms and schedules message 2 for 800 ms, which sends
                    // NEXT. A third click before then resets the count and sends PREVIOUS at once,
                    // leaving the pending message nothing to do.
                    if (eventTime - downTime < MIN_LONG_HOLD_DURATION) {
                        if (mClickCount == 0) {
                            mClickCount++;
                            mToggleAudioPlayHandler.sendEmptyMessageDelayed(0, DELAYED_SEND_INTERAL);
                        } else if (mClickCount == 1) {
                            mClickCount++;
                        } else if (mClickCount == 2) {
                            mClickCount = 0;
                            mToggleAudioPlayHandler.sendEmptyMessage(3);
                        }
                    }
                    // Stops an ordered broadcast from reaching lower-priority receivers, so they
                    // do not also act on this key.
                    abortBroadcast();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the receiver. It uses the application context because the receiver's own context is not
     * kept.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mToggleAudioPlayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseLibApplication appContext = BaseLibApplication.getApplication();
            if (appContext == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    if (mClickCount == 1) {
                        mToggleAudioPlayHandler.sendEmptyMessage(1);
                        mClickCount = 0;
                    } else if (mClickCount == 2) {
                        mToggleAudioPlayHandler.sendEmptyMessageDelayed(2, DELAYED_SEND_INTERAL);
                    }
                    break;
                case 1:
                    sendActionIntent(appContext, AudioService.Action.TOGGLE);
                    break;
                case 2:
                    if (mClickCount == 2) {
                        sendActionIntent(appContext, AudioService.Action.NEXT);
                    } else if (mClickCount == 3) {
                        sendActionIntent(appContext, AudioService.Action.PREVIOUS);
                    }
                    mClickCount = 0;
                    break;
                case 3:
                    sendActionIntent(appContext, AudioService.Action.PREVIOUS);
                    break;
            }
        }
    };

    private void sendActionIntent(Context context, int action) {
        LogUtil.i(TAG, "MediaButtonReceiver->sendActionIntent：" + action);
        Intent actionIntent = new Intent("android.intent.action.audio.request");
        actionIntent.putExtra("action", action);
        actionIntent.putExtra("", keyCode);
        context.sendBroadcast(actionIntent);
    }
}

/*
 * Turns headset and media-key presses into audio requests broadcast with the action
 * android.intent.action.audio.request. Dedicated play, pause, next and previous keys each map
 * straight to one request. The play-pause and hook keys are instead counted in mClickCount, and
 * delayed Handler messages resolve the count into toggle, next or previous. Message 0 decides
 * after a 400 ms wait whether one or two clicks happened, message 2 confirms a double click after
 * another wait, and messages 1 and 3 send toggle and previous.
 */
package io.zaltevia.valmeto.service;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import io.zaltevia.valmeto.MainApplication;

/**
 * 耳机控制
 */
public class MediaButtonReceiver extends BroadcastReceiver {

    private final static int DELAYED_SEND_INTERAL = 400;
    private final static int MIN_LONG_HOLD_DURATION = 1000;

    /**
     * Static, so every instance of this receiver shares the count; onReceive and the handler both
     * read and reset it.
     */
    private static int mClickCount;

    @SuppressLint("HandlerLeak")
    private final Handler mToggleAudioPlayHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Context context = MainApplication.getApplication();
            if (context == null)
                return;
            Intent intent = new Intent("android.intent.action.audio.request");


            switch (msg.what) {
                // Runs 400 ms after the first click. One click sends toggle at once, while two
                // clicks wait another 400 ms for a possible third, so a double click resolves
                // about 800 ms after the first click.
                case 0: {
                    if (mClickCount == 1) {
                        mToggleAudioPlayHandler.sendEmptyMessage(1);
                        mClickCount = 0;
                    }else if (mClickCount == 2) {
                        mToggleAudioPlayHandler.sendEmptyMessageDelayed(2, DELAYED_SEND_INTERAL);
                    }
                    break;
                }
                case 1://播放/暂停
                {
                    intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.TOGGLE);
                    context.sendBroadcast(intent);
                    break;
                }
                case 2://点击两次，下一曲
                {
                    // Sends next when the count is still 2; if a third click came in the meantime,
                    // it has already sent previous and set the count to 0, so nothing more is
                    // sent.
                    if (mClickCount == 2) {
                        intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.NEXT);
                        context.sendBroadcast(intent);
                    } else if (mClickCount == 3) {
                        intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.PREVIOUS);
                        context.sendBroadcast(intent);
                    }
                    mClickCount = 0;
                    break;
                }
                case 3://点击三次，上一曲
                {
                    intent.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.PREVIOUS);
                    context.sendBroadcast(intent);
                    break;
                }
            }
        }
    };

    private void sendActionIntent(Context context, int action) {
        Intent intent = new Intent("android.intent.action.audio.request");
        intent.putExtra("action", action);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
            return;
        }
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null) {
            return;
        }
        int keycode = event.getKeyCode();
        int action = event.getAction();
        long downTime = event.getDownTime();
        long eventTime = event.getEventTime();

        // 只处理按键抬起事件
        if (action != KeyEvent.ACTION_UP)
            return;
        switch (keycode) {
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE://耳机按键：单击播放/暂停，双击下一曲，三击上一曲
            case KeyEvent.KEYCODE_HEADSETHOOK: {
                // Presses held 1000 ms or longer add no click, but abortBroadcast below still
                // consumes them.
                if (eventTime - downTime < MIN_LONG_HOLD_DURATION) {
                    if (mClickCount == 0) {
                        mClickCount++;
                        mToggleAudioPlayHandler.sendEmptyMessageDelayed(0, DELAYED_SEND_INTERAL);
                    }
                    else if (mClickCount == 1) {
                        mClickCount++;
                    }
                    else if (mClickCount == 2) {
                        // A third click sends previous right away and resets the count, so any
                        // pending message 0 or 2 then finds 0 and sends nothing.
                        mClickCount = 0;
                        mToggleAudioPlayHandler.sendEmptyMessage(3);
                    }
                }
                // Stops lower-priority receivers of an ordered broadcast from also handling the
                // key.
                abortBroadcast();
                break;
            }

            // Both the play key and the pause key send toggle.
            case KeyEvent.KEYCODE_MEDIA_PLAY: {
                sendActionIntent(context, AudioService.Action.TOGGLE);
                break;
            }

            case KeyEvent.KEYCODE_MEDIA_PAUSE: {
                sendActionIntent(context, AudioService.Action.TOGGLE);
                break;
            }
            case KeyEvent.KEYCODE_MEDIA_NEXT: {
                sendActionIntent(context, AudioService.Action.NEXT);
                break;
            }
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS://上一曲
            {
                sendActionIntent(context, AudioService.Action.PREVIOUS);
                break;
            }
            default: {
                break;
            }
        }
    }
}

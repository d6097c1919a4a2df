/*
 * Turns media-button key releases into audio requests, sent as broadcasts with action
 * "android.intent.action.audio.request" and an action extra. The next, previous, play and pause
 * keys each map straight to one request. Short presses of the hook or play/pause key are counted
 * in a static counter and resolved by a Handler after 400 ms windows: one press toggles playback,
 * two go to the next item and three go to the previous one. Those two keys are then aborted from
 * further delivery.
 */
package io.zaltevia.lib.basic.service;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import io.zaltevia.lib.basic.base.app.BaseLibApplication;

public class MediaButtonReceiver extends BroadcastReceiver {

    /**
     * Length of the window in which further presses are counted; both Handler stages use it.
     */
    private static final int DELAYED_SEND_INTERAL = 400; //ms
    /**
     * A press held at least this long, from key down to key up, is not counted but is still
     * consumed.
     */
    private static final int MIN_LONG_HOLD_DURATION = 1000; // ms

    // "action" 取值：9 切换播放/暂停，11 下一首，12 上一首
    @SuppressLint("HandlerLeak")
    private final Handler mToggleAudioPlayHandler = new Handler() {
        // Message 0 ends the first window: one press sends message 1, which toggles at once, and
        // two presses open a second window with message 2. Trace: presses at 0 and 200 ms give
        // count 2, and message 0 at 400 ms schedules message 2 for 800 ms, which sends next. A
        // third press at 600 ms instead resets the count and sends message 3 for previous, so
        // message 2 later finds count 0 and sends nothing.
        @Override
        public void handleMessage(Message msg) {
            // Delayed messages outlive the receiver call, so the application context is used; with
            // no application the message is dropped.
            final Context context = BaseLibApplication.getApplication();
            if (context == null) {
                return;
            }
            Intent i = new Intent("android.intent.action.audio.request");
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
                    i.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.TOGGLE);
                    context.sendBroadcast(i);
                    break;
                case 2:
                    if (mClickCount == 2) {
                        i.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.NEXT);
                        context.sendBroadcast(i);
                    } else if (mClickCount == 3) {
                        i.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.PREVIOUS);
                        context.sendBroadcast(i);
                    }
                    mClickCount = 0;
                    break;
                case 3:
                    i.putExtra(AudioService.IntentExtra.ACTION, AudioService.Action.PREVIOUS);
                    context.sendBroadcast(i);
                    break;
            }
        };
    };
    /**
     * Static so the count carries across presses even when each broadcast reaches a new receiver
     * instance; it is read and written on the main thread.
     */
    private static int mClickCount = 0;

    private void sendActionIntent(Context context, int act) {
        Intent i = new Intent("android.intent.action.audio.request");
        i.putExtra("action", act);
        context.sendBroadcast(i);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return;
        }

        KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null) {
            return;
        }

        int keycode = event.getKeyCode();
        int action = event.getAction();
        long eventTime = event.getEventTime();
        long downTime = event.getDownTime();
        long duration = eventTime - downTime;

        // Only key-up events count, so each physical press is counted once and its hold duration
        // is known.
        if (action != KeyEvent.ACTION_UP) {
            return;
        }

        switch (keycode) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                if (duration < MIN_LONG_HOLD_DURATION) {
                    switch (mClickCount) {
                        case 0:
                            mClickCount++;
                            mToggleAudioPlayHandler.sendEmptyMessageDelayed(0, DELAYED_SEND_INTERAL);
                            break;
                        case 1:
                            mClickCount++;
                            break;
                        // A third press within the window resets the count and sends previous at
                        // once.
                        case 2:
                            mClickCount = 0;
                            mToggleAudioPlayHandler.sendEmptyMessage(3);
                            break;
                    }
                }
                // Consumes the event even for long holds, so receivers of lower priority in an
                // ordered broadcast never see the hook or play/pause key.
                abortBroadcast();
                return;
            // These keys skip counting and are not aborted, so other receivers still get them.
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                sendActionIntent(context, AudioService.Action.NEXT);
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                sendActionIntent(context, AudioService.Action.PREVIOUS);
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                sendActionIntent(context, AudioService.Action.TOGGLE);
                break;
            default:
                break;
        }
    }
}

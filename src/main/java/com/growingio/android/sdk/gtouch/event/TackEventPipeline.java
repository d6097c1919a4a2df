/*
 * Queues track events and shows a popup for each on one consumer thread, one at a time. trackEvent
 * adds an event unless an equal one is queued or being handled, then wakes the consumer if it is
 * waiting with no event in hand. The consumer polls the queue and drops expired events after
 * posting a timeout callback. For each remaining event it asks the show ruler for a popup; if the
 * popup has content, it posts the dialog to the main thread and blocks on the shared lock until
 * the dialog is dismissed or fails to load. updateTouchEventConfig must set a ruler before start,
 * or the consumer thread is never started.
 */
package com.growingio.android.sdk.gtouch.event;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.growingio.android.sdk.common.log.Logger;
import com.growingio.android.sdk.gtouch.GTouchManager;
import com.growingio.android.sdk.gtouch.data.entity.PopupWindowEvent;
import com.growingio.android.sdk.gtouch.data.entity.TouchEventConfig;
import com.growingio.android.sdk.gtouch.listener.EventPopupListener;
import com.growingio.android.sdk.gtouch.rule.DefaultShowRuler;
import com.growingio.android.sdk.gtouch.rule.ShowRuler;
import com.growingio.android.sdk.gtouch.utils.TimeUtil;
import com.growingio.android.sdk.gtouch.widget.EventPopupDialog;
import com.growingio.android.sdk.gtouch.widget.webview.TouchWebView;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 事件展示流水线
 * @hide
 */
public class TackEventPipeline {
    private static final String TAG = "TackEventPipeline";

    /**
     * Monitor shared by the consumer thread, trackEvent and the dialog callbacks; mRunning is read
     * and written only while holding it.
     */
    private final Object mLock = new Object();
    /**
     * Only ever set to true; stop leaves it set, so any later start returns at once.
     */
    private boolean mStarted = false;
    /**
     * Starts true and stays so until the consumer first blocks. trackEvent wakes the consumer only
     * when this is false and no event is in hand.
     */
    private boolean mRunning = true;

    protected ShowRuler mShowRuler;

    /**
     * 当前正在处理的事件
     */
    private volatile TrackEvent mCurrentConsumeTrackEvent = null;
    /**
     * Main-thread handler; after stop sets it to null, neither popups nor timeout callbacks are
     * posted.
     */
    private volatile Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * A concurrent queue lets callers offer and the consumer thread poll without taking mLock.
     */
    private ConcurrentLinkedQueue<TrackEvent> mTrackEventQueue = new ConcurrentLinkedQueue<>();

    /**
     * Created eagerly but started only by start once a ruler exists; a Thread can be started only
     * once.
     */
    private Thread mEventConsumerThread = new Thread(new TrackEventConsumer());

    private EventPopupDialog mEventPopupDialog;
    private TouchWebView mTouchWebView;

    public boolean isStarted() {
        return mStarted;
    }

    public void start() {
        if (mStarted) return;

        mStarted = true;
        // With no ruler the flag is still set, so the thread stays unstarted for good.
        if (isReady()) {
            mEventConsumerThread.start();
        }
    }

    public void stop() {
        // Removing with a null token drops every pending runnable on the handler, including popups
        // posted but not yet run.
        mTrackEventQueue.clear();
        Handler handler = mUiHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        mUiHandler = null;

        if (mEventPopupDialog != null) {
            mEventPopupDialog.cancelShow();
        }
    }

    /**
     * 接收到渲染请求，添加到渲染队列中
     */
    public void trackEvent(TrackEvent event) {
        Logger.d(TAG, "trackEvent: " + event);
        if (null == event) return;

        // Duplicates are judged by action and type only, so an event that differs only in
        // variables or expiry is dropped.
        if (mTrackEventQueue.contains(event)) {
            Logger.d(TAG, event.toString() + "is contains");
        } else if (isLoadingOrShowing(event)) {
            Logger.d(TAG, event.toString() + " is loading or showing");
        } else {
            mTrackEventQueue.offer(event);
            // 如果在等待 wait，则 run；不论是等待还是正在执行展示，这里都不做处理，前面已添加 queue
            synchronized (mLock) {
                // While a popup is on screen the consumer also waits with mRunning false, so
                // waking it then would let it go on before the dialog closes; the current-event
                // check prevents that.
                if (!mRunning && !isLoadingOrShowing()) {
                    onRun();
                }
            }
        }
    }

    private boolean isLoadingOrShowing() {
        return mCurrentConsumeTrackEvent != null;
    }

    private boolean isLoadingOrShowing(TrackEvent event) {
        // event is non-null here, so a null current event simply gives false.
        return event.equals(mCurrentConsumeTrackEvent);
    }

    public void updateTouchEventConfig(TouchEventConfig config) {
        if (config != null) {
            if (mShowRuler == null) {
                mShowRuler = new DefaultShowRuler();
            }
            mShowRuler.updateTouchEventConfig(config);
        }
    }

    /**
     * @return 是否完成初始化
     */
    public boolean isReady() {
        return mShowRuler != null;
    }

    /**
     * @return 是否正在展示
     */
    public boolean isEventPopupShowing() {
        return mEventPopupDialog != null && mEventPopupDialog.isShowing();
    }

    /**
     * @return 任务队列是否已存在指定点击事件
     */
    public boolean hasTrackEvent(TrackEvent event) {
        // Same duplicate test that trackEvent applies before queueing.
        return mTrackEventQueue.contains(event) || isLoadingOrShowing(event);
    }

    /**
     * 清空所有消息
     */
    public void clearAllTrackEvents() {
        // Clears only pending events; an event being consumed and a dialog on screen are left
        // alone.
        mTrackEventQueue.clear();
    }

    /**
     * Callers already hold mLock; wait releases it until onRun's notifyAll. An interrupt is logged
     * and the caller carries on as if woken, with mRunning still false.
     */
    private void onWait() {
        synchronized (mLock) {
            try {
                mRunning = false;
                mLock.wait();
            } catch (InterruptedException e) {
                Logger.e(TAG, e);
            }
        }
    }

    /**
     * Flips the flag and notifies only when a wait is flagged, so repeated calls from dismiss and
     * load failure do nothing extra.
     */
    private void onRun() {
        synchronized (mLock) {
            if (!mRunning) {
                mRunning = true;
                mLock.notifyAll();
            }
        }
    }

    private void show(final PopupWindowEvent windowEvent, final long expiringTime) {
        final Handler handler = mUiHandler;
        // With no handler, after stop, the popup is skipped and the consumer moves on without
        // blocking.
        if (handler != null) {
            Logger.d(TAG, "Load and show action " + windowEvent.getRule().getAction());
            // Held from the post until wait() releases it, so an onRun from the main thread cannot
            // come before the consumer waits.
            synchronized (mLock) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The web view is created once on the main thread and reused. In debug
                        // mode a creation error is rethrown; otherwise the init error flag is set,
                        // no dialog is made and the consumer goes on.
                        if (mTouchWebView == null) {
                            try {
                                mTouchWebView = new TouchWebView(GTouchManager.getInstance().getAppContext());
                            } catch (Throwable e) {
                                e.printStackTrace();
                                if (GTouchManager.getInstance().getTouchConfig().isDebugEnable()) {
                                    throw e;
                                } else {
                                    GTouchManager.getInstance().setInitError(true);
                                    onRun();
                                    return;
                                }
                            }
                        }
                        // The listener's dismiss and load-failed callbacks call onRun, which
                        // releases the consumer blocked in show.
                        mEventPopupDialog = EventPopupDialog.create(windowEvent, new EventPopupDialogListener(), expiringTime);
                        mEventPopupDialog.loadAndShow();
                    }
                });
                // 阻塞
                onWait();
            }
        }
    }

    private class EventPopupDialogListener implements EventPopupDialog.OnStateChangedListener {

        @Override
        public void onShow() {
        }

        @Override
        public void onDismiss() {
            onRun();
        }

        @Override
        public void onLoadFailed() {
            onRun();
        }
    }

    private final class TrackEventConsumer implements Runnable {
        @Override
        public void run() {
            while (true) {
                // 如果队列为空，线程等待
                synchronized (mLock) {
                    // The check and the wait happen under one lock, so no wakeup is lost. If
                    // trackEvent offers after the empty check, it cannot enter its own block until
                    // wait releases the lock. It then sees mRunning false with no current event
                    // and wakes the consumer.
                    if (mTrackEventQueue.isEmpty()) {
                        onWait();
                    }
                }

                // Set before consuming so trackEvent treats an equal event as already showing for
                // the whole display, including while the consumer blocks in show.
                mCurrentConsumeTrackEvent = mTrackEventQueue.poll();
                if (mCurrentConsumeTrackEvent != null) {
                    Logger.d(TAG, "Consumer track event action = " + mCurrentConsumeTrackEvent.getAction()
                            + ", type = " + mCurrentConsumeTrackEvent.getType());

                    consumeTrack(mCurrentConsumeTrackEvent);
                    Logger.d(TAG, "Consume track end, " + mCurrentConsumeTrackEvent);

                    // Cleared only after consumeTrack returns, which for a shown popup is after
                    // the dialog closes.
                    mCurrentConsumeTrackEvent = null;
                }
            }
        }

        private void consumeTrack(final TrackEvent event) {
            // 判断是否超时，如果超时则不展示
            if (event.getExpiringTime() <= TimeUtil.getMeasuringTime()) {
                Logger.e(TAG, "Action " + event.getAction() + " is timeout");
                // The timeout callback runs on the main thread and is skipped if no listener is
                // set or the pipeline was stopped.
                final EventPopupListener listener = GTouchManager.getInstance().getTouchConfig().getEventPopupListener();
                final Handler handler = mUiHandler;
                if (listener != null && handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onTimeout(event.getAction(), event.getType());
                        }
                    });
                }
            } else {
                PopupWindowEvent popupWindowEvent = mShowRuler.getPopupWindowEvent(event);
                if (null != popupWindowEvent) {
                    Logger.d(TAG, "There has window event");
                    // A popup with empty content is neither shown nor reported; the consumer just
                    // moves on.
                    if (!TextUtils.isEmpty(popupWindowEvent.getContent())) {
                        // Blocks this thread until the dialog is dismissed or fails to load; the
                        // event's expiry is passed on to the dialog.
                        show(popupWindowEvent, event.getExpiringTime());
                    }
                } else {
                    Logger.d(TAG, "There has nothing window event");
                }
            }
        }
    }
}

/*
 * Stand-in for the GrowingIO touch SDK (gtouch): com.growingio.android.sdk.gtouch.widget.EventPopupDialog.
 * Pop-up pages live on GrowingIO's hosts, which are not rebuilt here: loading one fails, and the
 * listener hears onLoadFailed on the main thread.
 */
package com.growingio.android.sdk.gtouch.widget;

import android.os.Handler;
import android.os.Looper;

import com.growingio.android.sdk.gtouch.data.entity.PopupWindowEvent;

public class EventPopupDialog {
    public interface OnStateChangedListener {
        void onShow();

        void onDismiss();

        void onLoadFailed();
    }

    private final OnStateChangedListener mListener;
    private volatile boolean mCanceled;

    private EventPopupDialog(OnStateChangedListener listener) {
        mListener = listener;
    }

    public static EventPopupDialog create(PopupWindowEvent event, OnStateChangedListener listener, long expiringTime) {
        return new EventPopupDialog(listener);
    }

    public void loadAndShow() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!mCanceled) {
                    mListener.onLoadFailed();
                }
            }
        });
    }

    public void cancelShow() {
        mCanceled = true;
    }

    public boolean isShowing() {
        return false;
    }
}

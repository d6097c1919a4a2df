/*
 * Wraps each visited view's click listener, found by reflection on View's private listener holder,
 * in a TrackedClickListener; handle returns true only when it installed one.
 */
package io.valmeto.sdk.ubt.collect;

import android.app.Activity;
import android.view.View;

import io.valmeto.sdk.ubt.utils.ExceptionUtils;
import io.valmeto.sdk.ubt.utils.LUtils;

import java.lang.reflect.Field;
import java.util.Stack;

/**
 * 类说明：为页面中的 View 添加点击监听: a view's click listener is wrapped once, so that each click
 * goes to FDManager.onClick before the app's own listener runs.
 */
public class ListenerInfoVisitor implements ViewVisitor {

    @Override
    public boolean end() {
        return true;
    }

    @Override
    public boolean handle(Activity activity, Object targetView, Stack<View> stack) {
        if (!(targetView instanceof View)) {
            return false;
        }
        try {
            // If this platform field is missing or blocked, the catch below logs it and leaves the
            // view as it was.
            Field infoField = View.class.getDeclaredField("mListenerInfo");
            infoField.setAccessible(true);
            Object listenerInfo = infoField.get(targetView);
            // A view that never had any listener set has no holder, so there is nothing to wrap.
            if (listenerInfo == null) {
                return false;
            }
            Field clickField = listenerInfo.getClass().getDeclaredField("mOnClickListener");
            clickField.setAccessible(true);
            Object listener = clickField.get(listenerInfo);
            // Skipping listeners that are already wrapped makes a repeat visit of the same view a
            // no-op, so one click never yields two reports.
            if (listener instanceof View.OnClickListener && !(listener instanceof TrackedClickListener)) {
                clickField.set(listenerInfo, new TrackedClickListener((View.OnClickListener) listener));
                return true;
            }
        } catch (Throwable e) {
            LUtils.e("ListenerInfoVisitor", ExceptionUtils.LogExceptionStack(e));
        }
        return false;
    }

    private static class TrackedClickListener implements View.OnClickListener {
        private final View.OnClickListener mListener;

        TrackedClickListener(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(View v) {
            // The report comes first, so it is made even if the app's own listener throws.
            FDManager.onClick(mListener, v);
            mListener.onClick(v);
        }
    }
}

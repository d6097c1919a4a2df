/*
 * Holds one lazily created FloatView shared across the app and forwards visibility and receiver
 * calls to it; every call except getView does nothing until getView has built the view.
 */
package io.zaltevia.valmeto.service;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import io.zaltevia.valmeto.view.business.FloatView;

import java.lang.ref.WeakReference;

public class FloatManager {
    private        FloatView mFloatView;
    private static FloatManager sInstance;


    public static FloatManager getInstance() {
        if (null == sInstance) {
            sInstance = new FloatManager();
        }
        return sInstance;
    }


    /**
     * The view is built once from the first activity passed, which must be an AppCompatActivity or
     * the cast throws; later calls return that same view whatever activity they pass.
     */
    public FloatView getView(FragmentActivity context) {
        if (null == mFloatView) {
            WeakReference<Context> contextWeakReference = new WeakReference<>(context);
            mFloatView = new FloatView((AppCompatActivity) contextWeakReference.get());
        }
        return mFloatView;
    }

    public boolean isShowing() {
        if (null == mFloatView) {
            return false;
        }
        return mFloatView.isShowing();
    }

    public void setFloatViewGone() {
        if (null == mFloatView) {
            return;
        }
        mFloatView.setFloatViewGone();
    }

    public void setFloatViewVisible() {
        if (null == mFloatView) {
            return;
        }
        mFloatView.setFloatViewVisible();
    }


    public void unregisterReceiver() {
        if (null == mFloatView) {
            return;
        }
        mFloatView.unregisterReceiver();
    }
}

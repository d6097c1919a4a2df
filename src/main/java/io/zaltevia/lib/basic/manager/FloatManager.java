/*
 * Holds one lazily created FloatView for the whole process and keeps it pointed at the current
 * activity. getView creates the view with the first activity it receives, and every call updates
 * the view's activity reference. All the other methods do nothing until getView has created the
 * view.
 */
package io.zaltevia.lib.basic.manager;

import androidx.appcompat.app.AppCompatActivity;

import io.zaltevia.lib.basic.widget.FloatView;

import java.lang.ref.WeakReference;

public class FloatManager {
    private static FloatManager sInstance;
    private FloatView mFloatView;

    public static FloatManager getInstance() {
        if (sInstance == null) sInstance = new FloatManager();
        return sInstance;
    }

    /**
     * 获取view；可能view已创建，此时更新Activity的引用
     */
    public FloatView getView(AppCompatActivity activity) {
        WeakReference<AppCompatActivity> weakQuote = new WeakReference<>(activity);

        // Created only on the first call; later calls reuse the view and only swap its activity.
        if (mFloatView == null) mFloatView = new FloatView(weakQuote.get());
        mFloatView.updateActivityQuote(weakQuote.get());
        return mFloatView;
    }

    /**
     * 悬浮窗口是否可见
     */
    public boolean isShowing() {
        if (mFloatView == null) return false;
        else return mFloatView.isShowing();
    }

    /**
     * 主动隐藏悬浮窗
     */
    public void setFloatViewGone() {
        if (mFloatView == null) return;
        mFloatView.setFloatViewGone();
    }

    /**
     * 主动将悬浮窗恢复显示
     */
    public void setFloatViewVisible() {
        if (mFloatView == null) return;
        mFloatView.setFloatViewVisible();
    }

    public void unregisterReceiver() {
        if (mFloatView == null) return;
        mFloatView.unregisterReceiver();
    }

    /**
     * 更新Activity的引用
     */
    public void updateActivity(AppCompatActivity activity) {
        if (mFloatView == null) return;
        // Null activities are skipped, so the view keeps its previous activity.
        if (activity == null) return;
        if (activity.isFinishing()) return;//activity正在结束时不更新

        WeakReference<AppCompatActivity> weakQuote = new WeakReference<>(activity);
        mFloatView.updateActivityQuote(weakQuote.get());
    }
}

/*
 * Records the page that a ViewPager is currently showing and reports page changes to FDManager.
 * During a view traversal, handle is called for each ViewPager: it pushes the current item View
 * onto the caller's stack and, if FDState tracks that pager, queues it. end then takes the last
 * queued page, marks the previously reported page invisible if it differs, marks the new one
 * visible and empties the queue.
 */
package io.valmeto.sdk.ubt.collect;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

/**
 * 类说明：采集ViewPager中当前显示的View
 */
public class CustomeViewVisitor implements ViewVisitor {

    /**
     * Held weakly so a page that leaves the hierarchy can be collected; end compares pages by
     * hashCode, not by identity.
     */
    private WeakReference lastPage;
    private List<Object>  list;

    public CustomeViewVisitor() {
        list = new LinkedList<>();
    }

    @Override
    public boolean end() {
        boolean result = false;
        // With nothing queued, end returns false and keeps the previously reported page.
        if (list.size() > 0) {
            Object fragment = list.get(list.size() - 1);
            if (fragment != null) {
                if (lastPage != null && lastPage.get() != null
                        && fragment.hashCode() != lastPage.get().hashCode()) {
                    // 之前的页面标记为不可见
                    FDManager.onPostSetFragmentUserVisibleHint(lastPage.get(), false);
                }
                lastPage = new WeakReference(fragment);
                FDManager.onPostSetFragmentUserVisibleHint(fragment, true);
            }
            // Emptying the queue makes the next traversal start fresh, so a page queued now is not
            // reported again later.
            list.clear();
            result = true;
        }
        return result;
    }

    public View getLastPage() {
        Object object = lastPage.get();
        return (View) (object == null ? null : object);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean handle(Activity activity, Object object,
                          Stack<View> fragmentStack) {
        // Casts without checking, so object must be a ViewPager or this throws ClassCastException.
        ViewPager vp = (ViewPager) object;
        Object fragment = PageHelper.getViewPagerCurrentItem(vp);
        if (fragment != null && fragment instanceof View) {
            if (FDState.getInstance().isTrackCustomFragment(activity,
                    vp)) {
                list.add(fragment);
            }
            // Pushed even when the pager is untracked, so the caller's stack gets the page whether
            // or not it was queued.
            fragmentStack.push((View) fragment);
            return true;
        }
        return false;
    }

}

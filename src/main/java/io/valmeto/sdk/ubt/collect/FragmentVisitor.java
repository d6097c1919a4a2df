/*
 * Handles ViewPagers whose pages are fragments. handle resolves the pager's current fragment,
 * queues it and pushes its root view so the walk continues inside that page only. end takes the
 * last fragment queued in the walk and compares it with FDState's foreground fragment. If they
 * differ, it reports the old one hidden and the new one visible through FDManager, then empties
 * the queue.
 */
package io.valmeto.sdk.ubt.collect;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import io.valmeto.sdk.ubt.utils.ClassExistHelper;
import io.valmeto.sdk.ubt.utils.LUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

public class FragmentVisitor implements ViewVisitor {

    /**
     * Holds the fragments found during one walk; end clears it.
     */
    private List<Object> list = new LinkedList<>();

    public boolean end() {
        if (list.size() > 0) {
            // When several fragment pagers were visited, the last one queued is treated as the
            // page.
            Object target = list.get(list.size() - 1);
            if (target != null) {
                Object lastfrag = getLastPage();
                // Sameness is judged by hashCode, so equal hash codes count as the same page and
                // produce no event.
                if (lastfrag != null && target.hashCode() != lastfrag.hashCode()) {
                    FDManager.onPostSetFragmentUserVisibleHint(lastfrag, false);
                }
                if (lastfrag == null || target.hashCode() != lastfrag.hashCode()) {
                    FDManager.onPostSetFragmentUserVisibleHint(target, true);
                }
            }
            list.clear();
            return true;
        }
        // Returns false when no fragment pager was seen in this walk.
        return false;
    }

    public Object getLastPage() {
        return FDState.getInstance().getForegroundFragment();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public View getLastPageView() {
        Object obj = getLastPage();
        View view = null;
        if (ClassExistHelper.instanceOfSupportFragment(obj)) {
            view = ((Fragment) obj).getView();
        }
        // A framework Fragment is checked after the support type, so for such an object the
        // framework view is the one returned.
        if (obj instanceof android.app.Fragment) {
            view = ((android.app.Fragment) obj).getView();
        }
        return view;
    }

    public boolean handle(Activity activity, Object root, Stack<View> stack) {
        // The caller must pass a ViewPager; any other root makes this cast throw.
        ViewPager viewPager = (ViewPager) root;

        Object targetFragment = PageHelper.getViewPagerCurrentItem(viewPager);
        // 判断viewpager下面是Fragment还是自定义的View
        View view = ClassExistHelper.instanceOfSupportFragment(targetFragment) ? ((Fragment) targetFragment).getView() : null;
        LUtils.i(this, "targetName:" + (targetFragment == null ? null : targetFragment.getClass().getName()));
        if (targetFragment instanceof android.app.Fragment) {
            view = ((android.app.Fragment) targetFragment).getView();
        }
        // Only a fragment with a created view is queued. A View page or a fragment without a view
        // adds nothing.
        if (view != null) {
            list.add(targetFragment);
            stack.push(view);
        }
        // Always returns true, so the caller does not push the pager's own children; only the
        // current page's view is walked.
        return true;
    }
}

/*
 * Detects fragment page switches during a view-tree walk. handle remembers the latest fragment it
 * is given, and end decides whether that fragment is a new page. If it is, end reports the old
 * page as hidden and the new one as visible through FDManager.
 */
package io.valmeto.sdk.ubt.collect;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import io.valmeto.sdk.ubt.utils.ClassExistHelper;
import io.valmeto.sdk.ubt.utils.FragmentUtil;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class FragmentTrackVisitor implements ViewVisitor {

    /**
     * Both references are weak, so a tracked fragment can still be garbage-collected.
     */
    private WeakReference<Object> currentPage, lastPage;

    @Override
    public boolean end() {
        Object contextFragment = FDState.getInstance().getForegroundFragment();
        Object currentfrag = currentPage == null ? null : currentPage.get();
        Object lastfrag = lastPage == null ? null : lastPage.get();
        boolean isUnderFragement = false;
        if (currentfrag instanceof Fragment && contextFragment instanceof Fragment) {
            isUnderFragement = FragmentUtil.isParent((Fragment) currentfrag, (Fragment) contextFragment);
        }
        boolean isNewPage = false;
        // A new page needs a candidate that differs from the last page and from FDState's
        // foreground fragment, and that is not related to the foreground fragment through
        // FragmentUtil.isParent.
        if (currentfrag != null && currentfrag != lastfrag && contextFragment != currentfrag && isUnderFragement == false) {
            if (lastfrag != null) {
                FDManager.onPostSetFragmentUserVisibleHint(lastfrag, false);
            }
            lastPage = currentPage;
            FDManager.onPostSetFragmentUserVisibleHint(currentfrag, true);
            // The candidate is cleared, so the next walk must find a fragment again before another
            // switch can be reported.
            currentPage = null;
            isNewPage = true;
        }
        return isNewPage;

    }

    @Override
    public boolean handle(Activity activity, Object target, Stack<View> stack) {
        // The fragment already reported as the page is not recorded again as a candidate.
        if (lastPage != null && lastPage.get() == target) {
            return true;
        }

        if (target instanceof Fragment || ClassExistHelper.instanceOfSupportFragment(target)) {
            currentPage = new WeakReference<Object>(target);
        }
        return true;
    }
}

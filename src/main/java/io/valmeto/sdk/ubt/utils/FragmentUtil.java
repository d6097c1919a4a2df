/*
 * Walks chains of parent fragments. One check tells whether a fragment is nested at any depth
 * under another. The other tells whether a fragment and every ancestor are shown, including being
 * the current page of a ViewPager.
 */
package io.valmeto.sdk.ubt.utils;

import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import io.valmeto.sdk.ubt.collect.PageHelper;

public final class FragmentUtil {

  private FragmentUtil() {
  }

  /**
   * Compares by identity, starting at the child's parent, so a fragment is never counted as its
   * own parent.
   */
  public static boolean isParent(@NonNull Fragment parent, @NonNull Fragment child) {
    while ((child = child.getParentFragment()) != null) {
      if (child == parent) {
        return true;
      }
    }
    return false;
  }

  public static boolean isVisible(@NonNull Fragment fragment) {
    while (fragment != null) {
      if (!fragment.isVisible() || !ViewHelper.isViewVisible(fragment.getView())) {
        return false;
      }

      // Only when the ViewPager class is available, a fragment whose view sits directly in a pager
      // must be that pager's current item.
      if (ClassExistHelper.sHasViewPager) {
        ViewParent parent = fragment.getView().getParent();
        if (parent instanceof ViewPager) {
          if (PageHelper.getViewPagerCurrentItem((ViewPager) parent) != fragment) {
            return false;
          }
        }
      }

      fragment = fragment.getParentFragment();
    }

    return true;
  }
}

/*
 * Reads ViewPager's private mItems list and each ItemInfo's object and position fields by
 * reflection. It uses them to find the page object at the current item and to classify a pager as
 * fragment-backed or view-backed. It also checks view ancestry by walking parent chains. Any
 * reflection failure is logged and becomes null or -1.
 */
package io.valmeto.sdk.ubt.collect;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import io.valmeto.sdk.ubt.utils.ClassExistHelper;
import io.valmeto.sdk.ubt.utils.CollectionsUtil;
import io.valmeto.sdk.ubt.utils.ExceptionUtils;
import io.valmeto.sdk.ubt.utils.LUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

public class PageHelper {


    /**
     * Example: if getCurrentItem() is 2, the item whose reflected position is 2 is found, and its
     * object is returned only if it is a Fragment or a View.
     */
    public static Object getViewPagerCurrentItem(ViewPager viewPager) {
        ArrayList list = getViewPagerItems(viewPager);

        Iterator<Object> iterator = CollectionsUtil.nonEmptyList(list).iterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();
            // A failed position read gives -1, which never equals a current item index, because
            // ViewPager indices start at 0.
            if (getViewPagerItemsPosition(object) == viewPager.getCurrentItem()) {
                Object fragment = getViewPagerItemsObject(object);
                // An item at the right position but of another type is skipped, and the loop
                // carries on; if nothing matches, the result is null.
                if (fragment instanceof Fragment || ClassExistHelper.instanceOfSupportFragment(fragment) || fragment instanceof View) {
                    return fragment;
                }
            }
        }
        return null;
    }

    /**
     * Returns null when the field cannot be read.
     */
    private static ArrayList getViewPagerItems(ViewPager viewPager) {
        ArrayList items = null;
        try {
            Class clazz = ViewPager.class;
            Field fieldItems = clazz.getDeclaredField("mItems");
            fieldItems.setAccessible(true);
            items = (ArrayList) fieldItems.get(viewPager);
        } catch (Throwable e) {
            LUtils.e("PageHelper", ExceptionUtils.LogExceptionStack(e));
        }

        return items;
    }

    private static Object getViewPagerItemsObject(Object item) {
        Object object = null;
        try {
            // The ItemInfo class is looked up by name on every call.
            Class clazz = Class.forName("androidx.viewpager.widget.ViewPager$ItemInfo");
            Field fieldObject = clazz.getDeclaredField("object");
            fieldObject.setAccessible(true);
            object = fieldObject.get(item);
        } catch (Throwable e) {
            LUtils.e("PageHelper", ExceptionUtils.LogExceptionStack(e));
        }

        return object;
    }

    private static int getViewPagerItemsPosition(Object item) {
        int position = -1;
        try {
            Class clazz = Class.forName("androidx.viewpager.widget.ViewPager$ItemInfo");
            Field fieldPosition = clazz.getDeclaredField("position");
            fieldPosition.setAccessible(true);
            // The reflected value is a boxed Integer, unboxed by this cast.
            position = (int) fieldPosition.get(item);
        } catch (Throwable e) {
            LUtils.e("PageHelper", ExceptionUtils.LogExceptionStack(e));
        }

        return position;
    }

    /**
     * Only the first item is inspected. A pager counts as view-backed when that item's object is a
     * View, and an empty or unreadable list gives false.
     */
    public static boolean isCustomeViewViewPager(ViewPager viewPager) {
        ArrayList list = getViewPagerItems(viewPager);

        if (list == null || CollectionsUtil.isEmpty(list)) {
            return false;
        }
        Object object = list.get(0);
        if (getViewPagerItemsObject(object) instanceof View) {

            return true;
        }
        return false;

    }

    /**
     * Like the view check, this decides from the first item only; an empty or unreadable list
     * gives false.
     */
    public static boolean isFragmentViewPager(ViewPager viewPager) {
        ArrayList list = getViewPagerItems(viewPager);

        if (list == null || CollectionsUtil.isEmpty(list)) {
            return false;
        }
        Object object = list.get(0);
        Object fragment = getViewPagerItemsObject(object);
        if (fragment instanceof Fragment || ClassExistHelper.instanceOfSupportFragment(fragment)) {

            return true;
        }
        return false;

    }

    /**
     * Climbs from child toward the root, comparing each ViewGroup with ancestor. The child itself
     * is compared first, so passing the same group twice returns true.
     */
    public static boolean isParentOfView(View ancestor, View child) {
        // A child that is not a ViewGroup ends the loop at once, so a leaf view returns false even
        // when it lies under ancestor.
        while (child != null && child instanceof ViewGroup) {
            if (child == ancestor) {
                return true;
            }
            LUtils.e("PageHelper", child.toString());
            if (child.getParent() instanceof View) {
                child = (View) child.getParent();
            } else {
                // The climb stops at a parent that is not a View, such as the root of the
                // hierarchy.
                return false;
            }
        }
        return false;
    }

    /**
     * True when the view itself or any ViewGroup above it is a fragment-backed ViewPager; a
     * non-ViewGroup start view gives false.
     */
    public static boolean isUnderFragment(View view) {
        while (view != null && view instanceof ViewGroup) {
            if (view instanceof ViewPager && PageHelper.isFragmentViewPager((ViewPager) view)) {
                return true;
            } else {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
        }
        return false;
    }
}

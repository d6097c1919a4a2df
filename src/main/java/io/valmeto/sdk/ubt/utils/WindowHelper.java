/*
 * Finds the app's window root views and labels them by window kind, using reflection on the
 * framework's window manager global and on menu and decor view classes. init must run first: it
 * fills the static class, field and method handles that getWindowViews, getSubWindowPrefix,
 * isDecorView and getMenuItemData compare against or invoke. getWindowViews reads the views held
 * by that global instance, or falls back to the foreground activity's decor view, and drops null
 * entries. getSortedWindowViews orders that result by area, largest first.
 */
package io.valmeto.sdk.ubt.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import io.valmeto.sdk.ubt.collect.FDState;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class WindowHelper {
    private static final String sDialogWindowPrefix = "/DialogWindow";
    private static final String sPopupWindowPrefix = "/PopupWindow";
    private static final String sMainWindowPrefix = "/MainWindow";
    private static final String sCustomWindowPrefix = "/CustomWindow";
    public static final String sIgnoredWindowPrefix = "/Ignored";
    public static Class sPhoneWindowClazz; // PhoneWindow$DecorView / DecorView depending on API level
    public static Class sPopupWindowClazz; // PopupWindow$PopupDecorView / PopupWindow$PopupViewContainer depending on API level
    private static Class<?> sListMenuItemViewClazz; // androidx.appcompat.view.menu.ListMenuItemView
    private static Method sItemViewGetDataMethod;// MenuView::ItemView::getItemData
    private static Class<?> sSupport7ListMenuItemViewClazz; // android.support.v7.view.menu.ListMenuItemView
    private static Method sSupport7ItemViewGetDataMethod;// MenuView::ItemView::getItemData
    /**
     * Instance that viewsField is read from; when it is null, because init failed or has not run,
     * getWindowViews skips reflection entirely.
     */
    public static Object sWindowManger;
    public static Field viewsField; // WindowManagerGlobal.mViews
    /**
     * Set by init from viewsField's declared type, and at most one of the two is set; when neither
     * is, getWindowViews returns an empty array.
     */
    public static boolean sViewArrayWindowViews;
    public static boolean sArrayListWindowViews;

    /**
     * Compares the view's exact class, not subclasses, first with the androidx menu item view and
     * then with the support-library one. Any other view yields null, as does a library that init
     * could not load, since its class field stays null. Exceptions from the reflective call
     * propagate to the caller.
     */
    public static Object getMenuItemData(View sub) throws InvocationTargetException, IllegalAccessException {
        Object menuItemData = null;
        if (sub.getClass() == sListMenuItemViewClazz) {
            menuItemData = sItemViewGetDataMethod.invoke(sub);
        }
        else if (sub.getClass() == sSupport7ListMenuItemViewClazz) {
            menuItemData = sSupport7ItemViewGetDataMethod.invoke(sub);
        }
        return menuItemData;
    }

    /**
     * Set at the end of init even when some lookups failed, so failed lookups are not retried on
     * later calls.
     */
    private static boolean sIsInitialized = false;

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static View[] getSortedWindowViews() {
        View[] views = getWindowViews();
        if (views.length > 1) {
            // Copy before sorting: when the views come straight from the framework's array field,
            // getWindowViews returns that array itself, and sorting in place would reorder it.
            views = Arrays.copyOf(views, views.length);
            Arrays.sort(views, sViewSizeComparator);
        }
        return views;
    }

    /**
     * Window type is checked first, in order. TYPE_BASE_APPLICATION (1) always maps to the main
     * prefix before class is looked at. A dialog decor view with TYPE_APPLICATION (2) is below
     * LAST_APPLICATION_WINDOW and has the phone window class, so it gets the dialog prefix.
     */
    public static String getSubWindowPrefix(View v) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params != null && params instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams wParam = (WindowManager.LayoutParams) params;
            if (wParam.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                return sMainWindowPrefix;
            } else if (wParam.type < WindowManager.LayoutParams.LAST_APPLICATION_WINDOW && v.getClass() == sPhoneWindowClazz) {
                return sDialogWindowPrefix;
            } else if (wParam.type < WindowManager.LayoutParams.LAST_SUB_WINDOW &&
                    v.getClass() == sPopupWindowClazz){
                return sPopupWindowPrefix;
            } else if (wParam.type < WindowManager.LayoutParams.LAST_SYSTEM_WINDOW) {
                return sCustomWindowPrefix;
            }
        }
        // Reached when the params are not window params or the type is at or above
        // LAST_SYSTEM_WINDOW; the view's class alone then decides.
        if (v.getClass() == sPhoneWindowClazz) {
            return sDialogWindowPrefix;
        } else if (v.getClass() == sPopupWindowClazz) {
            return sPopupWindowPrefix;
        } else {
            return sCustomWindowPrefix;
        }
    }

    public static View[] getWindowViews() {
        View[] views = new View[0];
        if (sWindowManger == null) {
            //  windowManager is null, get the top view directly
            Activity topActivity = FDState.getInstance().getForegroundActivity();
            if (topActivity != null) {
                views = new View[] { topActivity.getWindow().getDecorView() };
            }
            return views;
        } else {
            try {
                View[] viewStore = null;
                if (sArrayListWindowViews) {
                    // toArray with the zero-length array allocates a new array of the list's size,
                    // so callers get a snapshot rather than the live list.
                    viewStore = ((ArrayList<View>) viewsField.get(sWindowManger)).toArray(views);
                } else if (sViewArrayWindowViews) {
                    // The framework's own array is used directly, not copied.
                    viewStore = (View[]) viewsField.get(sWindowManger);
                }
                if (viewStore != null) {
                    views = viewStore;
                }
            } catch (Exception e) {
                LUtils.d("WindowHelper", ExceptionUtils.LogExceptionStack(e));
            }
        }
        // Null entries are removed so callers can dereference every element.
        return stripNullView(views);
    }

    public static void init() {
        int sdk = Build.VERSION.SDK_INT;
        // Repeat calls return at once; see sIsInitialized.
        if (sIsInitialized) return;
        try {
            Class<?> windowManagerGlobalClazz =
                    Class.forName("android.view.WindowManagerGlobal");
            // mViews is declared as an ArrayList on some API levels and as a View array on others,
            // so its type is checked at runtime below.
            viewsField = windowManagerGlobalClazz.getDeclaredField("mViews");
            Field windowManagerField =
                    windowManagerGlobalClazz.getDeclaredField("sDefaultWindowManager");
            viewsField.setAccessible(true);
            if (viewsField.getType() == ArrayList.class) {
                sArrayListWindowViews = true;
            } else if (viewsField.getType() == View[].class) {
                sViewArrayWindowViews = true;
            }
            windowManagerField.setAccessible(true);
            // The field is static, so the get takes null as the receiver.
            sWindowManger = windowManagerField.get(null);
        } catch (NoSuchFieldException e) {
            LUtils.d("WindowHelper", ExceptionUtils.LogExceptionStack(e));
        } catch (IllegalAccessException e) {
            LUtils.d("WindowHelper", ExceptionUtils.LogExceptionStack(e));
        } catch (ClassNotFoundException e) {
            LUtils.d("WindowHelper", ExceptionUtils.LogExceptionStack(e));
        }

        // Each lookup block is independent: a missing library or class leaves only its own handles
        // null, and the class comparisons elsewhere then never match it.
        try {
            sListMenuItemViewClazz = Class.forName("androidx.appcompat.view.menu.ListMenuItemView");
            Class<?> ItemViewClz = Class.forName("androidx.appcompat.view.menu.MenuView$ItemView");
            sItemViewGetDataMethod = ItemViewClz.getDeclaredMethod("getItemData");
        } catch (ClassNotFoundException e) {
            LUtils.d("WindowHelper", ExceptionUtils.LogExceptionStack(e));
        } catch (NoSuchMethodException e) {
            LUtils.d("WindowHelper", ExceptionUtils.LogExceptionStack(e));
        }

        try {
            sSupport7ListMenuItemViewClazz = Class.forName("android.support.v7.view.menu.ListMenuItemView");
            Class<?> support7ItemViewClz = Class.forName("android.support.v7.view.menu.MenuView$ItemView");
            sSupport7ItemViewGetDataMethod = support7ItemViewClz.getDeclaredMethod("getItemData");
        } catch (ClassNotFoundException e) {
            LUtils.d("WindowHelper", ExceptionUtils.LogExceptionStack(e));
        } catch (NoSuchMethodException e) {
            LUtils.d("WindowHelper", ExceptionUtils.LogExceptionStack(e));
        }

        try {
            // com.android.internal.policy.PhoneWindow$DecorView >= Api23
            if (sdk >= Build.VERSION_CODES.M) {
                sPhoneWindowClazz = Class.forName("com.android.internal.policy.PhoneWindow$DecorView");
            } else {
                sPhoneWindowClazz = Class.forName("com.android.internal.policy.impl.PhoneWindow$DecorView");
            }
        } catch (ClassNotFoundException e) {
            // On API 23 and later this falls back to the standalone DecorView class; below that,
            // the first failure is only logged.
            try {
                // Try the another one if the first one failed
                if (sdk >= Build.VERSION_CODES.M) {
                    sPhoneWindowClazz = Class.forName("com.android.internal.policy.DecorView");
                } else {
                    LUtils.d("WindowHelper", ExceptionUtils.LogExceptionStack(e));
                }
            } catch (ClassNotFoundException e1) {
                LUtils.d("WindowHelper", ExceptionUtils.LogExceptionStack(e1));
            }
        }

        try {
            if (sdk >= Build.VERSION_CODES.M) {
                sPopupWindowClazz = Class.forName("android.widget.PopupWindow$PopupDecorView");
            } else {
                sPopupWindowClazz = Class.forName("android.widget.PopupWindow$PopupViewContainer");
            }
        } catch (ClassNotFoundException e) {
            LUtils.d("WindowHelper", ExceptionUtils.LogExceptionStack(e));
        }
        sIsInitialized = true;
    }

    /**
     * Uses exact class matches, so when init could not load either class this returns false.
     */
    public static boolean isDecorView(View v) {
        return v.getClass() == sPhoneWindowClazz ||
                v.getClass() == sPopupWindowClazz;
    }

    /**
     * Returns the same array when it holds no nulls, else a new compacted array that keeps order;
     * for example [a, null, b] gives [a, b]. The j < maxJ bound ends the copy once every non-null
     * element has been placed.
     */
    public static View[] stripNullView(View[] original) {
        int nullCount = 0;
        for (View v : original) {
            if (v == null) nullCount++;
        }
        if (nullCount <= 0) {
            return original;
        } else {
            View[] ret = new View[original.length - nullCount];
            for (int i = 0, maxI = original.length, j = 0, maxJ = ret.length;
                            i < maxI && j < maxJ; ++i) {
                if (original[i] != null) {
                    ret[j++] = original[i];
                }
            }
            return ret;
        }
    }

    public static String getMainWindowPrefix() {
        return sMainWindowPrefix;
    }

    public static Comparator<View> sViewSizeComparator = new Comparator<View>() {
        @Override
        public int compare(View lhs, View rhs) {
            // Orders by area, largest first. For a 1080x1920 lhs and a 600x400 rhs the result is
            // 240000 - 2073600, which is negative, so lhs sorts first.
            return rhs.getWidth() * rhs.getHeight() - lhs.getWidth() * lhs.getHeight();
        }
    };
}

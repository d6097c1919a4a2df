/*
 * Decides whether an activity's screen has a notch by trying vendor checks in turn and then the
 * Android P DisplayCutout API. The vendor checks are a MIUI system property, Huawei and Vivo
 * helper classes loaded by reflection, and an OPPO system feature. Any probe that fails or throws
 * counts as no notch. The top safe inset is read from the cutout only. Whether the navigation bar
 * shows is judged from the decor view's children, a Samsung global setting and the system UI
 * flags.
 */
package io.zaltevia.lib.basic.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;

import androidx.annotation.NonNull;

import io.zaltevia.baselibrary.utils.BlankJUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class NotchScreenUtils {
    public NotchScreenUtils() {
    }

    public static NotchScreenUtils getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The nested class is initialised on the first getInstance() call, so the instance is created
     * lazily under the JVM's class-initialisation locking.
     */
    public static class Holder {
        private static NotchScreenUtils INSTANCE = new NotchScreenUtils();

        private Holder() {
        }
    }

    /**
     * Passed to FtFeature.isFeatureSupport in hasNotchAtVivo.
     */
    private final int VIVO_NOTCH = 0x00000020;
    private final int VIVO_FILLET = 0x00000008;

    /**
     * Reads an integer system property through the hidden SystemProperties.getInt by reflection,
     * only on Xiaomi ROMs; any other ROM, a null activity or a reflection failure yields 0.
     */
    private int getInt(String paramString, Activity activity) {
        int i = 0;
        if (activity != null) {
            if (RomUtils.isXiaomi()) {
                try {
                    ClassLoader localClassLoader = activity.getClassLoader();
                    Class localClass = localClassLoader.loadClass("android.os.SystemProperties");
                    Method localMethod = localClass.getMethod("getInt", new Class[]{String.class, Integer.TYPE});
                    Object[] arrayOfObject = new Object[2];
                    arrayOfObject[0] = new String(paramString);
                    arrayOfObject[1] = new Integer(0);
                    // getInt is static, so invoke ignores the class object passed as receiver.
                    int result = ((Integer) localMethod.invoke(localClass, arrayOfObject)).intValue();
                    i = result;
                } catch (Exception localException) {
                    localException.printStackTrace();
                }
            }
        }
        return i;
    }

    private String getResNameById(int id) {
        try {
            // Returns "" when the id has no resource entry, so such views never match a name.
            String name = BlankJUtils.getApp().getResources().getResourceEntryName(id);
            return name;
        } catch (Exception e) {
            return "";
        }
    }

    private boolean hasNotchAtHuawei(Context context) {
        if (context == null) {
            return false;
        } else {
            boolean ret = false;
            try {
                ClassLoader classLoader = context.getClassLoader();
                // Where the class or method is missing, the exception is caught and the result
                // stays false; catching Throwable also covers errors such as linkage failures.
                Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                ret = (boolean) get.invoke(HwNotchSizeUtil);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable ignore) {
            }
            return ret;
        }
    }

    private boolean hasNotchAtOPPO(Context context) {
        if (context == null) {
            return false;
        }
        // Returns false on devices that do not declare this feature.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    private boolean hasNotchAtVivo(Context context) {
        if (context == null) {
            return false;
        }
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class ftFeature = classLoader.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(ftFeature, VIVO_NOTCH);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable ignore) {
        }
        return ret;
    }

    /**
     * A non-null result means the window reports a cutout; the result is null before API 28 or
     * while the decor view has no root insets.
     */
    private DisplayCutout isAndroidP(Activity activity) {
        if (activity == null) return null;
        DisplayCutout displayCutout = null;
        final View decorView = activity.getWindow().getDecorView();
        if (decorView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final WindowInsets windowInsets = decorView.getRootWindowInsets();
            if (windowInsets != null) {
                displayCutout = windowInsets.getDisplayCutout();
            }
        }
        return displayCutout;
    }

    public int getSafeInsetTop(Activity activity) {
        // Returns 0 unless hasNotchScreen finds a notch. Because the inset is read only from
        // DisplayCutout, a notch found by a vendor check on a pre-P device also gives 0.
        if (!hasNotchScreen(activity)) {
            return 0;
        }
        int result = 0;
        if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                return result;
            }
            // Root insets are null until the decor view is attached, so a call made before then,
            // such as in onCreate, returns 0.
            if (activity.getWindow().getDecorView().getRootWindowInsets() == null) {
                return result;
            }
            final WeakReference<Activity> weakReference = new WeakReference<>(activity);
            final WindowInsets rootWindowInsets = weakReference.get().getWindow().getDecorView().getRootWindowInsets();
            if (rootWindowInsets == null) {
                return result;
            }
            DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
            if (displayCutout == null) {
                return result;
            }
            result = displayCutout.getSafeInsetTop();
        }
        return result;
    }

    public boolean hasNotchScreen(Activity activity) {
        if (activity == null) return false;
        final WeakReference<Activity> weakReference = new WeakReference<>(activity);
        // The checks run in this order and stop at the first true one; the MIUI property counts
        // only when it equals exactly 1.
        return getInt("ro.miui.notch", weakReference.get()) == 1
                || hasNotchAtHuawei(weakReference.get())
                || hasNotchAtOPPO(weakReference.get())
                || hasNotchAtVivo(weakReference.get())
                || isAndroidP(weakReference.get()) != null;
    }

    /**
     * Check the navigation bar is visible.
     *
     * @param window The window.
     * @return {@code true}: yes<br>{@code false}: no
     */
    public boolean isNavBarVisible(@NonNull final Window window) {
        boolean isVisible = false;
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        for (int i = 0, count = decorView.getChildCount(); i < count; i++) {
            final View child = decorView.getChildAt(i);
            final int id = child.getId();
            // The bar's background view is found by its resource entry name, not by a public id.
            if ((id != View.NO_ID) && ("navigationBarBackground".equals(getResNameById(id)))
                    && child.getVisibility() == View.VISIBLE) {
                isVisible = true;
                break;
            }
        }
        if (isVisible) {
            if (RomUtils.isSamsung()) {
                // On Samsung with API 17 to 28 the global setting decides, and 0 means the bar is
                // shown. If reading the setting throws, the exception is ignored and the flag
                // check below decides.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    try {
                        return Settings.Global.getInt(BlankJUtils.getApp().getContentResolver(), "navigationbar_hide_bar_enabled") == 0;
                    } catch (Exception ignore) {
                    }
                }
            }
            // Visible unless the decor view requests SYSTEM_UI_FLAG_HIDE_NAVIGATION.
            return (decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
        }
        return false;
    }
}

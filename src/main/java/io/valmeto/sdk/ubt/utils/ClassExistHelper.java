package io.valmeto.sdk.ubt.utils;

/**
 * Type checks against the AndroidX classes that the tracking hooks handle, made safe for apps
 * that leave one of them out.
 */
public class ClassExistHelper {

    public static final boolean sHasSupportFragment = exists("androidx.fragment.app.Fragment");
    public static final boolean sHasFragmentActivity = exists("androidx.fragment.app.FragmentActivity");
    public static final boolean sHasViewPager = exists("androidx.viewpager.widget.ViewPager");

    private ClassExistHelper() {
    }

    private static boolean exists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean instanceOfSupportFragment(Object object) {
        return sHasSupportFragment && object instanceof androidx.fragment.app.Fragment;
    }

    public static boolean instanceOfFragmentActivity(Object object) {
        return sHasFragmentActivity && object instanceof androidx.fragment.app.FragmentActivity;
    }
}

/*
 * Shows, hides and toggles the soft keyboard through InputMethodManager. It also tests whether a
 * touch falls outside the focused EditText, so callers can decide to hide the keyboard.
 */
package io.zaltevia.baselibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘工具类
 */
public class InputUtil {

    private static InputMethodManager getManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 切换软键盘：显示时隐藏，隐藏时显示
     */
    public static void keyBoardHandler(Activity activity) {
        InputMethodManager manager = getManager(activity);
        if (manager != null) {
            // With HIDE_NOT_ALWAYS as the hide flag, a keyboard that was opened with SHOW_FORCED
            // is not hidden by this toggle.
            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void openKeyBoard(Context context, EditText editText) {
        InputMethodManager manager = getManager(context);
        if (manager != null) {
            // Focus is requested first, because showSoftInput acts only on a view that has input
            // focus.
            editText.requestFocus();
            // SHOW_IMPLICIT marks the request as not coming explicitly from the user, so the
            // system may decline to show the keyboard.
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void closeKeyBoard(Context context, EditText editText) {
        InputMethodManager manager = getManager(context);
        if (manager != null) {
            // Uses the EditText's window token, so the view must be attached. A detached view has
            // a null token and nothing is hidden.
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏当前焦点控件弹出的软键盘
     */
    public static void hideSoft(Activity activity) {
        // Nothing happens when no view in the activity has focus.
        View focus = activity.getCurrentFocus();
        InputMethodManager manager = getManager(activity);
        if (focus != null && manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * 焦点在输入框上且触点落在输入框之外时，应隐藏软键盘
     */
    public static boolean isShouldHideKeyboard(View focus, MotionEvent event) {
        if (!(focus instanceof EditText)) {
            return false;
        }
        int[] location = new int[2];
        // getX and getY are relative to the view that received the event. The event must therefore
        // come from a view at the window's origin, such as the activity's own dispatchTouchEvent,
        // for this comparison to line up.
        focus.getLocationInWindow(location);
        float x = event.getX();
        float y = event.getY();
        // The comparisons are strict, so a touch exactly on an edge counts as outside. For an
        // EditText at x 100 with width 300, x 100 or x 400 means hide, and x 250 does not.
        return !(x > location[0] && x < location[0] + focus.getWidth()
                && y > location[1] && y < location[1] + focus.getHeight());
    }
}

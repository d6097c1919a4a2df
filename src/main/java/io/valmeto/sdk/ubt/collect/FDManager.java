/*
 * Static entry points that listener and lifecycle callbacks call with the listener or fragment
 * plus the callback's own arguments; each one checks the object's type, then turns the event into
 * analytics state. Clicks become a ViewNode held in one shared PersistClickEventRunnable, which is
 * posted to the UI thread and persists the node when it runs, so at most one click is pending at a
 * time. Fragment and view visibility changes go to FDState as resume or pause, gated by FDConfig
 * being enabled. Dialog, popup and toast shows all go to FDMessageHandler through
 * trySaveNewWindow, which does nothing until that handler has been initialized.
 */
package io.valmeto.sdk.ubt.collect;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import io.valmeto.sdk.ubt.beans.ViewNode;
import io.valmeto.sdk.ubt.utils.ClassExistHelper;
import io.valmeto.sdk.ubt.utils.ExceptionUtils;
import io.valmeto.sdk.ubt.utils.FragmentUtil;
import io.valmeto.sdk.ubt.utils.LUtils;
import io.valmeto.sdk.ubt.utils.ThreadUtils;
import io.valmeto.sdk.ubt.utils.ViewHelper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLConnection;
import java.util.List;

public class FDManager {
    /**
     * Single instance shared by every click path; its viewNode field is the only pending-click
     * state, non-null from resetData until run clears it.
     */
    private static PersistClickEventRunnable persistClickEventRunnable = new PersistClickEventRunnable();

    /**
     * Records a click only when no other click is pending, so a second click that arrives before
     * the posted runnable runs is dropped rather than replacing the first. A null node, meaning
     * ViewHelper found nothing to record, leaves the pending state untouched. Calling
     * handleClickResult(true) is what schedules the save; storing the node alone does not.
     */
    public static void clickOn(View view) {
        try {
            if (!persistClickEventRunnable.havePendingEvent()) {
                ViewNode viewNode = ViewHelper.getClickViewNode(view);
                if (viewNode == null) {
                    return;
                }

                persistClickEventRunnable.resetData(viewNode);
                handleClickResult(true);
            }
        } catch (Throwable throwable) {
            LUtils.e("FDManager", ExceptionUtils.LogExceptionStack(throwable));
        }
    }

    /**
     * Reads the child fragment manager's private "mActive" field by reflection and casts it to a
     * list; if the field is missing, inaccessible or not a List, the exception is logged and null
     * is returned.
     */
    private static List<Fragment> getChildFragments(Fragment parent) {
        FragmentManager fm = parent.getChildFragmentManager();
        try {
            Field mActiveField = fm.getClass().getDeclaredField("mActive");
            mActiveField.setAccessible(true);
            return (List<Fragment>) mActiveField.get(fm);
        } catch (Exception e) {
            LUtils.e("FDManager", ExceptionUtils.LogExceptionStack(e));
            return null;
        }
    }

    /**
     * Only a real Boolean counts: null, the string "true" or any other object gives false.
     */
    private static boolean handleBooleanResult(Object result) {
        if (result instanceof Boolean) {
            return ((Boolean) result).booleanValue();
        }
        return false;
    }

    /**
     * Schedules the pending click only when result is Boolean true and a node is stored; otherwise
     * the stored node is discarded. Example: handleClickResult(Boolean.FALSE) after a group click
     * clears that node, so nothing is saved.
     */
    public static void handleClickResult(Object result) {
        if (!handleBooleanResult(result) || !persistClickEventRunnable.havePendingEvent()) {
            persistClickEventRunnable.resetData(null);
            return;
        }
        // Removing an earlier post of the same runnable before posting again keeps it queued at
        // most once, so the node is persisted a single time.
        ThreadUtils.cancelTaskOnUiThread(persistClickEventRunnable);
        ThreadUtils.postOnUiThread(persistClickEventRunnable);
    }

    private static boolean isX5WebView(Object webView) {
        Class cls = webView.getClass();
        while (!"java.lang.Object".equals(cls.getName())) {
            if ("com.tencent.smtt.sdk.WebView".equals(cls.getName())) {
                return true;
            }
            cls = cls.getSuperclass();
        }
        return false;
    }

    public static void onCheckedChanged(Object object, RadioGroup group, int checkedId) {
        try {
            if (object instanceof android.widget.RadioGroup.OnCheckedChangeListener) {
                // The RadioGroup itself is not recorded; the currently checked button, looked up
                // by its id, is passed as the clicked view.
                clickOn(group.findViewById(group.getCheckedRadioButtonId()));
            }
        } catch (Throwable throwable) {
            LUtils.e("FDManager", ExceptionUtils.LogExceptionStack(throwable));
        }
    }

    /**
     * Stores the child row's node but does not post it; it is saved only if
     * handleClickResult(true) follows. A listener of another type stores null, which leaves
     * nothing pending. Returns false whatever happens.
     */
    public static boolean onChildClick(Object object, ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (!persistClickEventRunnable.havePendingEvent()) {
            ViewNode viewNode = null;
            if (object instanceof ExpandableListView.OnChildClickListener) {
                viewNode = ViewHelper.getClickViewNode(v);
            }

            persistClickEventRunnable.resetData(viewNode);
        }
        return false;
    }

    public static void onClick(Object object, View v) {
        try {
            if (object instanceof View.OnClickListener) {
                clickOn(v);
            }
        } catch (Throwable throwable) {
            LUtils.e("FDManager", ExceptionUtils.LogExceptionStack(throwable));
        }
    }

    public static void onFocusChange(Object object, View view, boolean hasFocus) {
        // Only AppCompatTextView instances, or their subclasses, reach ViewHelper.changeOn; focus
        // changes on other views are ignored.
        if ((object instanceof View.OnFocusChangeListener) && (view instanceof AppCompatTextView)) {
            LUtils.i("FDManager", "onFocusChanged");
            ViewHelper.changeOn(view);
        }
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
        // A hidden fragment is reported as not visible and a shown one as visible, reusing the
        // visibility-hint path.
        setFragmentUserVisibleHint(fragment, !hidden);
    }

    public static void onFragmentPause(Object object) {
        // Pause reports are dropped entirely while FDConfig is disabled; onFragmentResume applies
        // the same gate.
        if (FDConfig.getInstance().isEnabled()) {
            onPostFragmentPause(object);
        }
    }

    public static void onFragmentResume(Object object) {
        if (FDConfig.getInstance().isEnabled()) {
            onPostFragmentResume(object);
        }
    }

    /**
     * Group-row counterpart of onChildClick: stores the node without posting it and returns false.
     */
    public static boolean onGroupClick(Object object, ExpandableListView parent, View v, int groupPosition, long id) {
        if (!persistClickEventRunnable.havePendingEvent()) {
            ViewNode viewNode = null;
            if (object instanceof ExpandableListView.OnGroupClickListener) {
                viewNode = ViewHelper.getClickViewNode(v);
            }

            persistClickEventRunnable.resetData(viewNode);
        }
        return false;
    }

    public static void onItemClick(Object object, AdapterView parent, View view, int position, long id) {
        try {
            // An item-selected listener is treated like an item-click listener, so Spinner
            // selections forwarded from onItemSelected are recorded here too.
            if ((object instanceof AdapterView.OnItemClickListener) || (object instanceof AdapterView.OnItemSelectedListener)) {
                clickOn(parent, view, position, id);
            }
        } catch (Throwable throwable) {
            LUtils.e("FDManager", ExceptionUtils.LogExceptionStack(throwable));
        }
    }

    public static void onItemSelected(Object object, AdapterView parent, View view, int position, long id) {
        // Only Spinner selections count; selection callbacks from other adapter views are ignored.
        if (parent != null && (parent instanceof Spinner)) {
            onItemClick(object, parent, view, position, id);
        }
    }

    /**
     * Popup-menu counterpart of onChildClick: the node is built from the MenuItem instead of a
     * view, is stored without posting, and false is returned.
     */
    public static boolean onMenuItemClick(Object listener, MenuItem menuItem) {
        if (!persistClickEventRunnable.havePendingEvent()) {
            ViewNode viewNode = null;
            if (listener instanceof PopupMenu.OnMenuItemClickListener) {
                viewNode = ViewHelper.getClickViewNode(menuItem);
            }

            persistClickEventRunnable.resetData(viewNode);
        }
        return false;
    }

    public static boolean onOptionsItemSelected(Object object, MenuItem item) {
        if (!persistClickEventRunnable.havePendingEvent()) {
            ViewNode viewNode = null;
            // Options-menu selections are recorded only for plain activities; for FragmentActivity
            // subclasses, as judged by ClassExistHelper, null is stored and no click is left
            // pending.
            if ((object instanceof Activity) && !ClassExistHelper.instanceOfFragmentActivity(object)) {
                viewNode = ViewHelper.getClickViewNode(item);
            }

            persistClickEventRunnable.resetData(viewNode);
        }
        return false;
    }

    private static void onPostFragmentPause(Object fragment) {
        try {
            // As with resume, a pause is reported without a visibility check, so every reported
            // resume gets its pause. (A fragment resumed with its activity has no window yet and
            // FragmentUtil calls it invisible.) Non-support fragments are ignored.
            if (ClassExistHelper.instanceOfSupportFragment(fragment)) {
                LUtils.i("FDManager", "onFragmentPause: " + fragment);
                FDState fastAnalyticsState = FDState.getInstance();
                if (fastAnalyticsState != null) {
                    fastAnalyticsState.onFragmentPaused((androidx.fragment.app.Fragment) fragment);
                }
            }
        } catch (Throwable throwable) {
            LUtils.e("FDManager", ExceptionUtils.LogExceptionStack(throwable));
        }
    }

    private static void onPostFragmentResume(Object fragment) {
        try {
            // Only androidx fragments are reported; platform fragments and other objects are
            // ignored, and nothing happens while FDState has no instance.
            if (ClassExistHelper.instanceOfSupportFragment(fragment)) {
                LUtils.i("FDManager_check", "onFragmentResume: " + fragment.getClass().getSimpleName());
                FDState fastAnalyticsState = FDState.getInstance();
                if (fastAnalyticsState != null) {
                    fastAnalyticsState.onFragmentResumed((androidx.fragment.app.Fragment) fragment);
                    return;
                }
                return;
            }
        } catch (Throwable throwable) {
            LUtils.e("FDManager", ExceptionUtils.LogExceptionStack(throwable));
        }
    }

    /**
     * Delegates to the private overload, which also reports visible child fragments.
     */
    public static void onPostSetFragmentUserVisibleHint(Object object, boolean isVisibleToUser) {
        onPostSetFragmentUserVisibleHint(object, isVisibleToUser, true);
    }

    public static void onRatingChanged(Object object, RatingBar ratingBar, float rating, boolean fromUser) {
        // Rating changes made in code (fromUser false) are not recorded.
        if (fromUser) {
            try {
                clickOn(ratingBar);
            } catch (Throwable throwable) {
                LUtils.e("FDManager", ExceptionUtils.LogExceptionStack(throwable));
            }
        }
    }

    public static void onStopTrackingTouch(Object object, AppCompatSeekBar appCompatSeekBar) {
        try {
            // The seek bar is recorded as one click when the user lifts their finger, not on every
            // progress change.
            clickOn(appCompatSeekBar);
        } catch (Throwable throwable) {
            LUtils.e("FDManager", ExceptionUtils.LogExceptionStack(throwable));
        }
    }

    /**
     * Logs the connection and returns the same object unchanged, so the caller keeps using what it
     * passed in.
     */
    public static URLConnection openConnection(URLConnection conn) throws IOException {
        LUtils.i("FDManager", "openConnection: " + conn);
        return conn;
    }

    public static void refreshView() {
        PageObserver.refresh();
    }

    public static void setFragmentUserVisibleHint(Object object, boolean isVisibleToUser) {
        // Visibility-hint reports are dropped while FDConfig is disabled.
        if (FDConfig.getInstance().isEnabled()) {
            onPostSetFragmentUserVisibleHint(object, isVisibleToUser);
        }
    }

    public static void setWebChromeClient(WebView webView, WebChromeClient webChromeClient) {
    }

    public static void showAlertDialogBuilder(AlertDialog.Builder builder, AlertDialog dialog) {
        trySaveNewWindow();
    }

    public static void showAsDropDown(PopupWindow popupWindow, View anchor) {
        trySaveNewWindow();
    }

    public static void showAtLocation(PopupWindow popupWindow, View parent, int gravity, int x, int y) {
        trySaveNewWindow();
    }

    public static void showDialog(Dialog dialog) {
        trySaveNewWindow();
    }

    public static void showDialogFragment(DialogFragment dialogFragment, FragmentManager fragmentManager, String name) {
        LUtils.i("FDManager", "showDialogFragment: " + dialogFragment);
        trySaveNewWindow();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void showPopupMenu(PopupMenu popupMenu) {
        trySaveNewWindow();
    }

    public static void showToast(Toast toast) {
        trySaveNewWindow();
    }

    private static void trySaveNewWindow() {
        // getInstance returns null until FDMessageHandler.init has run, so windows shown before
        // then are not reported.
        FDMessageHandler handler = FDMessageHandler.getInstance();
        if (handler != null) {
            handler.saveNewWindowImpressionDelayed();
        }
    }

    /**
     * Reports a fragment or view as resumed or paused in FDState. A support fragment is reported
     * only if FragmentUtil.isVisible says so; its child fragments are then handled the same way,
     * so the tree is walked depth first and a child that is not visible skips itself and its
     * subtree. Any other View is reported only while isShown is true; objects of other types are
     * ignored.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void onPostSetFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser, boolean handleSubs) {
        if (fragment != null) {
            LUtils.d("FDManager", "onPostSetFragmentUserVisibleHint: " + fragment.getClass().getName());
            try {
                if (ClassExistHelper.instanceOfSupportFragment(fragment)) {
                    if (FragmentUtil.isVisible((androidx.fragment.app.Fragment) fragment)) {
                        if (isVisibleToUser) {
                            FDState fastAnalyticsState = FDState.getInstance();
                            if (fastAnalyticsState != null) {
                                fastAnalyticsState.onFragmentResumed((androidx.fragment.app.Fragment) fragment);
                            }
                        } else {
                            FDState fastAnalyticsState = FDState.getInstance();
                            if (fastAnalyticsState != null) {
                                fastAnalyticsState.onFragmentPaused((androidx.fragment.app.Fragment) fragment);
                            }
                        }

                        try {
                            List<androidx.fragment.app.Fragment> list =
                                    ((androidx.fragment.app.Fragment) fragment).getChildFragmentManager().getFragments();
                            if (list != null) {
                                for (androidx.fragment.app.Fragment subFragment : list) {
                                    // Children get the parent's visibility flag, so hiding a
                                    // parent also pauses its visible children.
                                    onPostSetFragmentUserVisibleHint(subFragment, isVisibleToUser, false);
                                }
                            }
                        } catch (Exception e) {
                            // child fragments that can't be reached are skipped
                        }
                    }
                } else if (fragment instanceof View && ((View) fragment).isShown()) {
                    if (isVisibleToUser) {
                        FDState fastAnalyticsState = FDState.getInstance();
                        if (fastAnalyticsState != null) {
                            fastAnalyticsState.onFragmentResumed((View) fragment);
                        }
                    } else {
                        FDState fastAnalyticsState = FDState.getInstance();
                        if (fastAnalyticsState != null) {
                            fastAnalyticsState.onFragmentPaused((View) fragment);
                        }
                    }
                }
            } catch (Throwable throwable) {
                // failures while tracking visibility are ignored
            }
        }
    }

    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff) {
        trySaveNewWindow();
    }

    public static void showDialog(TimePickerDialog dialog) {
        // The cast selects the Dialog overload; without it, overload resolution would pick this
        // more specific method again and recurse without end.
        showDialog((Dialog) dialog);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff, int gravity) {
        trySaveNewWindow();
    }

    public static void showDialogFragment(DialogFragment dialogFragment, FragmentTransaction fragmentTransaction, String name, int res) {
        LUtils.i("FDManager", "showDialogFragment: " + dialogFragment);
        trySaveNewWindow();
    }

    public static void onClick(Object object, DialogInterface dialog, int which) {
        try {
            if (object instanceof android.content.DialogInterface.OnClickListener) {
                clickOn(dialog, which);
            }
        } catch (Throwable throwable) {
            LUtils.e("FDManager", ExceptionUtils.LogExceptionStack(throwable));
        }
    }

    public static void onCheckedChanged(Object object, CompoundButton buttonView, boolean isChecked) {
        try {
            if (object instanceof android.widget.CompoundButton.OnCheckedChangeListener) {
                clickOn(buttonView);
            }
        } catch (Throwable throwable) {
            LUtils.e("FDManager", ExceptionUtils.LogExceptionStack(throwable));
        }
    }

    public static void clickOn(DialogInterface dialog, int which) {
        try {
            // Only AlertDialog buttons can be resolved: which is passed to getButton to find the
            // button view. Other DialogInterface types record nothing.
            if (dialog instanceof AlertDialog) {
                clickOn(((AlertDialog) dialog).getButton(which));
            }
        } catch (Exception e) {
            LUtils.e("FDManager", ExceptionUtils.LogExceptionStack(e));
        }
    }

    public static void clickOn(AdapterView parent, View view, int position, long id) {
        // For a Spinner the Spinner view itself is recorded rather than the item view; other
        // adapter views record the tapped item's view.
        if (parent instanceof Spinner) {
            clickOn(parent);
        } else {
            clickOn(view);
        }
    }

    /**
     * Holds the one pending click node. havePendingEvent is true exactly while viewNode is
     * non-null, resetData overwrites it without any check, and run persists it and then clears it.
     */
    public static class PersistClickEventRunnable implements Runnable {
        private ViewNode viewNode;

        private PersistClickEventRunnable() {
        }

        public boolean havePendingEvent() {
            boolean z = true;
            if (this.viewNode == null) {
                z = false;
            }
            LUtils.i("FDManager", "PersistClickEventRunnable------>havePendingEvent:" + z);
            return z;
        }

        public void resetData(ViewNode viewNode) {
            this.viewNode = viewNode;
        }

        @Override
        public void run() {
            try {
                LUtils.i("FDManager", "PersistClickEventRunnable------>run:" + this.viewNode.activityName + "|" + this.viewNode.idName);
                ViewHelper.persistClickEvent(this.viewNode);
            } catch (Throwable throwable) {
                LUtils.e("FDManager", ExceptionUtils.LogExceptionStack(throwable));
            }
            // Cleared after the try block, so a failed persist still frees the slot and the next
            // click can be recorded.
            this.viewNode = null;
        }
    }
}

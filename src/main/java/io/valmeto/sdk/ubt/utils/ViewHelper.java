package io.valmeto.sdk.ubt.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import io.valmeto.sdk.ubt.beans.ViewNode;
import io.valmeto.sdk.ubt.collect.FDMessageHandler;
import io.valmeto.sdk.ubt.collect.FDState;

/**
 * Turns a clicked view or menu item into a ViewNode (page name + element name) and stores it as a
 * click record.
 */
public class ViewHelper {

    private ViewHelper() {
    }

    /**
     * Null when the tracker is not initialised or the view is null. The element name is the
     * view's id name, or its class name when it has no id.
     */
    public static ViewNode getClickViewNode(View view) {
        FDState state = FDState.getInstance();
        if (view == null || state == null) {
            return null;
        }
        String idName = entryName(view.getResources(), view.getId());
        return new ViewNode(pageName(state, view.getContext()),
                idName != null ? idName : Util.getSimpleClassName(view.getClass()));
    }

    public static ViewNode getClickViewNode(MenuItem item) {
        FDState state = FDState.getInstance();
        if (item == null || state == null) {
            return null;
        }
        String idName = entryName(state.getGlobalContext().getResources(), item.getItemId());
        return new ViewNode(pageName(state, null),
                idName != null ? idName : String.valueOf(item.getTitle()));
    }

    /**
     * A focus change on a text field is stored like a click on it.
     */
    public static void changeOn(View view) {
        ViewNode node = getClickViewNode(view);
        if (node != null) {
            persistClickEvent(node);
        }
    }

    public static void persistClickEvent(ViewNode node) {
        FDMessageHandler.getInstance().saveClickRecord(node.activityName, node.idName);
    }

    /**
     * True for the activity's content frame and for the view set as its content.
     */
    public static boolean isContentView(Activity activity, View view) {
        if (activity == null || view == null) {
            return false;
        }
        View content = activity.findViewById(android.R.id.content);
        return view == content
                || (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0
                && ((ViewGroup) content).getChildAt(0) == view);
    }

    public static boolean isViewVisible(View view) {
        return view != null && view.isShown();
    }

    private static String pageName(FDState state, Context context) {
        Activity activity = null;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (activity == null) {
            activity = state.getForegroundActivity();
        }
        return activity == null ? "" : state.getPageName(activity);
    }

    private static String entryName(Resources resources, int id) {
        if (id == View.NO_ID || id == 0) {
            return null;
        }
        try {
            return resources.getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}

/*
 * Converts between dp and pixels using the display density, and applies converted sizes, margins,
 * gravity and left alignment to a view's existing layout params, after which the view is laid out
 * again.
 */
package com.ixrenix.jiyansdk.ui;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class DisplayUtil {
    
    public static int getScreenWidth(Context context){
        return context.getResources().getDisplayMetrics().widthPixels;
    }
    
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
    
    /**
     * Rounds to nearest by adding 0.5 before the int cast truncates; at density 2.625, 10dp gives
     * 26.25 + 0.5 = 26.75, which becomes 26.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5f);
    }
    
    /**
     * Inverse of dip2px with the same rounding; at density 2.0, 45px gives 22.5 + 0.5 = 23.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(pxValue / scale + 0.5f);
    }

    /**
     * The width is given in dp and converted here; setViewHeight and setViewWidthHeight work the
     * same way. The view must already have layout params.
     */
    public static void setViewWidth(Context context, View view, int width) {
        LayoutParams layoutParams =  view.getLayoutParams();
        layoutParams.width = dip2px(context, width);
        view.setLayoutParams(layoutParams);
    }

    public static void setViewHeight(Context context, View view, int height) {
        LayoutParams layoutParams =  view.getLayoutParams();
        layoutParams.height = dip2px(context, height);
        view.setLayoutParams(layoutParams);
    }

    public static void setViewWidthHeight(Context context, View view, int width, int height) {
        LayoutParams layoutParams =  view.getLayoutParams();
        layoutParams.width = dip2px(context, width);
        layoutParams.height = dip2px(context, height);
        view.setLayoutParams(layoutParams);
    }
    
    /**
     * LinearLayout.LayoutParams is itself a MarginLayoutParams, so for a LinearLayout child both
     * branches run; params without margins are left unchanged. Only the left margin changes, and
     * the other three are passed back as they are.
     */
    public static void setMarginLeft(Context context, View view, int marginLeft) {
        LayoutParams layoutParams =  view.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            view.setLayoutParams(layoutParams);
        }
        if (layoutParams instanceof MarginLayoutParams) {
            MarginLayoutParams margin = ((MarginLayoutParams)layoutParams);
            margin.setMargins(dip2px(context, marginLeft),margin.topMargin, margin.rightMargin, margin.bottomMargin);
            view.requestLayout();
        }
    }
    
    /**
     * Same rules as setMarginLeft, changing only the top margin.
     */
    public static void setMarginTop(Context context, View view, int marginTop) {
        LayoutParams layoutParams =  view.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            view.setLayoutParams(layoutParams);
        }
        if (layoutParams instanceof MarginLayoutParams) {
            MarginLayoutParams margin = ((MarginLayoutParams)layoutParams);
            margin.setMargins(margin.leftMargin, dip2px(context, marginTop), margin.rightMargin, margin.bottomMargin);
            view.requestLayout();
        }
    }

    /**
     * Same rules as setMarginLeft, changing only the bottom margin.
     */
    public static void setMarginBottom(Context context, View view, int marginBottom) {
        LayoutParams layoutParams =  view.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            view.setLayoutParams(layoutParams);
        }
        if (layoutParams instanceof MarginLayoutParams) {
            MarginLayoutParams margin = ((MarginLayoutParams)layoutParams);
            margin.setMargins(margin.leftMargin, margin.topMargin, margin.rightMargin, dip2px(context, marginBottom));
            view.requestLayout();
        }
    }
    
    /**
     * Layout gravity is set only for LinearLayout children; for any other params the call does
     * nothing.
     */
    public static void setViewGravity(View view, int gravity) {
        LayoutParams layoutParams = view.getLayoutParams();
        if (!(layoutParams instanceof LinearLayout.LayoutParams)) {
            return;
        }
        ((LinearLayout.LayoutParams)layoutParams).gravity = gravity;
        view.setLayoutParams(layoutParams);
        view.requestLayout();
    }

    /**
     * The cast requires the view's params to be RelativeLayout.LayoutParams.
     */
    public static void setAlignParentLeft(View view) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)view.getLayoutParams();
        // removeRule and the START and END rules exist from API 17; there the END and RIGHT rules
        // are also removed, since a view anchored to both parent edges is stretched between them.
        // Below API 17 only the LEFT rule is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_START);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.removeRule(RelativeLayout.ALIGN_PARENT_END);
            lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        view.setLayoutParams(lp);
    }
}

/*
 * Shows a loading dialog that back and outside taps cannot dismiss, whose content comes from
 * CustomUIConfig: either the caller's whole progress view, or the default layout with an optional
 * tip text and custom animation view. One static reference tracks the current dialog; show()
 * destroys the tracked one before creating a new one, and destory() detaches the shared custom
 * views so the next dialog can add them again.
 */
package com.ixrenix.jiyansdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 全局加载等待界面
 */

public class LoadingDialog extends Dialog{

    /**
     * Tracks the dialog show() created last; null when none is tracked or after clear().
     */
    private static volatile LoadingDialog loadingDialog;

    public LoadingDialog(Context context) {
        super(context);
    }
    /** 显示新的加载对话框，先清除之前的 */
    public static LoadingDialog show(Activity context) {
        // Destroying the old dialog nulls the static reference first, so destory() also frees the
        // shared custom views before the new dialog's onCreate adds them.
        clear();
        LoadingDialog dialog = new LoadingDialog(context);
        // Dialog.onCreate runs during the first show(), so the custom views are attached inside
        // this call; the static reference is set only afterwards.
        dialog.show();
        loadingDialog = dialog;
        return dialog;
    }

    /** 清空对象 */
    public static void clear() {
        if (loadingDialog != null) {
            loadingDialog.destory();
        }
        loadingDialog = null;
    }

    /**
     * This nulls the static reference only if it points to this dialog. Unless a different dialog
     * is tracked, it also detaches the shared custom views so the next dialog or screen can add
     * them again.
     */
    public void destory() {
        if (loadingDialog == this) {
            loadingDialog = null;
        }
        hide();
        dismiss();
        /** 移除Progress加载视图 */
        if (loadingDialog == null && CustomUIConfig.customeProgressAnimateView!= null && CustomUIConfig.customeProgressAnimateView.getParent() instanceof ViewGroup) {
            ((ViewGroup) CustomUIConfig.customeProgressAnimateView.getParent()).removeView(CustomUIConfig.customeProgressAnimateView);
        }
        if (loadingDialog == null && CustomUIConfig.customeProgressView!= null && CustomUIConfig.customeProgressView.getParent() instanceof ViewGroup) {
            ((ViewGroup) CustomUIConfig.customeProgressView.getParent()).removeView(CustomUIConfig.customeProgressView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏dialog标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 隐藏默认背景
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // requestWindowFeature above has to run before setContentView, which Android requires for
        // window features.
        setContentView(DefaultResID.getID(DefaultResID.ResID.R_layout_loaddialog));
        // 设置点击窗口外不消失
        setCanceledOnTouchOutside(false);
        // 设置用户点击返回键不消失
        setCancelable(false);
        /** 获取到元素 */
        TextView progress_tip = findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_progress_tip));
        LinearLayout progress_animate_view_container = findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_progress_animate_view_container));
        LinearLayout progress_view = findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_progress_view));
        /** 显示用户自定义加载界面 */
        if (CustomUIConfig.customeProgressView!= null) {
            // A View can have only one parent, so it is taken off any earlier container first;
            // removeAllViews then clears the layout's default content before the custom view goes
            // in.
            if (CustomUIConfig.customeProgressView.getParent() instanceof ViewGroup) {
                ((ViewGroup) CustomUIConfig.customeProgressView.getParent()).removeView(CustomUIConfig.customeProgressView);
            }
            progress_view.removeAllViews();
            progress_view.addView(CustomUIConfig.customeProgressView);
            // Returning here skips the tip and animation settings, which apply only to the default
            // layout.
            return;
        }
        /** 更新tip相关UI */
        if (CustomUIConfig.isHiddenProgressTip) {
            progress_tip.setVisibility(View.GONE);
        }
        // A null or empty tip keeps the layout's own text; a non-empty tip is still set when the
        // tip is hidden above.
        if (!TextUtils.isEmpty(CustomUIConfig.progressTip)) {
            progress_tip.setText(CustomUIConfig.progressTip);
        }
        if (CustomUIConfig.customeProgressAnimateView != null) {
            if (CustomUIConfig.customeProgressAnimateView.getParent() instanceof ViewGroup) {
                ((ViewGroup) CustomUIConfig.customeProgressAnimateView.getParent()).removeView(CustomUIConfig.customeProgressAnimateView);
            }
            progress_animate_view_container.removeAllViews();
            progress_animate_view_container.addView(CustomUIConfig.customeProgressAnimateView);
        }
    }
}

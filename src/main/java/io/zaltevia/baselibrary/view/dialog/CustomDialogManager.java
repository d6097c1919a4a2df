/*
 * Shows an AlertDialog whose whole window content is a caller-supplied view. Builder collects the
 * context, the view and the two dismissal flags, and build copies them into the final fields. Each
 * show variant then creates a new dialog, shows it, swaps in the view and sizes the window: screen
 * width less 100 dp, a given dp width, full screen, or wrap content with a different style. Every
 * variant returns null without showing anything when the dialog has no window.
 */
package io.zaltevia.baselibrary.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import io.zaltevia.baselibrary.R;
import io.zaltevia.baselibrary.utils.DensityUtil;

public class CustomDialogManager {

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public final Context context;
    public final View body;
    public final boolean touchOutside;
    public final boolean cancelable;

    private CustomDialogManager(Builder builder) {
        context = builder.context;
        body = builder.body;
        touchOutside = builder.touchOutside;
        cancelable = builder.cancelable;
    }

    /**
     * Width is the screen width minus 100 dp, rounded to the nearest pixel: at density 3 on a 1080
     * px wide screen that is 1080 - 300 = 780 px. Height is not changed here.
     */
    public AlertDialog show() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_custom).create();
        final Window window = dialog.getWindow();
        if(null == window){
            return null;
        }
        // Showing before setContentView lets the AlertDialog install its own layout first, so
        // setting body afterwards replaces that layout instead of being replaced by it.
        dialog.show();
        // 一定要设置Flag，这个必需要设置，要不然弹框无法弹出键盘
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(body);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        float density = context.getResources().getDisplayMetrics().density;
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels
                - (int) (density * 100 + 0.5f);
        window.setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(touchOutside);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * Width comes from DensityUtil.dpToPx for the given dp value, and height wraps body.
     */
    public AlertDialog show(int widthDp) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_custom).create();
        final Window window = dialog.getWindow();
        if(null == window){
            return null;
        }
        dialog.show();
        // 一定要设置Flag，这个必需要设置，要不然弹框无法弹出键盘
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(body);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = DensityUtil.dpToPx(context,widthDp);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(touchOutside);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * Both dimensions match the parent, so body fills the window.
     */
    public AlertDialog showWithFullScreen() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_custom).create();
        final Window window = dialog.getWindow();
        if(null == window){
            return null;
        }
        dialog.show();
        // 一定要设置Flag，这个必需要设置，要不然弹框无法弹出键盘
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(body);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(touchOutside);
        dialog.setCancelable(cancelable);
        return dialog;

    }

    /**
     * Uses the dialog_note_loading style instead of dialog_custom and lets the window wrap body in
     * both directions.
     */
    public AlertDialog showWrapStyle() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_note_loading).create();
        final Window window = dialog.getWindow();
        if(null == window){
            return null;
        }
        dialog.show();
        // 一定要设置Flag，这个必需要设置，要不然弹框无法弹出键盘
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(body);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(touchOutside);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * Unset fields keep their defaults: body is null, and touchOutside and cancelable are both
     * false. A dialog built without them can therefore be closed neither by an outside tap nor by
     * the back key.
     */
    public static final class Builder {
        private Context context;
        private View body;
        private boolean touchOutside;
        private boolean cancelable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder body(View body) {
            this.body = body;
            return this;
        }

        public CustomDialogManager build() {
            return new CustomDialogManager(this);
        }

        public Builder touchOutside(boolean touchOutside) {
            this.touchOutside = touchOutside;
            return this;
        }

        public Builder cancelable(boolean can) {
            this.cancelable = can;
            return this;
        }
    }

}

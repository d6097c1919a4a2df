/*
 * Builds and shows a custom-styled AlertDialog from settings collected by a fluent Builder.
 * Callers chain Builder setters and call build(), which copies every value into final fields. They
 * then call show(), which creates and shows the dialog, swaps in a custom content layout and sizes
 * the window to the screen width minus a margin. show() also hides the title, body text, buttons
 * and dividers whose inputs are empty. Button clicks go to the supplied listeners, or close the
 * dialog when no listener is given, and the dialog that show() returns is already visible.
 */
package io.zaltevia.baselibrary.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.zaltevia.baselibrary.R;

public class AppSimpleDialogManager {

    /**
     * Values are fixed at build time, and show() reads them each time it runs; a null or empty
     * text hides the matching view.
     */
    public final String titleText, contentText, positiveButtonText, negativeButtonText;
    public final DialogInterface.OnClickListener positiveListener, negativeListener;
    public final boolean touchOutside, cancelable, backgroundTransparent;
    public final boolean showCloseImg;
    public final Context context;
    /**
     * Optional custom view placed in the body area; when non-null it takes the place of
     * contentText.
     */
    public final View body;
    public final View.OnClickListener onCloseClickListener;

    private AppSimpleDialogManager(Builder builder) {
        this.context = builder.context;
        this.body = builder.body;
        this.titleText = builder.titleText;
        this.contentText = builder.contentText;
        this.positiveButtonText = builder.positiveButtonText;
        this.negativeButtonText = builder.negativeButtonText;
        this.positiveListener = builder.positiveListener;
        this.negativeListener = builder.negativeListener;
        this.touchOutside = builder.touchOutside;
        this.cancelable = builder.cancelable;
        this.backgroundTransparent = builder.backgroundTransparent;
        this.showCloseImg = builder.showCloseImg;
        this.onCloseClickListener = builder.onCloseClickListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Creates, shows and fills a new dialog on each call; returns null if the shown dialog has no
     * window.
     */
    public AlertDialog show() {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.dialog_custom).create();

        // show() runs first so that the AlertDialog's creation installs its own content before
        // setContentView below replaces it; the dialog's creation would otherwise put its default
        // layout over the custom one.
        alertDialog.show();

        Window window = alertDialog.getWindow();
        if (window == null) {
            return null;
        }
        WindowManager.LayoutParams lp;

        // AlertDialog may set FLAG_ALT_FOCUSABLE_IM on its window, and clearing it lets the soft
        // keyboard appear for editable views inside a custom body.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.dialog_app_simple);

        lp = window.getAttributes();

        // A total horizontal margin of 60 dp is converted to pixels with rounding; at density 3.0,
        // 60*3+0.5 = 180.5 truncates to 180, so on a 1080 px wide screen the dialog is 900 px
        // wide.
        int dialogMargin = 60;
        int padding = (int) (dialogMargin * context.getResources().getDisplayMetrics().density
                + 0.5f);
        lp.width = context.getResources().getDisplayMetrics().widthPixels - padding;
        window.setAttributes(lp);

        ConstraintLayout dialogLayout = window.findViewById(R.id.dialog_layout);
        AppCompatTextView tvTitle = window.findViewById(R.id.tv_title);
        FrameLayout
                flBody =
                window.findViewById(R.id.fl_body);
        AppCompatTextView tvContent = window.findViewById(R.id.tv_content);
        AppCompatButton negBtn = window.findViewById(R.id.btn_confirm);
        AppCompatButton posBtn = window.findViewById(R.id.btn_cancle);
        View horDiverView = window.findViewById(R.id.view_h_div);
        View verDiverView = window.findViewById(R.id.view_v_div);

        // Without a title, the title view is removed and the body's top margin is zeroed, so the
        // content starts at the top of the layout.
        if (!TextUtils.isEmpty(titleText)) {
            tvTitle.setText(titleText);
        } else {
            tvTitle.setVisibility(View.GONE);
            ConstraintLayout.MarginLayoutParams
                    marginLayoutParams =
                    (ConstraintLayout.MarginLayoutParams) flBody.getLayoutParams();
            marginLayoutParams.topMargin = 0;
            flBody.setLayoutParams(marginLayoutParams);
        }
        // A custom body wins over contentText, which is then ignored even if set; with neither,
        // the text view is hidden.
        if (body != null) {
            tvContent.setVisibility(View.GONE);
            flBody.addView(body);
        } else if (!TextUtils.isEmpty(contentText)) {
            tvContent.setText(contentText);
        } else {
            tvContent.setVisibility(View.GONE);
        }

        // A button appears only when its text is non-empty, so a listener given without text is
        // never attached.
        if (TextUtils.isEmpty(negativeButtonText)) {
            negBtn.setVisibility(View.GONE);
        } else {
            negBtn.setVisibility(View.VISIBLE);
            negBtn.setText(negativeButtonText);
            negBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a negative listener the click cancels the dialog, which also fires
                    // any cancel listener; with one, closing the dialog is left to that listener.
                    if (negativeListener == null) {
                        alertDialog.cancel();
                    } else {
                        negativeListener.onClick(alertDialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
        }

        if (TextUtils.isEmpty(positiveButtonText)) {
            posBtn.setVisibility(View.GONE);
        } else {
            posBtn.setVisibility(View.VISIBLE);
            posBtn.setText(positiveButtonText);
            posBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a positive listener the click only dismisses the dialog; with one,
                    // the listener must close the dialog itself if it should close.
                    if (positiveListener == null) {
                        alertDialog.dismiss();
                    } else {
                        positiveListener.onClick(alertDialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
        }

        // The vertical divider separates two buttons, so it shows only when both texts are
        // present, while the horizontal divider shows whenever at least one button does.
        verDiverView.setVisibility(!TextUtils.isEmpty(negativeButtonText) && !TextUtils.isEmpty(
                positiveButtonText) ? View.VISIBLE : View.GONE);

        horDiverView.setVisibility(!TextUtils.isEmpty(negativeButtonText) || !TextUtils.isEmpty(
                positiveButtonText) ? View.VISIBLE : View.GONE);

        // Both flags are applied to the already visible dialog; because Builder flags default to
        // false, an unset cancelable means back press does not close the dialog.
        alertDialog.setCanceledOnTouchOutside(touchOutside);

        alertDialog.setCancelable(cancelable);

        // Only the inner layout's background is cleared here; the window background comes from the
        // dialog_custom style.
        if (backgroundTransparent) {
            dialogLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
        return alertDialog;
    }

    /**
     * Mutable holder for the dialog settings; texts left unset stay null and flags left unset stay
     * false.
     */
    public static final class Builder {
        private String titleText, contentText, positiveButtonText, negativeButtonText;
        private DialogInterface.OnClickListener positiveListener, negativeListener;
        private boolean touchOutside, cancelable, backgroundTransparent, showCloseImg;
        private Context context;
        private View body;
        private View.OnClickListener onCloseClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder backgroundTransparent(boolean val) {
            backgroundTransparent = val;
            return this;
        }

        public Builder body(View val) {
            body = val;
            return this;
        }

        /**
         * Copies the current values, so later Builder changes don't alter a manager that has
         * already been built.
         */
        public AppSimpleDialogManager build() {
            return new AppSimpleDialogManager(this);
        }

        public Builder cancelable(boolean val) {
            cancelable = val;
            return this;
        }

        public Builder contentText(String val) {
            contentText = val;
            return this;
        }

        public Builder negativeButtonText(String val) {
            negativeButtonText = val;
            return this;
        }

        public Builder negativeListener(DialogInterface.OnClickListener val) {
            negativeListener = val;
            return this;
        }

        public Builder onCloseClickListener(View.OnClickListener onCloseClickListener) {
            this.onCloseClickListener = onCloseClickListener;
            return this;
        }

        public Builder positiveButtonText(String val) {
            positiveButtonText = val;
            return this;
        }

        public Builder positiveListener(DialogInterface.OnClickListener val) {
            positiveListener = val;
            return this;
        }

        public Builder showCloseImg(boolean val) {
            showCloseImg = val;
            return this;
        }

        public Builder titleText(String val) {
            titleText = val;
            return this;
        }

        public Builder touchOutside(boolean val) {
            touchOutside = val;
            return this;
        }
    }
}

/*
 * Bottom-anchored dialog with optional super-like and delete buttons and a cancel button,
 * configured through a Builder. The Builder collects visibility flags and per-button listeners,
 * the constructor copies them and calls init to size and place the window, and onCreate inflates
 * the layout and wires the buttons. Each button calls its listener with the dialog if one was set,
 * and otherwise just dismisses.
 */
package io.zaltevia.valmeto.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import io.zaltevia.valmeto.R;

public class OperateSelectDialog extends Dialog {
    private boolean mShowSuperLikeButton;
    private boolean mShowDeleteButton;
    private DialogClickListener mCancelButtonClickListener;
    private DialogClickListener mSuperLikeButtonClickListener;
    private DialogClickListener mDeleteButtonClickListener;

    /**
     * Copies every Builder field before init runs, so later changes to the Builder do not reach
     * this dialog.
     */
    public OperateSelectDialog(Builder builder) {
        super(builder.context, R.style.BottomDialogStyle);
        mShowSuperLikeButton = builder.showSuperLikeButton;
        mShowDeleteButton = builder.showDeleteButton;
        mSuperLikeButtonClickListener = builder.superLikeButtonClickListener;
        mDeleteButtonClickListener = builder.deleteButtonClickListener;
        mCancelButtonClickListener = builder.cancelButtonClickListener;
        init();
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Drops the decor view's padding and sets the width to MATCH_PARENT with bottom, horizontally
     * centred gravity, so the dialog spans the screen edge to edge at the bottom; this runs in the
     * constructor, before the content view is set in onCreate.
     */
    public void init() {
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_topic_operate_select);

        final View superLikeButton = findViewById(R.id.btn_super_like);
        // Both optional buttons stay GONE unless the Builder enabled them, since its boolean flags
        // default to false.
        superLikeButton.setVisibility(mShowSuperLikeButton ? View.VISIBLE : View.GONE);
        superLikeButton.setOnClickListener(this::onSuperLikeClicked);

        final View deleteButton = findViewById(R.id.btn_delete);
        deleteButton.setVisibility(mShowDeleteButton ? View.VISIBLE : View.GONE);
        deleteButton.setOnClickListener(this::onDeleteClicked);

        // Visibility is not changed in code, so whether cancel appears is up to the layout.
        final View cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this::onCancelClicked);
    }

    /**
     * When a listener is set, the dialog is not dismissed here; the listener receives the dialog
     * and must call dismiss itself if it should close.
     */
    private void onSuperLikeClicked(View view) {
        if (null == mSuperLikeButtonClickListener) {
            dismiss();
        } else {
            mSuperLikeButtonClickListener.onButtonClick(this);
        }
    }

    private void onDeleteClicked(View view) {
        if (null == mDeleteButtonClickListener) {
            dismiss();
        } else {
            mDeleteButtonClickListener.onButtonClick(this);
        }
    }

    private void onCancelClicked(View view) {
        if (null == mCancelButtonClickListener) {
            dismiss();
        } else {
            mCancelButtonClickListener.onButtonClick(this);
        }
    }

    /**
     * Receives the dialog as a DialogInterface so the handler can dismiss or cancel it.
     */
    public interface DialogClickListener {
        void onButtonClick(DialogInterface dialog);
    }

    /**
     * Fluent setters each return the same Builder; listeners left unset stay null, which makes
     * their buttons simply dismiss the dialog.
     */
    public static final class Builder {
        private Context context;
        private boolean showSuperLikeButton;
        private boolean showDeleteButton;
        private DialogClickListener cancelButtonClickListener;
        private DialogClickListener superLikeButtonClickListener;
        private DialogClickListener deleteButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public OperateSelectDialog build() {
            return new OperateSelectDialog(this);
        }

        /**
         * Same as build, then shows the dialog, which triggers onCreate and the button wiring.
         */
        public OperateSelectDialog buildAndShow() {
            final OperateSelectDialog dialog = new OperateSelectDialog(this);
            dialog.show();
            return dialog;
        }

        public Builder cancelButtonClickListener(DialogClickListener cancelButtonClickListener) {
            this.cancelButtonClickListener = cancelButtonClickListener;
            return this;
        }

        public Builder deleteButtonClickListener(DialogClickListener deleteButtonClickListener) {
            this.deleteButtonClickListener = deleteButtonClickListener;
            return this;
        }

        public Builder showDeleteButton(boolean showDeleteButton) {
            this.showDeleteButton = showDeleteButton;
            return this;
        }

        public Builder showSuperLikeButton(boolean showSuperLikeButton) {
            this.showSuperLikeButton = showSuperLikeButton;
            return this;
        }

        public Builder superLikeButtonClickListener(DialogClickListener clickListener) {
            this.superLikeButtonClickListener = clickListener;
            return this;
        }
    }
}

/*
 * Bottom-sheet confirmation dialog for removing books from the shelf. ButterKnife wires its cancel
 * and confirm buttons, and each tap goes to a DialogClickListener along with the dialog itself, so
 * the caller decides whether to dismiss it.
 */
package io.zaltevia.app.ebook.pop;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import io.zaltevia.ebook.app.R;

/**
 * 书籍删除提示框
 */
public class EBookShelfDeletePromptDialog extends DialogFragment {

    public DialogClickListener listener;

    /**
     * Used by the framework when it recreates the dialog; the listener is then null.
     */
    public EBookShelfDeletePromptDialog() {
    }

    /**
     * The listener is kept only in this field and is not saved, so it is lost when the framework
     * rebuilds the dialog.
     */
    public EBookShelfDeletePromptDialog(DialogClickListener dialogClickListener) {

        listener = dialogClickListener;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the title bar before the content view is attached.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.dialog_ebook_shelf_delete_prompt, null);
        // Binding attaches the click handlers of both buttons to onViewClicked.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设置宽度为屏宽, 位于底部

        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // 设置窗口动画
        window.setWindowAnimations(R.style.bottomDialog);

        // Attributes are set in onStart because the dialog window exists by then. The window sits
        // at the bottom and spans the full screen width in pixels.
        WindowManager.LayoutParams wlp = window.getAttributes();
        // 设置窗口位置
        wlp.gravity = Gravity.BOTTOM;
        // 宽度全屏
        wlp.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(wlp);


    }


    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onViewClicked(View view) {
        // With a null listener, as after recreation, both buttons do nothing; the dialog never
        // dismisses itself here.
        switch (view.getId()) {
            case R.id.btn_cancel:
                //取消按钮
                if (listener != null) {
                    listener.onCancelClick(EBookShelfDeletePromptDialog.this);
                }
                break;
            case R.id.btn_confirm:
                //确定按钮
                if (listener != null) {
                    listener.onConfirmClick(EBookShelfDeletePromptDialog.this);
                }
                break;
        }
    }


    /**
     * Both callbacks receive the dialog so the handler can dismiss it.
     */
    public interface DialogClickListener {
        void onCancelClick(DialogFragment dialog);

        void onConfirmClick(DialogFragment dialog);
    }


}

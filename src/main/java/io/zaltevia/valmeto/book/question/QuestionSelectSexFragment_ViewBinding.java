/*
 * Connects QuestionSelectSexFragment's annotated fields to its inflated view and routes the next
 * and close clicks to onClickBtn and onClickClose. The constructor fills every field from the
 * source view, and unbind clears the fields and detaches both listeners, failing if it is called a
 * second time.
 */
package io.zaltevia.valmeto.book.question;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.progressbar.CircleProgressBar;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class QuestionSelectSexFragment_ViewBinding implements Unbinder {

    private QuestionSelectSexFragment target;

    /**
     * These views keep their click listeners after construction, so they are stored for unbind to
     * detach.
     */
    private View view7f0a07d6;
    private View view7f0a09b0;

    @UiThread
    public QuestionSelectSexFragment_ViewBinding(final QuestionSelectSexFragment target, View source) {
        this.target = target;

        View view;
        // Every lookup is required: a missing id or a wrong view type throws right away and names
        // the field in the error.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", AppCompatTextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", AppCompatTextView.class);
        target.mRgSelectorSex = Utils.findRequiredViewAsType(source, R.id.rg_selector_sex, "field 'mRgSelectorSex'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClickBtn'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", AppCompatButton.class);
        view7f0a07d6 = view;
        // The debouncing listener drops a second click that arrives in quick succession, so
        // onClickBtn does not launch the next step twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtn();
            }
        });
        target.mCpgProgress = Utils.findRequiredViewAsType(source, R.id.cpg_progress, "field 'mCpgProgress'", CircleProgressBar.class);
        target.mClQuestion = Utils.findRequiredViewAsType(source, R.id.cl_question, "field 'mClQuestion'", ConstraintLayout.class);
        target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);

        // The close icon has no field in the fragment and is bound only to its click method.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickClose'");
        view7f0a09b0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionSelectSexFragment target = this.target;
        // The target is cleared before any other cleanup, so this check catches a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvContent = null;
        target.mRgSelectorSex = null;
        target.mBtnNext = null;
        target.mCpgProgress = null;
        target.mClQuestion = null;
        target.mLoadFailedView = null;

        // Detaching the listeners stops any later clicks from calling into the fragment after the
        // fields have been cleared.
        view7f0a07d6.setOnClickListener(null);
        view7f0a07d6 = null;
        view7f0a09b0.setOnClickListener(null);
        view7f0a09b0 = null;
    }
}

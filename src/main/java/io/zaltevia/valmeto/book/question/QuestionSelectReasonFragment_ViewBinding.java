/*
 * Connects QuestionSelectReasonFragment's annotated fields and click handlers to its inflated
 * view. The constructor looks up each id in the source view, assigns the fragment's fields, and
 * attaches click listeners that call onClickPrevious, onClickBtn and onClickClose. unbind undoes
 * all of this and may be called only once.
 */
package io.zaltevia.valmeto.book.question;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.progressbar.CircleProgressBar;
import io.zaltevia.valmeto.R;

public class QuestionSelectReasonFragment_ViewBinding implements Unbinder {

    private QuestionSelectReasonFragment target;

    /**
     * The clickable views are kept here so that unbind can remove their listeners later.
     */
    private View view7f0a07d6;
    private View view7f0a07c2;
    private View view7f0a09b0;

    @UiThread
    public QuestionSelectReasonFragment_ViewBinding(final QuestionSelectReasonFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or has the wrong type, and the quoted field name
        // appears in that error message.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", AppCompatTextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", AppCompatTextView.class);
        target.mRvStatus = Utils.findRequiredViewAsType(source,R.id.rv_status,"field 'mRvStatus'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_previous, "field 'mBtnPrevious' and method 'onClickPrevious'");
        target.mBtnPrevious = Utils.castView(view, R.id.btn_previous, "field 'mBtnPrevious'", AppCompatButton.class);
        view7f0a07c2 = view;
        // The debouncing listener ignores a second click that arrives in quick succession, so a
        // double tap cannot navigate twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPrevious();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClickBtn'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", AppCompatButton.class);
        view7f0a07d6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtn();
            }
        });
        target.mCpgProgress = Utils.findRequiredViewAsType(source, R.id.cpg_progress, "field 'mCpgProgress'", CircleProgressBar.class);

        // The close icon is bound only to a method and has no field, so it is reached only through
        // this stored view.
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
        QuestionSelectReasonFragment target = this.target;
        // A second unbind fails here, because the target reference was cleared during the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvContent = null;
        target.mRvStatus = null;
        target.mBtnPrevious = null;
        target.mBtnNext = null;
        target.mCpgProgress = null;

        // Removing the listeners stops the views, which may live longer than the binding, from
        // calling into the fragment.
        view7f0a07c2.setOnClickListener(null);
        view7f0a07c2 = null;
        view7f0a07d6.setOnClickListener(null);
        view7f0a07d6 = null;
        view7f0a09b0.setOnClickListener(null);
        view7f0a09b0 = null;
    }
}

/*
 * Looks up the fragment's four views in the inflated root and stores them in its public fields,
 * then sets them back to null on unbind. Each lookup is required, so a missing id or a view of the
 * wrong type throws while binding instead of leaving a null field.
 */
package io.zaltevia.valmeto.module.book.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class BookDetailTopGuideCompFragment_ViewBinding implements Unbinder {
    private BookDetailTopGuideCompFragment target;

    @UiThread
    public BookDetailTopGuideCompFragment_ViewBinding(BookDetailTopGuideCompFragment target, View source) {
        this.target = target;

        target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", AppCompatImageView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", AppCompatTextView.class);
        target.mTvButton = Utils.findRequiredViewAsType(source, R.id.tv_button, "field 'mTvButton'", AppCompatTextView.class);
        target.mClGuide = Utils.findRequiredViewAsType(source, R.id.cl_guide, "field 'mClGuide'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookDetailTopGuideCompFragment target = this.target;
        // unbind works only once, and a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields makes the fragment's null checks on mTvButton and mClGuide skip view
        // work after unbinding.
        target.mIvBg = null;
        target.mTvContent = null;
        target.mTvButton = null;
        target.mClGuide = null;
    }
}

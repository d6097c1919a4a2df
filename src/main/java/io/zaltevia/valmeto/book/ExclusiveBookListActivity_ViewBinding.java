/*
 * Wires the exclusive book list activity's share icon, back icon, title text, title background and
 * book RecyclerView into its fields, and releases them on unbind. The activity-only constructor
 * binds against the window's decor view.
 */
package io.zaltevia.valmeto.book;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class ExclusiveBookListActivity_ViewBinding implements Unbinder {
    private ExclusiveBookListActivity target;

    @UiThread
    public ExclusiveBookListActivity_ViewBinding(ExclusiveBookListActivity target) {
        // Searches from the window's decor view, so every bound id must be present somewhere in
        // the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExclusiveBookListActivity_ViewBinding(ExclusiveBookListActivity target, View source) {
        this.target = target;

        target.mIvShare = Utils.findRequiredViewAsType(source, R.id.activity_exclusive_book_list_iv_share, "field 'mIvShare'", AppCompatImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.activity_exclusive_book_list_tv_title, "field 'mTvTitle'", AppCompatTextView.class);
        // The title background is bound as a plain View, so only its presence is checked and no
        // type cast is made.
        target.mViewBgTitle = Utils.findRequiredView(source, R.id.activity_exclusive_book_list_view_bg_title, "field 'mViewBgTitle'");
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.activity_exclusive_book_list_iv_back, "field 'mIvBack'", AppCompatImageView.class);
        target.mRcvBook = Utils.findRequiredViewAsType(source, R.id.activity_exclusive_book_list_rcv_book, "field 'mRcvBook'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExclusiveBookListActivity target = this.target;
        // Setting target to null before the fields are cleared makes a repeated unbind throw
        // instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvShare = null;
        target.mTvTitle = null;
        target.mViewBgTitle = null;
        target.mIvBack = null;
        target.mRcvBook = null;
    }
}

/*
 * Binds six views of the content popup to the activity's fields. It wires the close and share
 * views to the activity's onClickClose and onClickShare through debounced click listeners. unbind
 * clears the fields and removes both listeners; calling it twice throws.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class ContentPopupEventActivity_ViewBinding implements Unbinder {
    private ContentPopupEventActivity target;

    /**
     * Kept so that unbind can detach the click listeners from the same views they were attached
     * to.
     */
    private View viewBtnClose;
    private View viewBtnShare;

    @UiThread
    public ContentPopupEventActivity_ViewBinding(ContentPopupEventActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContentPopupEventActivity_ViewBinding(final ContentPopupEventActivity target, View source) {
        this.target = target;

        target.mIndexDots = Utils.findRequiredViewAsType(source, R.id.indexDots, "field 'mIndexDots'", LinearLayoutCompat.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_rel, "field 'mLayout'", RelativeLayout.class);
        View view;
        // Close and share are fetched as plain views first, so the same view can be cast into the
        // field and also receive the listener. The message names both the field and the method.
        view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onClickClose'");
        target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", AppCompatImageView.class);
        viewBtnClose = view;
        // DebouncingOnClickListener ignores a click that follows another before it re-enables
        // itself, so a quick double tap does not run onClickClose twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClose();
            }
        });
        // The line view is required but is only stored, with no cast beyond View.
        target.mVLine = Utils.findRequiredView(source, R.id.line, "field 'mVLine'");
        view = Utils.findRequiredView(source, R.id.btn_share, "field 'mBtnShare' and method 'onClickShare'");
        target.mBtnShare = Utils.castView(view, R.id.btn_share, "field 'mBtnShare'", AppCompatTextView.class);
        viewBtnShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickShare();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContentPopupEventActivity target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIndexDots = null;
        target.mViewPager = null;
        target.mLayout = null;
        target.mBtnClose = null;
        target.mVLine = null;
        target.mBtnShare = null;

        // The listeners are removed so the views no longer reach the activity through the
        // anonymous classes.
        viewBtnClose.setOnClickListener(null);
        viewBtnClose = null;
        viewBtnShare.setOnClickListener(null);
        viewBtnShare = null;
    }
}

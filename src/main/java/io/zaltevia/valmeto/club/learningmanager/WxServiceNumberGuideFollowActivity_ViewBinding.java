/*
 * Connects the eight view fields of WxServiceNumberGuideFollowActivity to views in its layout and
 * clears them again. The one-argument constructor uses the window's decor view as the root. The
 * two-argument constructor resolves each field by id under that root. unbind releases them, and it
 * can be called successfully only once.
 */
package io.zaltevia.valmeto.club.learningmanager;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;

public class WxServiceNumberGuideFollowActivity_ViewBinding implements Unbinder {
    private WxServiceNumberGuideFollowActivity target;

    @UiThread
    public WxServiceNumberGuideFollowActivity_ViewBinding(WxServiceNumberGuideFollowActivity target) {
        // With the decor view as root, each id is searched across the whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WxServiceNumberGuideFollowActivity_ViewBinding(WxServiceNumberGuideFollowActivity target,
                                                          View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has a different type, and the message
        // names the field. A layout that loses one of these ids therefore fails at bind time
        // instead of at first use.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
        target.mTvOpeningHint = Utils.findRequiredViewAsType(source, R.id.tv_opening_hint, "field 'mTvOpeningHint'", AppCompatTextView.class);
        target.mTvOpeningCareful = Utils.findRequiredViewAsType(source, R.id.tv_opening_careful, "field 'mTvOpeningCareful'", AppCompatTextView.class);
        target.mClOpenHint = Utils.findRequiredViewAsType(source, R.id.cl_open_hint, "field 'mClOpenHint'", ConstraintLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
        target.mTvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'mTvOpen'", AppCompatTextView.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayoutCompat.class);
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WxServiceNumberGuideFollowActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated call is caught by the check above.
        this.target = null;

        // After this, the activity's view fields are null, so any code that reaches them
        // afterwards must expect null.
        target.mTitleView = null;
        target.mTvOpeningHint = null;
        target.mTvOpeningCareful = null;
        target.mClOpenHint = null;
        target.mScrollView = null;
        target.mTvOpen = null;
        target.mLlContent = null;
        target.mRootLayout = null;
    }
}

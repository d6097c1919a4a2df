/*
 * Binds the activity's four annotated view fields by id from a root view and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as that root. Each lookup
 * requires a view of the given type, and the field-name string describes the binding if the lookup
 * fails. unbind drops the target reference first, so a second call throws instead of running
 * again.
 */
package io.zaltevia.valmeto.club.credit;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.LoadFailedView;

/**
 * 类的描述：获取积分
 */
public class CreditGetActivity_ViewBinding implements Unbinder {
    private CreditGetActivity target;

    @UiThread
    public CreditGetActivity_ViewBinding(CreditGetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreditGetActivity_ViewBinding(CreditGetActivity target, View source) {
        this.target = target;

        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
        target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreditGetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mRecycler = null;
        target.mPtrFrame = null;
        target.mLoadFailedView = null;
    }
}

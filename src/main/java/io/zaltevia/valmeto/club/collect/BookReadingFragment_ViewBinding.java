/*
 * Connects the four fields of BookReadingFragment to views in the inflated layout, and clears them
 * on unbind. The constructor looks up each id in the source view and casts it to the field's type.
 * findRequiredViewAsType fails when a view is missing or has another type, and the quoted field
 * name is used in that error.
 */
package io.zaltevia.valmeto.club.collect;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

public class BookReadingFragment_ViewBinding implements Unbinder {
    private BookReadingFragment target;

    @UiThread
    public BookReadingFragment_ViewBinding(BookReadingFragment target, View source) {
        this.target = target;

        target.mLoadFailedView = Utils.findRequiredViewAsType(source, R.id.fragment_book_reading_lfv_load_failed_view, "field 'mLoadFailedView'", LoadFailedView.class);
        target.ev_empty_view = Utils.findRequiredViewAsType(source, R.id.fragment_book_reading_ev_empty_view, "field 'ev_empty_view'", EmptyView.class);
        target.rv_recycler_view = Utils.findRequiredViewAsType(source, R.id.fragment_book_reading_rv_recycler_view, "field 'rv_recycler_view'", RecyclerView.class);
        target.pcfl_refresh = Utils.findRequiredViewAsType(source, R.id.fragment_book_reading_pcfl_refresh, "field 'pcfl_refresh'", PtrClassicFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookReadingFragment target = this.target;
        // A second unbind call throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets code such as the fragment's delayed refresh and result callbacks
        // detect that the views are gone.
        target.mLoadFailedView = null;
        target.ev_empty_view = null;
        target.rv_recycler_view = null;
        target.pcfl_refresh = null;
    }
}

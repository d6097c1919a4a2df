/*
 * Finds the RecyclerView by id in the inflated layout and stores it in the fragment's mRcvBook
 * field; unbind clears that field again.
 */
package io.zaltevia.valmeto.book.rankinglist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class BookRankingFragment_ViewBinding implements Unbinder {
    private BookRankingFragment target;

    @UiThread
    public BookRankingFragment_ViewBinding(BookRankingFragment target, View source) {
        this.target = target;

        target.mRcvBook = Utils.findRequiredViewAsType(source, R.id.fragment_book_ranking_rcv_book, "field 'mRcvBook'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookRankingFragment target = this.target;
        // target is nulled on the first call, so a second unbind throws and each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRcvBook = null;
    }
}

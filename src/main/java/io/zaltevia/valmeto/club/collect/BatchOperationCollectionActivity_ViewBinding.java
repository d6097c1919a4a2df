/*
 * Connects the activity's five @BindView fields to their views and later clears them.
 * ButterKnife.bind(this) in onCreate yields this Unbinder. Its single-argument constructor
 * searches the window's decor view, and each lookup casts the result to the field's declared type.
 */
package io.zaltevia.valmeto.club.collect;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class BatchOperationCollectionActivity_ViewBinding implements Unbinder {
    private BatchOperationCollectionActivity target;

    @UiThread
    public BatchOperationCollectionActivity_ViewBinding(BatchOperationCollectionActivity target) {
        // The decor view is the root of the whole window, so any view in the content layout can be
        // found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BatchOperationCollectionActivity_ViewBinding(BatchOperationCollectionActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails instead of returning null when the id is missing or the
        // view has another type.
        target.mRlDelete = Utils.findRequiredViewAsType(source, R.id.activity_batch_operation_collection_rl_delete, "field 'mRlDelete'", RelativeLayout.class);
        target.mRlMove = Utils.findRequiredViewAsType(source, R.id.activity_batch_operation_collection_rl_move, "field 'mRlMove'", RelativeLayout.class);
        target.mRcvBookList = Utils.findRequiredViewAsType(source, R.id.activity_batch_operation_collection_rcv_book_list, "field 'mRcvBookList'", RecyclerView.class);
        target.mTvClose = Utils.findRequiredViewAsType(source, R.id.activity_batch_operation_collection_tv_close, "field 'mTvClose'", AppCompatTextView.class);
        target.mTvChooseAll = Utils.findRequiredViewAsType(source, R.id.activity_batch_operation_collection_tv_choose_all, "field 'mTvChooseAll'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BatchOperationCollectionActivity target = this.target;
        // The target is cleared before the fields are set to null, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlDelete = null;
        target.mRlMove = null;
        target.mRcvBookList = null;
        target.mTvClose = null;
        target.mTvChooseAll = null;
    }
}

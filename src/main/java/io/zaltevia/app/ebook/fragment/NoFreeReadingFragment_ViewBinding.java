/*
 * Binds the close image and the buy text view of a NoFreeReadingFragment to its fields and later
 * clears them. Each binding can be unbound only once.
 */
package io.zaltevia.app.ebook.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.ebook.app.R;

public class NoFreeReadingFragment_ViewBinding implements Unbinder {
    private NoFreeReadingFragment target;

    @UiThread
    public NoFreeReadingFragment_ViewBinding(NoFreeReadingFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.mIvClose = Utils.findRequiredViewAsType(source, R.id.fragment_no_free_reading_iv_close, "field 'mIvClose'", AppCompatImageView.class);
        target.mTvNowBuy = Utils.findRequiredViewAsType(source, R.id.fragment_no_free_reading_tv_now_buy, "field 'mTvNowBuy'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoFreeReadingFragment target = this.target;
        if (target == null) {
            // A second unbind ends here, because the first one already set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvClose = null;
        target.mTvNowBuy = null;
    }
}

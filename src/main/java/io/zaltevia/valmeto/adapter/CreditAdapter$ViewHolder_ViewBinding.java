/*
 * Binds the three text views of a credit history row to CreditAdapter.ViewHolder fields by id.
 * unbind() clears them and fails if it is called a second time.
 */
package io.zaltevia.valmeto.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.zaltevia.valmeto.R;

public class CreditAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CreditAdapter.ViewHolder target;

    @UiThread
    public CreditAdapter$ViewHolder_ViewBinding(CreditAdapter.ViewHolder target2, View source) {
        this.target = target2;
        // A row layout missing any of these ids fails here with a message naming the field,
        // instead of leaving a null field.
        target2.creditsDeatils = Utils.findRequiredViewAsType(source, R.id.credits_details, "field 'creditsDeatils'", AppCompatTextView.class);
        target2.creditPoints = Utils.findRequiredViewAsType(source, R.id.credit_points, "field 'creditPoints'", AppCompatTextView.class);
        target2.creditsTime = Utils.findRequiredViewAsType(source, R.id.credits_time, "field 'creditsTime'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling target before clearing the fields makes a repeated unbind() hit the exception
        // above.
        CreditAdapter.ViewHolder target2 = this.target;
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target2.creditsDeatils = null;
        target2.creditPoints = null;
        target2.creditsTime = null;
    }
}

/*
 * Connects PermissionDLFragment's next button to its OnClickNext method and undoes that on unbind.
 * The constructor looks up the required view in the inflated layout and installs a debounced
 * listener; unbind removes the listener and drops both references.
 */
package io.zaltevia.app.login.viewmodel.registerguide;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.app.login.R;

public class PermissionDLFragment_ViewBinding implements Unbinder {
    private PermissionDLFragment target;

    private View tvNextView;

    @UiThread
    public PermissionDLFragment_ViewBinding(final PermissionDLFragment target, View source) {
        this.target = target;


        View view;
        // Throws if tv_next is missing from the layout, with the bound method named in the
        // message.
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'OnClickNext'");
        tvNextView = view;
        // DebouncingOnClickListener ignores clicks that follow too closely on an accepted one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickNext();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind is an error; clearing target marks the binding as used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        // Removing the listener stops the view from calling back into a fragment whose view is
        // gone.
        tvNextView.setOnClickListener(null);
        tvNextView = null;
    }
}

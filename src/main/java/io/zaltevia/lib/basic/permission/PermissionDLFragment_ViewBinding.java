/*
 * Links the dialog's tv_next view to PermissionDLFragment.OnClickNext when constructed and removes
 * that link on unbind. The fragment reaches the constructor through ButterKnife.bind and calls
 * unbind from onDestroyView.
 */
package io.zaltevia.lib.basic.permission;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.lib.basic.R;

public class PermissionDLFragment_ViewBinding implements Unbinder {
    private PermissionDLFragment target;

    private View view7f0b0349;

    @UiThread
    public PermissionDLFragment_ViewBinding(final PermissionDLFragment target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws if tv_next is missing from the layout; the string names the
        // target method for that error message.
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'OnClickNext'");
        view7f0b0349 = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap calls
        // OnClickNext once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickNext();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view7f0b0349.setOnClickListener(null);
        view7f0b0349 = null;
    }
}

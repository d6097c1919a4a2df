/*
 * Wires the tv_next view to the target's OnClickNext through a debouncing click listener;
 * findRequiredView fails if the layout lacks that view. reset does nothing because no view fields
 * are held.
 */
package io.zaltevia.valmeto.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;

public class PermissionDeviceIdFragment$$ViewInjector<T extends PermissionDeviceIdFragment> implements ButterKnife.Injector<T> {

    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        ((View) finder.findRequiredView(source, R.id.tv_next,"method 'OnClickNext'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.OnClickNext();
            }
        });
    }

    public void reset(T target) {
    }
}

/*
 * LiveData variant that wraps each observer so null values are filtered out; setValue simply
 * delegates to the parent.
 */
package io.zaltevia.app.feifan.base;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import org.jetbrains.annotations.NotNull;

public final class FragmentLiveData<T> extends MutableLiveData<T> {

    @Override
    public void observe(@NotNull LifecycleOwner owner, @NotNull Observer observer) {
        // The wrapper skips null, so setValue(null) notifies no observer.
        super.observe(owner, it -> {
            if (it != null) {
                observer.onChanged(it);
            }
        });
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}

package io.zaltevia.lib.basic.base;

import androidx.annotation.NonNull;

import io.reactivex.disposables.Disposable;

/**
 * Implementations collect Disposables through addDispose and release them together in
 * clearDispose.
 */
public interface ActivityDisposeRecycler {
    /**
     * add dispose to recycler
     * @param disposable observer
     */
    void addDispose(@NonNull Disposable disposable);

    /**
     * recycler disposable
     */
    void clearDispose();
}

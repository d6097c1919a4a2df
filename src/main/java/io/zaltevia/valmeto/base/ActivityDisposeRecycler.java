/*
 * Declares a holder that collects RxJava Disposables and a call to clear them.
 */
package io.zaltevia.valmeto.base;

import androidx.annotation.NonNull;

import io.reactivex.disposables.Disposable;

public interface ActivityDisposeRecycler {

    void addDispose(@NonNull Disposable d);

    void clearDispose();
}

// Stand-in for com.rxjava.rxlife:rxlife 2.x (not served here): an Observable bound to a
// LifecycleOwner; each subscription is disposed when the owner reaches ON_DESTROY (at once if it
// is already destroyed), and stops watching the owner when the stream ends.
package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;

public class ObservableLife<T> {
    private final Observable<T> mUpstream;
    private final LifecycleOwner mOwner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        mUpstream = upstream;
        mOwner = owner;
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return subscribe(onNext, onError, Functions.EMPTY_ACTION);
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError,
                                Action onComplete) {
        LambdaObserver<T> observer = new LambdaObserver<>(onNext, onError, onComplete,
                Functions.emptyConsumer());
        subscribe(observer);
        return observer;
    }

    public void subscribe(final Observer<? super T> observer) {
        final Lifecycle lifecycle = mOwner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        mUpstream.subscribe(new Observer<T>() {
            private Disposable mDisposable;
            // Own flag: observeOn marks its upstream disposed just before it delivers an error or
            // completion, so the upstream's isDisposed() cannot tell a destroyed owner apart.
            private boolean mDestroyed;
            private final LifecycleEventObserver mOnDestroy = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    mDestroyed = true;
                    mDisposable.dispose();
                    stopWatching();
                }
            };

            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
                lifecycle.addObserver(mOnDestroy);
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(T t) {
                if (!mDestroyed) {
                    observer.onNext(t);
                }
            }

            @Override
            public void onError(Throwable e) {
                stopWatching();
                if (!mDestroyed) {
                    observer.onError(e);
                }
            }

            @Override
            public void onComplete() {
                stopWatching();
                if (!mDestroyed) {
                    observer.onComplete();
                }
            }

            private void stopWatching() {
                lifecycle.removeObserver(mOnDestroy);
            }
        });
    }
}

/*
 * Base RxJava Observer for experiment requests. It shows a loading dialog on subscribe and stores
 * each emitted raw value of type T, and subclasses store a converted experiment of type V. On
 * completion or error it reports that experiment to the view and closes the dialog.
 */
package io.zaltevia.app.abtest.base.client;

import android.app.Dialog;

import androidx.annotation.CallSuper;

import io.zaltevia.app.abtest.base.view.BaseTestView;
import io.zaltevia.app.abtest.dialog.TestLoadingDialog;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

public abstract class BaseTestObserver<V, T> implements Observer<T> {
    public final BaseTestView<V> mView;
    private V experiment;
    private T originalExperiment;
    private Dialog mDialog;
    private boolean needShowDialog = true;

    public BaseTestObserver(BaseTestView<V> mView) {
        this.mView = mView;
    }

    public BaseTestObserver(BaseTestView<V> mView, Dialog mDialog) {
        this.mView = mView;
        this.mDialog = mDialog;
    }

    public BaseTestObserver(BaseTestView<V> mView, boolean showDialog) {
        this.mView = mView;
        this.needShowDialog = showDialog;
    }

    @CallSuper
    @Override
    public void onSubscribe(@NotNull Disposable d) {
        // A dialog passed to the constructor is never shown here, only dismissed later if it is
        // showing. A dialog is created only when none was supplied, the flag is set and a view can
        // give a Context.
        if (needShowDialog && mDialog == null && mView != null) {
            mDialog = new TestLoadingDialog(mView.getContext());
            mDialog.show();
        }
    }

    @CallSuper
    @Override
    public void onComplete() {
        disMissDialog();
    }

    @Override
    public void onError(@NotNull Throwable e) {
        disMissDialog();
    }

    private void disMissDialog() {
        // After an error the experiment may be null, or may hold the value from an earlier onNext.
        // The view is told first, then the dialog is closed.
        V t = experiment;
        if (mView != null) {
            mView.onExperimentRequestComplete(t);
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean requireExperiment() {
        return this.experiment != null;
    }

    public T getOriginalExperiment() {
        return originalExperiment;
    }

    public void setExperiment(V module) {
        this.experiment = module;
    }

    public V getExperiment() {
        return this.experiment;
    }

    @Override
    public void onNext(@NonNull T originalExperiment) {
        this.originalExperiment = originalExperiment;
    }

}

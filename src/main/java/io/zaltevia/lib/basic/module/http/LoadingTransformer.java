/*
 * Wraps an RxJava Observable so that a LoadingDialog is created when a subscriber subscribes, and
 * dismissed when the stream ends or is disposed. Subclasses decide through showLoadingDialog()
 * whether the dialog is wanted and supply the Context, and they may override getLoadingType() or
 * getLoadingText(); the single mLoadingDialog field carries the dialog from the subscribe hook to
 * the hide calls.
 */
package io.zaltevia.lib.basic.module.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import io.zaltevia.baselibrary.view.LoadingDialog;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public abstract class LoadingTransformer<T> implements ObservableTransformer<T, T> {

    /**
     * Null until the first dialog is created; while it is showing, later subscriptions create no
     * new dialog.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * 返回是否显示loading dialog的信息
     */
    public abstract boolean showLoadingDialog();


    public int getLoadingType() {
        return 0;
    }


    public String getLoadingText() {
        return "";
    }

    /**
     * 获取上下文
     */

    public abstract Context getContext();

    private void showLoadingDialog(int loadingType, String loadingText) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        // Only an Activity context is used; any other Context, such as the application context,
        // leaves no dialog.
        if (!(context instanceof Activity)) {
            return;
        }

        //如果已经有dialog显示，就不再显示
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            return;
        }

        // A non-zero type takes priority over the text; with the defaults (type 0, text "") the
        // text constructor receives an empty string.
        if (loadingType != 0) {
            mLoadingDialog = new LoadingDialog(context, loadingType);
        } else {
            mLoadingDialog = new LoadingDialog(context, loadingText);
        }
    }

    private void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                if (showLoadingDialog()) {
                    showLoadingDialog(getLoadingType(), getLoadingText());
                }
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                hideLoadingDialog();
            }
        }).doOnDispose(new Action() {
            @Override
            public void run() throws Exception {
                // Both doFinally and doOnDispose hide the dialog; a second call does nothing
                // because the first dismissal sets the field back to null.
                hideLoadingDialog();
            }
        });
    }
}

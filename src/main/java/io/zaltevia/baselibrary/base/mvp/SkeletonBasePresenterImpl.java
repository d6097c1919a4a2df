/*
 * Tracks RxJava subscriptions in a CompositeDisposable that exists only between subscribe and
 * unSubscribe; addDisposable called outside that window neither stores nor disposes the given
 * disposable.
 */
package io.zaltevia.baselibrary.base.mvp;

import androidx.annotation.NonNull;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class SkeletonBasePresenterImpl implements BasePresenter {

  private CompositeDisposable mCompositeDisposable;

  public void addDisposable(@NonNull Disposable disposable) {
    CompositeDisposable compositeDisposable = this.mCompositeDisposable;
    if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
      this.mCompositeDisposable.add(disposable);
    }
  }

  public void subscribe() {
    this.mCompositeDisposable = new CompositeDisposable();
  }

  public void unSubscribe() {
    CompositeDisposable compositeDisposable = this.mCompositeDisposable;
    if (compositeDisposable != null) {
      // clear disposes every tracked disposable; calling subscribe again without this step
      // replaces the container and leaves the old ones undisposed.
      compositeDisposable.clear();
      this.mCompositeDisposable = null;
    }
  }
}
